/*
 * Shows songs as plain rows with title, artist and language flag, and opens SongActivity with the
 * tapped song's id. The constructor keeps the caller's list and builds the language-to-icon map,
 * and onBindViewHolder reads both for each row. removeSong edits that list in place and notifies
 * the RecyclerView.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;

import java.util.HashMap;
import java.util.List;

import models.Song;

public class SongListAdapter2 extends RecyclerView.Adapter<SongListAdapter2.SongViewHolder> {

    /**
     * The caller's list itself; shownSongs refers to the same object, so a change through either
     * is seen by both.
     */
    private List<Song> songs;
    public List<Song> shownSongs;
    private Context context;
    HashMap<Integer,Integer> langIcons;


    /**
     * Holds the title, artist and flag views of one row of the song layout.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder  {

        public TextView
                title,artist;


        public ImageView langIcon;


        public SongViewHolder(View view) {
            super(view);



            title = (TextView) view.findViewById(R.id.title);
            langIcon = (ImageView) view.findViewById(R.id.lang);
            artist = (TextView) view.findViewById(R.id.artist);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without an adapter position, for instance one being removed, ignores
                    // the tap instead of indexing songs with NO_POSITION.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Intent mIntent = new Intent(context, SongActivity.class);
                    Bundle mBundle = new Bundle();
                    // Only the song id goes to SongActivity, under the key "id", read at the row's
                    // current position.
                    mBundle.putInt("id", songs.get(getAdapterPosition()).id);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        }
    }

    public SongListAdapter2(List<Song> songs, Context context) {
        super();

        this.songs = songs;
        this.shownSongs = songs;
        this.context = context;
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        langIcons = new HashMap<>();
        langIcons.put(1,R.drawable.ic_lang_ko);
        langIcons.put(2,R.drawable.ic_lang_ja);
        langIcons.put(3,R.drawable.ic_lang_cn);
        langIcons.put(4,R.drawable.ic_lang_en);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes for every song after an insert or removal point.
        return position;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(SongViewHolder holder, final int position) {


        holder.title.setText(songs.get(position).title);
        holder.artist.setText(songs.get(position).artist);
        // Languages other than 1 to 4 show the Korean flag, as the song screen lays them out like
        // Korean.
        holder.langIcon.setImageResource(langIcons.getOrDefault(songs.get(position).languageId, R.drawable.ic_lang_ko));

    }

    // Create new views (invoked by the layout manager)
    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_list_item_song, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * idx must be between 0 and size-1, or List.remove throws; the notify call lets only that row
     * animate out.
     */
    public void removeSong(int idx){
        songs.remove(idx);
        notifyItemRemoved(idx);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }




}
