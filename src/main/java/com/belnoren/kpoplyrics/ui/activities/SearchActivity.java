/*
 * Builds a search screen with three tabs (songs, artists, OST) over a ViewPager whose pages come
 * from ThreeTabPagerAdapter, and loads a banner ad underneath. Each tab gets a custom view
 * inflated from tab_lang, and the pager and tabs are linked both ways: swipes move the tab
 * indicator and tab taps move the pager. The tab to open is read from the launching intent's "tab"
 * extra. It is selected only after the tab listener is registered, so the pager follows it.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.belnoren.kpoplyrics.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ThreeTabPagerAdapter;

import models.ArtistTypeTab;

public class SearchActivity extends BaseSlidingActivity  {

    ViewPager viewPager;
    TabLayout tabLayout;
    int initialTab = 0;
    ThreeTabPagerAdapter pagerAdapter;

    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageInfo(getString( R.string.activity_title_search ),"search");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);


        // Position of the tab to open, 0 when the extra is absent. It must be 0 to 2, because
        // getTabAt returns null for any other index and select() below would then throw.
        initialTab = getIntent().getIntExtra("tab", 0);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        adView = findViewById(R.id.ad_view);

        List<ArtistTypeTab> listTabs = new ArrayList<>();
        listTabs.add(new ArtistTypeTab(1, getString(R.string.tab_songs)));
        listTabs.add(new ArtistTypeTab(2, getString(R.string.tab_artists)));
        listTabs.add(new ArtistTypeTab(3, getString(R.string.tab_ost)));


        for(int index = 0; index < listTabs.size(); index++)
        {
            // This local tabLayout is the inflated LinearLayout and shadows the field. Inside the
            // loop, this.tabLayout is the TabLayout and the bare name is the custom view.
            LinearLayout tabLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_lang, null, false);
            TabLayout.Tab tab = this.tabLayout.newTab();
            tab.setText(listTabs.get(index).title);
            tab.setId(listTabs.get(index).id);
            TextView tabText = tabLayout.findViewById(R.id.title);
            tabText.setText(listTabs.get(index).title);
            tab.setCustomView(tabLayout);
            this.tabLayout.addTab(tab);
            // Marks the first custom view selected so it shows the selected look from the start.
            if(index == 0)
            {
                tab.getCustomView().setSelected(true);
            }
        }

        pagerAdapter = new ThreeTabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Swipes drive the tab indicator. The tab listener below drives the pager, and both are
        // needed for two-way sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout. addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });


        applyTabMargins(tabLayout,2,4);


        // Runs after the tab listener exists, so selecting tab 2 calls setCurrentItem(2). With 0
        // the first tab is usually already selected, and the pager stays on page 0.
        tabLayout.getTabAt(initialTab).select();


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


}
