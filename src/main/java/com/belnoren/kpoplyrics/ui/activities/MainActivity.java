/*
 * Hosts the home screen: a root song fragment under a bottom navigation bar, plus a drawer from
 * BaseSlidingActivity. onCreate counts launches in the activity's private preferences once per
 * process and asks for an in-app review on the 10th, 30th and 50th launch. It then shows
 * PagedSongsFragment as the single root back-stack entry and starts Mobile Ads. Each navigation
 * item swaps that root through showRootFragment, and the back key closes an open drawer, pops an
 * extra entry, or leaves the app.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.belnoren.kpoplyrics.R;

import app.fragments.LatestSongsFragment;
import app.fragments.RecentSongsFragment2;
import app.fragments.PagedSongsFragment;

import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Main activity for the app
 **/
@SuppressWarnings("ALL")


public class MainActivity extends BaseSlidingActivity
{
    private SharedPreferences preferences;
    private int launchCount;
    /**
     * Static, so it lasts for the process: recreating the activity, as on rotation, does not count
     * a second launch.
     */
    private static boolean launchCounted = false;


    FragmentManager         fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setPageInfo("K-pop Lyrics", "main");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        if(!launchCounted)
        {
            // getPreferences keys the file by this activity's class, so the count is kept for
            // MainActivity only.
            preferences = getPreferences(MODE_PRIVATE);
            launchCount = preferences.getInt("launchCount", 0);
            SharedPreferences.Editor editor = preferences.edit();
            // commit() writes synchronously and returns false on failure. In that case
            // launchCounted stays false and the next onCreate in this process counts again.
            if (editor.putInt("launchCount", ++launchCount).commit())
            {
                launchCounted = true;
                // The count is incremented before the check: a stored 9 becomes 10 and starts the
                // review flow, and past 50 no launch asks again.
                if(launchCount == 10 || launchCount == 30 || launchCount == 50)
                {
                    //Start Google Rating
                    ReviewManager manager = ReviewManagerFactory.create(this);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    // The flow is launched from requestReview only after the request task
                    // finishes.
                    request.addOnCompleteListener(task -> requestReview(manager, task));
                }
            }
        }

        fragmentManager = getSupportFragmentManager();
        // The pop is queued ahead of the commit, so any earlier root entry is cleared before the
        // new root is added.
        fragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.content_holder, PagedSongsFragment.newInstance(), "recent")
                .addToBackStack("root_fragment")
                .commit();



        // The completion callback onInitComplete does nothing with the status.
        MobileAds.initialize(this, initializationStatus -> onInitComplete(initializationStatus));

        // Ad requests from the listed device ids are served as test requests.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("9A1BD6C3FEEB0A93823A575648F1BC1B");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        BottomNavigationView navigation = (BottomNavigationView)findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));

    }

    /**
     * Returns true for every item, so the bar shows the tapped item as selected even for an id not
     * handled below.
     */
    private boolean onNavigationItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_recent:
                showRootFragment(PagedSongsFragment.newInstance(), "recent");
                break;
            case R.id.action_favorite:
                showRootFragment(LatestSongsFragment.newInstance(), "favorite");
                break;
            case R.id.action_popular:
                showRootFragment(RecentSongsFragment2.newInstance(), "popular");
                break;
        }
        return true;
    }



    /**
     * The root entry and any entries above it are popped, and newFragment is pushed as the one root
     * entry, as in onCreate. Back from any section then leaves the app.
     */
    private void showRootFragment(Fragment newFragment, String tag)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The immediate pop runs before the transaction is built, so after the commit the back
        // stack holds one entry.
        fragmentManager.popBackStackImmediate("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_holder, newFragment, tag);
        transaction.addToBackStack("root_fragment");
        transaction.commit();
    }


    private static void onInitComplete(InitializationStatus initializationStatus)
    {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_home_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The drawer toggle handles the home button first; the fallback below opens the start
        // drawer when it does not.
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }
        switch (item.getItemId())
        {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        // Other items are left to the rest of the menu handling.
        return false;
    }

    @Override
    public void onBackPressed()
    {
        if(drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else if(drawerLayout.isDrawerOpen(Gravity.END))
        {
            drawerLayout.closeDrawer(Gravity.END);
        }
        else
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment currentFragment = fragmentManager.findFragmentByTag("recent");

            // More than one entry means something sits above the root, and that entry is popped;
            // with only the root left, back leaves the app through exitApp.
            if(fragmentManager.getBackStackEntryCount() > 1)
                fragmentManager.popBackStack();
            else
            {
                if(currentFragment != null)
                    currentFragment.onDestroy();

                exitApp();

            }
        }
    }
    private void requestReview(ReviewManager manager, Task<ReviewInfo> task){
        // A failed review request ends here without any message.
        if (task.isSuccessful())
        {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(flowTask -> onReviewFlowComplete(flowTask));
        }
    }

    private static void onReviewFlowComplete(Task<Void> task) {

    }
}
