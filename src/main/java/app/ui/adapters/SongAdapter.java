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

import app.model.Song;

public class SongAdapter extends RecyclerView.h_2<SongAdapter.SongViewHolder> {

    private List<Song> songs;
    public List<Song> displayedSongs;
    private Context context;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        // Same list object as songs, so inserts and removals appear in displayedSongs too.
        displayedSongs = songs;
        this.context = context;
    }

    @Override
    public SongViewHolder r(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_artist_song, viewGroup, false);
        return new SongViewHolder(view);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void p(final SongViewHolder viewHolder, final int i2) {
        viewHolder.titleView.setText(songs.get(i2).title);
    }

    @Override
    public int e() {
        return songs.size();
    }

    public void addSong(Song song) {
        // Appending uses index size(). Larger indices passed to insertSong throw
        // IndexOutOfBoundsException.
        insertSong(song, songs.size());
    }

    public void insertSong(Song song, int i2) {
        songs.add(i2, song);
        l(i2);
    }

    public void removeSong(int i2) {
        songs.remove(i2);
        n(i2);
    }

    @Override
    public long f(int i2) {
        // The position doubles as the id, so ids shift after inserts or removals.
        return i2;
    }



    public class SongViewHolder extends RecyclerView.e0_2 {

        public TextView titleView;

        public SongViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);


            itemView.setOnClickListener(view -> {

                openSongPage(view);

            });

        }

        private void openSongPage(View view) {

            Intent songPage = new Intent(context, SongActivity.class);
            final Bundle bundle = new Bundle();
            // Only the song id is passed, under key id, read from the list at click time.
            bundle.putInt("id", songs.get(k()).id);
            songPage.putExtras(bundle);
            context.startActivity(songPage);

        }

    }

}
