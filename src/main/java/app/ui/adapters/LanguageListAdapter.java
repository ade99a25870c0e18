/*
 * Lists the app's display languages, marks the one stored in LanguagePrefs, and switches to a
 * tapped language by saving its code and restarting MainActivity. The adapter is also Filterable:
 * LanguageFilter matches names by prefix against the full list kept in all and replaces languages
 * with the result. The shown list and the full list start out as the same object and differ only
 * after the first filter result is published.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import helpers.LanguagePrefs;

import models.Language;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> implements Filterable {

    /**
     * The list currently shown: the constructor's list at first, then a new copy of the filter
     * result after each publishResults.
     */
    public List<Language> languages;
    private Context context;
    private int sdkVersion;

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;
        public TextView localizedTitle;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.list_image);
            localizedTitle = (TextView) itemView.findViewById(R.id.localized_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // setBackgroundDrawable is used below API 16 and setBackground from API 16 on;
                    // both give the icon the main_icon_label_background2 drawable before the
                    // restart.
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_icon_label_background2));
                    } else {
                        icon.setBackground(context.getResources().getDrawable(R.drawable.main_icon_label_background2));
                    }

                    restartWithLanguage(languages.get(getAdapterPosition()).getCode(), true);
                }
            });
        }
    }

    /**
     * Saves the code, then starts MainActivity in a new task with the old task cleared. With sync
     * true the process is then ended with System.exit(0), so the restarted activity runs in a new
     * process; with sync false only a toast is shown. The click handler passes true.
     */
    private boolean restartWithLanguage(String code, boolean sync) {
        // set new language
        LanguagePrefs.set(context, code);

        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)); // Restart activity

        if (sync) {
            System.exit(0);
        } else {
            Toast.makeText(context, "Activity restarted", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // context and sdkVersion are set only here. They stay null and 0 until the first holder is
        // created, and the click handler and onBindViewHolder rely on both.
        context = viewGroup.getContext();
        sdkVersion = Build.VERSION.SDK_INT;

        View view = LayoutInflater.from(context).inflate(R.layout.list_item_display_language, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    @Override
    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.title.setText(String.valueOf(languages.get(position).getName()));

        // The row whose code equals the saved one hides its localized name and gets the selected
        // background; every other row shows its localized name.
        if (LanguagePrefs.get(context).equals(languages.get(position).getCode())) {
            holder.localizedTitle.setVisibility(View.GONE);
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.artist_selected_background));
            } else {
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.artist_selected_background));
            }
        }
        else {
            holder.localizedTitle.setVisibility(View.VISIBLE);
            holder.localizedTitle.setText(languages.get(position).getLocalizedName());
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder created for one
     * position is only reused at that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private LanguageFilter filter = new LanguageFilter(this);
    /**
     * Scratch list that performFiltering refills on each run; publishResults copies it so the
     * shown list is never the one being cleared.
     */
    private List<Language> filtered = new ArrayList<>();
    private List<Language> all;

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class LanguageFilter extends Filter {
        private LanguageListAdapter adapter;

        private LanguageFilter(LanguageListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            filtered.clear();
            final FilterResults results = new FilterResults();
            // An empty constraint restores the full list.
            if (constraint.length() == 0) {
                filtered.addAll(all);
            } else {
                // The query is lowercased and trimmed, then compared with each lowercased name by
                // prefix: "ja" keeps "Japanese" but not "Ninja".
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final Language language : all) {
                    if (language.getName().toLowerCase().startsWith(filterPattern)) {
                        filtered.add(language);
                    }
                }
            }
            System.out.println("Count Number " + filtered.size());
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // notifyDataSetChanged is used because a filter run can change any number of rows at
            // once.
            adapter.languages = new ArrayList<>(filtered);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is stored by reference. context is taken later, from the parent view in onCreateViewHolder.
     */
    public LanguageListAdapter(List<Language>languages) { super(); this.languages = all = languages; }
}
