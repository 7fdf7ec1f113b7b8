/*
 * Keeps a list of file-cache download tasks, stores them in the taskinfo table, and hands at most
 * MAX_RUNNING_TASKS of them at a time to an HTTP DownloadTaskController. New tasks come in through
 * addFiles, addFile or addTask and are passed as messages to dbHandler on the DbThread. Tasks then
 * wait in waitingQueue until startWaitingTasks takes them. Every 2000 ms DynamicInfoPoller, run on
 * mainHandler, copies the controller's progress into the matching TaskInfo, sends status messages
 * to the DB thread, posts a TaskChangedEvent on EventBus and fills free slots. The static
 * runningCount is the slot counter that the start, stop and poll paths all change, and the mark
 * methods write each state to SQL.
 */
package com.cyvolio.timealbum.download.newimpl;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.common.db.BaseDbHelper;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.messagepush.MessagePushManager;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class FileSyncManager {
    /**
     * Built eagerly when the class loads, so the DB load, thread start and handler setup in the
     * constructor all run on whichever thread first touches FileSyncManager.
     */
    private static FileSyncManager sInstance = new FileSyncManager();
    DownloadTaskController downloadController;
    public DbThread dbThread;
    Handler mainHandler;
    /**
     * Holds every task known to the manager, finished ones included; duplicate checks and the
     * pause-all and image-done scans walk this list.
     */
    List<TaskInfo> taskList = null;
    /**
     * Looks up tasks by taskId; updateDynamicInfo uses it to match the controller's progress
     * records to TaskInfo objects.
     */
    Map<String, TaskInfo> taskMap = null;
    Handler dbHandler; // DB操作线程的Handler
    private DownloadListener urlRewriter;

    /**
     * 要添加的任务，在列表中，但这些任务并不是正在下载的。
     */
    Queue<TaskInfo> waitingQueue;
    private static final String TAG = FileSyncManager.class.getSimpleName();

    public static final String TABLE_NAME = "taskinfo";
    public static final long MIN_FREE_SPACE = 20971520L;   // 最小空闲空间(20M)
    public static final int MAX_RUNNING_TASKS = 2; // 最大并行任务数量
    /**
     * Static and shared by startWaitingTasks (increment), stopTasks and updateDynamicInfo
     * (decrement), and the poller, which overwrites it with the controller's reported task count
     * on each pass.
     */
    static int runningCount = 0; // 正在下载的任务数量
    
    private FileSyncManager() {
        downloadController = FileDownLoaderManager.getController(FileDownLoaderManager.TYPE_HTTP);
        urlRewriter = new HostRewriter(this);
        downloadController.setListener(urlRewriter);
        this.taskList = new ArrayList<TaskInfo>();
        this.taskMap = new ConcurrentHashMap<String, TaskInfo>();
        this.waitingQueue = new LinkedList<TaskInfo>();

        // The thread must be started before createDbHandler, because HandlerThread.getLooper only
        // returns a looper for a thread that is running.
        dbThread = new DbThread("DbThread");
        dbThread.start();
        List<TaskInfo> dbTasks = loadTasksFromDb();
        this.taskList.addAll(dbTasks);
        for (TaskInfo dbTask : dbTasks) {
            this.taskMap.put(dbTask.getTaskId(), dbTask);
        }
        // Every loaded task goes into the queue, completed and paused ones too; startWaitingTasks
        // drops any it polls whose status is not STATUS_WAITING.
        this.waitingQueue.addAll(dbTasks);

        // mainHandler has to exist before startPolling and the delayed QueueStarter below post to
        // it.
        createMainHandler();   // 在主线程中创建Handler
        this.createDbHandler(dbThread); // 在DB线程中创建Handler
        this.startPolling();   // 启动对正在下载任务的轮询
        // After 3000 ms the waiting tasks restored from the database start, unless the device is
        // on mobile data.
        mainHandler.postDelayed(new QueueStarter(this), 3000);
    }

    public static FileSyncManager getInstance() {
        return sInstance;
    }

    public List<TaskInfo> getTaskList() {
        return this.taskList;
    }

    public TaskInfo getTask(final String taskId) {
        return this.taskMap.get(taskId);
    }

    /**
     * Checks run in this order: mobile network, remote device, SD card, then free space for the
     * summed size of all files. Duplicates are still counted in that sum. A file matching an
     * existing task by both name and URL is skipped. Returns true only when at least one task was
     * queued.
     */
    public boolean addFiles(List<XLFile> fileList) {
        if (NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
            showToast("移动网络无法缓存文件");
            return false;
        }
        
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice != null && !currentDevice.isLan()) {
            showToast("远程暂不支持缓存功能");
            return false;
        }

        if (!StorageUtil.hasSdCard()) {
            showToast("没有sd卡");
            return false;
        }

        long totalSize = 0;
        for (XLFile xlFile : fileList) {
            totalSize += xlFile.getFileSize();
        }
        if (!hasEnoughSpace(totalSize)) {
            showToast("空间不足");
            return false;
        }

        int addedCount = 0; // 新添加的任务个数
        for (XLFile xlFile : fileList) {
            boolean taskAlreadyAdded = false;
            for (TaskInfo taskInfo : this.taskList) {
                if (TextUtils.equals(taskInfo.getTaskName(), xlFile.getFileName())
                        && TextUtils.equals(taskInfo.getTaskUrl(), xlFile.getDownLoadUrl())) {
                    taskAlreadyAdded = true;
                    break;
                }
            }
            if (!taskAlreadyAdded) {
                if (xlFile instanceof XLVideo) {
                    addTask(xlFile.getFileName(), xlFile.getDownLoadUrl(), xlFile.getFileSize(), TimeAlbumApplication.cacheSavePath, xlFile.getThumbnailUrl(2), ((XLVideo) xlFile).getDuration());
                } else {
                    addTask(xlFile.getFileName(), xlFile.getDownLoadUrl(), xlFile.getFileSize(), TimeAlbumApplication.cacheSavePath, xlFile.getThumbnailUrl(2), 0L);
                }
                addedCount++;
            }
        }

        // The first time tasks are added, a dialog shows where cached files can be found and sets
        // the config flag; after that only a toast is shown.
        if (addedCount != 0) { // 有新添加的任务时提示用户
            // 对话框中给用户提示缓存文件的位置。
            if (TimeAlbumConfig.getInstance().getUserBoolean("FileSyncManager_showAlertDialog", false)) {
                showToast("已加入缓存列表，缓存完成前请勿关闭应用");
            } else {
                showCacheHintDialog();
                TimeAlbumConfig.getInstance().setUserBoolean("FileSyncManager_showAlertDialog",true);
            }
            return true;
        } else {
            showToast("缓存任务已经存在");
        }
        return false;
    }

    /**
     *  提示已加入缓存，可跳转到缓存管理查看。
     */
    private void showCacheHintDialog() {
        ConfirmDialog dialog = new ConfirmDialog(TimeAlbumApplication.getInstance().getTopActivity());
        dialog.setTitle("温馨提示");
        dialog.setContent("已加入缓存，稍后可在『更多-缓存管理』中查看。");
        dialog.setLeftButtonText("我知道了");
        dialog.setRightButtonText("立即查看");
        dialog.setRightButtonListener(new OpenCacheClickListener(this));
        dialog.show();
    }

    /**
     * Unlike addFiles, shows no toast for mobile or remote rejection; canAddTask returns false
     * quietly in those cases.
     */
    public boolean addFile(XLFile xlFile) {
        if (xlFile instanceof XLVideo)
            return addTask(xlFile.getFileName(), xlFile.getDownLoadUrl(), xlFile.getFileSize(), TimeAlbumApplication.cacheSavePath, xlFile.getThumbnailUrl(2), ((XLVideo) xlFile).getDuration());
        else
            return addTask(xlFile.getFileName(), xlFile.getDownLoadUrl(), xlFile.getFileSize(), TimeAlbumApplication.cacheSavePath, xlFile.getThumbnailUrl(2), 0L);
    }
    
    public boolean addTask(final String fileName, final String downloadUrl,
                     final long fileSize, final String saveFilePath,
                     final String thumbnailUrl, long duration) {
        TaskInfo taskInfo = new TaskInfo();
        // The current time is part of the hashed text, so adding the same name and URL twice gives
        // two different task ids.
        taskInfo.setTaskId(FileUtil.md5(fileName + "_" + downloadUrl + "_" + System.currentTimeMillis()));
        taskInfo.setTaskName(fileName);
        taskInfo.setTaskUrl(downloadUrl);
        taskInfo.setFileSize(fileSize);
        taskInfo.setTaskType(1);
        taskInfo.setTaskStatus(TaskCode.STATUS_WAITING); // 先定义为等待中
        taskInfo.setDownloadSize(0);
        taskInfo.setFileSavePath(saveFilePath);
        taskInfo.setNeedStop(1); // 自动开始
        taskInfo.setThumbnailUrl(thumbnailUrl);
        taskInfo.setFileType(FileTypeHelper.getFileType(fileName));
        taskInfo.setVideoDuration(duration);
        // addTask itself never puts the task into taskList or taskMap; it only builds it and hands
        // it to dbHandler as MSG_ADD_TASK.
        if (!canAddTask(taskInfo)) {
            return false;
        } else {
            final Message msg = this.dbHandler.obtainMessage();
            msg.what = TaskCode.MSG_ADD_TASK;
            msg.obj = taskInfo;
            this.dbHandler.sendMessage(msg);
            return true;
        }
    }
    
    /**
     * 暂停一条任务
     * 
     * @param taskId
     *            任务id
     */
    public void pauseTask(final String taskId) {
        // A waiting task has not reached the controller yet, so it is paused here, taken out of
        // waitingQueue and saved with needStop 2. A task in any other state is only told to stop
        // through the controller, and its new status reaches taskList through the poller's dynamic
        // info.
        TaskInfo info = getTask(taskId);
        if (info != null) {
            showToast("暂停任务");
            if (info.getTaskStatus() == TaskCode.STATUS_WAITING) {
                info.setTaskStatus(TaskCode.STATUS_PAUSED); // 此时没有真正开始下载，所以定义为已暂停状态。
                info.setNeedStop(2);
                this.waitingQueue.remove(info);
                Message msg = dbHandler.obtainMessage(TaskCode.MSG_STATUS_PAUSED, info);
                dbHandler.sendMessage(msg);
                TaskChangedEvent event = new TaskChangedEvent(1, info);
                EventBus.getDefault().post(event);
            } else {
                this.downloadController.setTaskRunning(taskId, false);
            }
        }
    }

    /**
     * The task is saved as waiting and put at the end of waitingQueue in every case. On mobile
     * data it stays queued and is not started until a later startWaitingTasks call.
     */
    public void resumeTask(String taskId) {
        TaskInfo taskInfo = getTask(taskId);
        if (taskInfo != null) {
            taskInfo.setTaskStatus(TaskCode.STATUS_WAITING);
            taskInfo.setNeedStop(1);
            dbHandler.sendMessage(dbHandler.obtainMessage(TaskCode.MSG_STATUS_WAITING, taskInfo));
            this.waitingQueue.add(taskInfo); // 添加到队列末尾
            TaskChangedEvent event = new TaskChangedEvent(1, taskInfo);
            EventBus.getDefault().post(event);
            if (NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
                showToast("移动网络无法缓存文件");
            } else {
                showToast("恢复任务");
                startWaitingTasks();
            }
        }
    }

    /**
     * Resumes only paused tasks whose needStop is 3. resumeTask does not change taskList, so the
     * loop can call it while iterating.
     */
    public void resumeNetworkPausedTasks() {
        for (TaskInfo taskInfo : this.taskList) {
            if (taskInfo.getTaskStatus() == TaskCode.STATUS_PAUSED ) {
                if (taskInfo.getNeedStop() == 3) {
                    this.resumeTask(taskInfo.getTaskId());
                }
            }
        }
    }

    /**
     * 停止任务
     * 
     * @param taskInfos
     * @param clearTask
     */
    public void stopTasks(List<TaskInfo> taskInfos, boolean clearTask) {
        if (taskInfos != null) {
            for (TaskInfo taskInfo : taskInfos) {
                if (taskInfo == null)
                    continue;
                String taskId = taskInfo.getTaskId();
                // Each task is both cancelled and removed in the controller. runningCount is
                // lowered only for tasks still marked downloading, and never below zero.
                this.downloadController.cancelTask(taskId);
                this.downloadController.removeTask(taskId);
                if (taskInfo.getTaskStatus() == TaskCode.STATUS_DOWNLOADING) {
                    if (runningCount > 0) {
                        runningCount -= 1;
                    }
                }
            }
            // One MSG_REMOVE_TASKS message carries the whole list; arg1 is 1 when the task rows are
            // to be cleared, 0 otherwise.
            Message message = this.dbHandler.obtainMessage();
            message.what = TaskCode.MSG_REMOVE_TASKS;
            message.obj = taskInfos;
            if (clearTask)
                message.arg1 = 1;
            else
                message.arg1 = 0;
            this.dbHandler.sendMessage(message);
        }
    }

    public void pauseAllTasks() {
        for (TaskInfo taskInfo : this.taskList) {
            if (taskInfo.getTaskStatus() == TaskCode.STATUS_DOWNLOADING || taskInfo.getTaskStatus() == TaskCode.STATUS_WAITING) {
                pauseTask(taskInfo.getTaskId());
            }
        }
    }

    
    public class DbThread extends HandlerThread {
        public DbThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            super.run();
        }
    }

    /**
     * Unlike addFiles, a name-and-URL match blocks the new task only when the existing task's
     * saved file is still on disk, so a task whose file was deleted can be added again.
     */
    private boolean canAddTask(TaskInfo info) {
        XLDevice device;
        if (NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
            return false;
        }
        if ((device = XZBDeviceManager.getInstance().getCurrentDevice()) != null && !device.isLan()) {
            return false;
        }
        if (!StorageUtil.hasSdCard()) {
            showToast("没有sd卡");
            return false;
        }
        for (TaskInfo taskInfo : this.taskList) {
            if (TextUtils.equals(taskInfo.getTaskName(), info.getTaskName())
                    && TextUtils.equals(taskInfo.getTaskUrl(), info.getTaskUrl())) {
                if (new File(taskInfo.getSavePath()).exists()) {
                    return false;
                }
            }
        }
        return hasEnoughSpace(info.getFileSize());
    }

    /**
     * Requires free space strictly above the 20 MB reserve plus the request. Example: 100 MB of
     * files needs more than 120 MB available.
     */
    private boolean hasEnoughSpace(long size) {
        return StorageUtil.getAvailableSize() > MIN_FREE_SPACE + size;
    }

    private void showToast(String text) {
        Toast.makeText(TimeAlbumApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 实现下载开关的自动开启
     */
    final void startWaitingTasks() {
        // Free slots are MAX_RUNNING_TASKS minus runningCount. With runningCount 1 there is one
        // slot, so at most one waiting task starts. Non-waiting tasks polled from the queue are
        // thrown away without using a slot. Each started task is marked downloading and counted
        // before controller.startTask is called.
        if (!NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
            int validToControl = MAX_RUNNING_TASKS - FileSyncManager.runningCount;
            while (validToControl > 0) {
                TaskInfo taskInfo = this.waitingQueue.poll();
                if (taskInfo == null)
                    break;
                if (taskInfo.getTaskStatus() == TaskCode.STATUS_WAITING) {
                    FileSyncManager.runningCount = FileSyncManager.runningCount + 1;
                    validToControl--;
                    taskInfo.setNeedStop(1);
                    taskInfo.setTaskStatus(TaskCode.STATUS_DOWNLOADING);
                    downloadController.startTask(taskInfo);
                }
            }
        }
    }
    /**
     * 轮询任务
     */
    private void startPolling() {
        // DynamicInfoPoller reposts itself, so this one delayed post starts polling that repeats
        // for as long as mainHandler runs.
        mainHandler.postDelayed(new DynamicInfoPoller(this), 2000);
    }

    private void createMainHandler() {
        mainHandler = new MainThreadHandler(this);
    }

    private void createDbHandler(DbThread thread) {
        dbHandler = new DbHandler(this, thread.getLooper());
    }
    /**
     * runningCount is first set to the number of records the controller reports. Each record's
     * size, status, needStop and error fields are copied onto its TaskInfo, the status goes to the
     * DB thread, and the change is posted on EventBus. A null record or one without an id ends
     * processing of the rest of the list. An empty list resets runningCount to 0.
     */
    private void updateDynamicInfo(List<DownloadTaskInfo> list) {
        if (list.size() > 0) {
            XLLog.debug(FileSyncManager.TAG, "dynamicInfo size-->" + list.size());
            FileSyncManager.runningCount = list.size();
            for (DownloadTaskInfo dynamicInfo : list) {
                if (dynamicInfo == null || TextUtils.isEmpty(dynamicInfo.getTaskId())) {
                    return;
                }
                TaskInfo info = this.taskMap.get(dynamicInfo.getTaskId());
                if (info != null) {
                    if (info.getDownloadSize() != dynamicInfo.getDownloadSize()) {
                        info.setDownloadSize(dynamicInfo.getDownloadSize());
                    }
                    int status = dynamicInfo.getStatus();
                    info.setTaskStatus(dynamicInfo.getStatus());
                    info.setFileSize(dynamicInfo.getFileSize());
                    info.setNeedStop(dynamicInfo.getNeedStop());
                    info.setErrorCode(dynamicInfo.getErrorCode());
                    info.setErrorMsg(dynamicInfo.getErrorMsg());
                    Message msg;
                    if (status == TaskCode.STATUS_COMPLETE) {
                        msg = this.dbHandler.obtainMessage();
                        msg.what = TaskCode.MSG_STATUS_COMPLETE;
                        msg.obj = info;
                        this.dbHandler.sendMessage(msg);
                        TaskChangedEvent event = new TaskChangedEvent(1, info);
                        EventBus.getDefault().post(event);
                    } else if (status == TaskCode.STATUS_FAILED) {
                        msg = this.dbHandler.obtainMessage();
                        msg.what = TaskCode.MSG_STATUS_FAILED;
                        msg.obj = info;
                        this.dbHandler.sendMessage(msg);
                        TaskChangedEvent event = new TaskChangedEvent(1, info);
                        EventBus.getDefault().post(event);
                    } else if (status == TaskCode.STATUS_PAUSED) {
                        msg = this.dbHandler.obtainMessage();
                        msg.what = TaskCode.MSG_STATUS_PAUSED;
                        msg.obj = info;
                        this.dbHandler.sendMessage(msg);
                        TaskChangedEvent event = new TaskChangedEvent(1, info);
                        EventBus.getDefault().post(event);
                    } else if (status == TaskCode.STATUS_DOWNLOADING) {
                        msg = this.dbHandler.obtainMessage();
                        msg.what = TaskCode.MSG_STATUS_DOWNLOADING;
                        msg.obj = info;
                        this.dbHandler.sendMessage(msg);
                        TaskChangedEvent event = new TaskChangedEvent(1, info);
                        EventBus.getDefault().post(event);
                    }
                    // Failed, complete and paused tasks leave the controller and free a slot.
                    // Example: two records, one complete, so runningCount goes 2 to 1; since 1 is
                    // below 2, startWaitingTasks starts one queued task. On mobile data, continue
                    // skips the refill and moves to the next record.
                    switch (status) {
                    case TaskCode.STATUS_FAILED:
                    case TaskCode.STATUS_COMPLETE:
                    case TaskCode.STATUS_PAUSED:
                        this.downloadController.removeTask(info.getTaskId());
                        if (FileSyncManager.runningCount > 0) {
                            FileSyncManager.runningCount = FileSyncManager.runningCount - 1;
                        }
                        if (FileSyncManager.runningCount < 2) {
                            if (NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
                                showToast("移动网络下无法缓存文件");
                                continue;
                            } else {
                                startWaitingTasks();
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            FileSyncManager.runningCount = 0;
        }
    }
    
    void deleteTask(String taskId) {
        BaseDbHelper.execSql("delete from taskinfo where taskId = '" + taskId + "';");
    }
    
    /**
     * Before loading, cancelled rows (69) are deleted. Every row that is not complete (70) and has
     * needStop other than 2 is reset to waiting (66) with needStop 1, so a task that was
     * downloading at the last exit comes back as waiting. Returns an empty list when the database
     * is null.
     */
    private List<TaskInfo> loadTasksFromDb() {
        ArrayList<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
        if (TimeAlbumApplication.database != null) {
            BaseDbHelper.execSql("delete from taskinfo where taskStatus = 69;");
            BaseDbHelper.execSql("update taskinfo set taskStatus = 66, needStop = 1 where taskStatus <> 70 and needStop <> 2;");
            Cursor cursor = TimeAlbumApplication.database.query("taskinfo", null, null, null, null, null, null, null);
            while (true) {
                if (!cursor.moveToNext()) {
                    cursor.close();
                    break;
                }
                TaskInfo taskInfo = new TaskInfo();
                fillTaskInfo(taskInfo, cursor);
                taskInfos.add(taskInfo);
            }
        }
        return taskInfos;
    }

    private void fillTaskInfo(TaskInfo info, Cursor cursor) {
        info.setTaskId(cursor.getString(cursor.getColumnIndex("taskId")));
        info.setTaskName(cursor.getString(cursor.getColumnIndex("taskName")));
        info.setTaskUrl(cursor.getString(cursor.getColumnIndex("taskUrl")));
        info.setTaskStatus(cursor.getInt(cursor.getColumnIndex("taskStatus")));
        info.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
        info.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        info.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downloadSize")));
        info.setFileSavePath(cursor.getString(cursor.getColumnIndex("saveFilePath")));
        info.setNeedStop(cursor.getInt(cursor.getColumnIndex("needStop")));
        info.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnailUrl")));
        info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
        // The duration column is read with getInt, so values are limited to int range even though
        // addTask passes a long.
        info.setVideoDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        info.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
        info.setErrorMsg(cursor.getString(cursor.getColumnIndex("errorMsg")));
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the text fits inside a quoted SQL literal; for example it's
        // becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns execSql's result. The errorCode and errorMsg columns are not set on insert.
     */
    boolean insertTask(TaskInfo info) {
        return BaseDbHelper.execSql("insert into taskinfo(taskId, taskName, taskUrl, taskStatus, taskType, fileSize, downloadSize,saveFilePath, needStop, thumbnailUrl, fileType, duration) values('" + info.getTaskId() + "','" + escapeSql(info.getTaskName()) + "','" + escapeSql(info.getTaskUrl()) + "'," + info.getTaskStatus() + "," + info.getTaskType() + "," + info.getFileSize() + "," + info.getDownloadSize() + ",'" + escapeSql(info.getSavePath()) + "'," + info.getNeedStop() + ",'" + escapeSql(info.getThumbnailUrl()) + "', " + info.getFileType() + ", " + info.getVideoDuration() + ");");
    }
    /**
     * Saves only the progress fields: size, status and needStop.
     */
    void updateTask(TaskInfo info) {
        BaseDbHelper.execSql("update taskinfo set downloadSize = " + info.getDownloadSize() + ", fileSize = " + info.getFileSize() + ", taskStatus = " + info.getTaskStatus() + ", needStop = " + info.getNeedStop() + " where taskId = '" + info.getTaskId() + "';");
    }
    /**
     * Stores status 68 (STATUS_FAILED) with needStop 2. Tasks of fileType 5 go through the
     * image-completion check. Any other type posts a CacheFileComplete message with success 1,
     * where fileType 2 is reported as video. The file name is encoded by Gson, so it comes out as
     * a quoted and escaped JSON string.
     */
    final void markTaskFailed(TaskInfo info) {
        BaseDbHelper.execSql("update taskinfo set taskStatus = 68, downloadSize =  " + info.getDownloadSize() + ", needStop = 2, errorCode = " + info.getErrorCode() + ", errorMsg = '" + escapeSql(info.getErrorMsg()) +
                "' where taskId = '" + info.getTaskId() + "';");

        if (info.getFileType() != 5) {
            String s = String.format("{\"msgType\":\"CacheFileComplete\", \"msg\":{\"fileType\":\"%s\", \"fileName\":%s, \"success\":%d}}",
                    info.getFileType() == 2 ? "video" : "other", JsonManager.getInstance().getGson().toJson(info.getTaskName()), 1);
            MessagePushManager.getInstance().postMessage(s);
        } else {
            notifyImageCacheDone();
        }
    }

    /**
     * A row saved as 69 here is deleted by loadTasksFromDb on the next start.
     */
    final void markTaskCancelled(TaskInfo info) {
        BaseDbHelper.execSql("update taskinfo set taskStatus = 69, downloadSize =  " + info.getDownloadSize() + ", needStop = 4  where taskId = '" + info.getTaskId() + "';");
    }

    /**
     * 根据缓存文件消息判断 是否缓存了所有图片
     */
    private void notifyImageCacheDone() {
        // Posts one image CacheFileComplete message with an empty file name only when no fileType
        // 5 task in taskList is still downloading or waiting, so a batch of images produces a
        // single notice.
        boolean hasOhterTask = false;
        for (TaskInfo task : taskList) {
            if (task.getFileType() == 5 && (task.getTaskStatus() == TaskCode.STATUS_DOWNLOADING || task.getTaskStatus() == TaskCode.STATUS_WAITING)) {
                hasOhterTask = true;
                break;
            }
        }
        if (!hasOhterTask) {
            String s = String.format("{\"msgType\":\"CacheFileComplete\", \"msg\":{\"fileType\":\"%s\", \"fileName\":\"%s\", \"success\":%d}}",
                    "image", "", 0);
            MessagePushManager.getInstance().postMessage(s);
        }
    }

    void markTaskPaused(TaskInfo info) {
        BaseDbHelper.execSql("update taskinfo set taskStatus = 67, downloadSize = " + info.getDownloadSize() + ", needStop =  " + info.getNeedStop() + " where taskId = '" + info.getTaskId() + "';");
        if (info.getFileType() == 5) {
            notifyImageCacheDone();
        }
    }

    void markTaskWaiting(TaskInfo info) {
        BaseDbHelper.execSql("update taskinfo set taskStatus = 66, downloadSize = " + info.getDownloadSize() + ", needStop =  " + info.getNeedStop() + " where taskId = '" + info.getTaskId() + "';");
    }
    /**
     * Stores 70 (STATUS_COMPLETE). Non-image tasks post CacheFileComplete with success 0, which is
     * 1 in the failure message.
     */
    void markTaskComplete(TaskInfo info) {
        BaseDbHelper.execSql("update taskinfo set downloadSize = " + info.getDownloadSize() + ", taskStatus = 70 where taskId = '" + info.getTaskId() + "';");
        if (info.getFileType() == 5) {
            notifyImageCacheDone();
        } else {
            String s = String.format("{\"msgType\":\"CacheFileComplete\", \"msg\":{\"fileType\":\"%s\", \"fileName\":%s, \"success\":%d}}",
            info.getFileType() == 2 ? "video" : "other", JsonManager.getInstance().getGson().toJson(info.getTaskName()), 0);
            MessagePushManager.getInstance().postMessage(s);
        }
    }
    
   
    /**
     * 停止任务
     * 
     * @param taskId
     *            任务id
     * @param clearTask
     *            是否清除任务
     */
    public void stopTask(String taskId, boolean clearTask) {
        // taskMap.get may return null; stopTasks skips null entries in its loop.
        List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
        taskInfos.add(this.taskMap.get(taskId));
        stopTasks(taskInfos, clearTask);
    }

    public void onTasksChanged(List<TaskInfo> taskInfo) {
    }

    class DynamicInfoPoller implements Runnable {

        final FileSyncManager syncManager;

        DynamicInfoPoller(FileSyncManager manager) {
            super();
            syncManager = manager;
        }

        @Override
        public void run() {
            final DynamicInfoPoller this_poller = this;
            // The next run is posted before anything else, so polling keeps its 2000 ms rhythm
            // even when this run returns early because dbHandler is not set yet.
            syncManager.mainHandler.postDelayed(this_poller, 2000);
            if (syncManager.dbHandler == null) {
                return;
            }
            final List<DownloadTaskInfo> dynamicInfo = FileDownLoaderManager.getDynamicInfos(syncManager.downloadController);
            syncManager.updateDynamicInfo(dynamicInfo);
        }

    }
    
    /**
     * 定义任务状态
     */
    public interface TaskCode {
        /**
         * The STATUS_ values 65 to 70 are the numbers stored in the taskStatus column. The SQL in
         * loadTasksFromDb and the mark methods writes them as literals, so changing one here
         * requires changing the matching literal there.
         */
        public static final int STATE_53 = 53;
        public static final int STATE_54 = 54;
        /**
         * 任务进行中
         */
        public static final int STATUS_DOWNLOADING = 65;
        /**
         * 等待
         */
        public static final int STATUS_WAITING = 66;
        /**
         * 暂停
         */
        public static final int STATUS_PAUSED = 67;
        /**
         * 失败
         */
        public static final int STATUS_FAILED = 68;
        /**
         * 停止
         */
        public static final int STATUS_CANCELLED = 69;
        /**
         * 完成
         */
        public static final int STATUS_COMPLETE = 70;
        public static final int CODE_17 = 17;
        public static final int CODE_18 = 18;
        public static final int CODE_19 = 19;
        public static final int CODE_20 = 20;
        public static final int CODE_21 = 21;
        public static final int CODE_23 = 23;
        public static final int CODE_24 = 24;
        public static final int CODE_25 = 25;
        public static final int CODE_32 = 32;
        /**
         * Message codes for the DB thread handler. MSG_ADD_TASK and CODE_33 share 33, as do
         * MSG_REMOVE_TASKS and CODE_49, and MSG_STATUS_WAITING and CODE_50.
         */
        public static final int MSG_ADD_TASK = 33;
        public static final int CODE_33 = 33;
        public static final int MSG_STATUS_DOWNLOADING = 34;
        public static final int MSG_STATUS_PAUSED = 35;
        public static final int MSG_STATUS_COMPLETE = 36;
        public static final int MSG_STATUS_FAILED = 37;
        public static final int CODE_38 = 38;
        public static final int CODE_39 = 39;
        public static final int CODE_40 = 40;
        public static final int CODE_41 = 41;
        public static final int CODE_48 = 48;
        public static final int MSG_REMOVE_TASKS = 49;
        public static final int MSG_STATUS_WAITING = 50;
        public static final int CODE_49 = 49;
        public static final int CODE_50 = 50;
        public static final int CODE_51 = 51;
        public static final int CODE_52 = 52;

    }


}
