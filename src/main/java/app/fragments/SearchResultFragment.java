/*
 * Searches songs by a keyword in the fields the user ticks (title, artist, lyrics) and lists the
 * matches. onCreateView wires the whole screen: the keyboard's action presses the search button,
 * each checkbox change rewrites the input hint through updateHint, and a button click builds the
 * criteria from the ticked boxes and sends one search request. Each successful reply replaces the
 * adapter with a new one holding all the matches. onMoreAsked is empty, so no further pages are
 * loaded.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnoren.kpoplyrics.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.SongListAdapter2;

import models.Song;

import api.SongApi;

public class SearchResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,SwipeDismissRecyclerViewTouchListener.DismissCallbacks,
        OnMoreListener {
    CircularProgressBar progressBar;
    private View rootView;
    CheckBox titleCheck;
    CheckBox artistCheck;
    CheckBox lyricsCheck;
    EditText keywordInput;
    ImageView searchButton;
    /**
     * Tag values of the ticked boxes, rebuilt on each click and sent as one comma-joined string.
     */
    ArrayList<Integer> criteria;
    private SuperRecyclerView resultList;  //search result
    private SongListAdapter2 resultAdapter;  //search result
    public SearchResultFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_song_result, container, false);
        resultList = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.progress_bar);
        titleCheck = rootView.findViewById(R.id.title_check);
        artistCheck = rootView.findViewById(R.id.artist_check);
        lyricsCheck = rootView.findViewById(R.id.lyrics_check);
        searchButton = rootView.findViewById(R.id.search_button);
        keywordInput = rootView.findViewById(R.id.keyword);
        // Every editor action clicks the search button first; only IME_ACTION_SEARCH also hides
        // the keyboard and consumes the event, while other actions return false so default
        // handling still runs.
        keywordInput.setOnEditorActionListener((v, actionId, event) -> {
            searchButton.requestFocus();
            searchButton.performClick();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
                return true;
            }
            return false;
        });
        // Called once here so the hint matches the boxes' starting state, then again on each
        // change.
        updateHint();
        titleCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateHint();
        });
        artistCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateHint();
        });
        lyricsCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateHint();
        });
        searchButton.setOnClickListener(v -> {
            String keyword = keywordInput.getText().toString();
            // An empty keyword does nothing: no request and no message. A keyword made of spaces
            // is not empty, so it is sent.
            if (!keyword.equals("")) {
                criteria = new ArrayList<>();
                // Boxes are read in artist, lyrics, title order, so criteria follows that order
                // whatever order they were ticked in.
                Integer[] checkboxes = new Integer[]{R.id.artist_check, R.id.lyrics_check, R.id.title_check};
                for(int i=0;i<3;i++){
                    Integer check = checkboxes[i];
                    CheckBox checkBox = rootView.findViewById(check);
                    if (checkBox.isChecked())
                        criteria.add(Integer.valueOf(checkBox.getTag().toString()));
                }
                progressBar.setVisibility(View.VISIBLE);
                // The old results stay hidden while the new search runs.
                resultList.setVisibility(View.GONE);
                // getCurrentFocus can return null when nothing has focus; any exception while
                // hiding the keyboard is ignored so the search is still sent.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }catch (Exception ex){

                }
                // Inside the lambda, this still means the fragment. With no box ticked, criteria
                // is empty, so TextUtils.join gives an empty string, which is still sent.
                SongApi.create(this.getApplication(),this.createDataSource()).searchSongs(TextUtils.join(",",criteria),keyword).enqueue(new Callback<List<Song>>() {
                    @Override
                    public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                        if (response.isSuccessful()) {
                            resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            progressBar.setVisibility(View.GONE);
                            resultList.setVisibility(View.VISIBLE);
                            // Each reply gets a new adapter, so earlier results are dropped, not
                            // added to.
                            resultAdapter = new SongListAdapter2(response.body(), getActivity());
                            resultList.setRefreshListener(SearchResultFragment.this);
                            resultList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                                    android.R.color.holo_green_light, android.R.color.holo_red_light);
                            resultList.setupMoreListener(SearchResultFragment.this, 1);
                            resultList.setAdapter(resultAdapter);
                        }else{
                            response.errorBody();
                            // The spinner goes, but resultList stays hidden until a later search
                            // succeeds.
                            showLoadError(getContext(), progressBar);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Song>> call, Throwable t) {
                        showLoadError(getContext(), progressBar);
                    }
                });
            }
        });
        return rootView;
    }
    /**
     * With title and artist ticked, selectedList is [title, artist]: the first size-1 items join
     * to the title text, search_hint_or is formatted with "" and the artist text follows. With all
     * three, "title, artist" is followed by search_hint_or formatted with "," and then the lyrics
     * text. One choice gives just that word; none keeps the old hint and shows the warning toast.
     */
    private void updateHint(){
        List<String> selectedList = new ArrayList<>();
        if(titleCheck.isChecked())
            selectedList.add(getString(R.string.search_criteria_title));
        if(artistCheck.isChecked())
            selectedList.add(getString(R.string.search_criteria_artist));
        if(lyricsCheck.isChecked())
            selectedList.add(getString(R.string.search_criteria_lyrics));
        if(selectedList.size() >= 1){
            String hintSearch = getString(R.string.search_hint_search_by);
            hintSearch += (selectedList.size()>1?TextUtils.join(", ",
                    selectedList.subList(0,selectedList.size()-1)).concat(String.format(
                            getString(R.string.search_hint_or),selectedList.size()>2?",":"")):"").concat(
                            selectedList.get(selectedList.size()-1));
            hintSearch += " ...";
            keywordInput.setHint(hintSearch);
        }else{
            Toast.makeText(getContext(),getString(R.string.search_criteria_warning),Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore, final int maxLastPage) {
    }

    @Override
    public void onRefresh() {
        // A pull to refresh turns the gesture off rather than searching again.
        resultList.getSwipeToRefresh().setEnabled(false);
    }
    @Override
    public boolean canDismiss(int position) {
        return true;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onDismiss(RecyclerView recyclerView,int[] reverseSortedPositions) {
        // Positions come highest first, so removing one never shifts those still to go;
        // resultAdapter exists only once a search has succeeded.
        for (int position : reverseSortedPositions) {
            resultAdapter.removeSong(position);
        }
    }
}
