/*
 * Runs task database and file work on the looper passed in, then reports results to the manager's
 * mainHandler. Code 33 checks canAddTask and forwards the same task as code 18 if it passes or 17
 * if it is refused. Code 49 deletes records, and optionally files, for a list of tasks, then sends
 * that list on as code 33. Codes 34 to 39 and 50 each call one manager update method for a single
 * task.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.tools.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class WorkerMessageHandler extends Handler
{
    final FileDownloadManager manager;

    WorkerMessageHandler(FileDownloadManager fileDownloadManager, Looper looper)
    {
        super(looper);
        this.manager = fileDownloadManager;
    }

    public void handleMessage(android.os.Message message)
    {
        switch (message.what)
        {
        default:
            return;
        case 33:
            // The same message object is forwarded, so the main side receives the very task that
            // was checked.
            if (this.manager.canAddTask((TaskInfo) message.obj))
            {
                this.manager.mainHandler.sendMessage(this.manager.mainHandler.obtainMessage(18, message.obj));
                return;
            }
            this.manager.mainHandler.sendMessage(this.manager.mainHandler.obtainMessage(17, message.obj));
            return;
        case 50:
            this.manager.updateTaskCompleted((TaskInfo) message.obj);
            return;

        case 34:
            this.manager.updateTaskProgress((TaskInfo) message.obj);
            return;

        case 35:
            this.manager.updateTaskStopped((TaskInfo) message.obj);
            return;

        case 36:
            this.manager.updateTaskQueued((TaskInfo) message.obj);
            return;

        case 37:
            this.manager.markTaskStopped((TaskInfo) message.obj);
            break;

        case 39:
            this.manager.markTaskError((TaskInfo) message.obj);
            return;

        case 49:
            // A null list skips the deletions but is still sent on, and the main side accepts
            // null.
            List taskList = (List) message.obj;
            if (taskList != null)
            {
                Iterator iterator = taskList.iterator();
                while (iterator.hasNext())
                {
                    TaskInfo taskInfo = (TaskInfo) iterator.next();
                    this.manager.deleteTaskRecord(taskInfo.getTaskId());
                    // arg1 为 1 时同时删除已下载文件及临时文件
                    if (message.arg1 == 1)
                    {
                        // For save path "dir" and name "a.jpg", this removes "dir/a.jpg" and then
                        // "dir/a.jpg.tmp".
                        FileUtil.deleteFile(taskInfo.getSavePath() + File.separator + taskInfo.getTaskName());
                        FileUtil.deleteFile(taskInfo.getSavePath() + File.separator + taskInfo.getTaskName() + ".tmp");
                    }
                }
            }
            // On the main side, code 33 means removal, while code 33 here triggers the add check.
            android.os.Message removedMessage = this.manager.mainHandler.obtainMessage(33, taskList);
            this.manager.mainHandler.sendMessage(removedMessage);
            return;
        }
    }
}
