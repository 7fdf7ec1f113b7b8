package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffKeyWordCombineAdapter;

import java.util.List;

/**
 * A column of keyword rows (keyword and suffix); a tap on a row reports the combined keyword.
 * Rows are plain children, so the view also works as a list footer.
 */
public class SniffKeyWordCombineView extends LinearLayout {
    private SniffKeyWordCombineAdapter adapter;

    public SniffKeyWordCombineView(Context context) {
        super(context);
        init(context);
    }

    public SniffKeyWordCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SniffKeyWordCombineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        adapter = new SniffKeyWordCombineAdapter(context);
    }

    public void setOnSniffKeyWordCombineItemClickListener(SniffKeyWordCombineAdapter.KeywordSelectListener listener) {
        adapter.setKeywordSelectListener(listener);
    }

    public void setData(List<SniffKeyWordCombineAdapter.KeywordItem> items) {
        adapter.setKeywords(items);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
