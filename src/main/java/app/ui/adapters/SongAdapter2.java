/*
 * Shows a list of songs, each with a title, artist and language flag, and opens SongActivity with
 * the song's id on tap. On every tenth row from position 20 on, it also fills the row's embedded
 * native ad. The constructor builds the language-to-icon map, reads the Application object from
 * the Activity passed in, and asks for up to five native ads. onBindViewHolder then picks an ad
 * through randomAd and populateAdView whenever nativeAds is non-empty. The static
 * Application.skipTopMargin flag decides whether the first row gets the large top margin.
 * removeSong and insertSong edit the caller's list in place and notify the view.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.belnoren.kpoplyrics.deployment.Application;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import models.Song;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class SongAdapter2 extends RecyclerView.Adapter<SongAdapter2.AdSongHolder> {

    /**
     * The caller's list itself, not a copy; shownSongs below refers to the same object.
     */
    private List<Song> songs;
    public List<Song> shownSongs;
    private Context context;
    /**
     * Language number, 1 to 4, mapped to its flag drawable.
     */
    HashMap<Integer,Integer> langIcons;
    /**
     * Source for ad rows; while it is empty, no ad is filled in.
     */
    private List<NativeAd> nativeAds;
    /**
     * Set in the constructor by casting context to Activity, so the adapter must be created with
     * an Activity, or the cast throws ClassCastException.
     */
    private Application app;

    /**
     * A song row that also holds a native ad view, shown only on ad positions.
     */
    public class AdSongHolder extends RecyclerView.ViewHolder  {

        public TextView
                title,artist;

        public View separator;

        public ImageView langIcon;
        public NativeAdView adView;

        public AdSongHolder(View view) {
            super(view);

            // The song row layout must contain the ad view and every asset id below; otherwise
            // setMediaView and the later getter calls in populateAdView act on null.
            adView = (NativeAdView) view.findViewById(R.id.ad_view);
            separator = view.findViewById(R.id.sep);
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


            title = (TextView) view.findViewById(R.id.title);
            langIcon = (ImageView) view.findViewById(R.id.lang);
            artist = (TextView) view.findViewById(R.id.artist);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row that has no adapter position, during removal or before
                    // layout, is dropped so that songs is never indexed with it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Intent mIntent = new Intent(context, SongActivity.class);
                    Bundle mBundle = new Bundle();
                    // The song is looked up at tap time, not bind time, so it stays right after
                    // items shift.
                    mBundle.putInt("id", songs.get(getAdapterPosition()).id);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Density-independent pixels become whole pixels, with the fraction cut off: 5dp at density
     * 3.0 gives 15px.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }


    public SongAdapter2(List<Song> songs, Context context) {
        super();

        this.songs = songs;
        this.shownSongs = songs;
        this.context = context;


        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Needs context to be an Activity; an application or service context makes this cast fail.
        app = (Application) ((Activity) context).getApplication();
        langIcons = new HashMap<>();
        langIcons.put(1,R.drawable.ic_lang_ko);
        langIcons.put(2,R.drawable.ic_lang_ja);
        langIcons.put(3,R.drawable.ic_lang_cn);
        langIcons.put(4,R.drawable.ic_lang_en);
        nativeAds = new ArrayList<>();
        AdLoader.Builder builder= new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000");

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
        // A single request for up to five native ads; the ads arrive later through the builder's
        // listeners.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    private static Random random = new Random();
    /**
     * Uniform random choice; nextInt throws on a size of zero, so the list must be checked for
     * emptiness first.
     */
    static NativeAd randomAd(List<NativeAd>nativeAds){
        return nativeAds.get(random.nextInt(nativeAds.size()));
    }

    /**
     * Headline, body and call-to-action text are written every time. Each optional asset is set to
     * INVISIBLE when missing, which keeps its space, and set back to VISIBLE when present, so a
     * reused view never shows the previous ad's asset.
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

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow a song when songs ahead of it are
        // inserted or removed.
        return position;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(AdSongHolder holder, final int position) {


        // Texts are rewritten on each bind because holders are reused across positions.
        holder.title.setText(songs.get(position).title);
        holder.artist.setText(songs.get(position).artist);
        // A language with no entry shows the Korean flag, as the song screen lays it out like Korean.
        holder.langIcon.setImageResource(langIcons.getOrDefault(songs.get(position).languageId, R.drawable.ic_lang_ko));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When Application.skipTopMargin is true, even position 0 gets the 5dp margin. Otherwise
        // position 0 gets 45dp and every other row gets 5dp; for example, position 0 with the flag
        // false gives dpToPx(45).
        params.setMargins(0,!Application.skipTopMargin&&position==0?dpToPx(45):dpToPx(5),0,0);
        holder.itemView.setLayoutParams(params);
        // Matches 20, 30, 40 and so on; position 10 fails the >10 test, and 0 fails it too.
        if(position%10==0&&position>10){
            if(nativeAds.size()>0){
                populateAdView(randomAd(nativeAds), holder.adView);
                holder.adView.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
            }

        }else {
            // GONE on non-ad rows takes away both the ad and the separator, clearing what a holder
            // last bound at an ad position left visible.
            holder.adView.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdSongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_list_item_song, parent, false);
        return new AdSongHolder(view);
    }

    /**
     * idx must be a valid index, or List.remove throws; only that one position is reported to the
     * RecyclerView.
     */
    public void removeSong(int idx){
        songs.remove(idx);
        notifyItemRemoved(idx);
    }

    public void addSong(Song item) {
        // Adding at the end is an insert at index size.
        insertSong(item, songs.size());
    }

    public void insertSong(Song item, int position) {
        // Valid positions are 0 to size inclusive; rows from position onward shift down one place.
        songs.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }




}
