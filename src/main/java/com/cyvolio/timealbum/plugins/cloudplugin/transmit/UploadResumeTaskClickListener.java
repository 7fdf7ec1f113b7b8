/*
 * Click handler the upload list adapter puts on the button of rows that are neither downloading
 * nor waiting; a click asks the UploadManager singleton to resume the task captured when the row
 * was bound.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;

class UploadResumeTaskClickListener implements View.OnClickListener {
    final UploadListAdapter adapter;
    final UploadTaskInfo task;

    UploadResumeTaskClickListener(UploadListAdapter adapter, UploadTaskInfo task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        UploadManager.getInstance().resumeTask(task);
    }
}
