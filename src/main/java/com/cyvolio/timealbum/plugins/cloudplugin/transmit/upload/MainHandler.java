package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * Tells the user, on the main thread, what became of tasks added or deleted.
 */
class MainHandler extends Handler {
    final UploadManager manager;

    MainHandler(UploadManager uploadManager) {
        super(Looper.getMainLooper());
        this.manager = uploadManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MSG_TASKS_ADDED: obj is the number of tasks added.
            case UploadManager.MSG_TASKS_ADDED:
                manager.showTipDialog();
                break;
            // MSG_NO_NEW_TASKS: every task handed in was already in the list.
            case UploadManager.MSG_NO_NEW_TASKS:
                ToastUtil.getInstance().show("任务已在上传列表中");
                break;
            // MSG_DELETE_FINISHED: obj is the number of tasks deleted.
            case UploadManager.MSG_DELETE_FINISHED:
                ToastUtil.getInstance().show("已删除" + msg.obj + "个上传任务");
                break;
            // MSG_DELETE_NONE
            case UploadManager.MSG_DELETE_NONE:
                ToastUtil.getInstance().show("没有可删除的上传任务");
                break;
            default:
                break;
        }
    }
}
