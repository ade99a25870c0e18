/*
 * A dialog where the user types either a problem report or a feature request and sends it. The
 * `type` value given at construction chooses the title and hint in onCreate, and the same value is
 * sent along with the text. Cancel and close only dismiss. Send trims the text and ignores it when
 * blank. Otherwise it queues the request without waiting for a reply and closes the dialog at
 * once.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.deployment.Application;

import api.SongApi;
import helpers.ActivityHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackDialog extends Dialog {
    // 1 = report a problem, 2 = request a feature
    public int type;

    private TextView titleView;
    private EditText requestField;
    private TextView cancelButton;
    private ImageView closeButton;

    public FeedbackDialog(int type, Context context) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);

        titleView = (TextView) findViewById(R.id.title);
        requestField = (EditText) findViewById(R.id.request);
        // The send control uses the id `rate`. It is kept local because only its click listener
        // needs it.
        final TextView sendButton = (TextView) findViewById(R.id.rate);
        cancelButton = (TextView) findViewById(R.id.cancel);
        closeButton = (ImageView) findViewById(R.id.close);

        cancelButton.setOnClickListener(view -> onCancelClicked(view));
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        sendButton.setOnClickListener(view -> onSendClicked(view));

        // This switch runs only once, in onCreate. Changing `type` afterwards changes what is sent
        // but not the title shown.
        switch (type) {
            case 1:
                requestField.setHint("Describe the issue here ...");
                titleView.setText("Report a problem");
                break;
            case 2:
                requestField.setHint("Describe your request here ...");
                titleView.setText("Request a feature");
                break;
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Sends what was typed to the lyrics service and closes; an empty text sends nothing.
     */
    private void onSendClicked(View v) {
        // Trimming makes whitespace-only input count as empty, so "   " sends nothing and leaves
        // the dialog open.
        String text = requestField.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Context context = getContext();
        // The application context must be the app's Application class, or this cast throws.
        // enqueue runs the request off the calling thread, and both callbacks are empty, so the
        // result never reaches the user.
        SongApi.create((Application) context.getApplicationContext(), new ActivityHelper(context))
                .sendFeedback(type, text).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        // The dialog closes right after queuing, whether or not the request later succeeds.
        dismiss();
    }
}
