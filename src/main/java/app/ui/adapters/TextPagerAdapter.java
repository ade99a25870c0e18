package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.LyricsFragment;

import java.util.HashMap;

/**
 * Lyrics are keyed by page index, and getCount is the map size, so keys must run from 0 to size-1
 * without gaps.
 */
public class TextPagerAdapter extends FragmentPagerAdapter {

    // Lyrics passed in as parameters
    private HashMap<Integer, String> lyrics;

    public TextPagerAdapter(HashMap<Integer, String> lyrics,  FragmentManager fm) {
        super(fm);
        this.lyrics = lyrics;
    }

    // Override default get count
    @Override
    public int getCount() {
        return this.lyrics.size();
    }

    // Override default get item to return Fragments with Bundle
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // A missing key stores null under "text".
        bundle.putString("text",this.lyrics.get(position));
        Fragment fragment = new LyricsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
