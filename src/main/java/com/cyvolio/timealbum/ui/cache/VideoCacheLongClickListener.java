/*
 * Turns a long press on a cached-video item into the start of edit mode, selecting the pressed
 * item and notifying the edit controller; once edit mode is on, long presses are not handled here.
 */
package com.cyvolio.timealbum.ui.cache;

import android.view.View;
import android.widget.AdapterView;

class VideoCacheLongClickListener implements AdapterView.OnItemLongClickListener {
    final VideoCacheFragment fragment;

    VideoCacheLongClickListener(VideoCacheFragment videoCacheFragment) {
        fragment = videoCacheFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.adapter.isEditMode()) {
            fragment.enterEditMode();
            fragment.adapter.selectItem((VideoCacheAdapter.VideoCacheViewHolder) view.getTag(), position);
            fragment.editController.onEnterEditMode();
            return true;
        }
        // Returning false in edit mode reports the press as not consumed.
        return false;
    }
}
