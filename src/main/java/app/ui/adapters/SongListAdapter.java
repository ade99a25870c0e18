/*
 * Lists songs with title, artist and a flag for the song's language, and opens the song screen
 * when a row is tapped. languageIcons maps language ids 1 to 4 to flag drawables and is filled
 * once in the constructor. The adapter edits the caller's list in place: insertSong and addSong
 * add one row, removeSong drops one and clearSongs empties it, each followed by the matching
 * RecyclerView notification.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;

import java.util.HashMap;
import java.util.List;

import models.Song;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {

    /**
     * Held by reference; visibleSongs points to the same list.
     */
    private List<Song> songs;

    public List<Song> visibleSongs;

    HashMap<Integer, Integer> languageIcons;

    private Context context;

    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView title, artist;
        public ImageView langIcon;

        public SongViewHolder(View itemView) {
            super(itemView);

            NativeAdView mAdView = (NativeAdView) itemView.findViewById(R.id.ad_view);
            LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ad_holder);
            title = (TextView) itemView.findViewById(R.id.title);
            langIcon = (ImageView) itemView.findViewById(R.id.lang);
            artist = (TextView) itemView.findViewById(R.id.artist);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Ignores taps while the row has no adapter position, for example during a
                    // removal animation, so songs.get is never called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Intent i = new Intent(context, SongActivity.class);//Create a bundle object
                    Bundle b = new Bundle();

                    b.putInt("id", songs.get(getAdapterPosition()).id);
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Truncates the density-scaled value: 5 dp at density 2.75 is 13.75 and becomes 13 px.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dp,
                        context.getResources().getDisplayMetrics()
                );
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_song, viewGroup, false);
        return new SongViewHolder(view);
    }

    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(SongViewHolder holder, int position) {
        holder.title.setText(songs.get(position).title);
        holder.artist.setText(songs.get(position).artist);
        // Only languageId 1 to 4 has an entry. Any other id shows the Korean flag, as the song
        // screen lays it out like Korean.
        holder.langIcon.setImageResource(languageIcons.getOrDefault(songs.get(position).languageId, R.drawable.ic_lang_ko));

        // Fresh parameters on every bind give each row the same 5 dp top gap regardless of what
        // the recycled view held.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        lp.setMargins(0, dpToPx(5), 0, 0);
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * context is kept for inflating rows, resolving dimensions and starting the song activity.
     */
    public SongListAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        visibleSongs = songs;
        this.context = context;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

        languageIcons = new HashMap<>();
        languageIcons.put(1, R.drawable.ic_lang_ko);
        languageIcons.put(2, R.drawable.ic_lang_ja);
        languageIcons.put(3, R.drawable.ic_lang_cn);
        languageIcons.put(4, R.drawable.ic_lang_en);
    }

    /**
     * pos may range from 0 to the current size; List.add throws IndexOutOfBoundsException outside
     * that range, before any notification is sent.
     */
    public void insertSong(Song song, int pos) {
        songs.add(pos, song);
        notifyItemInserted(pos);
    }
    public void addSong(Song song) { insertSong(song, songs.size()); }

    /**
     * The list changes before the notification so RecyclerView sees the new size when it next asks
     * getItemCount.
     */
    public void removeSong(int pos) {
        songs.remove(pos);
        notifyItemRemoved(pos);
    }

    public void clearSongs()
    {
        // The size is read before clear so the removal notice covers the rows that existed: with
        // 12 songs, positions 0 to 11 are reported removed.
        int items =songs.size();
        songs.clear();
        notifyItemRangeRemoved(0,items);
    }
}
