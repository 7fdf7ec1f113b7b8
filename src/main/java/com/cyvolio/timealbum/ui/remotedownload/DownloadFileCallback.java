/*
 * Connects a download to OpenAndDownloadFileActivity by reading that activity's fields directly:
 * destroyed, progressBar, progressText and sizeFormat. isCancelled lets the downloader stop once
 * the screen is gone. onProgress and onResult post their work to the UI thread and check destroyed
 * again inside the posted code. A successful result is taken to be a local file path, which
 * openLocalFile sends to a viewer; the screen then finishes whether or not the download worked.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cyvolio.timealbum.tools.DownloadProgress;
import com.cyvolio.timealbum.tools.HttpUtility;

import java.io.File;

/**
 * Download callback for OpenAndDownloadFileActivity: shows the progress, and once the file is
 * local opens it with the system viewer for its type and closes the screen.
 */
class DownloadFileCallback implements HttpUtility.DownloadCallback {
    final OpenAndDownloadFileActivity activity;

    DownloadFileCallback(OpenAndDownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        // Reports the activity's destroyed flag, so leaving the screen cancels the download.
        return activity.destroyed;
    }

    @Override
    public void onProgress(final DownloadProgress downloadProgress) {
        // Progress may arrive on the download thread, and views can only be changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity can be destroyed after the post but before this runs, so the flag
                // is checked again here.
                if (activity.destroyed) {
                    return;
                }
                activity.progressBar.setProgress(downloadProgress.getPercent());
                // Bytes to megabytes. For example, 5,242,880 bytes gives 5.0, which is then
                // formatted by sizeFormat.
                double doneMb = downloadProgress.getDownloadedSize() / 1024.0 / 1024.0;
                // A total of zero or less is treated as unknown, so only the downloaded size is
                // shown.
                if (downloadProgress.getTotalSize() > 0) {
                    double totalMb = downloadProgress.getTotalSize() / 1024.0 / 1024.0;
                    activity.progressText.setText(activity.sizeFormat.format(doneMb) + "M/"
                            + activity.sizeFormat.format(totalMb) + "M");
                } else {
                    activity.progressText.setText(activity.sizeFormat.format(doneMb) + "M");
                }
            }
        });
    }

    @Override
    public void onResult(final boolean succeed, final String resObj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.destroyed) {
                    return;
                }
                if (succeed) {
                    openLocalFile(resObj);
                } else {
                    Toast.makeText(activity, "文件下载失败", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure alike, so the screen closes either way.
                activity.finish();
            }
        });
    }

    private void openLocalFile(String path) {
        File file = new File(path);
        // The extension is lowercased before the MIME lookup; for example "A.PDF" gives "PDF",
        // which is looked up as "pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        } catch (FileUriExposedException e) {
            Toast.makeText(activity, "无法打开该文件", Toast.LENGTH_SHORT).show();
        }
    }
}
