/*
 * Shows a list of soundtrack songs in a RecyclerView, with one row per entry of the list given to
 * the constructor, and opens SongActivity with the song's id when a row is tapped. The constructor
 * builds the map from language number to flag icon and sends a request for up to five native ads.
 * onBindViewHolder fills each row's texts and icon and sets its top margin. On every tenth row
 * from position 20 on, it fills the row's own ad view from nativeAds through randomAd and
 * populateAdView. The songs list is the caller's own object: removeSong and insertSong change it
 * in place and notify the RecyclerView, so rows stay in step with it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import models.OstSong;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class OstSongAdapter  extends RecyclerView.Adapter<OstSongAdapter.OstSongHolder> {
    /**
     * Backs every row; the constructor stores the caller's reference rather than a copy, so
     * changes made outside show up only after a notify call.
     */
    private List<OstSong> songs;
    /**
     * Holds the same list object as songs, so a change made through either one is seen by both.
     */
    public List<OstSong> shownSongs;
    private Context context;
    /**
     * Maps a song's language number, 1 to 4, to the drawable of its flag icon.
     */
    HashMap<Integer,Integer> langIcons;
    /**
     * Ads that randomAd picks from when an ad row is bound; ad rows are filled only while this
     * list holds at least one ad.
     */
    private List<NativeAd> nativeAds;

    /**
     * One row, holding both the song fields and a native ad view; the ad view stays hidden on rows
     * without an ad.
     */
    public  class OstSongHolder extends RecyclerView.ViewHolder {
        public TextView
                title,drama,dramaEnglish,artist;
        public View separator;
        public ImageView langIcon;
        public NativeAdView adView;


        public OstSongHolder(View view) {
            super(view);

            dramaEnglish= (TextView) view.findViewById(R.id.drama_english);
            drama= (TextView) view.findViewById(R.id.drama);
            title = (TextView) view.findViewById(R.id.title);
            langIcon = (ImageView) view.findViewById(R.id.lang);
            artist = (TextView) view.findViewById(R.id.artist);
            adView = (NativeAdView) view.findViewById(R.id.ad_view);
            separator = view.findViewById(R.id.sep);
            // Registering each asset view tells the Mobile Ads SDK which view shows which asset,
            // and populateAdView reads them back through the getters; the row layout must contain
            // each of these ids, or those later calls act on null.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            LinearLayout firstChild = (LinearLayout) view.findViewById(R.id.ad_holder);



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or is not yet laid out has no adapter position,
                    // and indexing songs with it would throw, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Intent mIntent = new Intent(context, SongActivity.class);
                    Bundle mBundle = new Bundle();
                    // Only the song id is passed, under the key "id". It is read at the row's
                    // current position, so a row moved by an insert or removal still opens the
                    // right song.
                    mBundle.putInt("id", songs.get(getAdapterPosition()).id);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Converts density-independent pixels to whole screen pixels for the current display and cuts
     * off any fraction; for example, 45dp at density 2.0 gives 90px, and 5dp at density 1.5 gives
     * 7.5, which becomes 7.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }


    public OstSongAdapter(List<OstSong> songs, Context context) {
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
        nativeAds = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000");

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).withNativeAdOptions(new NativeAdOptions.Builder()
                .build())
                .build();
        // Asks for up to five ads in one request; results come later through the listeners
        // registered on the builder, not while the constructor runs.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);



    }
    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it changes whenever a song is inserted or removed
        // ahead of it.
        return position;
    }

    private static Random random = new Random();
    /**
     * Picks one ad uniformly at random. Random.nextInt throws when the size is zero, so callers
     * must first check that the list is not empty, as onBindViewHolder does.
     */
    static NativeAd randomAd(List<NativeAd>nativeAds){
        return nativeAds.get(random.nextInt(nativeAds.size()));
    }


    /**
     * Headline, body and call to action are always set. Each optional asset is made INVISIBLE when
     * absent, so its space is kept, and VISIBLE when present. The visibility is set both ways
     * because a recycled view may still carry the previous ad's state.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Some assets are guaranteed to be in every NativeAd.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null)
            adView.getIconView().setVisibility(View.INVISIBLE);
        else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null)
            adView.getPriceView().setVisibility(View.INVISIBLE);
        else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null)
            adView.getStoreView().setVisibility(View.INVISIBLE);
        else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null)
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        else {
            ((RatingBar)adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null)
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);


    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(OstSongHolder holder, final int position) {


        // Every field is set again on each bind because the holder is reused across positions.
        holder.title.setText(songs.get(position).title);
        holder.drama.setText(songs.get(position).drama);
        holder.dramaEnglish.setText(songs.get(position).dramaEnglish);
        holder.artist.setText(songs.get(position).artist);
        // A language with no entry shows the Korean flag, as the song screen lays it out like Korean.
        holder.langIcon.setImageResource(langIcons.getOrDefault(songs.get(position).language, R.drawable.ic_lang_ko));


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a 45dp top margin and every other row gets 5dp; the params are
        // rebuilt on each bind so a recycled first-row view does not keep the large margin.
        params.setMargins(0,position==0?dpToPx(45):dpToPx(5),0,0);
        holder.itemView.setLayoutParams(params);
        // Ad rows are positions divisible by 10 and above 10: position 10 fails 10>10 and takes
        // the else branch, while 20 and 30 pass. The song is still bound on such rows; the ad
        // shares the same item view.
        if(position%10==0&&position>10){
            if(nativeAds.size()>0){
                populateAdView(randomAd(nativeAds), holder.adView);
                holder.adView.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
            }

        }else {
            // Hiding with GONE on every non-ad row clears an ad left visible from when this holder
            // was last bound at an ad position.
            holder.adView.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OstSongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_list_item_ost_song, parent, false);
        return new OstSongHolder(view);
    }

    /**
     * Removes the entry in place and reports that single position, so only that row animates out;
     * idx must lie between 0 and size-1, or List.remove throws.
     */
    public void removeSong(int idx){
        songs.remove(idx);
        notifyItemRemoved(idx);
    }

    public void addSong(OstSong item) {
        // Appending is an insert at the current size, the one end position that List.add accepts.
        insertSong(item, songs.size());
    }

    public void insertSong(OstSong item, int position) {
        // position may run from 0 to size inclusive; later songs shift down by one and their rows
        // are moved, not rebound.
        songs.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

}
