/*
 * Shows the artist list as pages of 50 fetched from the song service. onCreateView inflates the
 * layout and finds the views, and onActivityCreated requests the page held in the page field. The
 * first successful reply sets total from the "total" header and builds the adapter, and only then
 * registers the refresh and load-more listeners, so onMoreAsked cannot run before resultAdapter
 * exists. onMoreAsked appends further pages to that adapter, and swiped rows are removed from it.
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

import app.ui.adapters.GroupListAdapter;

import models.Artist;

import api.SongApi;

public class ArtistsFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,SwipeDismissRecyclerViewTouchListener.DismissCallbacks,
        OnMoreListener {

    CircularProgressBar progressBar;
    private View rootView;
    LinearLayout moduleContent;
    private SuperRecyclerView resultList;  //search result
    /**
     * Only turns total into a page count; it is not sent with the request, so it must equal the
     * page length the service uses.
     */
    private int pageSize = 50;
    /**
     * Not reset in onActivityCreated, so a view made again requests whatever page the field last
     * held.
     */
    private int page = 1;
    /**
     * Item count from the "total" header of the first reply; 0 until then.
     */
    private int total = 0;
    private GroupListAdapter resultAdapter;  //search result
    public ArtistsFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // The super call stores the context that createDataSource passes to ActivityHelper.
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
        rootView = inflater.inflate(R.layout.fragment_artists, container, false);
        resultList = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.progress_bar);
        moduleContent = rootView.findViewById(R.id.module_content);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getApplication casts the host activity to BaseSlidingActivity, so this fragment must sit
        // in one.
        SongApi.create(this.getApplication(),this.createDataSource()).getArtists(page).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    Headers metadata = response.headers();
                    // Integer.valueOf throws NumberFormatException if the "total" header is
                    // missing or not a number.
                    total = Integer.valueOf(metadata.get("total"));
                    resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    progressBar.setVisibility(View.GONE);
                    moduleContent.setVisibility(View.VISIBLE);
                    resultAdapter = new GroupListAdapter(response.body(), getActivity());
                    resultList.setRefreshListener(ArtistsFragment2.this);
                    resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                            android.R.color.holo_green_light, android.R.color.holo_red_light);
                    // onMoreAsked becomes the list's load-more handler, with a threshold of 1,
                    // only once total and resultAdapter are set.
                    resultList.setupMoreListener(ArtistsFragment2.this, 1);
                    resultList.setAdapter(resultAdapter);
                }else{
                    response.errorBody();
                    // showLoadError hides the spinner and shows a toast only while the fragment
                    // still has a context.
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
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore, final int maxLastPage) {
        // With total 120 and pageSize 50 there are ceil(2.4) = 3 pages, so page 4 returns early;
        // total 0 stops at page 2. page is advanced before the check and keeps growing after the
        // last page; it goes back when a request fails.
        page = page + 1;

        // stop once past the last page
        if (page > Math.ceil((double) total / pageSize) )
            return;

        // The spinner stays until the page arrives or showLoadError hides it.
        progressBar.setVisibility(View.VISIBLE);
        SongApi.create(this.getApplication(),this.createDataSource()).getArtists(page).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    for (Artist artist : response.body()) {
                        // Artists are appended one at a time to the existing adapter, after the
                        // rows already shown.
                        resultAdapter.addGroup(artist);
                    }
                    progressBar.setVisibility(View.GONE);
                }else{
                    response.errorBody();
                    // Stepping back means the next onMoreAsked asks for the failed page again.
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

    @Override
    public void onRefresh() {
        // Pulling to refresh turns the gesture off rather than reloading.
        resultList.getSwipeToRefresh().setEnabled(false);
    }
    @Override
    public boolean canDismiss(int position) {
        return true;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView,int[] reverseSortedPositions) {
        // Positions come highest first, so each removal leaves the lower positions still to be
        // removed unchanged.
        for (int position : reverseSortedPositions) {
            resultAdapter.removeGroup(position);
        }
    }
}
