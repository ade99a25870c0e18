/*
 * Supplies a fixed five-page pager in which every page is a new ArtistSongsFragment2 given the
 * same record id under "id"; the position is not used, so all pages receive identical arguments.
 */
package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.ArtistSongsFragment2;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private int recordId;

    public MainPagerAdapter(FragmentManager fm, int artistId) {
        super(fm);
        this.recordId = artistId;
    }

    @Override
    public int getCount() { return 5; }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("id", recordId);
        Fragment frag = new ArtistSongsFragment2();
        frag.setArguments(args);
        return frag;
    }
}
