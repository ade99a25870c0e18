/*
 * Fills the navigation drawer's rows from DrawerItem entries, each showing a title and an icon
 * drawable looked up by resource id. Rows follow the view holder pattern: when a row view is first
 * inflated, its child views are found once and kept in its tag, and recycled rows reuse them
 * instead of searching again.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belnoren.kpoplyrics.R;

import java.util.ArrayList;

import models.DrawerItem;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    Context context;

    public DrawerAdapter(ArrayList<DrawerItem> drawerOptions, Context context, String currentPage) {
        super(context, R.layout.list_item_drawer, drawerOptions);
        this.context = context;
    }

    private static class DrawerViewHolder {
        TextView titleView;
        ImageView iconView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DrawerItem drawerOption = getItem(position);
        DrawerViewHolder viewHolder;

        if (view == null) {
            viewHolder = new DrawerViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_drawer, parent, false);

            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);

            view.setTag(viewHolder);
        } else {
            // A recycled view carries a DrawerViewHolder in its tag, since every view inflated
            // above gets one before it is returned.
            viewHolder = (DrawerViewHolder) view.getTag();
        }

        viewHolder.titleView.setText(drawerOption.getTitle());
        viewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), drawerOption.getIcon(), null));

        return view;
    }
}
