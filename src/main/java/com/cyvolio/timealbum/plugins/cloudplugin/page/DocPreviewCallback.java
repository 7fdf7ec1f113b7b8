/*
 * Feeds download progress and the final result of a document preview into DocFilePreviewActivity's
 * status text, progress bar and open button, and opens the file once loading succeeds.
 * Cancellation follows the activity's destroyed flag, so the download is told to stop once the
 * activity is gone.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.DownloadProgress;
import com.cyvolio.timealbum.tools.HttpUtility;

class DocPreviewCallback implements HttpUtility.DownloadCallback {
    final DocFilePreviewActivity activity;

    DocPreviewCallback(DocFilePreviewActivity docFilePreviewActivity) {
        this.activity = docFilePreviewActivity;
    }

    @Override
    public boolean isCancelled() {
        return this.activity.destroyed;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        this.activity.statusView.setText(this.activity.getString(R.string.cloud_tip_loading));
        // progress bar runs from 0 to 10000
        int percent = (int) ((((float) progress.downloadedSize) * 10000.0f) / ((float) progress.totalSize));
        // The scale is computed in float; for example 2,500 of 10,000 bytes gives 2500, a quarter
        // of the bar.
        this.activity.progressBar.setProgress(percent);
        this.activity.progressView.setText(this.activity.formatProgress(progress.downloadedSize, progress.totalSize));
        // The open button stays disabled while bytes arrive and is enabled only in onResult on
        // success.
        this.activity.openButton.setEnabled(false);
    }

    @Override
    public void onResult(boolean success, String filePath) {
        if (success) {
            this.activity.statusView.setText(this.activity.getString(R.string.cloud_tip_load_success));
            this.activity.progressBar.setProgress(10000);
            // On success the text shows fileSize for both values, not the last progress counts, so
            // it always reads as complete.
            this.activity.progressView.setText(this.activity.formatProgress(this.activity.fileSize, this.activity.fileSize));
            this.activity.openButton.setEnabled(true);
            this.activity.openFile();
            return;
        }
        this.activity.statusView.setText(this.activity.getString(R.string.cloud_tip_load_fail));
        this.activity.openButton.setEnabled(false);
    }
}
