/*
 * List adapter that shows each HelpItem as a row with an icon and a title. It reuses recycled rows
 * through a ViewHolder kept in each view's tag. A null item list counts as empty.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.List;

class HelperListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<HelpItem> items;

    public HelperListAdapter(List<HelpItem> items, Context context) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A new row is inflated only when no recycled view is offered; the holder stored in its
        // tag saves the findViewById lookups when the row is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_helper, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_helper_icon);
            holder.title = (TextView) view.findViewById(R.id.tv_helper_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null entry leaves the recycled row's previous icon and title in place.
        if (items.get(position) != null) {
            holder.icon.setImageResource(items.get(position).iconRes);
            holder.title.setText(items.get(position).title);
        }
        return view;
    }
}
