/*
 * Lists artist groups with a favorite toggle and, on some rows, an embedded native ad. Each row's
 * layout includes an ad view whose asset views are registered once in the holder; onBindViewHolder
 * fills it with a randomly picked ad from the ads list on every tenth position past 10 and hides
 * it on other rows. Tapping a row opens the group page with the group's id, type and name, and
 * tapping the star flips the favorite flag on the Artist object itself. Insert and remove also
 * rebind the rows after the change point, because each row's margin and ad slot depend on its
 * position.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.GroupPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import models.Artist;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

    /**
     * The caller's list, held by reference; favorite changes are written straight into its Artist
     * objects.
     */
    private List<Artist> groups;

    public List<Artist> visibleGroups;

    /**
     * Shared by every adapter instance to pick which loaded ad a row shows.
     */
    private static Random rand = new Random();

    private Context context;

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView favoriteButton;

        public NativeAdView adView;
        public View separator;

        public GroupViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            favoriteButton = (ImageView) itemView.findViewById(R.id.favorite_button);

            adView = itemView.findViewById(R.id.ad_view);
            separator = itemView.findViewById(R.id.sep);

            // Register the view used for each individual asset.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ad_holder);

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The button's selected state is flipped first and then copied into the
                    // Artist, so the row and the model agree; onBindViewHolder restores it from
                    // the model when the view is reused.
                    favoriteButton.setSelected(!favoriteButton.isSelected());
                    groups.get(getAdapterPosition()).favorite = favoriteButton.isSelected();
                }
            });

            itemView.setOnClickListener(view -> openGroupPage(view));
        }

        private void openGroupPage(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Intent i = new Intent(context, GroupPageActivity.class);//Create a bundle object
            Bundle b = new Bundle();

            // Three extras go with the intent: id and type as ints and name as a string, all read
            // from the group at the current position.
            b.putInt("id", groups.get(getAdapterPosition()).id);
            b.putInt("type", groups.get(getAdapterPosition()).type);
            b.putString("name", groups.get(getAdapterPosition()).name);
            i.putExtras(b);
            context.startActivity(i);
        }
    }

    public int dpToPx(float dp) {
        return (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dp,
                        context.getResources().getDisplayMetrics()
                );
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_group, viewGroup, false);
        return new GroupViewHolder(view);
    }

    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.title.setText(groups.get(position).name);
        // Set on every bind because a recycled row would otherwise show the favorite state of a
        // different group.
        holder.favoriteButton.setSelected(groups.get(position).favorite);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

        // Same spacing rule as the other list rows: 45 dp above position 0 and 5 dp above each
        // later row.
        int topSpacing = (position == 0) ? 45 : 5;
        lp.setMargins(0, dpToPx(topSpacing), 0, 0);

        holder.itemView.setLayoutParams(lp);

        // Ad rows are positions divisible by 10 and greater than 10, that is 20, 30, 40 and so on.
        // Positions 0 and 10 fail the second test, so the first ad appears on the 21st row.
        if (position % 10 == 0 && position > 10) {
            if (ads.size() > 0) {
                // This call is reached only when the list is non-empty, which keeps nextInt from
                // getting a bound of 0.
                NativeAd nativeAd = pickRandomAd(ads);
                populateAdView(nativeAd, holder.adView);
                holder.adView.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
            }
        } else {
            // Hidden explicitly on non-ad rows because the holder may have shown an ad at its
            // previous position.
            holder.adView.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Created empty in the constructor; a row shows an ad only when this list holds at least one.
     */
    private List<NativeAd> ads;

    public GroupListAdapter(List<Artist> groups, Context context) {
        this.groups = groups;
        visibleGroups = groups;
        this.context = context;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

        ads = new ArrayList<>();

        AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // Requests up to five native ads in one call.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Returns a uniformly chosen element; the list must not be empty, since Random.nextInt throws
     * for a bound of 0.
     */
    static NativeAd pickRandomAd(List<NativeAd> list){
        return list.get(rand.nextInt(list.size()));
    }

    /**
     * Copies each asset of the ad into its registered view. Headline, body and call to action are
     * set unconditionally; icon, price, store, star rating and advertiser may be null, and their
     * views are then made INVISIBLE, so they keep their space and the layout does not shift.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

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

        // Associate the ad view with the native ad object.
        adView.setNativeAd(nativeAd);
    }

    public void insertGroup(Artist group, int pos) {
        groups.add(pos, group);
        notifyItemInserted(pos);
        // The rows below move, and their margin and ad slot follow the position.
        notifyItemRangeChanged(pos + 1, groups.size() - pos - 1);
    }
    public void addGroup(Artist group) { insertGroup(group, groups.size()); }

    public void removeGroup(int pos) {
        groups.remove(pos);
        notifyItemRemoved(pos);
        // After removal, the rows from pos onward have each moved up one place. With 30 groups and
        // pos 5, 29 remain and positions 5 through 28, 24 rows, are rebound.
        notifyItemRangeChanged(pos, groups.size() - pos);
    }
}
