/*
 * Routes a tap on a list row to the fragment, either toggling the row's selection in edit mode or
 * opening the item otherwise.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedFilesFragment fragment;

    ItemClickListener(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The fragment's edit-mode state picks the action, so the same tap selects in one mode and
        // opens in the other.
        if (fragment.mEditMode.isEditMode()) {
            fragment.mEditMode.toggleItem(position);
        } else {
            fragment.openItem(position);
        }
    }
}
