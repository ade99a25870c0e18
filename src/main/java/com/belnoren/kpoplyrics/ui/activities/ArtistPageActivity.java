/*
 * Shows one artist's songs as pages, one per language, with a tab strip over a ViewPager. Intent
 * extras supply the artist id for the pager adapter, the name used as page info, and the tab to
 * open first. Tabs are built from a fixed list with custom inflated views. The pager and the tabs
 * are then linked both ways: swiping a page selects its tab, and selecting a tab moves the pager.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnoren.kpoplyrics.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ArtistPagerAdapter;

import models.LanguageTab;

public class ArtistPageActivity extends BaseSlidingActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    int artistId;
    int initialTab;
    String artistName;
    ArtistPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the extras are missing, the id is 0, the name is null and the first tab opens.
        artistId = getIntent().getIntExtra("id", 0);
        artistName = getIntent().getStringExtra("name");
        getIntent().getIntExtra("type", 0);
        initialTab = getIntent().getIntExtra("tab", 0);
        // This is set before super.onCreate, so the values are in place when the base class's
        // creation runs.
        setPageInfo(artistName, "artist-page");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artist_page);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        List<LanguageTab> langTabs = new ArrayList<>();
        langTabs.add(new LanguageTab(1, "All Songs", R.layout.tab_song_lang_all));
        langTabs.add(new LanguageTab(2, "Korean", R.layout.tab_song_lang_korean));
        langTabs.add(new LanguageTab(3, "Japanese", R.layout.tab_song_lang_japanese));
        langTabs.add(new LanguageTab(4, "Chinese", R.layout.tab_song_lang_chinese));
        langTabs.add(new LanguageTab(5, "English", R.layout.tab_song_lang_english));

        for (int i = 0; i < langTabs.size(); i++) {
            LanguageTab langTab = langTabs.get(i);
            // With a null root, the attributes on the inflated layout's root are ignored.
            LinearLayout customTab = (LinearLayout) getLayoutInflater().inflate(langTab.layout, null, false);
            TabLayout.Tab tab1 = tabLayout.newTab();
            tab1.setText(langTab.title);
            tab1.setId(langTab.id);
            ((TextView) customTab.findViewById(R.id.title)).setText(langTabs.get(i).title);
            tab1.setCustomView(customTab);
            tabLayout.addTab(tab1);
            // Only the first tab's custom view is marked selected, so it starts highlighted before
            // any selection event reaches it.
            if (i == 0 ) tab1.getCustomView().setSelected(true);
        }

        // The adapter gets only the artist id, so its pages must match the five tabs by position.
        pagerAdapter = new ArtistPagerAdapter(getSupportFragmentManager(), artistId);
        viewPager.setAdapter(pagerAdapter);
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

        // Calling select after the listener is attached also moves the pager. For example, tab
        // extra 2 selects "Japanese" and shows page 2. Any index outside 0 to 4 has no tab.
        tabLayout.getTabAt(initialTab).select();
    }
}
