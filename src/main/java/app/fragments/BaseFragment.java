package app.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
