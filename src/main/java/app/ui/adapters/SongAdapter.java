/*
 * Lists songs by title in a RecyclerView and opens SongActivity with the tapped song's id. The
 * songs list is held by reference. addSong, insertSong and removeSong change it in place and then
 * tell the view which single row was added or removed.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;

import java.util.List;

import models.Song;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private List<Song> songs;
    public List<Song> displayedSongs;
    private Context context;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        // The same list object as songs, so changes through one field are seen through the other.
        displayedSongs = songs;
        this.context = context;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_artist_song, viewGroup, false);
        return new SongViewHolder(view);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final SongViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(songs.get(position).title);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void addSong(Song song) {
        // Inserting at the current size appends; with 8 songs, the new one lands at index 8.
        insertSong(song, songs.size());
    }

    public void insertSong(Song song, int position) {
        songs.add(position, song);
        // Only the new row is announced, and the rows below stay correct because a bind reads
        // nothing but the song's title.
        notifyItemInserted(position);
    }

    public void removeSong(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it shifts with insertions and removals.
        return position;
    }



    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public SongViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);


            itemView.setOnClickListener(view -> {

                openSongPage(view);

            });

        }

        private void openSongPage(View view) {

            // Skips the tap when the holder has no position, as happens while it is being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Intent songPage = new Intent(context, SongActivity.class);
            final Bundle bundle = new Bundle();
            // Only the id is passed, under the key "id".
            bundle.putInt("id", songs.get(getAdapterPosition()).id);
            songPage.putExtras(bundle);
            context.startActivity(songPage);

        }

    }

}
