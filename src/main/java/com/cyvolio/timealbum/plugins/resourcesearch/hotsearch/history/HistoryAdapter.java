/*
 * Turns a list of HistoryItem keywords into clickable ListView rows. Each row shows one keyword,
 * and a tap hands that keyword to the registered OnKeywordClickListener. The list is kept by
 * reference as given, so changes to it show once the adapter is notified.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.List;

/**
 * The search history rows; a tap reports the row's keyword.
 */
public class HistoryAdapter extends BaseAdapter {

    /**
     * Receives the text of the tapped row, not its position.
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    private final LayoutInflater inflater;
    /**
     * May be null, in which case the adapter reports no rows.
     */
    private final List<HistoryItem> items;
    /**
     * Read when a row is tapped, so a listener set after the rows are built still receives their
     * taps.
     */
    private OnKeywordClickListener onKeywordClickListener;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        this.onKeywordClickListener = listener;
    }

    public OnKeywordClickListener getOnKeywordClickListener() {
        return onKeywordClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position within its size.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Only a missing one is inflated, and it is not attached because
        // the ListView adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
        }
        // Captured as final so the click handler reports the keyword this row shows now.
        final String keyword = items.get(position).getKeyWord();
        TextView keywordView = (TextView) convertView.findViewById(R.id.tv_searchhistory_keyword);
        keywordView.setText(keyword);
        // A new handler replaces the recycled row's old one, so a tap never reports the keyword of
        // the row's previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeywordClickListener != null) {
                    onKeywordClickListener.onKeywordClick(keyword);
                }
            }
        });
        return convertView;
    }
}
