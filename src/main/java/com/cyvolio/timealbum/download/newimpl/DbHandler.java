/*
 * Applies FileSyncManager's task database writes on the looper it is given, one message at a time.
 * Add and remove messages do their write first. Only then do they forward the same what code and
 * payload to manager.mainHandler, so the main thread changes its lists after the database has
 * changed. Status messages only write and forward nothing.
 */
package com.cyvolio.timealbum.download.newimpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.List;

/**
 * Runs FileSyncManager's database writes on its DB thread (message codes in
 * FileSyncManager.TaskCode); an added or removed task is then handed to the main thread, which
 * updates the lists.
 */
class DbHandler extends Handler {

    final FileSyncManager manager;

    DbHandler(FileSyncManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FileSyncManager.TaskCode.MSG_ADD_TASK: {
                TaskInfo info = (TaskInfo) msg.obj;
                manager.insertTask(info);
                // The same TaskInfo object is passed on, so the main thread stores the very
                // instance whose row was just inserted.
                manager.mainHandler.sendMessage(manager.mainHandler.obtainMessage(msg.what, info));
                break;
            }
            case FileSyncManager.TaskCode.MSG_STATUS_DOWNLOADING:
                manager.updateTask((TaskInfo) msg.obj);
                break;
            case FileSyncManager.TaskCode.MSG_STATUS_PAUSED:
                manager.markTaskPaused((TaskInfo) msg.obj);
                break;
            case FileSyncManager.TaskCode.MSG_STATUS_COMPLETE:
                manager.markTaskComplete((TaskInfo) msg.obj);
                break;
            case FileSyncManager.TaskCode.MSG_STATUS_FAILED:
                manager.markTaskFailed((TaskInfo) msg.obj);
                break;
            case FileSyncManager.TaskCode.MSG_REMOVE_TASKS: {
                // arg1 1: the rows and the files go; 0: the tasks are only marked cancelled.
                List<TaskInfo> infos = (List<TaskInfo>) msg.obj;
                for (TaskInfo info : infos) {
                    if (info == null) {
                        continue;
                    }
                    if (msg.arg1 == 1) {
                        manager.deleteTask(info.getTaskId());
                        // The saved file is deleted along with its row. The boolean from delete is
                        // not checked, so a file that is already gone does not stop the loop.
                        new File(info.getSavePath(), info.getTaskName()).delete();
                    } else {
                        manager.markTaskCancelled(info);
                    }
                }
                // The whole list, null entries included, is forwarded for both arg1 values, and
                // the main thread skips nulls as well.
                manager.mainHandler.sendMessage(manager.mainHandler.obtainMessage(msg.what, infos));
                break;
            }
            case FileSyncManager.TaskCode.MSG_STATUS_WAITING:
                manager.markTaskWaiting((TaskInfo) msg.obj);
                break;
        }
    }
}
