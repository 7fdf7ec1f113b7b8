package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on UploadManager's DbThread, so the task table is written off the main thread.
 */
class DbHandler extends Handler {
    final UploadManager manager;

    DbHandler(UploadManager uploadManager, Looper looper) {
        super(looper);
        this.manager = uploadManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MSG_ADD: a new task object to insert.
            case UploadManager.MSG_ADD:
                manager.insertTask((UploadTaskInfo) msg.obj);
                break;
            // MSG_DELETE: the taskId of the row to remove.
            case UploadManager.MSG_DELETE:
                manager.deleteTaskById((String) msg.obj);
                break;
            // MSG_UPDATE: a task whose progress and status are rewritten.
            case UploadManager.MSG_UPDATE:
                manager.updateTask((UploadTaskInfo) msg.obj);
                break;
            default:
                break;
        }
    }
}
