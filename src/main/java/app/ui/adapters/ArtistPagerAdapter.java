package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.ArtistSongsFragment2;

public class ArtistPagerAdapter extends FragmentPagerAdapter {

	private int artistId;

	public ArtistPagerAdapter(FragmentManager fm, int artistId) {
		super(fm);
        this.artistId = artistId;
	}

	@Override
	public int getCount() {
		// One page per language tab, each with the same fragment class and the same id bundle.
		return 5;
	}


	@Override
	public Fragment getItem(int position) {
	    Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("id", artistId);
        fragment = new ArtistSongsFragment2();
        fragment.setArguments(bundle);

		return fragment;
	}

}
