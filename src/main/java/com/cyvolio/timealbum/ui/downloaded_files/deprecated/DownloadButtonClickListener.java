/*
 * Click handler for the edit bar's download button: it starts downloadSelected when the fragment
 * has at least one selected file, and shows a message otherwise.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;

class DownloadButtonClickListener implements View.OnClickListener {
    final CompletedDownloadActivity activity;

    DownloadButtonClickListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null and size checks let downloadSelected assume a non-empty selection.
        if (activity.otherFragment.getAdapter().selectedFiles != null && activity.otherFragment.getAdapter().selectedFiles.size() > 0) {
            activity.downloadSelected();
        } else {
            activity.showMessage("您尚未选择任何文件");
        }
    }
}
