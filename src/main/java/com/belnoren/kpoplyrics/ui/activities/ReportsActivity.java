/*
 * Shows the main layout with a blank title, the home search menu and the inherited drawer, and
 * adds no fragment to the layout.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.belnoren.kpoplyrics.R;

@SuppressWarnings("ALL")


public class ReportsActivity extends BaseSlidingActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setTitle("");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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
        // The drawer toggle gets the home button first; returning false leaves other items to the
        // default menu handling.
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

}
