/*
 * Base list adapter that keeps its rows in a protected list and calls notifyDataSetChanged after
 * each change. ItemAnimationAdapter supplies the animation, and subclasses supply onDataChanged.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.Context;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView.ItemAnimationAdapter;

import java.util.List;

public abstract class ResultListAdapter<T> extends ItemAnimationAdapter<T> {
    /**
     * Subclasses must assign this list. getCount, getItem and clearItems tolerate null, but
     * setItems, addItems and addItem dereference it.
     */
    protected List<T> items;

    public ResultListAdapter(Context context) {
        super(context);
    }
    public abstract void onDataChanged();
    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int index) {
        // Row ids are just positions.
        return index;
    }

    @Override
    public T getItem(int position){
        return this.items == null ? null : items.get(position);
    }

    public void clearItems(){
        if(items != null){
            items.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * The rows are copied into the existing list rather than keeping the argument. A null argument
     * is ignored and leaves the rows unchanged.
     */
    public void setItems(List<T> items){
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items){
        if(items != null){
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void addItem(T result){
        if(result != null){
            this.items.add(result);
            this.notifyDataSetChanged();
        }
    }

}
