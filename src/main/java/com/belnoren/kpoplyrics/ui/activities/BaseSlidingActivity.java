/*
 * Base activity that gives each subclass screen a navigation drawer, toolbar buttons and styled
 * dialogs. A subclass calls setPageInfo and then setContentView. The overridden setContentView
 * inflates the layout and runs setupDrawer. It then uses currentPage to choose which toolbar
 * buttons get listeners and how wide the drawer panels are, and sets the title text last. onCreate
 * applies theme and orientation before the platform's own onCreate. Taps on the drawer list go to
 * DrawerItemClickListener, which switches on each item's key to start an activity or show a
 * dialog, then closes the drawer panel.
 */
package com.belnoren.kpoplyrics.ui.activities;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.dialog.AboutDialog;
import app.ui.dialog.FeedbackDialog;
import app.ui.dialog.RateDialog;

import com.google.android.material.tabs.TabLayout;
import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.deployment.Application;
import com.belnoren.kpoplyrics.ui.ExtendedDrawerLayout;

import app.ui.adapters.DrawerAdapter;

import helpers.ActivityHelper;
import helpers.LanguagePrefs;

import java.util.ArrayList;

import utils.LocaleUtils;

import models.DrawerItem;

public class BaseSlidingActivity extends AppCompatActivity {
    public ExtendedDrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Built in setupDrawer; list order is the display order, and each item's key must match a case
     * in DrawerItemClickListener to do anything when tapped.
     */
    private ArrayList<DrawerItem> drawerItems;
    private ListView drawerList;
    private DrawerAdapter drawerAdapter;
    LinearLayout contentPanel;
    RelativeLayout userDrawer;
    ImageView searchButton, settingsButton, startDrawerToggle, endDrawerToggle;
    CoordinatorLayout mainContent;
    public TextView titleView;
    protected ActivityHelper helper;
    private String title;
    private int navIconRes;
    /**
     * Compared against currentPage in onDrawerClosed; the options menu is rebuilt only when this
     * is non-null and differs from the current page.
     */
    private String pendingPage;
    /**
     * Starts empty rather than null so the equals calls and the switch in setContentView do not
     * throw before setPageInfo runs.
     */
    private String currentPage = "";
    /**
     * True when the shorter screen side is at least 600 dp, computed in setContentView.
     */
    private boolean largeScreen;

    private void openSettings(View v) {
        drawerLayout.closeDrawer(contentPanel);
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
    /**
     * Opens the same activity as openArtists, but passes tab index 1 as an extra.
     */
    private void openGroups(View v) {
        drawerLayout.closeDrawer(contentPanel);
        Intent intent = new Intent(this, ArtistsActivity.class);
        intent.putExtra("tab", 1);
        startActivity(intent);
    }
    private void openOst(View v) {
        drawerLayout.closeDrawer(contentPanel);
        Intent intent = new Intent(this, OSTActivity.class);
        startActivity(intent);
    }
    private void openArtists(View v) {
        drawerLayout.closeDrawer(contentPanel);
        Intent intent = new Intent(this, ArtistsActivity.class);
        startActivity(intent);
    }

    private void openStartDrawer(View v) {
        drawerLayout.openDrawer(Gravity.START);
    }
    private void openSearch(View v) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);

    }

    private void toggleStartDrawer(View v) {
        drawerLayout.openDrawer(Gravity.START);
    }

    private void toggleEndDrawer(View v) {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Reads this activity's manifest entry; a labelRes of 0 means no label resource is declared,
     * so the title is left unchanged, and a lookup failure is only logged.
     */
    private void setTitleFromActivity() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.labelRes != 0)
                setTitle(info.labelRes);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void applyMargins(MarginLayoutParams layoutParams, int startMargin, int endMargin) {
        // From API 17 on, start and end margins are used so they mirror under right-to-left
        // layouts; older versions only have left and right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(startMargin);
            layoutParams.setMarginEnd(endMargin);
        } else {
            layoutParams.leftMargin = startMargin;
            layoutParams.rightMargin = endMargin;
        }
    }

    private void showAboutDialog() {
        // The transparent window background lets the dialog's own layout shape show instead of the
        // default frame.
        final Dialog dialog = new AboutDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // A dim amount of 0.8 darkens the screen behind by 80 percent; FLAG_DIM_BEHIND must also
        // be set for the dim to appear.
        layoutParams.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(FLAG_DIM_BEHIND);
    }

    /**
     * type is passed through to FeedbackDialog; the drawer uses 1 for the report item and 2 for
     * the feature-request item.
     */
    private void showFeedbackDialog(int type) {
        final Dialog dialog = new FeedbackDialog(type, this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(FLAG_DIM_BEHIND);
    }

    private void showRateDialog() {
        final Dialog dialog = new RateDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(FLAG_DIM_BEHIND);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before any view is inflated, so resources load in the language
        // chosen in the app's preferences.
        super.attachBaseContext(LocaleUtils.wrapContext(LanguagePrefs.updateContext(base)));
    }

    public Application getApp() {
        return (Application) getApplication();
    }

    public ActivityHelper getHelper() {
        // Builds a new ActivityHelper on each call and stores it in helper before returning it.
        return helper = new ActivityHelper(this);
    }

    @Override
    public void onBackPressed() {
        // START is handled before END when isDrawerOpen reports true for both edges.
        if (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(drawerLayout.isDrawerOpen(Gravity.START) ? Gravity.START : Gravity.END);
        } else {
            // With no drawer open, falls back to normal back handling and turns off the exit
            // transition, matching the zero transition set in onCreate.
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the title from the manifest label; setContentView later writes the title given to
        // setPageInfo into titleView.
        setTitleFromActivity();
        // The theme must be set before super.onCreate so that views inflate with it; on Lollipop
        // and later the application's chosen themeId is used, and older versions always get the
        // dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(getApp().themeId);
        } else {
            setTheme(R.style.DarkAppTheme);
        }
        // The portrait_only boolean resource can differ per resource qualifier, so some device
        // configurations lock to portrait while others keep rotation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    /**
     * Called from setContentView, so the layout must already hold every id looked up here; a
     * missing id yields null and a crash when a listener is attached.
     */
    protected void setupDrawer() {
        if (navIconRes == 0)
            navIconRes = R.drawable.ic_menu_black_24dp;

        userDrawer = (RelativeLayout) findViewById(R.id.user_drawer);
        contentPanel = (LinearLayout) findViewById(R.id.relative_layout);
        settingsButton = (ImageView)  findViewById(R.id.settings_button);

        drawerLayout = (ExtendedDrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(BaseSlidingActivity.this, drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the main content sideways in step with the drawer; for example a list 300
                // px wide at slide offset 0.5 moves the content 150 px.
                float moveFactor = (drawerList.getWidth() * slideOffset);
                mainContent.setTranslationX(moveFactor);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Rebuilds the menu only when the panel with id relative_layout (contentPanel)
                // closes while a different page is pending.
                if (pendingPage != null
                        && drawerView.getId() == R.id.relative_layout
                        && !currentPage.equals(pendingPage)) {
                    invalidateOptionsMenu();
                }
            }
        };

        drawerItems = new ArrayList<>();
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_new_lyrics, R.drawable.ic_drawer_item_recent, "recent"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_calendar, R.drawable.ic_drawer_item_recent, "calendar"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_favorites, R.drawable.ic_drawer_item_favorites, "favorites"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_popular, R.drawable.ic_drawer_item_favorites, "popular"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_search, R.drawable.ic_drawer_item_search, "search"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_request, R.drawable.ic_drawer_item_request, "request"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_offline, R.drawable.ic_drawer_item_offline, "offline"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_share, R.drawable.ic_drawer_item_share, "share"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_rate, R.drawable.ic_drawer_item_rate, "rate"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_follow, R.drawable.ic_drawer_item_rate, "sns"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_request_feature, R.drawable.ic_drawer_item_report, "request-feature"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_report, R.drawable.ic_drawer_item_report, "report"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_stats, R.drawable.ic_drawer_item_report, "stats"));
        drawerItems.add(new DrawerItem(R.string.drawer_list_item_about, R.drawable.ic_drawer_item_about, "about"));
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        settingsButton.setOnClickListener(this::openSettings);

        // The adapter receives currentPage as it is at this point, so setPageInfo must be called
        // before setContentView for the current page to reach the adapter.
        drawerAdapter = new DrawerAdapter(drawerItems, this, currentPage);
        drawerList.setAdapter(drawerAdapter);
        // These three entries sit in the layout outside the list, so they get their own click
        // listeners instead of going through DrawerItemClickListener.
        final LinearLayout groups = (LinearLayout) findViewById(R.id.drawer_item_groups);
        final LinearLayout artists = (LinearLayout) findViewById(R.id.drawer_item_artists);
        final LinearLayout ost = (LinearLayout) findViewById(R.id.drawer_item_ost);
        groups.setOnClickListener(this::openGroups);
        ost.setOnClickListener(this::openOst);
        artists.setOnClickListener(this::openArtists);
    }

    /**
     * Closes every activity of the app's task.
     */
    public void exitApp() {
        finishAffinity();
    }

    /**
     * Must be called before setContentView, which reads both values; page must not be null,
     * because the string switch in setContentView throws on null.
     */
    public void setPageInfo(String title, String page) {
        currentPage = page;
        this.title = title;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflate first, then set up the drawer, because setupDrawer and everything below look up
        // views from this layout.
        super.setContentView(layoutResID);
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        setupDrawer();
        titleView = (TextView) findViewById(R.id.toolbar_title);
        // Measure the screen to size the drawer panels
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float pixelDensity = metrics.density;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // scrWidth from getSize may be smaller than widthPixels when system decorations take part
        // of the screen; panels on small screens use this value.
        int scrWidth = size.x;
        ViewGroup.LayoutParams layoutParams;
        layoutParams = contentPanel.getLayoutParams();

        // Divides by density to get dp and takes the shorter side. A phone at 1080x2340 px and
        // density 2.75 gives about 392.7 dp, so it is not large. A tablet at 1600x2560 px and
        // density 2.0 gives 800 dp, so it is large.
        float scaledWidth = Math.min(widthPixels / pixelDensity, heightPixels / pixelDensity);
            if (scaledWidth >= 600f) {
                largeScreen = true;
            } else if (scaledWidth < 600f) {
                largeScreen = false;
            }
        // Each page wires only the toolbar buttons its layout holds; unknown pages, including the
        // empty default, keep the widths set in the layout and get no button listeners.
        switch (currentPage) {
            case "main":
                searchButton = (ImageView)  findViewById(R.id.search_button);
                searchButton.setOnClickListener(this::openSearch);

                // On the main page the start button opens the start drawer and the end button
                // opens the end drawer.
                startDrawerToggle = (ImageView)  findViewById(R.id.toggle_start_drawer);
                startDrawerToggle.setOnClickListener(this::toggleStartDrawer);

                endDrawerToggle = (ImageView)  findViewById(R.id.toggle_end_drawer);
                endDrawerToggle.setOnClickListener(this::toggleEndDrawer);
                // Fixed drawer width on a large screen, full screen width otherwise
                ViewGroup.LayoutParams paramsDrawer;
                paramsDrawer = userDrawer.getLayoutParams();
                // Large screens get a fixed width of 400 px on both panels; smaller screens make
                // each panel as wide as the screen.
                if (largeScreen) {
                    layoutParams.width = 400;
                    paramsDrawer.width = 400;
                } else {
                    paramsDrawer.width = scrWidth;
                    layoutParams.width = scrWidth;
                }
                contentPanel.setLayoutParams(layoutParams);
                userDrawer.setLayoutParams(paramsDrawer);
                break;
            case "search":
            case "ost":
            case "artists":
                // These pages have only a start-drawer button, and only contentPanel is resized
                // here.
                startDrawerToggle = (ImageView)  findViewById(R.id.toggle_start_drawer);
                startDrawerToggle.setOnClickListener(this::openStartDrawer);
                if (largeScreen) {
                    layoutParams.width = 400;
                } else {
                    layoutParams.width = (scrWidth);
                }
                contentPanel.setLayoutParams(layoutParams);
                break;

            // The artist page wires no toolbar buttons and only sizes the drawer panel.
            case "artist-page":
                if (largeScreen) {
                    layoutParams.width = 400;
                } else {
                    layoutParams.width = scrWidth;
                }
                contentPanel.setLayoutParams(layoutParams);
                break;

            default:
                break;
        }

        // Set last so the title from setPageInfo is applied after the layout is in place; the
        // manifest label set in onCreate stays as the activity title.
        titleView.setText(title);
    }

    /**
     * Zeroes each tab's minimum width and side padding so that only the margins set here decide
     * the spacing between tabs.
     */
    public void applyTabMargins(TabLayout tabLayout, int spacingStart, int spacingEnd) {
        // The first child of a TabLayout is the strip that holds the tab views; if it is not a
        // ViewGroup, nothing is changed and no layout is requested.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) tabView.getLayoutParams();
                    // With spacingStart 16 and spacingEnd 4 across three tabs, start and end
                    // margins come out 16/4, 4/4 and 4/16. A single tab takes the i == 0 branch
                    // and gets 16/4.
                    if (i == 0) {
                        applyMargins(layoutParams, spacingStart, spacingEnd);
                    } else if (i == childCount - 1) {
                        applyMargins(layoutParams, spacingEnd, spacingStart);
                    } else {
                        applyMargins(layoutParams, spacingEnd, spacingEnd);
                    }
                }
            }
            // Requests a new layout pass so the changed margins and padding take effect.
            tabLayout.requestLayout();
        }
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Marks the tapped row as checked before acting, so the list highlights it.
            drawerList.setItemChecked(position, true);
            // Reads the item from the adapter rather than from drawerItems, so the lookup follows
            // whatever the adapter returns for that position.
            DrawerItem selectedItem = (DrawerItem) parent.getAdapter().getItem(position);
            switch (selectedItem.getKey()) {
                case "recent":
                case "popular":
                case "favorites":
                    // All three keys lead to MainActivity; no new instance is started when the
                    // current page is already main.
                    if (!currentPage.equals("main")) {
                        startActivity(new Intent(BaseSlidingActivity.this, MainActivity.class));
                    }
                    break;
                case "calendar":
                    Intent calendarIntent  = new Intent(BaseSlidingActivity.this, CalendarActivity.class);
                    startActivity(calendarIntent);
                    break;
                case "request":
                    Intent requestIntent = new Intent(BaseSlidingActivity.this, MakeRequestActivity.class);
                    startActivity(requestIntent);
                    break;
                case "rate":
                    showRateDialog();
                    break;
                case "about":
                    showAboutDialog();
                    break;
                case "share":
                    // Sends plain text with a subject through the system chooser, so the user
                    // picks the app that shares it.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.belnoren.kpoplyrics");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tell_friend_subject));
                    shareIntent.setType("text/plain");
                    shareIntent = Intent.createChooser(shareIntent, getString(R.string.dialog_share_title));
                    startActivity(shareIntent);
                    break;
                case "search":
                    Intent searchIntent = new Intent(BaseSlidingActivity.this, SearchActivity.class);
                    startActivity(searchIntent);
                    break;
                case "report":
                    // Feedback type 1 is used for the report item and 2 for the feature-request
                    // item.
                    showFeedbackDialog(1);
                    break;
                case "request-feature":
                    showFeedbackDialog(2);
                    break;
                case "sns":
                    Intent snsIntent = new Intent(BaseSlidingActivity.this, SNSActivity.class);
                    startActivity(snsIntent);
                    break;
                case "stats":
                    startActivity(new Intent(BaseSlidingActivity.this, ReportsActivity.class));
                    break;
                case "offline":
                    Intent offlineIntent = new Intent(BaseSlidingActivity.this, OfflineCollectionActivity.class);
                    startActivity(offlineIntent);
                    break;
            }
            // Runs after every key, including keys with no matching case, so the drawer panel
            // always closes after a tap.
            drawerLayout.closeDrawer(contentPanel);
        }
    }
}
