/*
 * Handles taps on rows of the XlDownloadFragment list. While editing, a tap toggles that row's
 * position in the selection and refreshes the selection UI. Otherwise the tapped item is logged,
 * and a row of view type 1 is opened as a task.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.tools.ToastUtil;

class XlDownloadItemClickListener implements AdapterView.OnItemClickListener {
    final XlDownloadFragment fragment;

    XlDownloadItemClickListener(XlDownloadFragment xlDownloadFragment) {
        fragment = xlDownloadFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.editing) {
            // The raw list position is the key here, with no header offset, and any row can be
            // toggled.
            if (fragment.selectedPositions.contains(position)) {
                fragment.selectedPositions.remove(position);
            } else {
                fragment.selectedPositions.add(position);
            }
            fragment.refreshSelectionUi();
        } else {
            XLLog.d(fragment.TAG, fragment.taskAdapter.getItem(position).toString());
            if (fragment.taskAdapter.getItemViewType(position) == 1) {
                // Failures while opening, a bad cast included, are caught and reported with an
                // open-failed toast.
                try {
                    DownloadTaskInfo task = (DownloadTaskInfo) fragment.taskAdapter.getItem(position);
                    fragment.openTask(task);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().show("打开失败");
                }
            }
        }
    }

}
