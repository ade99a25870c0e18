package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;
import androidx.fragment.app.v_2;

import app.fragments.ArtistsFragment;
import app.fragments.ArtistsFragment2;

public class TabPagerAdapter extends v_2 {

	public TabPagerAdapter(n_2 fm) {
		super(fm);
	}

	@Override
	public int c() {
		return 2;
	}

	@Override
	public Fragment p(int i) {
		switch (i) {
            case 0:
                return new ArtistsFragment();
            case 1:
                return new ArtistsFragment2();
            // Never reached while c() returns 2. Any other index gets the first tab's fragment.
            default:
                return new ArtistsFragment();
        }
	}

}
