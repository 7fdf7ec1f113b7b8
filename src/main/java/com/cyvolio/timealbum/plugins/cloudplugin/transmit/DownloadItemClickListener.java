/*
 * Handles taps on rows of the download list. In edit mode, a tap on a downloading row toggles that
 * task's index in the fragment's selection and refreshes the selection state. Outside edit mode,
 * every tap is logged, and a tap on a completed row opens its file.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.tools.ToastUtil;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListFragment fragment;

    DownloadItemClickListener(DownloadListFragment downloadListFragment) {
        fragment = downloadListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.editMode) {
            // Headers and completed rows cannot be selected. The stored key is position - 1, which
            // is the task's index in downloadingTasks.
            if (fragment.adapter.getItemViewType(position) == 1) {
                int selectedPosition = position - 1;

                if (fragment.selectedPositions.contains(selectedPosition)) {
                    fragment.selectedPositions.remove(selectedPosition);
                } else {
                    fragment.selectedPositions.add(selectedPosition);
                }
                fragment.updateSelectionState();
            }
        } else {
            XLLog.d(fragment.TAG, fragment.adapter.getItem(position).toString());
            if (fragment.adapter.getItemViewType(position) == 2) {
                // Any failure while opening, including a failed cast, is caught and reported to
                // the user with an open-failed toast.
                try {
                    TaskInfo task = (TaskInfo) fragment.adapter.getItem(position);
                    fragment.openTaskFile(task);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().show("打开失败");
                }
            }
        }
    }

}
