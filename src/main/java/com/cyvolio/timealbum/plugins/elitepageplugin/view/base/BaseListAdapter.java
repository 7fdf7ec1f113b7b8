/*
 * Base list adapter that keeps its own copy of the items and tells the attached list to redraw
 * after each bulk change. Subclasses supply only getView.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BaseListAdapter
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.view.base
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Filled by copying the elements, so later changes to a list passed in are not seen here.
     */
    protected final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * A null argument is ignored and the current items stay. An empty list clears them.
     */
    public final void replaceItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public final void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public final void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so edits made through it bypass notifyDataSetChanged and the caller
     * must notify.
     */
    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null: with 3 items, position 3 or -1 gives null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
