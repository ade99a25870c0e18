/*
 * Shows artists by name in a RecyclerView using the artist row layout, and opens
 * ArtistPageActivity with the tapped artist's id, type and name. The list is held by reference,
 * and removeArtist changes it in place before notifying the view.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.ArtistPageActivity;

import java.util.List;

import models.Artist;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {

    private List<Artist> artists;
    public List<Artist> displayedArtists;
    private Context context;

    public ArtistAdapter(List<Artist> artists, Context context) {
        this.artists = artists;
        // Both fields point to one list object, so a removal through artists also shows in
        // displayedArtists.
        displayedArtists = artists;
        this.context = context;

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_artist, viewGroup, false);
        return new ArtistViewHolder(view);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final ArtistViewHolder viewHolder, final int position) {
        // Only the name is bound, so what a row shows does not depend on its position.
        viewHolder.titleView.setText(artists.get(position).name);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }


    public void removeArtist(int position) {
        artists.remove(position);
        // No range refresh follows, because bound content depends only on the artist and not on
        // its index.
        notifyItemRemoved(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids move when rows are removed.
        return position;
    }



    public class ArtistViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ArtistViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);


            // The listener is set once per holder and reads the current position when tapped, so
            // it stays correct after rows move.
            itemView.setOnClickListener(view -> {
                openArtistPage(view);
            });

        }

        private void openArtistPage(View view) {

            // Returns when the holder has no position, as during removal, since NO_POSITION (-1)
            // cannot index the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Intent artistPage = new Intent(context, ArtistPageActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putInt("id", artists.get(getAdapterPosition()).id);
            bundle.putInt("type", artists.get(getAdapterPosition()).type);
            bundle.putString("name", artists.get(getAdapterPosition()).name);
            artistPage.putExtras(bundle);
            context.startActivity(artistPage);

        }

    }

}
