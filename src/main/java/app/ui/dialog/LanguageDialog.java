/*
 * A dialog that lists a fixed, hard-coded set of 28 languages in a SuperRecyclerView. onCreate
 * builds the list and wires the adapter. onStart sizes the window to 80% of the screen and
 * lightens the dim behind it. The refresh, load-more and swipe-dismiss callbacks do nothing, and
 * canDismiss refuses every row, so the list never changes after it is built. The context passed in
 * must be an Activity, because onStart casts it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import app.ui.adapters.LanguageListAdapter;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import com.malinskiy.superrecyclerview.OnMoreListener;

import models.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener,
        SwipeDismissRecyclerViewTouchListener.DismissCallbacks, OnMoreListener {
    /**
     * This is kept so onStart can cast it to Activity to read the display size. A non-Activity
     * context makes that cast throw.
     */
    public Context context;
    private ImageView closeButton;
    private SuperRecyclerView languageList;
    private LanguageListAdapter languageAdapter;

    public LanguageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, since window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_languages);

        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(view -> onCloseClicked(view));

        languageList = (SuperRecyclerView) findViewById(R.id.list);

        // Each entry holds a native display name, a locale-style code and a string resource. The
        // order of the add calls is the order shown on screen.
        List<Language> languageData = new ArrayList<>();
        languageData.add(new Language("English", "en", R.string.english_language));
        languageData.add(new Language("한국어", "ko", R.string.korean_language));
        languageData.add(new Language("汉语", "zh-rCN", R.string.chinese_simplified_language));
        languageData.add(new Language("漢語", "zh-rTW", R.string.chinese_traditional_language));
        languageData.add(new Language("日本語", "ja", R.string.japanese_language));
        languageData.add(new Language("Български", "bg", R.string.bulgarian_language));
        languageData.add(new Language("Čeština", "cs", R.string.czech_language));
        languageData.add(new Language("Hrvatski", "hr", R.string.croatian_language));
        languageData.add(new Language("Eesti", "et", R.string.estonian_language));
        languageData.add(new Language("Wikang Filipino", "fil", R.string.filipino_language));
        languageData.add(new Language("Suomi", "fi", R.string.finnish_language));
        languageData.add(new Language("Français", "fr", R.string.french_language));
        languageData.add(new Language("Deutsch", "de", R.string.german_language));
        languageData.add(new Language("Ελληνικά", "el", R.string.greek_language));
        languageData.add(new Language("हिन्दी", "hi", R.string.hindi_language));
        languageData.add(new Language("Magyar", "hu", R.string.hungarian_language));
        languageData.add(new Language("Bahasa Indonesia", "in", R.string.indonesian_language));
        languageData.add(new Language("Bahasa Melayu", "ms", R.string.malaysian_language));
        languageData.add(new Language("Norsk", "no", R.string.norwegian_language));
        languageData.add(new Language("Polski", "pl", R.string.polish_language));
        languageData.add(new Language("Português", "pt", R.string.portuegese_language));
        languageData.add(new Language("Română", "ro", R.string.romanian_language));
        languageData.add(new Language("Slovenščina", "sl", R.string.slovenian_language));
        languageData.add(new Language("Español", "es", R.string.spanish_language));
        languageData.add(new Language("ภาษาไทย", "th", R.string.thai_language));
        languageData.add(new Language("Türkçe", "tr", R.string.turkish_language));
        languageData.add(new Language("Українська", "uk", R.string.ukranian_language));
        languageData.add(new Language("Tiếng Việt", "vi", R.string.vietnamese_language));

        // The layout manager is attached before the adapter so the list has a layout as soon as
        // items arrive.
        languageList.setLayoutManager(new LinearLayoutManager(context));
        languageAdapter = new LanguageListAdapter(languageData);
        // onRefresh is empty, so a pull-to-refresh gesture reloads nothing.
        languageList.setRefreshListener(this);
        languageList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // The load-more threshold here is 1 item. onMoreAsked is empty because the list is
        // complete from the start.
        languageList.setupMoreListener(this, 1);
        languageList.setAdapter(languageAdapter);

        // This listener only forwards state changes to the base class and ignores scroll offsets,
        // so it has no effect of its own.
        languageList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });


        // This switches the widget to display the recycler itself.
        languageList.showRecycler();
    }

    @Override
    public boolean canDismiss(int position) {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

    }

    /**
     * This runs each time the dialog starts, so the size tracks the current display. For example,
     * a 1080×1920 screen gives a 864×1536 window, since each value is truncated after multiplying
     * by 0.8.
     */
    @Override
    public void onStart() {
        super.onStart();

        // This fills the metrics from the Activity's default display, which is why the context
        // must be an Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // A dim amount of 0.2 darkens what lies behind the dialog only slightly.
        wlp.dimAmount = 0.2f;
        wlp.width = (int) (metrics.widthPixels * 0.8);
        wlp.height = (int) (metrics.heightPixels * 0.8);
        // Edits to the attributes object take effect only once it is passed back here.
        window.setAttributes(wlp);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }
}
