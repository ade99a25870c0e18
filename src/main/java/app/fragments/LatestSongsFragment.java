/*
 * Shows one page of the latest songs from the song service. newInstance or the empty constructor
 * makes the fragment, onCreateView inflates the layout and finds the views, and onActivityCreated
 * requests page 1. A successful reply builds the adapter and attaches the refresh and load-more
 * listeners, but onMoreAsked does nothing, so the list holds that one page. Swiped rows are
 * removed from the adapter.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.SongAdapter2;

import models.Song;

import api.SongApi;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LatestSongsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LatestSongsFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener,SwipeDismissRecyclerViewTouchListener.DismissCallbacks,
        OnMoreListener {
    CircularProgressBar progressBar;
    private View rootView;
    LinearLayout moduleContent;
    private SuperRecyclerView resultList;  //search result
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int page = 1;
    private SongAdapter2 resultAdapter;  //search result
    public LatestSongsFragment() {
        // Required empty public constructor
    }
    /**
     * Sets no arguments, and the fragment reads none.
     */
    public static LatestSongsFragment newInstance() {
        return new LatestSongsFragment();
    }

    @Override
    public void onAttach(Context context) {
        // The super call stores the context that createDataSource passes to ActivityHelper.
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent_songs, container, false);
        resultList = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.progress_bar);
        moduleContent = rootView.findViewById(R.id.module_content);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No "total" header is read here; with onMoreAsked empty, no page count is needed.
        SongApi.create(this.getApplication(),this.createDataSource()).getLatestSongs(page).enqueue(new Callback<List<Song>>() {
            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                if (response.isSuccessful()) {
                    resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    moduleContent.setVisibility(View.VISIBLE);
                    // resultAdapter exists only after this line, and the listeners below are
                    // attached only on this success path.
                    resultAdapter = new SongAdapter2(response.body(), getActivity());
                    resultList.setRefreshListener(LatestSongsFragment.this);
                    resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                            android.R.color.holo_green_light, android.R.color.holo_red_light);
                    resultList.setupMoreListener(LatestSongsFragment.this, 1);
                    resultList.setAdapter(resultAdapter);
                }else{
                    response.errorBody();
                    // showLoadError hides the spinner and shows a toast if a context remains.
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
    /**
     * Left empty: the list asks for more rows but none are loaded, so it keeps only page 1.
     */
    @Override
    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore, final int maxLastPage) {
    }

    @Override
    public void onRefresh() {
        // A pull to refresh turns the gesture off instead of reloading.
        resultList.getSwipeToRefresh().setEnabled(false);
    }
    @Override
    public boolean canDismiss(int position) {
        return true;
    }
    @Override
    public void onDismiss(RecyclerView recyclerView,int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            // Positions arrive highest first, so earlier removals never shift the later ones.
            resultAdapter.removeSong(position);
        }
    }

}
