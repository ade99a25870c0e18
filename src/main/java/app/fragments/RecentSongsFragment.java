/*
 * Lists dramas from the song service in pages of 50, using the recent-songs layout. onCreateView
 * inflates that layout and finds the views, and onActivityCreated requests the page in the page
 * field. The first successful reply sets total from the "total" header and builds a
 * DramaListAdapter, and only then registers the refresh and load-more listeners, so onMoreAsked
 * cannot run before the adapter exists. onMoreAsked shares page and total with that first load and
 * appends each later page.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import app.ui.adapters.DramaListAdapter;

import models.Drama;

import api.SongApi;

public class RecentSongsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,SwipeDismissRecyclerViewTouchListener.DismissCallbacks,
        OnMoreListener {
    CircularProgressBar progressBar;
    private View rootView;
    LinearLayout moduleContent;
    private SuperRecyclerView resultList;  //search result
    /**
     * Only converts total into a page count; it is not sent with getDramas, so it must equal the
     * page length the service uses.
     */
    private int pageSize = 50;
    /**
     * Not reset in onActivityCreated, so a view made again requests whichever page the field last
     * held.
     */
    private int page = 1;
    /**
     * Item count from the "total" header; 0 until the first reply.
     */
    private int total = 0;
    private DramaListAdapter resultAdapter;  //search result
    public RecentSongsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // The super call stores the context that createDataSource hands to ActivityHelper.
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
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

        // getApplication casts the host activity to BaseSlidingActivity, so the fragment must live
        // in one.
        SongApi.create(this.getApplication(),this.createDataSource()).getDramas(page).enqueue(new Callback<List<Drama>>() {
            @Override
            public void onResponse(Call<List<Drama>> call, Response<List<Drama>> response) {
                if (response.isSuccessful()) {
                    Headers metadata = response.headers();
                    // Integer.valueOf throws NumberFormatException when the header is missing or
                    // not a number.
                    total = Integer.valueOf(metadata.get("total"));
                    resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    moduleContent.setVisibility(View.VISIBLE);
                    resultAdapter = new DramaListAdapter(response.body(), getActivity());
                    resultList.setRefreshListener(RecentSongsFragment.this);
                    resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                            android.R.color.holo_green_light, android.R.color.holo_red_light);
                    // onMoreAsked is hooked up here, with a threshold of 1, so it cannot run
                    // before total and resultAdapter are set.
                    resultList.setupMoreListener(RecentSongsFragment.this, 1);
                    resultList.setAdapter(resultAdapter);
                }else{
                    response.errorBody();
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Drama>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null".
                Log.i("AA", String.valueOf(t.getMessage()));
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
        // With total 120 and pageSize 50 there are ceil(2.4) = 3 pages, so page 4 returns early;
        // total 0 stops at page 2. page is advanced before the check, so it keeps growing on later
        // calls without sending a request; it goes back when a request fails.
        page = page + 1;

        // stop once past the last page
        if (page > Math.ceil((double) total / pageSize) )
            return;

        // The spinner stays until the page arrives or showLoadError hides it.
        progressBar.setVisibility(View.VISIBLE);
        SongApi.create(this.getApplication(),this.createDataSource()).getDramas(page).enqueue(new Callback<List<Drama>>() {
            @Override
            public void onResponse(Call<List<Drama>> call, Response<List<Drama>> response) {
                if (response.isSuccessful()) {
                    for (Drama drama : response.body()) {
                        // Each drama is appended after the rows already shown.
                        resultAdapter.addDrama(drama);
                    }
                    progressBar.setVisibility(View.GONE);
                }else{
                    response.errorBody();
                    // Stepping back lets the next onMoreAsked request the failed page again.
                    page = page - 1;
                    showLoadError(getContext(), progressBar);
                }
            }

            @Override
            public void onFailure(Call<List<Drama>> call, Throwable t) {
                page = page - 1;
                showLoadError(getContext(), progressBar);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull to refresh turns the gesture off instead of reloading.
        resultList.getSwipeToRefresh().setEnabled(false);
    }
    @Override
    public boolean canDismiss(int position) {
        // Any row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView,int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            // Positions come highest first, so each removal leaves the indices still to be removed
            // valid.
            resultAdapter.removeDrama(position);
        }
    }
}
