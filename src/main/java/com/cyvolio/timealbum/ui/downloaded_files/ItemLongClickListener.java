/*
 * Handles a long press on a list row: it enters edit mode on the fragment and selects the pressed
 * row, doing nothing more if edit mode is already on.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadedFilesFragment fragment;

    ItemLongClickListener(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.mEditMode.isEditMode()) {
            fragment.mEditMode.enterEditMode();
            fragment.mEditMode.toggleItem(position);
        }
        // Returning true consumes the long press, so the list does not also deliver a normal click
        // for the same gesture.
        return true;
    }
}
