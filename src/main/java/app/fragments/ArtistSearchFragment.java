/*
 * Runs an artist search when the button is tapped or the keyboard's action key is pressed, and
 * shows the matches in a pull-to-refresh list. search reads the keyword, swaps the list for the
 * progress bar, hides the keyboard and enqueues searchArtists. SongApi delivers callbacks on the
 * main thread, so onResponse can set up the list and its adapter directly. The views found in
 * onCreateView are the fragment's only state, so search must not run before that method.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.ArtistAdapter;

import models.Artist;

import api.SongApi;

/**
 * The Artists tab of the search screen: searches artists by keyword; each search builds a new
 * adapter that replaces the previous results.
 */
public class ArtistSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    CircularProgressBar progressBar;
    EditText keywordInput;
    ImageView searchButton;
    private SuperRecyclerView resultList;
    private ArtistAdapter resultAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_artist_search, container, false);
        resultList = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.progress_bar);
        searchButton = rootView.findViewById(R.id.search_button);
        keywordInput = rootView.findViewById(R.id.keyword);
        // Any editor action (the keyboard's search key) runs the search through the button.
        keywordInput.setOnEditorActionListener((v, actionId, event) -> searchButton.performClick());
        // performClick returns true while this listener is set, so the editor action above reports
        // the key as handled.
        searchButton.setOnClickListener(v -> search());
        return rootView;
    }

    /**
     * An empty keyword sends nothing.
     */
    private void search() {
        String keyword = keywordInput.getText().toString();
        // Only the exact empty string is skipped; a keyword made of spaces is still sent.
        if (keyword.equals(""))
            return;
        progressBar.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        // Hides the soft keyboard so it does not cover the results that will replace the progress
        // bar.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        SongApi.create(getApplication(), createDataSource()).searchArtists(keyword).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    // The layout manager is set again on every success, before the adapter,
                    // because the list needs one to lay out its rows.
                    resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    resultAdapter = new ArtistAdapter(response.body(), getActivity());
                    // Each successful search registers this fragment again as the pull listener.
                    resultList.setRefreshListener(ArtistSearchFragment.this);
                    resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                            android.R.color.holo_green_light, android.R.color.holo_red_light);
                    resultList.setAdapter(resultAdapter);
                } else {
                    // An error status and a failed call end the same way, through BaseFragment's
                    // showLoadError with the progress bar.
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
                showLoadError(getContext(), progressBar);
            }
        });
    }

    /**
     * The first pull turns swipe-to-refresh off; nothing is reloaded.
     */
    @Override
    public void onRefresh() {
        resultList.getSwipeToRefresh().setEnabled(false);
    }
}
