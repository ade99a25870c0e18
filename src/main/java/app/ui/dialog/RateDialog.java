/*
 * Builds the rate prompt from its layout and routes its three buttons. rate goes through
 * openStorePage, which also dismisses the dialog; the other two only dismiss it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.belnoren.kpoplyrics.R;

/**
 * Asks the user to rate the app; "rate" opens the app's store page, "later" and close dismiss.
 */
public class RateDialog extends Dialog {

    public RateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);

        findViewById(R.id.rate).setOnClickListener(view -> openStorePage());
        findViewById(R.id.later).setOnClickListener(view -> dismiss());
        findViewById(R.id.close).setOnClickListener(view -> dismiss());
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is there.
     */
    private void openStorePage() {
        String packageName = getContext().getPackageName();
        try {
            // A store app handles the market scheme. With none installed, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // The dialog closes after either branch has started an activity.
        dismiss();
    }
}
