package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

/**
 * Selects or deselects a run of photo indexes in one click and then asks the fragment to refresh
 * the selection display.
 */
class RangeDeselectClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final boolean selected;
    final int start;
    final int end;

    RangeDeselectClickListener(PhotoListAdapter source, boolean selectMode,int startIdx, int endIdx) {
        this.adapter = source;
        this.selected = selectMode;
        this.start = startIdx;
        this.end = endIdx;
    }

    @Override
    public void onClick(View v) {
        // When selected is true, each index from start (inclusive) to end (exclusive) is passed to
        // remove; otherwise each one is passed to add. For example, start 4 and end 7 cover 4, 5
        // and 6, while start equal to end changes nothing.
        if (selected) {
            for (int index = start; index < end; ++index) {
                adapter.fragment.selectedPositions.remove(index);
            }
        } else {
            for (int index = start; index < end; ++index) {
                adapter.fragment.selectedPositions.add(index);
            }
        }
        adapter.fragment.refreshSelection();
    }
}
