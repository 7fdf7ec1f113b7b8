/*
 * Handles taps on upload list rows: in the fragment's edit mode a tap toggles that position in the
 * fragment's selection set and asks the fragment to refresh the selection; otherwise it logs the
 * task and opens its local file.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;

class UploadItemClickListener implements AdapterView.OnItemClickListener {

    UploadItemClickListener(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.editMode) {
            if (fragment.selectedPositions.contains(position)) {
                fragment.selectedPositions.remove(position);
            } else {
                fragment.selectedPositions.add(position);
            }
            fragment.refreshSelection();
        } else {
            XLLog.d(fragment.TAG, fragment.adapter.getItem(position).toString());
            // The adapter only returns type 0 (unfinished) or 1 (finished), so rows of both kinds
            // are cast to UploadTaskInfo and opened.
            if (fragment.adapter.getItemViewType(position) == 0 || fragment.adapter.getItemViewType(position) == 1) {
                UploadTaskInfo task = (UploadTaskInfo) fragment.adapter.getItem(position);
                fragment.openLocalFile(task);
            }
        }
    }

    private final UploadListFragment fragment;
}
