/*
 * Click handler the upload list adapter puts on the pause button of downloading or waiting rows; a
 * click asks the UploadManager singleton to cancel the task captured when the row was bound.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;

class UploadPauseTaskClickListener implements View.OnClickListener {
    final UploadListAdapter adapter;
    final UploadTaskInfo task;

    UploadPauseTaskClickListener(UploadListAdapter adapter, UploadTaskInfo task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        UploadManager.getInstance().cancelTask(task);
    }
}
