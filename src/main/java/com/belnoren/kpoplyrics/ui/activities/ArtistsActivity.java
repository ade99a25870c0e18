/*
 * Shows a two-tab artist browser over a ViewPager, with a search button. The tab extra chooses the
 * starting tab. Each tab gets a custom view inflated from one shared layout, and listeners on both
 * sides keep tab selection and page swipes in step. The search button starts SearchActivity with
 * its tab extra set to 1.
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

import app.ui.adapters.TabPagerAdapter;

import models.ArtistTypeTab;

public class ArtistsActivity extends BaseSlidingActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter adapter;
    int initialTab;
    ImageView artistSearchButton;

    /**
     * The method takes a View so that it can serve as a View.OnClickListener method reference.
     */
    private void openArtistSearch(View view){
        Intent i = new Intent(this, SearchActivity.class);
        i.putExtra("tab", 1);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An empty title is given before super.onCreate, and the inherited title view is hidden
        // below.
        setPageInfo("", "artists");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artists);

        initialTab = getIntent().getIntExtra("tab", 0);
        titleView.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        artistSearchButton = (ImageView)findViewById(R.id.search_button);
        artistSearchButton.setOnClickListener(this::openArtistSearch);

        // Both titles come from string resources, and each tab's id is set to 1 or 2 in list
        // order.
        List<ArtistTypeTab> langTabs = new ArrayList<>();
        langTabs.add(new ArtistTypeTab(1, getString(R.string.tab_artists)));
        langTabs.add(new ArtistTypeTab(2, getString(R.string.tab_groups)));

        for (int i = 0; i < langTabs.size(); i++) {
            // All tabs share one layout, and with a null root its root attributes are ignored.
            LinearLayout customTab = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_lang, null, false);
            TabLayout.Tab tab1 = tabLayout.newTab();
            tab1.setText(langTabs.get(i).title);
            tab1.setId(langTabs.get(i).id);
            ((TextView) customTab.findViewById(R.id.title)).setText(langTabs.get(i).title);
            tab1.setCustomView(customTab);
            tabLayout.addTab(tab1);
            // Only the first custom view starts highlighted, matching the tab shown first.
            if (i == 0 ) tab1.getCustomView().setSelected(true);
        }

        // The adapter takes no tab list, so its pages must line up with the two tabs by position,
        // because onTabSelected uses the tab position as the page index.
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // initialTab must be 0 or 1. For example, tab extra 1 selects the second tab, and its
        // listener moves the pager to page 1.
        tabLayout.getTabAt(initialTab).select();
    }
}
