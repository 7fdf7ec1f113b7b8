package com.cyvolio.timealbum.download.newimpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * FileSyncManager's main thread side: puts a task the DB thread has stored into the lists and
 * starts it when a slot is free, and takes removed tasks out of them; each change is posted.
 */
class MainThreadHandler extends Handler {

    final FileSyncManager manager;

    MainThreadHandler(FileSyncManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FileSyncManager.TaskCode.MSG_ADD_TASK: {
                TaskInfo info = (TaskInfo) msg.obj;
                manager.taskList.add(info);
                manager.taskMap.put(info.getTaskId(), info);
                manager.waitingQueue.add(info);
                EventBus.getDefault().post(new TaskChangedEvent(1, info));
                manager.startWaitingTasks();
                break;
            }
            case FileSyncManager.TaskCode.MSG_REMOVE_TASKS: {
                List<TaskInfo> infos = (List<TaskInfo>) msg.obj;
                for (TaskInfo info : infos) {
                    if (info == null) {
                        continue;
                    }
                    manager.taskList.remove(info);
                    manager.taskMap.remove(info.getTaskId());
                    manager.waitingQueue.remove(info);
                }
                // the lists changed (the cache page reloads them), then the removal is done
                EventBus.getDefault().post(new TaskChangedEvent(1, null));
                EventBus.getDefault().post(new TaskChangedEvent(2, null));
                manager.startWaitingTasks();
                break;
            }
        }
    }
}
