package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

/**
 * Shows one page of songs only. pageNumber never changes and onMoreAsked is empty, so no later page is
 * requested.
 */
public class RecentSongsFragment2 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks, OnMoreListener {

    private View rootView;

    private SuperRecyclerView recyclerView;

    CircularProgressBar progressBar;

    LinearLayout moduleContent;


    private SongAdapter2 adapter;

    /**
     * Only read by the request in onActivityCreated.
     */
    private int pageNumber = 1;
    /**
     * Takes no arguments, so onCreate finds no "param1" or "param2" for instances made here.
     */
    public static RecentSongsFragment2 newInstance() {
        return new RecentSongsFragment2();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {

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

        // Layout manager, adapter and visibility are set only when response.isSuccessful() is true.
        // Otherwise, or on a failed call, the progress bar goes and the user is told.
        SongApi.create(getApplication(), createDataSource()).getSongs(pageNumber).enqueue(new Callback<List<Song>>() {
            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                if (response.isSuccessful()) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    moduleContent.setVisibility(View.VISIBLE);

                    // adapter is null until this line runs, so onDismiss would throw NullPointerException
                    // if called before the first reply.
                    adapter = new SongAdapter2(response.body(), getActivity());

                    recyclerView.setRefreshListener(RecentSongsFragment2.this);
                    recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
                    recyclerView.setupMoreListener(RecentSongsFragment2.this, 1);

                    recyclerView.setAdapter(adapter);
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

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public RecentSongsFragment2() {
        // Required empty public constructor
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

        return rootView;
    }

}
