package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.SongApi;

import app.ui.adapters.SongAdapter2;

import models.Song;

import okhttp3.Headers;

/**
 * Shows songs page by page. The first page comes from the request in onActivityCreated, and onMoreAsked appends each later
 * page to the same adapter.
 */
public class PagedSongsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks, OnMoreListener {

    private View rootView;

    private SuperRecyclerView recyclerView;

    CircularProgressBar progressBar;

    LinearLayout moduleContent;

    private SongAdapter2 adapter;
    /**
     * No request sends pageSize. It only enters the stop check in onMoreAsked, so changing it moves where
     * paging stops, not how many songs a page holds.
     */
    private int pageSize = 50;
    private int currentPage = 1;
    /**
     * Stays 0 until the first page's reply sets it.
     */
    private int totalCount = 0;
    public static PagedSongsFragment newInstance() {
        return new PagedSongsFragment();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


    /**
     * currentPage is advanced before the check and before the request, and goes back when that
     * request fails, so the next ask is for the same page.
     */
    @Override
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {
        // Fetch the next page and append its songs to the list
        currentPage++;
        if (currentPage <= Math.ceil((double) totalCount / pageSize)){
            this.progressBar.setVisibility(View.VISIBLE);
            // Songs are appended to the adapter built in onActivityCreated. A call here before that reply arrives
            // finds adapter still null.
            SongApi.create(getApplication(), createDataSource()).getSongs(currentPage).enqueue(new Callback<List<Song>>() {
                @Override
                public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                    if (response.isSuccessful()) {
                        for (Song song : response.body()){
                            adapter.addSong(song);
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        response.errorBody();
                        currentPage--;
                        showLoadError(getContext(), progressBar);
                    }
                }

                @Override
                public void onFailure(Call<List<Song>> call, Throwable t) {
                    currentPage--;
                    showLoadError(getContext(), progressBar);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only turns swipe-to-refresh off for good. No data is reloaded.
        recyclerView.getSwipeToRefresh().setEnabled(false);
    }

    @Override
    public boolean canDismiss(int pos) {
        return true;
    }

    @Override
    public void onDismiss(RecyclerView target, int[] positions) {
        for (int pos:positions){
            adapter.removeSong(pos);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view made again starts over from the first page.
        currentPage = 1;

        SongApi.create(getApplication(), createDataSource()).getSongs(currentPage).enqueue(new Callback<List<Song>>() {

            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                if (response.isSuccessful()) {
                    // The "total" header holds the overall number of songs
                    Headers headers = response.headers();
                    // Integer.valueOf throws NumberFormatException if the value is not a decimal
                    // integer, and then nothing after this line in the callback runs.
                    totalCount = Integer.valueOf(headers.get("total"));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    moduleContent.setVisibility(View.VISIBLE);

                    // This first page seeds the adapter that onMoreAsked later appends to.
                    adapter = new SongAdapter2(response.body(), getActivity());
                    recyclerView.setRefreshListener(PagedSongsFragment.this);
                    recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
                    recyclerView.setupMoreListener(PagedSongsFragment.this, 1);

                    recyclerView.setAdapter(adapter);
                    // The progress bar goes away only after the adapter is attached, so it covers
                    // the whole list setup.
                    progressBar.setVisibility(View.GONE);
                } else {
                    response.errorBody();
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
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_recent_songs, container, false);


        this.recyclerView = rootView.findViewById(R.id.list);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.moduleContent = rootView.findViewById(R.id.module_content);
        RelativeLayout ratingView = rootView.findViewById(R.id.rating_view);

        return rootView;
    }

}
