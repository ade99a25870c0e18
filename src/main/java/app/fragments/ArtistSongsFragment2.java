/*
 * Shows one artist's songs as a list that loads in pages of 50 from the song service. onCreate
 * reads the artist id from the arguments, onCreateView inflates the layout, and onActivityCreated
 * finds the views and requests page 1. The success callback reads the item count from the "total"
 * header and builds the adapter, and only then registers the refresh and load-more listeners, so
 * onMoreAsked never runs before resultAdapter and total are set. onMoreAsked appends later pages
 * to that same adapter and shares the page and total fields with the first load.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.ArtistSongAdapter;

import models.Song;

import api.SongApi;

public class ArtistSongsFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,SwipeDismissRecyclerViewTouchListener.DismissCallbacks,
        OnMoreListener{
    CircularProgressBar progressBar;
    private View rootView;
    LinearLayout moduleContent;
    private SuperRecyclerView resultList;  //search result
    /**
     * Used only to turn total into a page count; it is not sent with the request, so it must equal
     * the page length the service uses.
     */
    private int pageSize = 50;
    private int page = 1;
    /**
     * Item count taken from the "total" reply header; it stays 0 until the first page arrives.
     */
    private int total = 0;
    private int artistId;
    private ArtistSongAdapter resultAdapter;  //search result
    @Override
    public void onAttach(Context context) {
        // The super call is what stores the context that createDataSource later hands to
        // ActivityHelper.
        super.onAttach(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_artist_songs, container, false);
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resultList = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.progress_bar);
        moduleContent = rootView.findViewById(R.id.module_content);
        // onCreate has already run, so artistId is set. Without an "id" argument it stays 0, and 0
        // is what gets requested.
        // A view made again starts over from the first page.
        page = 1;
        // getApplication casts the host activity to BaseSlidingActivity, so this fragment must be
        // shown inside one.
        SongApi.create(this.getApplication(),this.createDataSource()).getArtistSongs(page,artistId).enqueue(new Callback<List<Song>>() {
            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                if (response.isSuccessful()) {
                    Headers metadata = response.headers();
                    // The first reply must carry a numeric "total" header; Integer.valueOf throws
                    // NumberFormatException when it is absent or not a number.
                    total = Integer.valueOf(metadata.get("total"));
                    resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    moduleContent.setVisibility(View.VISIBLE);
                    resultAdapter = new ArtistSongAdapter(response.body(), getActivity());
                    resultList.setRefreshListener(ArtistSongsFragment2.this);
                    resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                            android.R.color.holo_green_light, android.R.color.holo_red_light);
                    // Makes onMoreAsked the handler the list calls for more rows, with a threshold
                    // of 1; it is registered only here, after total and resultAdapter exist.
                    resultList.setupMoreListener(ArtistSongsFragment2.this, 1);
                    resultList.setAdapter(resultAdapter);
                }else{
                    response.errorBody();
                    // showLoadError hides the spinner and shows a toast only if the fragment still
                    // has a context; the list gets no adapter.
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Song>> call, Throwable t) {
                showLoadError(getContext(), progressBar);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore, final int maxLastPage) {
        // With total 120 and pageSize 50 there are ceil(2.4) = 3 pages, so page 4 returns early.
        // page is advanced before the check and keeps growing after the last page; it goes back
        // when a request fails.
        page = page + 1;

        // stop once past the last page
        if (page > Math.ceil((double) total / pageSize) )
            return;

        // The spinner shows while the next page loads; success hides it, and showLoadError hides
        // it on any error.
        progressBar.setVisibility(View.VISIBLE);
        SongApi.create(this.getApplication(),this.createDataSource()).getArtistSongs(page,artistId).enqueue(new Callback<List<Song>>() {
            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                if (response.isSuccessful()) {
                    for (Song song : response.body()) {
                        // Each song is appended to the existing adapter, so rows from earlier
                        // pages stay in place.
                        resultAdapter.addSong(song);
                    }
                    progressBar.setVisibility(View.GONE);
                }else{
                    response.errorBody();
                    // Undoing the increment lets the next onMoreAsked ask for the same page again.
                    page = page - 1;
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Song>> call, Throwable t) {
                page = page - 1;
                showLoadError(getContext(), progressBar);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads nothing; it turns the gesture off for this list.
        resultList.getSwipeToRefresh().setEnabled(false);
    }
    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped away.
        return true;
    }
    @Override
    public void onDismiss(RecyclerView recyclerView,int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one never shifts the index of those still to
        // be removed.
        for (int position : reverseSortedPositions) {
            resultAdapter.removeSong(position);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            artistId = getArguments().getInt("id");
        }
    }
}
