/*
 * Shows songs as title-only rows and opens the song screen for the tapped row. The adapter works
 * on the caller's list by reference, so insertSong, addSong and removeSong change that list and
 * then notify RecyclerView of the one affected position. The view holder reads the list at click
 * time through its current adapter position, so a tap resolves against the list as it stands then,
 * not as it was when the row was bound.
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

public class ArtistSongAdapter extends RecyclerView.Adapter<ArtistSongAdapter.ArtistSongViewHolder> {

    private List<Song> songs;

    public List<Song> visibleSongs;

    private Context context;

    public class ArtistSongViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ArtistSongViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);

            itemView.setOnClickListener(view -> openSong(view));
        }

        private void openSong(View view) {
            // NO_POSITION (-1) is reported while the row is being removed or a layout is pending;
            // returning here keeps songs.get from being called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Intent i = new Intent(context, SongActivity.class);//Create a bundle object
            Bundle b = new Bundle();

            // The song id is the only extra, stored under the key "id".
            b.putInt("id", songs.get(getAdapterPosition()).id);
            i.putExtras(b);
            context.startActivity(i);
        }
    }

    @Override
    public ArtistSongAdapter.ArtistSongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_artist_song, viewGroup, false);
        return new ArtistSongAdapter.ArtistSongViewHolder(view);
    }

    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(ArtistSongAdapter.ArtistSongViewHolder holder, int position) {
        holder.title.setText(songs.get(position).title);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArtistSongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        // visibleSongs is the same list object as songs, so a change made through either is seen
        // by both.
        visibleSongs = songs;
        this.context = context;
    }

    public void insertSong(Song song, int pos) {
        songs.add(pos, song);
        notifyItemInserted(pos);
    }

    public void addSong(Song song) { insertSong(song, songs.size()); }

    public void removeSong(int pos) {
        songs.remove(pos);
        notifyItemRemoved(pos);
    }
}
