/*
 * Shows one page of lyrics from the fragment's text argument and switches the text between two
 * sizes through its ListControl calls. fullscreen is the only state. refreshItems sets it,
 * clearItems clears it, and applyTextSize and the tap handler read it.
 */
package app.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;

/**
 * One lyrics page of the song screen, showing the "text" argument. A tap on the lyrics enters
 * the song screen's fullscreen, where the lyrics are shown larger until Back.
 */
public class LyricsFragment extends Fragment implements ListControl {
    /**
     * Sizes are in sp, so they follow the user's font scale.
     */
    private static final float TEXT_SIZE = 16;
    private static final float FULLSCREEN_TEXT_SIZE = 22;

    private TextView lyricsView;
    private boolean fullscreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lyrics, container, false);
        lyricsView = rootView.findViewById(R.id.lyrics);
        // The arguments must carry the text entry. A fragment made without arguments throws a
        // NullPointerException here.
        lyricsView.setText(getArguments().getString("text"));
        lyricsView.setOnClickListener(v -> {
            // The tap is ignored when the page is already fullscreen or when another kind of
            // activity hosts it.
            if (!fullscreen && getActivity() instanceof SongActivity) {
                ((SongActivity) getActivity()).enterFullscreen();
            }
        });
        applyTextSize();
        return rootView;
    }

    /**
     * Entering fullscreen: the lyrics grow. A page whose view is created later picks the size up
     * in onCreateView.
     */
    @Override
    public void refreshItems() {
        fullscreen = true;
        applyTextSize();
    }

    /**
     * Leaving fullscreen: the lyrics return to their normal size.
     */
    @Override
    public void clearItems() {
        fullscreen = false;
        applyTextSize();
    }

    private void applyTextSize() {
        // lyricsView is null before onCreateView, so a call made then only records the flag.
        if (lyricsView != null) {
            lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fullscreen ? FULLSCREEN_TEXT_SIZE : TEXT_SIZE);
        }
    }
}
