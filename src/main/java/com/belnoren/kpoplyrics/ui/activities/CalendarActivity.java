/*
 * Shows the songs for one day picked on a horizontal date strip that runs from 1 January of the
 * current year to tomorrow, loaded page by page through SongApi.getSongsByDate. onCreate loads
 * today's first page. A picked date loads page 1 for that date and refills the list. onMoreAsked
 * appends later pages until the count from the total header is used up. All three share
 * selectedDate, currentPage, totalCount and the adapter, and each onResponse handler first checks
 * through isForPickedDate that its reply still belongs to the picked date, so a slow reply for an
 * earlier date cannot overwrite the list.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.belnoren.kpoplyrics.R;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.malinskiy.superrecyclerview.OnMoreListener;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.ads.AdRequest;
import api.SongApi;
import models.Song;

import app.fragments.BaseFragment;
import app.ui.adapters.SongListAdapter;

@SuppressWarnings("ALL")


public class CalendarActivity extends BaseSlidingActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks, OnMoreListener
{

    /**
     * Found in onCreate; its swipe-to-refresh and load-more hooks are wired only once a first page
     * has arrived.
     */
    private SuperRecyclerView           recyclerView;

    /**
     * Built by the first successful load and, once dataLoaded is true, refilled in place by later
     * date picks.
     */
    private SongListAdapter             adapter;
    HorizontalCalendar horizontalCalendar;

    /**
     * Used only to work out the last page in onMoreAsked from totalCount.
     */
    private int                         pageSize = 50;
    /**
     * Page numbers start at 1. The value is advanced before each load-more request, goes back when
     * that request fails, and is set back to 1 after a date change succeeds.
     */
    private int                         currentPage = 1;
    /**
     * Read from the total header of a page-1 reply, and 0 when that header is absent, which leaves
     * onMoreAsked no page to fetch.
     */
    private int                         totalCount = 0;
    /**
     * Set only when onCreate's first load succeeds. While it is false, a successful date pick
     * builds a new adapter instead of refilling the current one.
     */
    private boolean                     dataLoaded = false;

    @Override
    public void onRefresh()
    {
        // Pulling the list fetches nothing; it turns the swipe-to-refresh gesture off.
        recyclerView.getSwipeToRefresh().setEnabled(false);
    }

    /**
     * The page is advanced before the request, so the call asks for the page after the last one
     * loaded. The request is skipped once that page is past the last one.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
    {
        // A call that ends up skipped still leaves currentPage advanced.
        currentPage = currentPage + 1;
        // The cast keeps the division fractional: with totalCount 120, 120 / 50 = 2.4 rounds up to
        // 3, so pages 2 and 3 are fetched and the next call, at page 4, is skipped. With
        // totalCount 0 the last page is 0 and nothing is fetched.
        double lastPage = Math.ceil((double) totalCount / pageSize);

        if(currentPage <= lastPage)
        {
            progressBar.setVisibility(View.VISIBLE);

            // selectedDate is read now, so the request carries the date picked at the moment of
            // the call.
            SongApi.create(getApp(), getHelper()).getSongsByDate (currentPage, selectedDate).enqueue(new Callback<List<Song>>()
            {
                @Override
                public void onResponse(Call<List<Song>> call, Response<List<Song>> response)
                {
                    // A page of a date no longer picked is dropped.
                    if(!isForPickedDate(call))
                    {
                        return;
                    }
                    if(response.isSuccessful())
                    {

                        for (Song song : response.body())
                        {
                            adapter.addSong(song);
                        }
                        progressBar.setVisibility(View.GONE);

                    }
                    else
                    {
                        response.errorBody();
                        // Stepped back so that the next load-more asks for the same page again.
                        currentPage = currentPage - 1;
                        BaseFragment.showLoadError(CalendarActivity.this, progressBar);
                    }
                }

                @Override
                public void onFailure(Call<List<Song>> call, Throwable t)
                {
                    // Only a call for the picked date rolls the page back; a failed call for an
                    // earlier date leaves the new date's page alone, though the error is still
                    // shown.
                    if(isForPickedDate(call))
                    {
                        currentPage = currentPage - 1;
                    }
                    BaseFragment.showLoadError(CalendarActivity.this, progressBar);
                }
            });
        }

    }

    /**
     * Always true. Whether a page is fetched is decided in onMoreAsked.
     */
    @Override
    public boolean canDismiss(int position)
    {
        return true;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions)
    {
        for (int i : reverseSortedPositions)
        {
            // Positions come highest first, so each removal leaves the positions still to be
            // removed where they were.
            adapter.removeSong(i);
        }
    }

    CircularProgressBar progressBar;
    String selectedDate;

    /** Whether the call asked for the date that is picked now. */
    private boolean isForPickedDate(Call<?> call)
    {
        // Compares the date query parameter of the sent request with selectedDate. A request
        // without that parameter gives null, which never equals, so its reply counts as stale.
        return selectedDate.equals(call.request().url().queryParameter("date"));
    }

    public AdView adView;

    LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setPageInfo(getString(R.string.activity_title_calendar), "calendar");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar);
        recyclerView = (SuperRecyclerView) findViewById(R.id.list);
        progressBar = (CircularProgressBar)findViewById(R.id.progress_bar);
        contentLayout = (LinearLayout)findViewById(R.id.module_content);
        adView = (AdView) findViewById(R.id.ad_view);


        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        // Captured by the date listener below, so one format produces every date string sent to
        // the API.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar endDate = Calendar.getInstance();
        // Today is formatted before endDate moves on a day, so selectedDate holds today while the
        // strip ends tomorrow.
        selectedDate = dateFormat.format(endDate.getTime());
        endDate.add(Calendar.DATE, 1);
        // startDate keeps the current time of day; only its year, month and day become 1 January.
        startDate.set(year, Calendar.JANUARY, 1);

        //Build the horizontal date strip
        horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(5)
                .defaultSelectedDate(Calendar.getInstance())
                .configure()
                .selectorColor(Color.parseColor("#E44242"))
                .end()
                .build();


        // A picked date is asked for at page 1. The page goes back to 1 only after the response
        // succeeds.
        horizontalCalendar
                .setCalendarListener(new HorizontalCalendarListener() {
                    // selectedDate changes at once, before any reply, so from here on replies for
                    // the previous date fail isForPickedDate and are dropped.
                    @Override
                    public void onDateSelected(Calendar date, int position) {
                        selectedDate = dateFormat.format(date.getTime());
                        SongApi.create(getApp(), getHelper()).getSongsByDate (1, selectedDate).enqueue(new Callback<List<Song>>()
                        {
                            @Override
                            public void onResponse(Call<List<Song>> call, Response<List<Song>> response)
                            {
                                // A reply for a date picked before the last one is dropped.
                                if(!isForPickedDate(call))
                                {
                                    return;
                                }
                                if(response.isSuccessful())
                                {
                                    // Later load-more calls then ask for page 2 of the new date.
                                    currentPage = 1;

                                    // The layout manager and list hooks are set on every
                                    // successful pick, as in onCreate's first load, so the list is
                                    // wired even when that load never succeeded.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(CalendarActivity.this));
                                    progressBar.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setRefreshListener(CalendarActivity.this);
                                    recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
                                    recyclerView.setupMoreListener(CalendarActivity.this, 1);

                                    String headValue = response.headers().get("total");
                                    if(headValue != null)
                                    {
                                        // A header that is not a decimal integer makes
                                        // Integer.valueOf throw NumberFormatException.
                                        totalCount = Integer.valueOf(headValue);
                                    }
                                    else
                                    {
                                        totalCount = 0;
                                    }

                                    if(!dataLoaded)
                                    {
                                        adapter = new SongListAdapter(response.body(), CalendarActivity.this);
                                        recyclerView.setAdapter(adapter);
                                    }
                                    else
                                    {
                                        // The current adapter is emptied and refilled, so the view
                                        // keeps the same adapter.
                                        adapter.clearSongs();
                                        for (Song song : response.body())
                                        {
                                            adapter.addSong(song);
                                        }
                                    }

                                }
                                else
                                {
                                    response.errorBody();
                                    BaseFragment.showLoadError(CalendarActivity.this, progressBar);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Song>> call, Throwable t)
                            {
                                // The error is shown whatever date the call was for; currentPage
                                // and the list stay as they were.
                                BaseFragment.showLoadError(CalendarActivity.this, progressBar);
                            }
                        });
                    }
                });

        //Add Banner Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads with a default request, apart from the song loads.
        adView.loadAd(adRequest);

        // currentPage still holds its starting value of 1 here, so this asks for today's first
        // page.
        SongApi.create(getApp(), getHelper()).getSongsByDate (currentPage, selectedDate).enqueue(new Callback<List<Song>>()
        {
            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response)
            {
                // Dropped when another date was picked before it came, so that date's songs stay.
                if(!isForPickedDate(call))
                {
                    return;
                }
                if(response.isSuccessful())
                {
                    String headValue = response.headers().get("total");
                    if(headValue != null)
                    {
                        totalCount = Integer.valueOf(headValue);
                    }
                    else
                    {
                        totalCount = 0;
                    }

                    // From now on a successful date pick refills this adapter instead of replacing
                    // it.
                    dataLoaded = true;
                    recyclerView.setLayoutManager(new LinearLayoutManager(CalendarActivity.this));
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    adapter = new SongListAdapter(response.body(), CalendarActivity.this);
                    recyclerView.setRefreshListener(CalendarActivity.this);
                    recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
                    // Load-more is wired only after a page has arrived and totalCount is known.
                    recyclerView.setupMoreListener(CalendarActivity.this, 1);
                    // The adapter is attached last, after the layout manager and the hooks are in
                    // place.
                    recyclerView.setAdapter(adapter);

                }
                else
                {
                    response.errorBody();
                    BaseFragment.showLoadError(CalendarActivity.this, progressBar);
                }
            }

            // The progress bar goes and the user is told.
            @Override
            public void onFailure(Call<List<Song>> call, Throwable t)
            {
                BaseFragment.showLoadError(CalendarActivity.this, progressBar);
            }
        });
    }
}
