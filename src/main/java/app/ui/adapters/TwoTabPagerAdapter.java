/*
 * Supplies two tabs of recent songs to a ViewPager: the paged list at position 0 and the plain
 * list at position 1.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.PagedRecentSongsFragment;
import app.fragments.RecentSongsFragment;

public class TwoTabPagerAdapter extends FragmentPagerAdapter {

    public TwoTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Override default get count
    @Override
    public int getCount() {
        return 2;
    }

    // Override default get item to return Fragments
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built per call, and only when the pager has none yet for that
        // position.
        switch (position) {
            case 0:
                return new PagedRecentSongsFragment();
            case 1:
                return new RecentSongsFragment();
        }

        // Positions other than 0 and 1 get the paged list.
        return new PagedRecentSongsFragment();
    }
}
