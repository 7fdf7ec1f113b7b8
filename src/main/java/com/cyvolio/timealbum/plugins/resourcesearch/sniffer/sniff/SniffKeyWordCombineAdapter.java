/*
 * List adapter for keyword suggestion rows, each showing the keyword and suffix of a KeywordItem.
 * Rows are disabled as list items, so taps go through a click listener set on each row view in
 * getView rather than through the list. Selections reach the owner through the
 * KeywordSelectListener set with setKeywordSelectListener.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatEventHelper;

import java.util.ArrayList;
import java.util.List;

public class SniffKeyWordCombineAdapter extends BaseAdapter {
    private static final String TAG = SniffKeyWordCombineAdapter.class.getSimpleName();
    /**
     * Package-private so the inner listener classes can reach it. It may be null, and
     * KeywordClickListener checks for that.
     */
    KeywordSelectListener keywordSelectListener;
    private LayoutInflater inflater;
    private List<KeywordItem> keywords;

    @Override
    public Object getItem(int index) {
        return getKeyword(index);
    }

    public interface KeywordSelectListener {
        public void onKeywordSelected(String keyword);
    }
    /**
     * Passes the keyword to the select listener and then fires the keyword click statistics event.
     * Without a listener, neither happens.
     */
    class KeywordClickListener implements View.OnClickListener {
        private String keyword;

        public KeywordClickListener(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onClick(View v) {
            if (keywordSelectListener != null) {
                keywordSelectListener.onKeywordSelected(keyword);
                StatEventHelper.keywordClickEvent(keyword).onEvent();
            }
        }
    }
    public void setKeywordSelectListener(KeywordSelectListener listener) {
        keywordSelectListener = listener;
    }
    public KeywordSelectListener getKeywordSelectListener() {
        return keywordSelectListener;
    }

    /**
     * Starts with an empty list, so getCount is 0 before setKeywords is called.
     */
    public SniffKeyWordCombineAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keywords = new ArrayList<KeywordItem>();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show on the next refresh.
     * null is allowed and gives an empty adapter.
     */
    public void setKeywords(List<KeywordItem> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.keywords == null ? 0 : keywords.size();
    }

    public KeywordItem getKeyword(int index) {
        // Returns null only when the list is null. An index outside the list throws
        // IndexOutOfBoundsException, and getItem behaves the same way.
        return this.keywords == null ? null : keywords.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning false for every row keeps the list from treating rows as clickable items.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        KeywordViewHolder holder = null;
        if (view == null) {
            holder = new KeywordViewHolder();
            view = inflater.inflate(R.layout.item_sniffkeyword_combine_new, viewGroup, false);
            holder.keywordView = (TextView) view.findViewById(R.id.tv_sniffkeywordcombine_keyword);
            holder.suffixView = (TextView) view.findViewById(R.id.tv_sniffkeywordcombine_suffix);
            view.setTag(holder);
        } else {
            holder = (KeywordViewHolder) view.getTag();
        }
        KeywordItem item = getKeyword(i);
        holder.keywordView.setText(item.keyword);
        holder.suffixView.setText(item.suffix);

        // A new listener is bound on every call, so a recycled row view always reports the item it
        // currently shows.
        view.setOnClickListener(new KeywordItemClickListener(this, item));

        return view;
    }
    class KeywordViewHolder {
        TextView keywordView;
        TextView suffixView;
    }

    public static class KeywordItem {
        public String keyword;
        public String suffix;
    }
}
