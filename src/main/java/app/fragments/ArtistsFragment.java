/*
 * Loads the first page of artists when the host activity is created, then fetches later pages as
 * the list asks for more. The first response sets total, the layout, the adapter and the more
 * listener, so onMoreAsked only runs after it. Each later page is appended row by row to that same
 * adapter. page, total and pageSize are shared by both callbacks and decide when paging stops. A
 * failed page load winds page back so that the next ask retries it.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.AdArtistAdapter;

import models.Artist;

import api.SongApi;

/**
 * The Artists tab: pages through artists, 50 per page, appending each later page to the adapter
 * built from the first page. A row opens the artist's page.
 */
public class ArtistsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener {

    CircularProgressBar progressBar;
    LinearLayout moduleContent;
    private SuperRecyclerView resultList;
    /**
     * Must match the service's page size, or the last-page count in onMoreAsked comes out wrong.
     */
    private int pageSize = 50;
    /**
     * The last page asked for. Pages are one-based, so the first request is page 1.
     */
    private int page = 1;
    /**
     * Size of the whole list, taken from the total header; 0 until the first page answers.
     */
    private int total = 0;
    private AdArtistAdapter resultAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_artists, container, false);
        resultList = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.progress_bar);
        moduleContent = rootView.findViewById(R.id.module_content);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page's "total" header limits how many pages onMoreAsked requests.
        SongApi.create(getApplication(), createDataSource()).getArtists(page).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    // The header must hold a whole number. Integer.valueOf throws
                    // NumberFormatException otherwise, including when the header is absent.
                    total = Integer.valueOf(response.headers().get("total"));
                    resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    moduleContent.setVisibility(View.VISIBLE);
                    resultAdapter = new AdArtistAdapter(response.body(), getActivity());
                    resultList.setRefreshListener(ArtistsFragment.this);
                    resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                            android.R.color.holo_green_light, android.R.color.holo_red_light);
                    // Hands more-requests to onMoreAsked. This is set only here, after total is
                    // known.
                    resultList.setupMoreListener(ArtistsFragment.this, 1);
                    resultList.setAdapter(resultAdapter);
                } else {
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
                showLoadError(getContext(), progressBar);
            }
        });
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastPage) {
        // page is advanced before the check and stays advanced when the check returns, so past the
        // end every further ask just increments it again. Example: total 120 with pageSize 50
        // gives ceil(2.4) = 3 pages, so the asks load pages 2 and 3 and the next ask returns
        // early.
        page = page + 1;

        // stop once past the last page
        if (page > Math.ceil((double) total / pageSize))
            return;

        progressBar.setVisibility(View.VISIBLE);
        SongApi.create(getApplication(), createDataSource()).getArtists(page).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    // Rows are added one at a time through addArtist, after the rows already
                    // shown.
                    for (Artist artist : response.body()) {
                        resultAdapter.addArtist(artist);
                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Winding page back makes the next ask request the same page again.
                    page = page - 1;
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
                page = page - 1;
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
