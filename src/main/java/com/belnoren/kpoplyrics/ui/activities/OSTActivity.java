/*
 * Shows two tabs, titled from the tab_recent and tab_dramas strings, over a ViewPager fed by
 * TwoTabPagerAdapter, with the inherited title view hidden and a search button. Tabs and pager
 * follow each other through two listeners, and the tab given by the intent is selected once both
 * exist. The search button opens SearchActivity with 2 as its tab extra.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnoren.kpoplyrics.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.TwoTabPagerAdapter;

import models.ArtistTypeTab;

@SuppressWarnings("ALL")


public class OSTActivity extends BaseSlidingActivity
{
    TabLayout               tabLayout;
    ViewPager               viewPager;
    TwoTabPagerAdapter      pagerAdapter;

    int                     initialTab;
    ImageView               ostSearchButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setPageInfo("", "ost");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artists);
        // A missing tab extra gives 0, the first tab.
        initialTab = getIntent().getIntExtra("tab", 0);

        titleView.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        ostSearchButton = (ImageView)findViewById(R.id.search_button);
        ostSearchButton.setOnClickListener(this::openOstSearch);

        List<ArtistTypeTab> tabList = new ArrayList<ArtistTypeTab>();
        tabList.add(new ArtistTypeTab(1, getString(R.string.tab_recent)));
        tabList.add(new ArtistTypeTab(2, getString(R.string.tab_dramas)));
        for (int i = 0; i < tabList.size(); i++)
        {
            // Both tabs share one layout; only the title text written into it differs.
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_lang, null, false);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabList.get(i).title);
            tab.setId(tabList.get(i).id);
            ((TextView)view.findViewById(R.id.title)).setText(tabList.get(i).title);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
            if(i == 0)
            {
                // The first tab's view is marked selected at once, before any selection event.
                tab.getCustomView().setSelected(true);
            }
        }

        pagerAdapter = new TwoTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The page listener moves the tab strip on swipes; the tab listener below moves the pager
        // on taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        // initialTab must be 0 or 1; any other position makes getTabAt return null and this line
        // throw.
        tabLayout.getTabAt(initialTab).select();
    }
    private void openOstSearch(View v)
    {

        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("tab", 2);
        startActivity(intent);
    }


}
