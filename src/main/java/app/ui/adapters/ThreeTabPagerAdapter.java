/*
 * Supplies the three search tabs of a ViewPager: result list, artist search and search form, at
 * positions 0, 1 and 2.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.ArtistSearchFragment;
import app.fragments.SearchFragment;
import app.fragments.SearchResultFragment;

public class ThreeTabPagerAdapter extends FragmentPagerAdapter {

    public ThreeTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Override default get count
    @Override
    public int getCount() {
        return 3;
    }

    // Override default get item to return Fragments
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter calls getItem only when no
        // fragment for that position exists yet.
        switch (position) {
            case 0:
                return new SearchResultFragment();
            case 1:
                return new ArtistSearchFragment();
            case 2:
                return new SearchFragment();

        }

        // Any position other than 0 to 2 falls back to the result-list fragment.
        return new SearchResultFragment();
    }
}
