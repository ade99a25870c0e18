/*
 * Shows PagedSongsFragment as the single root back-stack entry inside the main layout, with an
 * empty title, the home search menu and the drawer from BaseSlidingActivity. Back pops one entry,
 * or leaves the app once only the root is left.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnoren.kpoplyrics.R;

import app.fragments.PagedSongsFragment;

@SuppressWarnings("ALL")


public class MakeRequestActivity extends BaseSlidingActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setTitle("");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The queued pop clears any earlier root entry before the new one is committed.
        fragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        fragmentManager.beginTransaction()
            .replace(R.id.content_holder, PagedSongsFragment.newInstance(), "recent")
            .addToBackStack("root_fragment")
            .commit();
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
        // The drawer toggle gets the home button first; the start drawer opens here only if the
        // toggle declines it.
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
        return false;
    }

    @Override
    public void onBackPressed()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag("recent");

        // While the start drawer is open, back does nothing here; otherwise it pops above the root
        // or exits.
        if (!drawerLayout.isDrawerOpen(Gravity.START))
        {
            if (fragmentManager.getBackStackEntryCount() > 1)
                fragmentManager.popBackStack();
            else
            {
                if (currentFragment != null)
                    currentFragment.onDestroy();

                exitApp();
            }

        }
    }

}
