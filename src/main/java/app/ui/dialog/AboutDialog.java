/*
 * Fills the about dialog's version line from the package manager and lets two buttons close the
 * dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.belnoren.kpoplyrics.R;

/**
 * Shows the app's name, its version and a short description.
 */
public class AboutDialog extends Dialog {

    public AboutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so it is the first call after
        // super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about);

        String version = "";
        try {
            // If the package lookup fails, version stays empty and the line shows the format
            // string with an empty version.
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.version)).setText(getContext().getString(R.string.about_version, version));

        findViewById(R.id.cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.close).setOnClickListener(view -> dismiss());
    }
}
