/*
 * Shows an artist's songs in five language tabs over a ViewPager. The artist id, name and starting
 * tab come from the launching intent; the id goes to MainPagerAdapter and the name to the page
 * info. Two listeners tie tab taps and pager swipes both ways, and the tab named by the intent is
 * selected last, once tabs and pager exist.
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

import app.ui.adapters.MainPagerAdapter;

import models.LanguageTab;

@SuppressWarnings("ALL")


public class GroupPageActivity extends BaseSlidingActivity
{

    int                     artistId;
    TabLayout               tabLayout;
    ViewPager               viewPager;

    MainPagerAdapter        pagerAdapter;
    int                     initialTab;
    String                  artistName;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // Missing extras give 0 for the id and the tab, and null for the name.
        artistId = getIntent().getIntExtra("id", 0);
        artistName = getIntent().getStringExtra("name");
        getIntent().getIntExtra("type", 0);
        initialTab = getIntent().getIntExtra("tab", 0);

        setPageInfo(artistName, "artist-page");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artist_page);


        viewPager = (ViewPager) findViewById(R.id.pager);


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        List<LanguageTab> tabList = new ArrayList<LanguageTab>();

        tabList.add(new LanguageTab(1, "All Songs", R.layout.tab_song_lang_all));
        tabList.add(new LanguageTab(2, "Korean", R.layout.tab_song_lang_korean));
        tabList.add(new LanguageTab(3, "Japanese", R.layout.tab_song_lang_japanese));
        tabList.add(new LanguageTab(4, "Chinese", R.layout.tab_song_lang_chinese));
        tabList.add(new LanguageTab(5, "English", R.layout.tab_song_lang_english));


        // Each tab gets its own inflated layout with the title written into it; tab ids run 1 to 5
        // while positions run 0 to 4.
        for (int i = 0; i < tabList.size(); i++)
        {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(tabList.get(i).layout, null, false);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabList.get(i).title);
            tab.setId(tabList.get(i).id);
            ((TextView)view.findViewById(R.id.title)).setText(tabList.get(i).title);

            tab.setCustomView(view);
            tabLayout.addTab(tab);
            if(i == 0)
            {
                // Marks the first tab's view selected at once, before any selection event reaches
                // it.
                tab.getCustomView().setSelected(true);
            }
        }

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), artistId);
        viewPager.setAdapter(pagerAdapter);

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
        // initialTab is a position from 0 to 4; any other value makes getTabAt return null and
        // this line throw.
        tabLayout.getTabAt(initialTab).select();



    }


}
