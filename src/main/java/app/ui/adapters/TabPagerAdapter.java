/*
 * Supplies a two-tab pager: index 0 gets ArtistsFragment and index 1 gets ArtistsFragment2.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.ArtistsFragment;
import app.fragments.ArtistsFragment2;

public class TabPagerAdapter extends FragmentPagerAdapter {

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call. FragmentPagerAdapter calls this only when its
		// FragmentManager does not already hold a fragment for that position.
		switch (position) {
            case 0:
                return new ArtistsFragment();
            case 1:
                return new ArtistsFragment2();
            // Never reached while getCount() returns 2. Any other index gets the first tab's fragment.
            default:
                return new ArtistsFragment();
        }
	}

}
