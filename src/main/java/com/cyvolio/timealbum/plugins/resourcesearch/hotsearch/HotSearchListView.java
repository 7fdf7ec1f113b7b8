package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The history and hot-word lists of HotSearchView: they sit in the search page's scroll view, so
 * each is as tall as all its rows (as CustomGridView does for the elite page's grids).
 */
public class HotSearchListView extends ListView {

    public HotSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
