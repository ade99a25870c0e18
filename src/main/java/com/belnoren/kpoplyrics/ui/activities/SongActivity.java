/*
 * Shows one song's lyrics, fetched asynchronously by the id in the launching intent. onCreate
 * looks up views, sets up the bottom sheet callback, shows the progress bar and enqueues the
 * SongApi request. The response callback builds the option buttons and fills in the title, artist
 * and language icon. It also creates one tab per lyrics variant with a TextPagerAdapter and
 * attaches the click handlers, and only then reveals the content. enterFullscreen hides the
 * header, sheet, tabs and add-language button and has ListControl fragments refresh; onBackPressed
 * undoes this.
 */
package com.belnoren.kpoplyrics.ui.activities;

import widget.CustomToast;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.ExtendedDrawerLayout;

import app.fragments.BaseFragment;
import app.fragments.ListControl;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.TextPagerAdapter;

import api.SongApi;

import models.ArtistTypeTab;
import models.Song;
import models.SongOption;

public class SongActivity extends BaseActivity {

    TextView titleView;
    TextView artistView;

    /**
     * Quick-action buttons in the bottom sheet header. They are visible while the sheet is
     * collapsed and made invisible while it is expanded or being dragged.
     */
    ImageView commentButton;
    ImageView favoriteButton;
    ImageView thumbUpButton;
    ImageView thumbDownButton;
    ImageView optionButton;
    ImageView shareButton;
    ImageView langIcon;
    ImageView addLangButton;

    NestedScrollView bottomSheet;
    CircularProgressBar progressBar;
    RelativeLayout contentHolder;
    LinearLayout headerHolder;


    TabLayout tabLayout;
    ViewPager viewPager;
    TextPagerAdapter langPagerAdapter;

    /**
     * Holds one inflated button per SongOption, each tagged with that option's id.
     */
    FlexboxLayout songOptions;

    public ExtendedDrawerLayout drawerLayout;


    /**
     * Set by enterFullscreen and cleared by onBackPressed, which uses it to decide whether Back
     * leaves fullscreen or the activity.
     */
    boolean fullscreen = false;
    int songId;

    /**
     * Maps a song's languageId to its flag icon: 1 Korean, 2 Japanese, 3 Chinese, 4 English.
     */
    HashMap<Integer, Integer> langIconMap;
    /**
     * Null until a successful response arrives. The handlers that read it are attached in that
     * same callback.
     */
    Song songData;

    private void showFavoritesToast()
    {
        CustomToast.make(getLayoutInflater(),this,"Added to Favorites",Toast.LENGTH_LONG).show();
    }

    private void shareSong()
    {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Title, artist and a lyrics link built from the song's slug, converted by Html.fromHtml
        // into styled text.
        sendIntent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml(songData.title + "<br/>" + songData.artist + "<br/>" + "<a href=\"https://songtext.example/"+songData.slug+  "/\">View Lyrics</a>"));

        sendIntent.setType("text/html");
        // Wrapping in a chooser makes the share target picker appear every time.
        startActivity(Intent.createChooser(sendIntent, "test"));
    }

    private void openDrawer()
    {
        drawerLayout.openDrawer(GravityCompat.START);
    }


    public void enterFullscreen()
    {
        fullscreen = true;
        headerHolder.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        addLangButton.setVisibility(View.GONE);
        // Each ListControl fragment is told to refresh so its list matches the fullscreen layout.
        // Other fragments are left alone.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if(fragment instanceof ListControl)
            {
                ((ListControl) fragment).refreshItems();
            }
        }

        CustomToast.make(getLayoutInflater(),this,"Press Back to exit Fullscreen",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {

        // Back is handled in priority order. Example: with the drawer open in fullscreen, the
        // first press closes the drawer, the second leaves fullscreen, and the third leaves the
        // activity.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if(fullscreen)
        {
            fullscreen = false;
            bottomSheet.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            addLangButton.setVisibility(View.VISIBLE);
            headerHolder.setVisibility(View.VISIBLE);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment fragment : fragments) {
                // The reverse of enterFullscreen: ListControl fragments clear their items.
                if(fragment instanceof ListControl)
                {
                    ((ListControl) fragment).clearItems();
                }
            }

            // Restores the status bar and system UI in case the window was put into fullscreen
            // mode.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song_view);

        SongActivity activity = this;
        // Song to load. With no "id" extra the request is made for id 0.
        songId = getIntent().getIntExtra("id", 0);


        bottomSheet = findViewById(R.id.bottom_sheet);
        headerHolder = findViewById(R.id.header_holder);
        langIcon = findViewById(R.id.lang);
        songOptions = findViewById(R.id.song_options);
        contentHolder = findViewById(R.id.content_holder);

        langIconMap = new HashMap<>();
        langIconMap.put(1,R.drawable.ic_lang_ko);
        langIconMap.put(2,R.drawable.ic_lang_ja);
        langIconMap.put(3,R.drawable.ic_lang_cn);
        langIconMap.put(4,R.drawable.ic_lang_en);


        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior, as a CoordinatorLayout child with the bottom sheet
        // behavior.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        progressBar = findViewById(R.id.progress_bar);

        drawerLayout = (ExtendedDrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name){

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Rebuilds the options menu whenever the drawer finishes opening.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };


        // Keeps the quick buttons in step with the sheet however it moves. The callback uses
        // fields assigned further down, which works because state changes only arrive after
        // onCreate has finished.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(@NonNull View sheet, float dragOffset) { }

            @Override
            public void onStateChanged(@NonNull View sheet, int state) {

                // Collapsed shows the buttons; expanded and dragging hide them. Only expanded also
                // swaps the option icon. Settling and hidden leave everything as it is.
                switch (state) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        optionButton.setImageResource(R.drawable.ic_toggle_options_up);
                        shareButton.setVisibility(View.VISIBLE);
                        thumbUpButton.setVisibility(View.VISIBLE);
                        thumbDownButton.setVisibility(View.VISIBLE);
                        favoriteButton.setVisibility(View.VISIBLE);
                        commentButton.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        optionButton.setImageResource(R.drawable.ic_options_on);
                        // falls through: the quick buttons are hidden while expanded
                    case BottomSheetBehavior.STATE_DRAGGING:
                        shareButton.setVisibility(View.INVISIBLE);
                        thumbUpButton.setVisibility(View.INVISIBLE);
                        thumbDownButton.setVisibility(View.INVISIBLE);
                        favoriteButton.setVisibility(View.INVISIBLE);
                        commentButton.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        titleView = findViewById(R.id.title);
        artistView = findViewById(R.id.artist);

        commentButton = findViewById(R.id.comment_button);
        favoriteButton = findViewById(R.id.favorite_button);
        thumbUpButton = findViewById(R.id.thumbup_button);
        thumbDownButton = findViewById(R.id.thumbdown_button);
        optionButton = findViewById(R.id.option_button);
        shareButton = findViewById(R.id.share_button);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        addLangButton = (ImageView) findViewById(R.id.add_lang_button);




        // Until the response arrives only the progress bar is visible, and the sheet stays hidden.
        progressBar.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.GONE);

        Log.i("AA671",String.valueOf(songId));

        // The API context and options come from BaseActivity.
        Call<Song> call  = SongApi.create(activity.getApiContext(), activity.getApiOptions()).getSong(songId);
        // enqueue returns at once. The anonymous Callback also holds the click handlers, so they
        // can reach bottomSheetBehavior and the activity's fields.
        call.enqueue(new Callback<Song>() {


            private void onShareClicked(View shareButton) {
                shareSong();
            }

            private void onCommentClicked(View commentButton) {
                openDrawer();
            }

            private void onFavoriteClicked(View favoriteButton) {
                showFavoritesToast();
            }

            private void onThumbUpClicked(View view) {
                // The icon is chosen from the state before the toggle. Example: an unselected
                // button gets ic_thumb_up_on, then becomes selected.
                if(view.isSelected())
                {
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up);
                } else {
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_on);
                }
                view.setSelected(!view.isSelected());
            }

            private void onThumbDownClicked(View view) {
                if(view.isSelected())
                {
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down);
                } else {
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_on);
                }
                view.setSelected(!view.isSelected());
            }

            private void onOptionButtonClicked(BottomSheetBehavior behavior, View view) {

                Log.i("AA1",String.valueOf(behavior.getState()) );
                // Only toggles between expanded and collapsed; other states leave the sheet alone.
                // The visibility changes here repeat what the sheet callback does when the new
                // state is reached.
                switch (behavior.getState()) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        shareButton.setVisibility(View.VISIBLE);
                        thumbUpButton.setVisibility(View.VISIBLE);
                        thumbDownButton.setVisibility(View.VISIBLE);
                        favoriteButton.setVisibility(View.VISIBLE);
                        commentButton.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        shareButton.setVisibility(View.INVISIBLE);
                        thumbUpButton.setVisibility(View.INVISIBLE);
                        thumbDownButton.setVisibility(View.INVISIBLE);
                        favoriteButton.setVisibility(View.INVISIBLE);
                        commentButton.setVisibility(View.INVISIBLE);
                }
            }

            private void toggleFavoriteIcon(View view) {
                if(view.isSelected())
                {
                    favoriteButton.setImageResource(R.drawable.ic_favorite);
                } else {
                    favoriteButton.setImageResource(R.drawable.ic_favorite_on);
                }
                view.setSelected(!view.isSelected());
            }

            private void onAddLangClicked(View addLangButton) {
            }

            private void onOptionClicked(BottomSheetBehavior behavior, View optionButton) {

                // The tag is the SongOption id set when the button was built.
                int tag = (int) optionButton.getTag();
                // Ids 1, 2, 3, 4 and 12 have actions. Ids 5, 6, 7 and 11 only reach the collapse
                // below.
                switch (tag)
                {
                    case 1:
                        shareSong();
                    break;
                    case 2:
                        CustomToast.make(getLayoutInflater(),SongActivity.this,"Added to Offline collection",Toast.LENGTH_LONG).show();
                    break;
                    case 3:
                        showFavoritesToast();
                    break;
                    case 4:
                        openDrawer();
                    break;
                    case 12:
                        CustomToast.make(getLayoutInflater(),SongActivity.this,"Song Lyrics were download",Toast.LENGTH_LONG).show();
                        break;
                }

                // The sheet collapses after every option tap, so its quick buttons show again.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            @Override
            public void onResponse(Call<Song> call, Response<Song> response) {

                if (response.isSuccessful()) {

                    HashMap<Integer,String> langStrings = new HashMap<>();
                    List<ArtistTypeTab> listTabs = new ArrayList<>();
                    // Nine options in display order. Only Comment has a quantity, so only it shows
                    // a count badge.
                    List<SongOption> songOptionList = new ArrayList<>();
                    songOptionList.add(new SongOption(1,R.drawable.ic_song_option_share,"Share"));
                    songOptionList.add(new SongOption(2,R.drawable.ic_song_option_offline,"Add to Offline"));
                    songOptionList.add(new SongOption(3,R.drawable.ic_song_option_favorite,"Add to Favorites"));
                    songOptionList.add(new SongOption(4,R.drawable.ic_song_option_comment,"Comment","121"));
                    songOptionList.add(new SongOption(5,R.drawable.ic_song_option_thumb_up,"Thumb Up"));
                    songOptionList.add(new SongOption(6,R.drawable.ic_song_option_thumb_down,"Thumb Down"));
                    songOptionList.add(new SongOption(7,R.drawable.ic_song_option_copy,"Copy Text"));
                    songOptionList.add(new SongOption(11,R.drawable.ic_song_option_artist_page,"Artist Page"));
                    songOptionList.add(new SongOption(12,R.drawable.ic_song_option_download,"Download Text"));

                    commentButton.setOnClickListener(this::onCommentClicked);
                    shareButton.setOnClickListener(this::onShareClicked);
                    favoriteButton.setOnClickListener(this::onFavoriteClicked);

                    View.OnClickListener onOptionClickListener = view ->  onOptionClicked(bottomSheetBehavior, view);
                    for (SongOption item : songOptionList)
                    {
                        // Inflated with the FlexboxLayout as parent so it gets flexbox layout
                        // params, but not attached until addView below.
                        LinearLayout songOptionButton = (LinearLayout)getLayoutInflater().inflate(R.layout.view_song_option_button, songOptions, false);
                        songOptionButton.setTag(item.id);
                        songOptionButton.setOnClickListener(onOptionClickListener);

                        // The quantity view is shown only when the option has a count, so options
                        // without one keep the badge as the layout defines it.
                        if(item.quantity != null)
                        {
                            TextView optionQty = (TextView) songOptionButton.findViewById(R.id.quantity);
                            optionQty.setText(item.quantity);
                            optionQty.setVisibility(View.VISIBLE);
                        }

                        ImageView optionIcon = (ImageView) songOptionButton.findViewById(R.id.icon);
                        optionIcon.setImageResource(item.iconRes);

                        TextView optionText = (TextView) songOptionButton.findViewById(R.id.caption);
                        optionText.setText(item.caption);

                        songOptions.addView(songOptionButton);
                    }

                    songData = response.body();

                    titleView.setText(songData.title);
                    artistView.setText(songData.artist);

                    Log.i("AA22",String.valueOf(songData.id) );
                    Log.i("AA22",songData.artist);

                    // Ids other than 1 to 4 show the Korean flag, as the switch below lays them out
                    // like Korean.
                    langIcon.setImageResource(langIconMap.getOrDefault(songData.languageId, R.drawable.ic_lang_ko));


                    // Languages 1 to 3 get original, English and romanized tabs. Language 4 gets
                    // only an English tab. Any other id is laid out like Korean.
                    switch (songData.languageId) {
                        case 1:
                            listTabs.add(new ArtistTypeTab(1, getString(R.string.lang_korean)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_english)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_romanization)));
                            break;
                        case 2:
                            listTabs.add(new ArtistTypeTab(1, getString(R.string.lang_japanese)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_english)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_romanization)));
                            break;
                        case 3:
                            listTabs.add(new ArtistTypeTab(1, getString(R.string.lang_chinese)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_english)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_romanization)));
                            break;
                        case 4:
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_english)));
                            break;
                        default:
                            listTabs.add(new ArtistTypeTab(1, getString(R.string.lang_korean)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_english)));
                            listTabs.add(new ArtistTypeTab(2, getString(R.string.lang_romanization)));

                    }

                    for(int index = 0; index < listTabs.size(); index++)
                    {
                        // This local tabLayout is the inflated custom view. The TabLayout is
                        // reached as activity.tabLayout here, and after the loop the bare name
                        // means the field again.
                        LinearLayout tabLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_lang, null, false);
                        TabLayout.Tab tab = activity.tabLayout.newTab();
                        tab.setText(listTabs.get(index).title);
                        tab.setId(listTabs.get(index).id);
                        TextView tabText = tabLayout.findViewById(R.id.title);
                        tabText.setText(listTabs.get(index).title);
                        tab.setCustomView(tabLayout);
                        activity.tabLayout.addTab(tab);
                        // Lyrics are keyed by tab position, not tab id. Example: languageId 4
                        // gives one tab, "English", at index 0, so the map is {0: originalLyrics}.
                        switch (index) {
                            case 0:
                                langStrings.put(index, songData.originalLyrics);
                                break;
                            case 1:
                                langStrings.put(index, songData.englishLyrics);
                                break;
                            case 2:
                                langStrings.put(index, songData.romanizedLyrics);
                                break;
                        }

                        if (index == 0) {
                            tab.getCustomView().setSelected(true);
                        }
                    }

                    // The adapter receives the position-keyed map, with one entry per tab added
                    // above.
                    langPagerAdapter = new TextPagerAdapter(langStrings,getSupportFragmentManager());

                    viewPager.setAdapter(langPagerAdapter);
                    // Two-way link between pager and tabs, the same as in the search screen.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

                    addLangButton.setOnClickListener((View view) ->  onAddLangClicked(view));
                    Log.i("AA1",String.valueOf(bottomSheetBehavior.getState()) );
                    optionButton.setOnClickListener((View view) ->  onOptionButtonClicked(bottomSheetBehavior, view));
                    thumbUpButton.setOnClickListener((View view) ->  onThumbUpClicked(view));
                    thumbDownButton.setOnClickListener((View view) ->  onThumbDownClicked(view));
                    // A view keeps only one click listener, so this replaces the one set earlier.
                    // The quick favorite button toggles its icon instead of showing the toast.
                    favoriteButton.setOnClickListener((View view) ->  toggleFavoriteIcon(view));


                    // The content is revealed only on success. Before this the header and sheet
                    // stay hidden.
                    progressBar.setVisibility(View.GONE);
                    contentHolder.setVisibility(View.VISIBLE);
                    bottomSheet.setVisibility(View.VISIBLE);
                    headerHolder.setVisibility(View.VISIBLE);


                } else {
                    // error case
                    response.errorBody();
                    // A non-2xx status is treated the same as a network failure, and the content
                    // is never revealed.
                    BaseFragment.showLoadError(SongActivity.this, progressBar);
                }
            }

            // The progress bar goes and the user is told; the content stays hidden.
            @Override
            public void onFailure(Call<Song> call, Throwable t) {
                BaseFragment.showLoadError(SongActivity.this, progressBar);
            }
        });


        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

    }



}
