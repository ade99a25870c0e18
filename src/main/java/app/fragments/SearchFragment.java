/*
 * Searches songs by a keyword against the criteria the user has ticked and shows the results in a
 * list. onCreateView binds the views and wires the four checkboxes, the keyboard action and the
 * search button, and updateSearchHint runs at that point and again on every checkbox change. The
 * button and the keyboard action both lead to performSearch, which reads criterion ids from the
 * ticked boxes' tags, sends one request and, on success, puts a new adapter holding the results in
 * place. onDismiss works on that adapter, which stays null until a search has succeeded.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.SongApi;

import app.ui.adapters.SongListAdapter2;

import models.Song;

public class SearchFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks, OnMoreListener {

    private View rootView;

    private SuperRecyclerView recyclerView;

    CircularProgressBar progressBar;


    /**
     * The four boxes are read in two places: their checked state builds the hint in
     * updateSearchHint, and in performSearch each checked box's tag is parsed as an integer
     * criterion id.
     */
    CheckBox titleCheck;

    CheckBox artistCheck;

    CheckBox lyricsCheck;

    CheckBox dramaCheck;

    ImageView searchButton;

    /**
     * Its text is the keyword sent as typed. Only a text equal to "" stops performSearch, so a
     * keyword of spaces is still sent.
     */
    EditText keywordInput;

    
    /**
     * Rebuilt on every search. It holds criterion ids in the order artist, lyrics, title, drama,
     * whatever order the boxes were ticked in.
     */
    ArrayList<Integer> selectedCriteria;

    /**
     * Each successful search puts a new adapter here, so earlier results are dropped rather than
     * appended.
     */
    private SongListAdapter2 adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * setupMoreListener registers this fragment after each successful search, but asking for more
     * loads nothing, so a list holds one reply only.
     */
    @Override
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {

    }

    @Override
    public void onRefresh() {
        // A pull turns the swipe-to-refresh control off instead of reloading, so after the first
        // pull the gesture no longer starts.
        recyclerView.getSwipeToRefresh().setEnabled(false);
    }

    @Override
    public boolean canDismiss(int pos) {
        return true;
    }

    @Override
    public void onDismiss(RecyclerView target, int[] positions) {
        for (int pos:positions){
            // adapter is set only by a successful reply in performSearch.
            adapter.removeSong(pos);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The keyword and box states are read from the fragment's views, not from the clicked view.
     */
    private void performSearch(View view) {
        String keyWord = this.keywordInput.getText().toString();
        if (!keyWord.equals("")) {
            // Each checked criterion box carries its criterion id in its tag
            selectedCriteria = new ArrayList<>();
            Integer[] checkers = {R.id.artist_check,
                                  R.id.lyrics_check,
                                  R.id.title_check,
                                  R.id.drama_check};

            for (int checkBoxId : checkers) {
                // Looked up through rootView by id, so these are the same boxes bound in
                // onCreateView.
                CheckBox checkBox = (CheckBox) this.rootView.findViewById(checkBoxId);
                if (checkBox.isChecked()) {
                    // Integer.valueOf throws NumberFormatException when a checked box's tag is not
                    // integer text.
                    selectedCriteria.add(Integer.valueOf(checkBox.getTag().toString()));
                }
            }

            // The progress bar stays up and the list hidden until a reply is handled. A failed or
            // refused search hides the bar and tells the user.
            this.progressBar.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            // Hiding the keyboard is best effort. If nothing has focus, focusedView is null and
            // the exception is caught, so the search is still sent.
            try {
                if (getActivity() != null) {
                    View focusedView = getActivity().getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            } catch (Exception ignored) {}

            // Ids are joined with commas and no spaces, in artist, lyrics, title, drama order. For
            // example ids 2 and 1 become "2,1". With no box checked the list is empty and the
            // search is still sent.
            SongApi.create(getApplication(), createDataSource()).searchSongs(TextUtils.join(",", selectedCriteria),keyWord).enqueue(new Callback<List<Song>>() {
                @Override
                public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                    if (response.isSuccessful()) {

                        // Layout manager, listeners and colours are set again on each successful
                        // reply, alongside the new adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        adapter = new SongListAdapter2(response.body(), getActivity());

                        recyclerView.setRefreshListener(SearchFragment.this);
                        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
                        recyclerView.setupMoreListener(SearchFragment.this, 1);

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
    }

    /**
     * The search button is clicked for every editor action, so performSearch runs whatever the
     * action id is. Only IME_ACTION_SEARCH also hides the keyboard and returns true. Other actions
     * return false, leaving the event unconsumed.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        searchButton.requestFocus();
        searchButton.performClick();
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.keywordInput.getWindowToken(),0);
                return true;
        }
        return false;
    }

    /**
     * None of the four listeners reads its parameters. updateSearchHint reads the current state of
     * all boxes itself.
     */
    private void onTitleCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateSearchHint();
    }

    private void onArtistCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateSearchHint();
    }

    private void onDramaCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateSearchHint();
    }

    private void onLyricsCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateSearchHint();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_search_ost_result, container, false);


        this.recyclerView = rootView.findViewById(R.id.list);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.titleCheck = rootView.findViewById(R.id.title_check);
        this.artistCheck = rootView.findViewById(R.id.artist_check);
        this.lyricsCheck = rootView.findViewById(R.id.lyrics_check);
        this.dramaCheck = rootView.findViewById(R.id.drama_check);
        this.searchButton = rootView.findViewById(R.id.search_button);

        this.keywordInput = rootView.findViewById(R.id.keyword);
        this.keywordInput.setOnEditorActionListener(this::onSearchEditorAction);

        // Runs before the listeners are attached, so the first hint matches the layout's starting
        // box states. If none start checked, the warning toast shows as soon as the view is made.
        updateSearchHint();

        titleCheck.setOnCheckedChangeListener(this::onTitleCheckChanged);
        artistCheck.setOnCheckedChangeListener(this::onArtistCheckChanged);
        dramaCheck.setOnCheckedChangeListener(this::onDramaCheckChanged);
        lyricsCheck.setOnCheckedChangeListener(this::onLyricsCheckChanged);
        searchButton.setOnClickListener(view -> this.performSearch(view));



        return rootView;
    }

    /**
     * Words are collected in title, artist, drama, lyrics order, which is not the artist, lyrics,
     * title, drama order used for the ids in performSearch.
     */
    private void updateSearchHint() {

        List<String> searchCriteriaWords = new ArrayList<>();
        if (this.titleCheck.isChecked()) {
            searchCriteriaWords.add(getString(R.string.search_criteria_title));
        }
        if (this.artistCheck.isChecked()) {
            searchCriteriaWords.add(getString(R.string.search_criteria_artist));
        }
        if (this.dramaCheck.isChecked()) {
            searchCriteriaWords.add(getString(R.string.search_criteria_drama));
        }
        if (this.lyricsCheck.isChecked()) {
            searchCriteriaWords.add(getString(R.string.search_criteria_lyrics));
        }
        // With no box checked the hint is left as it was and only the toast is shown.
        if (searchCriteriaWords.size() >= 1) {
            // Builds "search by A, B or C ..." from the checked criteria
            String hintString = getString(R.string.search_hint_search_by)
                    + ((searchCriteriaWords.size()>1) ? TextUtils.join(", ", searchCriteriaWords.subList(0, searchCriteriaWords.size() - 1))
                    .concat(String.format(
                            getString(R.string.search_hint_or), searchCriteriaWords.size() > 2 ? "," : ""))
                    .concat(searchCriteriaWords.get(searchCriteriaWords.size() - 1)) :
                    searchCriteriaWords.get(0)
                ) + " ...";

            this.keywordInput.setHint(hintString);
        } else {
            Toast.makeText(this.getContext(), getString(R.string.search_criteria_warning), Toast.LENGTH_LONG).show();
        }
    }

}
