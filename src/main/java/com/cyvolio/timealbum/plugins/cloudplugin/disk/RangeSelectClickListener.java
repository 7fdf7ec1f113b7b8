/*
 * Selects or deselects a run of photo indexes in one click and then refreshes the fragment's
 * selection display.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

class RangeSelectClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final boolean selected;
    final int start;
    final int end;

    RangeSelectClickListener(PhotoListAdapter source, boolean selectMode,int startIndex, int endIndex) {
        this.adapter = source;
        this.selected = selectMode;
        this.start = startIndex;
        this.end = endIndex;
    }

    @Override
    public void onClick(View v) {
        // When selected is true, indexes start up to end (exclusive) are passed to remove;
        // otherwise they are added. For example, start 0 and end 3 covers 0, 1 and 2, and an empty
        // range only triggers the refresh.
        if (this.selected) {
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
