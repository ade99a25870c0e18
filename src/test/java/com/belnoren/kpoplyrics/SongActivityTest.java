/*
 * Robolectric tests that open SongActivity with a song id extra and check what it shows: the
 * title, the artist, the language flag, one tab per language in order, and the lyrics on the
 * current pager page. open builds and sets up the activity, waits until the title has text, then
 * runs queued main-looper work; settle repeats that after taps that post work. lyrics finds the
 * current page's fragment by the tag FragmentPagerAdapter gives each page. The tests cover
 * switching tabs, an id that fails to load, the options sheet with its toasts and toggles,
 * fullscreen lyrics with back handling, and the shared text with its link.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnoren.kpoplyrics.ui.activities.SongActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SongActivityTest extends AppTest {
    /**
     * Views that fullscreen lyrics must set to GONE and that the first back press must make
     * VISIBLE again.
     */
    private static final int[] CHROME = {R.id.header_holder, R.id.tab_layout, R.id.bottom_sheet, R.id.add_lang_button};

    private static SongActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class).putExtra("id", id);
        SongActivity a = Robolectric.buildActivity(SongActivity.class, intent).setup().get();
        // Loading finishes later, so every assertion waits until the title TextView has text.
        waitFor(() -> text(a.findViewById(R.id.title)).length() > 0);
        settle();
        return a;
    }

    private static void settle() {
        // Runs every main-looper task due within one second of Robolectric's clock, so delayed
        // posts and short animations finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static TextView lyrics(SongActivity a) {
        ViewPager pager = a.findViewById(R.id.pager);
        // The tag is "android:switcher:<pager id>:<position>", so this lookup breaks if the pager
        // id or adapter type changes; getView is null until the page's view has been created.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":"
                + pager.getCurrentItem()).getView().findViewById(R.id.lyrics);
    }

    private static void check(SongActivity a, String title, String artist, int flag, String... tabs) {
        assertEquals(title, text(a.findViewById(R.id.title)));
        assertEquals(artist, text(a.findViewById(R.id.artist)));
        // The flag is compared by the drawable resource id it was created from, which
        // Robolectric's drawable shadow records.
        assertEquals(flag, shadowOf(((ImageView) a.findViewById(R.id.lang)).getDrawable()).getCreatedFromResId());
        TabLayout tabLayout = a.findViewById(R.id.tab_layout);
        // The count must match as well, so an extra tab fails even when the listed titles are
        // right.
        assertEquals(tabs.length, tabLayout.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], tabLayout.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void showsSongWithLanguageTabs() {
        SongActivity a = open(1);
        check(a, "Velvet Signal", "Seo Hana", R.drawable.ic_lang_cn, "Chinese", "English", "Romanization");
        assertEquals("像一颗小星星\n夜空里画着你", text(lyrics(a)));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 moves the pager; settle lets the new page's fragment be created before lyrics
        // looks it up.
        settle();
        assertEquals("Like a little star\nDrawing you in the night sky", text(lyrics(a)));
        SongActivity en = open(6);
        check(en, "Silver Bloom", "Ellie Park", R.drawable.ic_lang_en, "English");
        assertEquals("Keep the radio low tonight\nCount the lights across the bay", text(lyrics(en)));
    }

    @Test
    public void otherLanguageLaidOutLikeKoreanAndRefusedSongTellsTheUser() {
        // Song 12 must show the Korean flag and the tabs Korean, English and Romanization.
        check(open(12), "Midnight Signal", "Crystal Arcade", R.drawable.ic_lang_ko, "Korean", "English", "Romanization");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class).putExtra("id", 999);
        // Id 999 is not opened through open, because its title never fills; the progress bar view
        // goes to assertLoadError instead.
        SongActivity a = Robolectric.buildActivity(SongActivity.class, intent).setup().get();
        assertLoadError(a.findViewById(R.id.progress_bar));
    }

    @Test
    public void optionsSheetAndToggles() {
        SongActivity a = open(2);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet));
        View option = a.findViewById(R.id.option_button);
        View share = a.findViewById(R.id.share_button);
        // The option button toggles the sheet: the first tap expands it and hides share, the
        // second collapses it and shows share again.
        option.performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals(View.INVISIBLE, share.getVisibility());
        option.performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(View.VISIBLE, share.getVisibility());

        ViewGroup options = a.findViewById(R.id.song_options);
        // Nine rows; options are reached by integer tags, not ids.
        assertEquals(9, options.getChildCount());
        option.performClick();
        settle();
        options.findViewWithTag(2).performClick();
        settle();
        // The toast uses a custom view, so its text is read from R.id.toast_text.
        assertEquals("Added to Offline collection", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        // Checked without settle, so this toast must be shown within the click itself.
        options.findViewWithTag(12).performClick();
        assertEquals("Song Lyrics were download", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)));

        // Each click flips the selected state: selected after one click, not selected after two.
        for (int id : new int[] {R.id.thumbup_button, R.id.thumbdown_button, R.id.favorite_button}) {
            View b = a.findViewById(id);
            b.performClick();
            assertTrue(b.isSelected());
            b.performClick();
            assertFalse(b.isSelected());
        }
    }

    @Test
    public void lyricsTapFullscreenAndBack() {
        SongActivity a = open(3);
        TextView lyrics = lyrics(a);
        float size = lyrics.getTextSize();
        lyrics.performClick();
        for (int id : CHROME) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertTrue(lyrics.getTextSize() > size);
        // The first back press only leaves fullscreen, restoring the views and the exact text
        // size; only the second finishes the activity.
        a.onBackPressed();
        for (int id : CHROME) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        assertEquals(size, lyrics.getTextSize(), 0);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareLinkHoldsSlug() {
        SongActivity a = open(1);
        ViewGroup options = a.findViewById(R.id.song_options);
        for (View button : new View[] {a.findViewById(R.id.share_button), options.findViewWithTag(1)}) {
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // chooser its own click started.
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The shared text is a Spanned whose first URLSpan holds the song link made of the id
            // and the slug.
            Spanned text = (Spanned) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                    .getCharSequenceExtra(Intent.EXTRA_TEXT);
            assertEquals("Velvet Signal\nSeo Hana\nView Lyrics", text.toString());
            URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
            assertEquals("https://songtext.example/1-velvet-signal/", links[0].getURL());
        }
    }
}
