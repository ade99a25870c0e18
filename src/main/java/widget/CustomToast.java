/*
 * Builds a Toast whose view is inflated from the app's toast layout with the text already set,
 * leaving show to the caller.
 */
package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.kpoplyrics.R;

/**
 * A toast in the app's own small dark box.
 */
public class CustomToast {

    public static Toast make(LayoutInflater inflater, Context context, CharSequence text, int duration) {
        // Inflated with no parent, since the Toast itself holds the view.
        View view = inflater.inflate(R.layout.view_custom_toast, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
