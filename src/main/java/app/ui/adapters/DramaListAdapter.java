/*
 * Displays dramas as rows with a title and an artist line, with layout parameters set at bind
 * time. The first row gets a larger top gap than the rest, converted through dpToPx using the
 * display density. The adapter works on the list passed to its constructor, and insertDrama,
 * addDrama and removeDrama edit that list in place before notifying RecyclerView of the one
 * affected position.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.R;

import java.util.HashMap;
import java.util.List;

import models.Drama;

public class DramaListAdapter extends RecyclerView.Adapter<DramaListAdapter.DramaViewHolder> {

    private List<Drama> dramas;

    public List<Drama> visibleDramas;

    HashMap<Integer, Integer> languageIcons;

    private Context context;

    public class DramaViewHolder extends RecyclerView.ViewHolder {

        public TextView title, artist;

        public DramaViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            artist = (TextView) itemView.findViewById(R.id.artist);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });
        }
    }

    /**
     * Scales density-independent pixels by the screen's display metrics and truncates the result,
     * so 45 dp at density 1.5 gives 67.5, returned as 67.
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
    public DramaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_drama, viewGroup, false);
        return new DramaViewHolder(view);
    }

    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(DramaViewHolder holder, int position) {
        holder.title.setText(dramas.get(position).title);
        holder.artist.setText(dramas.get(position).artist);

        // New parameters are made on every bind so a recycled row does not keep the margin of the
        // position it showed before.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

        // Position 0 gets 45 dp above it and every later row 5 dp, so at density 2.0 the first gap
        // is 90 px and the rest 10 px.
        int topSpacing = (position == 0) ? 45 : 5;
        lp.setMargins(0, dpToPx(topSpacing), 0, 0);

        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return dramas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DramaListAdapter(List<Drama> dramas, Context context) {
        this.dramas = dramas;
        // visibleDramas refers to the same list as dramas, so it reflects every insert and remove.
        visibleDramas = dramas;
        this.context = context;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

        languageIcons = new HashMap<>();
        languageIcons.put(1, R.drawable.ic_lang_ko);
        languageIcons.put(2, R.drawable.ic_lang_ja);
        languageIcons.put(3, R.drawable.ic_lang_cn);
        languageIcons.put(4, R.drawable.ic_lang_en);
    }

    public void insertDrama(Drama drama, int pos) {
        dramas.add(pos, drama);
        notifyItemInserted(pos);
    }
    public void addDrama(Drama drama) {
        // Appending is an insert at the current size: a list of 7 gets the new drama at index 7.
        insertDrama(drama, dramas.size());
    }

    public void removeDrama(int pos) {
        dramas.remove(pos);
        notifyItemRemoved(pos);
    }
}
