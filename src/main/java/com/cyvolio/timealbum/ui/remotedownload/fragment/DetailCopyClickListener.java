/*
 * Puts the download link of the fragment's task on the system clipboard and confirms with a short
 * toast. The fragment must be attached and its task set.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Copies the task's download link to the clipboard.
 */
class DetailCopyClickListener implements View.OnClickListener {
    final RemoteDownloadTaskDetailFragment fragment;

    DetailCopyClickListener(RemoteDownloadTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as plain text with the label "url", so other apps can paste it.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", fragment.task.getUrl()));
        Toast.makeText(fragment.getActivity(), "下载链接已复制", Toast.LENGTH_SHORT).show();
    }
}
