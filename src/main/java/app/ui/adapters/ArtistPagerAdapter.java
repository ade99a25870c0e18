package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;
import androidx.fragment.app.v_2;

import app.fragments.ArtistSongsFragment;

public class ArtistPagerAdapter extends v_2 {

	private int artistId;

	public ArtistPagerAdapter(n_2 fm, int artistId) {
		super(fm);
        this.artistId = artistId;
	}

	@Override
	public int c() {
		// Both pages use the same fragment class and the same id bundle. The position is not used.
		return 2;
	}


	@Override
	public Fragment p(int i) {
	    Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("id", artistId);
        fragment = new ArtistSongsFragment();
        fragment.C1(bundle);

		return fragment;
	}

}
