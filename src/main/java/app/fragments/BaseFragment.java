package app.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.deployment.Application;
import com.belnoren.kpoplyrics.ui.activities.BaseSlidingActivity;

import helpers.ActivityHelper;

/**
 * Base for the list screens below; it gives them the app object and a data helper for API calls.
 */
public class BaseFragment extends Fragment {
    private ActivityHelper dataSource;
    private Context context;

    /**
     * The host activity must be a BaseSlidingActivity, or this cast throws.
     */
    public Application getApplication() {
        return ((BaseSlidingActivity) getActivity()).getApp();
    }

    /**
     * Uses the context saved in onAttach, so call only after attach.
     */
    public ActivityHelper createDataSource() {
        return dataSource = new ActivityHelper(context);
    }

    /**
     * A request that failed, or that the service refused: the progress bar goes and the user is
     * told. A reply that comes after the screen has gone (no context) only hides the bar.
     */
    public static void showLoadError(Context context, View progressBar) {
        progressBar.setVisibility(View.GONE);
        if (context != null) {
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
