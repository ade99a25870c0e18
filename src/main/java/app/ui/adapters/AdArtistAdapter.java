/*
 * Backs a RecyclerView of artist rows whose shared layout also holds a native ad view and a
 * separator. The constructor starts an AdLoader request. onBindViewHolder fills in the name, the
 * favorite state and the top margin, shows an ad picked from nativeAds on ad rows when that list
 * holds any, and hides the ad part on the other rows. The artists list is held by reference, and
 * addArtist, insertArtist, removeArtist and the favorite button change it in place. The add and
 * remove methods then notify the view so that shifted rows are rebound. A tap on a row opens
 * ArtistPageActivity with the artist's id, type and name.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.ArtistPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdLoader;
import models.Artist;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdArtistAdapter extends RecyclerView.Adapter<AdArtistAdapter.AdArtistViewHolder> {

    /**
     * Static, so every adapter instance draws from one sequence.
     */
    private static Random random = new Random();
    /**
     * onBindViewHolder fills an ad row only when this list holds at least one ad.
     */
    private List<NativeAd> nativeAds;
    private List<Artist> artists;
    /**
     * Points to the same list object as artists, so a change through either field is seen by both.
     */
    public List<Artist> displayedArtists;
    private Context context;

    /**
     * Returns a uniformly chosen element. nextInt throws on a size of zero, so callers must check
     * that the list is non-empty, as onBindViewHolder does. With five ads the index runs from 0 to
     * 4, and the same ad can come up on several rows.
     */
    static NativeAd pickRandomAd(List<NativeAd> ads) {
        return ads.get(random.nextInt(ads.size()));
    }

    /**
     * Keeps the given list without copying it, so the caller's list and this adapter change
     * together.
     */
    public AdArtistAdapter(List<Artist> artists, Context context) {
        this.artists = artists;
        displayedArtists = artists;
        this.context = context;

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAds = new ArrayList<>();

        AdLoader.Builder builder = new AdLoader.Builder(
                context,
                "YOUR_AD_UNIT_ID");
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
            }
        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // Asks for up to five ads in one request, and results arrive through the listeners set on
        // the builder.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * The casts expect the registered headline, body, price, store and advertiser views to be
     * TextViews, the call-to-action view a Button, the icon an ImageView and the star rating a
     * RatingBar. A missing optional asset turns its view INVISIBLE rather than GONE, so the ad
     * keeps its size. A present asset sets its view VISIBLE again, which matters when a recycled
     * view was hidden for an earlier ad.
     */
    private void populateAdView(NativeAd nativeAd,
                                NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Some assets aren't guaranteed to be in every native ad.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Every row uses the same artist layout whatever the viewType, because the ad view and the
     * separator live inside it.
     */
    @Override
    public AdArtistViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_artist, viewGroup, false);
        return new AdArtistViewHolder(view);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final AdArtistViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(artists.get(position).name);
        // Restores the favorite flag stored on the model, since a recycled holder keeps the
        // selection left by its previous row.
        viewHolder.favoriteButton.setSelected(artists.get(position).favorite);

        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a 45 dp top margin and the others 5 dp; at a density of 2.0 these
        // come to 90 px and 10 px.
        linearLayoutParams.setMargins(0, dpToPx(position == 0 ? 45 : 5), 0, 0);
        viewHolder.itemView.setLayoutParams(linearLayoutParams);
        // Ad rows are positions 20, 30, 40 and so on. Positions 0 and 10 are excluded by position > 10.
        if (position % 10 == 0 && position > 10) {
            // show a native ad in this row
            if (nativeAds.size() > 0) {
                populateAdView(pickRandomAd(nativeAds), viewHolder.adView);
                viewHolder.adView.setVisibility(View.VISIBLE);
                viewHolder.separator.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE takes no space, so a holder recycled from an ad row does not carry the ad into
            // an artist-only row.
            viewHolder.adView.setVisibility(View.GONE);
            viewHolder.separator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    public void addArtist(Artist artist) {
        insertArtist(artist, artists.size());
    }

    /**
     * Example: with 30 artists after inserting at index 10, the refresh covers rows 11 to 29, a
     * count of 19. Inserting at the end gives a count of zero.
     */
    public void insertArtist(Artist artist, int position) {
        artists.add(position, artist);
        notifyItemInserted(position);
        // The rows below move, and their margin and ad slot follow the position.
        notifyItemRangeChanged(position + 1, artists.size() - position - 1);
    }

    /**
     * Rows from the removed index onward move up one place and are rebound. Removing index 12 from
     * 30 artists leaves 29 and refreshes rows 12 to 28, which is 17 rows. Removing index 0 gives
     * the new first row the 45 dp margin.
     */
    public void removeArtist(int position) {
        artists.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, artists.size() - position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so an artist's id changes whenever rows above it are
        // inserted or removed.
        return position;
    }

    public class AdArtistViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ImageView favoriteButton;

        public NativeAdView adView;

        public View separator;

        public AdArtistViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            favoriteButton = itemView.findViewById(R.id.favorite_button);
            adView = itemView.findViewById(R.id.ad_view);
            separator = itemView.findViewById(R.id.sep);

            // Registers which child shows which asset. populateAdView reads these views back
            // through the matching getters.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            final LinearLayout adHolder = (LinearLayout) itemView.findViewById(R.id.ad_holder);

            favoriteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // A holder has no position while it is being removed or before layout catches
                    // up. NO_POSITION is -1 and would throw when used as a list index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    view.setSelected(!view.isSelected());
                    // Writes the toggled state to the model so that a later bind of this row
                    // restores it.
                    artists.get(getAdapterPosition()).favorite = view.isSelected();

                }

            });

            itemView.setOnClickListener(view -> {

                openArtistPage(view);

            });

        }

        /**
         * Reads the current position at tap time, so the extras match the row even after rows have
         * moved.
         */
        private void openArtistPage(View view) {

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

    /**
     * Converts dp to px with the current display metrics and truncates toward zero; for example, 5
     * dp at density 1.5 is 7.5 and becomes 7.
     */
    public int dpToPx(float dp) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

    }

}
