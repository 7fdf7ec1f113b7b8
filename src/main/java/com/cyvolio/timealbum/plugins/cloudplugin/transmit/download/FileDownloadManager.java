/*
 * Keeps a persisted list of file download tasks, stored in the SQLite table taskinfo and mirrored
 * in memory as a list, an id-keyed map and a wait queue. It starts at most maxConcurrentTasks of
 * them through a DownloadTaskController and folds the controller's progress reports back into the
 * tasks. Most database writes go as numbered messages to a dedicated HandlerThread so they run in
 * order off the caller's thread; failTask instead writes directly on the calling thread. The
 * constructor starts that thread, builds both handlers, schedules a polling task and registers on
 * the event bus. init must run before tasks are added, started or reported, because it opens the
 * database and creates the collections. Every user-visible change to the list is announced with a
 * TaskChangedEvent.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.download.newimpl.DownloadListener;
import com.cyvolio.timealbum.download.newimpl.DownloadTaskController;
import com.cyvolio.timealbum.download.newimpl.DownloadTaskInfo;
import com.cyvolio.timealbum.download.newimpl.FileDownLoaderManager;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.messagepush.TransmitFileCompleteHandler;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SqlUtils;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理类 Logic
 */
@Deprecated
public class FileDownloadManager {

    private static final String TAG = FileDownloadManager.class.getSimpleName();

    // single instance 单例
    private static FileDownloadManager instance = new FileDownloadManager();

    // 静态变量记录下载中文件的数量
    static int downloadingCount = 0;

    // 最大支持并发任务数
    public static final int maxConcurrentTasks = 2;

    // 下载时需保留的sd卡剩余空间
    public static final long reservedSpaceBytes = 20 * 1024 * 1024L;

    // 下载管理器 引用
    DownloadTaskController downloadManager;

    // task list 缓存的内存记录
    List<TaskInfo> taskList = null;

    // task 缓存 使用高效查找的map
    Map<String, TaskInfo> taskMap = null;

    // wait queue的list
    Queue<TaskInfo> waitQueue;

    // 按顺序同步操作的db 线程 和消息处理handler
    public DbThread dbThread = new DbThread("DbThread");
    /**
     * Bound to the DbThread looper in createDbHandler, so messages sent here are handled one at a
     * time, in send order, on that thread.
     */
    Handler dbHandler;

    // 执行延时任务的handler
    Handler mainHandler;

    // 操作数据库的SQLiteDatabase 对象
    public static SQLiteDatabase database;

    // 数据库表名
    public static final String tableName = "taskinfo";

    /**
     * Runs from the static instance initializer, so it runs once per process. Instance field
     * initializers, including listener, have already run by the time this body executes.
     */
    private FileDownloadManager() {
        // The thread must be started before createDbHandler asks for its looper;
        // HandlerThread.getLooper returns null for a thread that has not been started.
        dbThread.start();
        // 创建dbHandler mainHandler
        createMainHandler();
        // mainHandler has to exist before this point because scheduleDelayedCheck posts to it.
        createDbHandler(dbThread);
        // 创建一条延时2秒的任务
        scheduleDelayedCheck();
        // 接收事件总线的消息
        EventBusHelper.register(this);
    }

    /**
     * 获取单例
     */
    public static FileDownloadManager getInstance() {
        return instance;
    }

    /**
     * 初始化 管理器
     */
    public void init() {
        // 打开数据库
        database = DownloadDbUtils.openDatabase(null);

        // 初始化 下载操作管理器
        downloadManager = FileDownLoaderManager.getController(1);
        // The controller reports task progress through the DeviceUrlRewriter held in listener.
        downloadManager.setListener(listener);

        // init list
        taskList = new ArrayList<>();
        // init map
        taskMap = new ConcurrentHashMap<>();
        // init queue
        waitQueue = new LinkedList<>();
        // 从db内加载任务表记录
        taskList.addAll(loadTasksFromDb());

        // 初始化taskId ---taskInfo map
        for (TaskInfo taskInfo : taskList) {
            // The map shares the same TaskInfo objects as the list, so a status change made
            // through getTaskById is also seen by scans of taskList.
            taskMap.put(taskInfo.getTaskId(), taskInfo);
        }
        // init wait que
        waitQueue.addAll(taskList);

        // post a task change envent
        TaskChangedEvent taskE = new TaskChangedEvent(1, null);
        // Posted before the sync task so subscribers can show the loaded list straight away.
        EventBus.getDefault().post(taskE);

        // 延时3秒执行同步任务
        mainHandler.postDelayed(new SyncTask(this), 3000L);
    }

    /**
     * Login success, logout and login-state events all lead to the same refresh; greenrobot
     * EventBus delivers onEventMainThread methods on the main thread.
     */
    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        refreshDownloads(true);
    }

    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        refreshDownloads(true);
    }

    public void onEventMainThread(LoginHelper.LoginStateEvent event) {
        refreshDownloads(true);
    }

    /**
     * Tells the controller to run again any task it reports as downloading or waiting, then posts
     * a RetryTask after 200 ms.
     */
    private void refreshDownloads(boolean fromLogin) {
        // Reads the controller's own task states rather than taskList, so the resubmission follows
        // what the downloader holds.
        List<DownloadTaskInfo> taskInfos = FileDownLoaderManager.getDynamicInfos(downloadManager);
        // 重新提交下载中和等待中的任务
        if (fromLogin && taskInfos != null) {
            for (DownloadTaskInfo taskInfo : taskInfos) {
                // Finished, failed and paused tasks are not resubmitted here.
                if (taskInfo.getStatus() == TaskCode.STATUS_DOWNLOADING || taskInfo.getStatus() == TaskCode.STATUS_WAITING) {
                    downloadManager.setTaskRunning(taskInfo.getTaskId(), true);
                }
            }
        }
        // 延时执行重试任务
        mainHandler.postDelayed(new RetryTask(FileDownloadManager.this), 200L);
    }

    /**
     * 获取任务列表
     */
    public List<TaskInfo> getTaskList() {
        // Returns the live list, not a copy; it is null until init has run.
        return taskList;
    }

    /**
     * 根据任务id查找当前任务
     */
    public TaskInfo getTaskById(String taskId) {
        return taskMap.get(taskId);
    }

    /**
     * 增加任务到 任务列表
     */
    @Deprecated
    private boolean addTask(String name, String url, String path) {
        // Passes a size of 0, so the space check only requires the reserve, and leaves the
        // thumbnail empty and the duration 0.
        return createAndAddTask(name, url, 0, path, "", 0);
    }

    /**
     * 生成taskInfo 并添加到任务列表
     *
     * @return 是否已加入队列（false时表示未创建任务，
     * 可能由于sd卡无效或空间不足）
     */
    private boolean createAndAddTask(String name, String url, long size, String path, String thumbUrl, long duration) {
        // The task exists only in memory until the db thread handles the message sent below.
        TaskInfo task = new TaskInfo();
        // The id hashes name, URL and current time, so adding the same file again a moment later
        // gives a new id; duplicates are caught earlier by isInTaskList.
        task.setTaskId(FileUtil
                .md5(name + "_" + url + "_" + System.currentTimeMillis()));
        task.setTaskName(name);
        task.setTaskUrl(url);
        task.setFileSize(size);
        task.setTaskType(1);
        task.setTaskStatus(TaskCode.STATUS_WAITING);
        task.setDownloadSize(0);
        task.setFileSavePath(path);
        // needStop 1 marks a task that may run; 2 is written by pauseTask, 3 by failTask, and 4 by
        // markTaskStopped in the database.
        task.setNeedStop(1);
        task.setThumbnailUrl(thumbUrl);
        task.setFileType(FileTypeHelper.getFileType(name));
        task.setVideoDuration(duration);
        task.setCreateTime(System.currentTimeMillis());

        // Checked per task even though addFiles has already checked the whole batch, so a direct
        // caller still gets the SD card and space checks.
        if (canAddTask(task)) {
            // 添加到缓存列表
            Message msg = dbHandler.obtainMessage();
            // Message 33 carries the new task to the db thread.
            msg.what = 33;
            msg.obj = task;
            dbHandler.sendMessage(msg);
            XLLog.d(TAG, "已加入缓存列表:" + task.getTaskId() + "---" + task.getTaskName());
            return true;
        }
        return false;
    }

    /**
     * 当可以增加任务时 返回true
     */
    boolean canAddTask(TaskInfo task) {
        // The SD card check comes first, so a missing card is reported even when the size alone
        // would also fail.
        if (!StorageUtil.isSdCardAvailable()) {
            // 1 sd卡是否可用
            showToast("未检测到sd卡");
            return false;
        } else if (!hasEnoughSpace(task.getFileSize())) {
            // 2 空间是否足够
            showToast("sd卡空间不足");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wraps one file in a list so it gets the same checks, duplicate handling and messages as a
     * batch.
     */
    public boolean addFile(XLFile file) {
        List<XLFile> files = new ArrayList<>();
        files.add(file);
        return addFiles(files);
    }

    /**
     * 将文件增加到下载任务
     */
    public boolean addFiles(List<XLFile> files) {
        // Returns true only when at least one file was not already in the list; in every other
        // path a toast shows the reason.
        boolean added = false;
        String msg = files.size() + "个任务加入云传输列表";
        // Any failed check leaves every file unqueued; only the last message chosen is shown.
        if (!StorageUtil.isSdCardAvailable()) {
            // 1 sd卡是否可用
            msg = "未检测到sd卡";
        } else {
            // 空间是否足够
            long totalSize = 0;
            // The whole batch must fit at once. For example three files of 10 MiB each need more
            // than 30 MiB plus the 20 MiB reserve available.
            for (XLFile file : files) {
                totalSize += file.getFileSize();
            }
            if (!hasEnoughSpace(totalSize)) {
                msg = "sd卡空间不足";
            } else {
                // Counts files not already in the list; files that match an existing task are
                // skipped, and may be restarted by isInTaskList.
                int addCount = 0;
                for (XLFile f : files) {
                    // Called for each file, so it can also restart or drop an earlier task as a
                    // side effect.
                    if (!isInTaskList(f)) {
                        String remoteSavePath = getRemoteSavePath(f);
                        if (f instanceof XLVideo) {
                            createAndAddTask(f.getFileName(), f.getDownLoadUrl(), f.getFileSize(), remoteSavePath, f.getThumbnailUrl(2), ((XLVideo) f).getDuration());
                        } else {
                            createAndAddTask(f.getFileName(), f.getDownLoadUrl(), f.getFileSize(), remoteSavePath, f.getThumbnailUrl(2), 0);
                        }
                        addCount++;
                    }
                }
                if (addCount == 0) {
                    msg = "云传输任务已经存在";
                } else {
                    added = true;
                    // The flag is per user: the first successful add shows the dialog instead of a
                    // toast and sets it, so later adds only toast the count.
                    if (TimeAlbumConfig.getInstance().getUserBoolean("FileDownloadManager_showAlertDialog", false)) {
                        msg = addCount + "个任务加入云传输列表";
                    } else {
                        // Returns here so the dialog is not followed by the toast below.
                        showAddedDialog();
                        TimeAlbumConfig.getInstance().setUserBoolean("FileDownloadManager_showAlertDialog", true);
                        return true;
                    }
                }
            }
        }
        showToast(msg);
        return added;
    }

    @NonNull
    private String getRemoteSavePath(XLFile f) {
        // The local save path is derived from the remote file path by RemoteFilePathUtil.
        return RemoteFilePathUtil.ensureLocalDownloadDir(f.getFilePath());
    }

    /**
     * 判断目标文件是否已经在任务列表
     */
    private boolean isInTaskList(XLFile xlFile) {
        // A task matches when both its name and its download URL equal the file's; only the first
        // match is examined.
        for (TaskInfo ti : taskList) {
            if (TextUtils.equals(ti.getTaskName(), xlFile.getFileName())
                    && TextUtils.equals(ti.getTaskUrl(), xlFile.getDownLoadUrl())) {
                // A finished task counts as present only while its downloaded file still exists
                // under its save path.
                if (ti.getTaskStatus() == TaskCode.STATUS_COMPLETE) {
                    // 已完成 判断文件是否还在本地
                    File downloadedFile = new File(ti.getSavePath(), ti.getTaskName());
                    // Present: the caller skips the file and no new task is made.
                    if (downloadedFile.exists()) {
                        return true;
                    } else {
                        // 本地文件删除, 移除任务记录
                        removeTask(ti.getTaskId(), false);
                        // Returns false so the caller creates a fresh task for the file.
                        return false;
                    }
                } else {
                    // An unfinished task that is not already downloading is restarted in place
                    // instead of being added a second time.
                    if (ti.getTaskStatus() == TaskCode.STATUS_WAITING
                            || ti.getTaskStatus() == TaskCode.STATUS_FAILED
                            || ti.getTaskStatus() == TaskCode.STATUS_PAUSED) {
                        // Sets the task to waiting, queues it and calls startWaitingTasks.
                        startTask(ti.getTaskId());
                    }
                    // Downloading, waiting, failed or paused tasks all count as present, so no
                    // duplicate is created.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 弹出对话建议用户到文件传输查看任务 用户可点击直接跳转到传输列表
     */
    private void showAddedDialog() {
        // The dialog is attached to whatever activity the application reports as topmost.
        Activity activity = TimeAlbumApplication.getInstance().getTopActivity();
        ConfirmDialog addDialog = new ConfirmDialog(activity);
        addDialog.setTitle("温馨提示");
        addDialog.setContent("任务已加入云传输列表，稍后可在『传输列表』中查看。");
        addDialog.setLeftButtonText("我知道了");
        addDialog.setRightButtonText("立即查看");
        addDialog.setRightButtonListener(new OpenTransmitListClickListener(this));
        addDialog.show();
    }

    /**
     * 暂停某一任务 只能点击下载中/等待下载的任务
     */
    public void pauseTask(String taskId) {
        // Unknown ids, and tasks that are not waiting or downloading, are ignored.
        TaskInfo ti = getTaskById(taskId);
        // 判断任务是否处在 正在下载或等待下载
        if (ti != null
                && (ti.getTaskStatus() == TaskCode.STATUS_WAITING || ti
                .getTaskStatus() == TaskCode.STATUS_DOWNLOADING)) {

            // 改为任务停止
            ti.setTaskStatus(TaskCode.STATUS_PAUSED);
            // needStop 2 marks a user pause; loadTasksFromDb leaves tasks with this value paused
            // after a restart instead of requeueing them.
            ti.setNeedStop(2);

            // Stops the download in the controller; handleDynamicInfo may later see the paused
            // status and free the slot.
            downloadManager.setTaskRunning(taskId, false);

            // 从等待队列中移除 不操作downloadingCount++.
            waitQueue.remove(ti);

            // 暂停任务 并保存到数据库表
            Message msg = dbHandler.obtainMessage(35, ti);
            // Message 35 sends the paused task to the db thread; it is also used when the
            // controller reports a pause.
            dbHandler.sendMessage(msg);

            // post a task change envent
            TaskChangedEvent taskE = new TaskChangedEvent(1, null);
            EventBus.getDefault().post(taskE);
        }
    }

    /**
     * 暂停所有下载中和等待中的任务
     */
    public void pauseAllTasks() {
        // pauseTask changes statuses but not the list itself, so iterating taskList while calling
        // it is allowed.
        for (TaskInfo taskInfo : taskList) {
            if (taskInfo.getTaskStatus() == TaskCode.STATUS_DOWNLOADING
                    || taskInfo.getTaskStatus() == TaskCode.STATUS_WAITING) {
                pauseTask(taskInfo.getTaskId());
            }
        }
    }

    /**
     * Wraps one id so it goes through the same queueing and start logic as a batch.
     */
    public void startTask(String taskId) {
        startTasks(new String[] { taskId });
    }

    /**
     * Each known id is set to waiting and appended to waitQueue, one TaskChangedEvent follows, and
     * then free slots are filled.
     */
    public void startTasks(String taskId[]) {
        for (String s : taskId) {
            TaskInfo ti = getTaskById(s);
            if (ti == null) {
                // An unknown id is skipped. Later ids are still started, and the event and
                // startWaitingTasks still run.
                continue;
            }
            // 改为任务等待状态
            ti.setTaskStatus(TaskCode.STATUS_WAITING);
            // Resets any earlier pause or failure mark so the task may run again.
            ti.setNeedStop(1);

            // 将任务改为等待 并存入db
            Message msg = dbHandler.obtainMessage(50, ti);
            // Message 50 sends the waiting task to the db thread.
            dbHandler.sendMessage(msg);

            // 加入等到队列
            waitQueue.add(ti);
        }

        // post a task change envent
        TaskChangedEvent taskE = new TaskChangedEvent(1, null);
        EventBus.getDefault().post(taskE);

        // 开始等待任务
        startWaitingTasks();
    }

    /**
     * 重新开始 needStop 为3 的已停止任务
     */
    public void retryStoppedTasks() {
        // Only paused tasks whose needStop is 3 are restarted; that value comes from failTask or
        // from the needStop copied out of the controller's reports in handleDynamicInfo.
        for (TaskInfo taskInfo : taskList) {
            // Matching tasks are restarted one by one, and each startTask call posts its own
            // change event and fills free slots.
            if (taskInfo.getTaskStatus() == TaskCode.STATUS_PAUSED && taskInfo.getNeedStop() == 3) {
                startTask(taskInfo.getTaskId());
            }
        }
    }

    /**
     * 删除某些任务 并通知db线程删除记录, 如果刪除本地文件则同时删除对应的文件
     *
     * @param tasks
     * @param deleteLocalFile 是否需要删除本地文件
     */
    public void removeTasks(List<TaskInfo> tasks, boolean deleteLocalFile) {
        // A null list does nothing; null entries are skipped, but the list is still sent to the db
        // thread as given.
        if (tasks != null) {
            for (TaskInfo task : tasks) {
                if (task == null) {
                    continue;
                }
                String taskId = task.getTaskId();
                // Each task is cancelled and then removed from the controller before the database
                // message is sent.
                downloadManager.cancelTask(taskId);
                downloadManager.removeTask(taskId);
                // Only tasks still marked downloading held a slot, and the count is never taken
                // below zero.
                if (task.getTaskStatus() == TaskCode.STATUS_DOWNLOADING) {
                    if (downloadingCount > 0) {
                        downloadingCount--;
                    }
                }
            }
            // 发送删除message
            Message msg = dbHandler.obtainMessage();
            // Message 49 carries the whole list; arg1 is 1 when local files should be deleted as
            // well and 0 when they should be kept.
            msg.what = 49;
            msg.obj = tasks;
            if (deleteLocalFile) {
                // Set explicitly in both cases because a Message taken from the pool may still
                // hold an earlier arg1.
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            dbHandler.sendMessage(msg);
        }
    }

    /**
     * Looks the id up in taskMap and reuses the list path.
     */
    public void removeTask(String taskId, boolean deleteLocalFile) {
        List<TaskInfo> tasks = new ArrayList<TaskInfo>();
        // An unknown id adds null, which removeTasks skips in its loop.
        tasks.add(taskMap.get(taskId));
        removeTasks(tasks, deleteLocalFile);
    }

    /**
     * 删除某些任务 不删除本地文件
     */
    public void removeTasks(List<TaskInfo> tasks) {
        // Keeps any downloaded files on disk.
        removeTasks(tasks, false);
    }

    /**
     * 转义单引号
     */
    private String escapeSql(String value) {
        // Used on each text value that insertTask wraps in single quotes.
        return SqlUtils.escapeSingleQuotes(value);
    }

    /**
     * 将任务插入 db表中
     */
    private boolean insertTask(TaskInfo task) {
        // Columns and values are listed in the same order, and each added column must be placed at
        // the same position in both lists. Text values are quoted and pass through escapeSql,
        // while numbers are written as they are.
        String sql = "insert into " + tableName
                + "(taskId, taskName, taskUrl, taskStatus, "
                + "taskType, fileSize, downloadSize,"
                + "saveFilePath, needStop, thumbnailUrl, fileType, "
                + "duration, createTime, completeTime)"
                + " values('" + task.getTaskId()
                + "','" + escapeSql(task.getTaskName())
                + "','" + escapeSql(task.getTaskUrl()) + "',"
                + task.getTaskStatus() + "," + task.getTaskType() + ","
                + task.getFileSize() + "," + task.getDownloadSize()
                + ",'" + escapeSql(task.getSavePath())
                + "'," + task.getNeedStop()
                + ",'" + escapeSql(task.getThumbnailUrl())
                + "', " + task.getFileType()
                + ", " + task.getVideoDuration()
                + ", " + task.getCreateTime()
                + ", " + task.getCompleteTime()
                + ");";
        // The result of DownloadDbUtils.execSql is returned as this method's result.
        return DownloadDbUtils.execSql(database, sql);
    }

    /**
     * 更新任务进度 包括 下载大小 文件大小 下载状态 needStop
     */
    void updateTaskProgress(TaskInfo task) {
        // Overwrites progress, size, status and needStop together from the in-memory task, so the
        // row matches the object at the time of the call.
        String sql = "update " + tableName + " set downloadSize = "
                + task.getDownloadSize() + ", fileSize = "
                + task.getFileSize() + ", taskStatus = "
                + task.getTaskStatus() + ", needStop = "
                + task.getNeedStop() + " where taskId = '"
                + task.getTaskId() + "';";
        DownloadDbUtils.execSql(database, sql);
    }

    /**
     * Always writes STATUS_COMPLETE whatever the object holds, then updates the completion
     * statistics.
     */
    void updateTaskCompleted(TaskInfo task) {
        String sql = "update " + tableName + " set downloadSize = "
                + task.getDownloadSize() + ", taskStatus = "
                + TaskCode.STATUS_COMPLETE + ", completeTime = "
                + task.getCompleteTime() + " where taskId = '"
                + task.getTaskId() + "';";
        DownloadDbUtils.execSql(database, sql);
        // Counts one completion and reports the totals once no task is active.
        updateCompletionStats(TaskCode.STATUS_COMPLETE);
    }

    /**
     * Always writes STATUS_PAUSED but keeps the task's own needStop, so a user pause (2) stays
     * distinct from other stops.
     */
    void updateTaskStopped(TaskInfo task) {
        String sql = "update " + tableName
                + " set taskStatus = " + TaskCode.STATUS_PAUSED
                + ", downloadSize = "
                + task.getDownloadSize() + ", needStop =  "
                + task.getNeedStop() + " where taskId = '"
                + task.getTaskId() + "';";
        DownloadDbUtils.execSql(database, sql);
    }

    /**
     * Always writes STATUS_WAITING together with the task's current progress and needStop.
     */
    void updateTaskQueued(TaskInfo task) {
        String sql = "update " + tableName
                + " set taskStatus = " + TaskCode.STATUS_WAITING
                + ", downloadSize = "
                + task.getDownloadSize() + ", needStop =  "
                + task.getNeedStop() + " where taskId = '"
                + task.getTaskId() + "';";
        DownloadDbUtils.execSql(database, sql);
    }

    /**
     * The failure count is updated as part of the same call.
     */
    final void markTaskError(TaskInfo task) {
        updateTaskError(task, true);
    }

    private void updateTaskError(TaskInfo task, boolean autoRetry) {
        // A null message is written as an empty string, because Java string concatenation would
        // turn a null reference into the word null.
        String errorMsg = task.getErrorMsg() == null ? "" : escapeSql(task.getErrorMsg());
        // Writes needStop 2 no matter what the object holds, so failed rows are treated like user
        // pauses and stay failed on the next load.
        String sql = "update " + tableName
                + " set taskStatus = " + TaskCode.STATUS_FAILED
                + ", downloadSize =  "
                + task.getDownloadSize() + ", needStop = 2, "
                + "errorCode = " + task.getErrorCode() + ", "
                + "errorMsg = '" + errorMsg + "' "
                + "where taskId = '"
                + task.getTaskId() + "';";
        DownloadDbUtils.execSql(database, sql);
        updateCompletionStats(TaskCode.STATUS_FAILED);
    }

    /**
     * 将任务状态设置为删除状态
     */
    final void markTaskStopped(TaskInfo task) {
        // Marks the row cancelled with needStop 4; loadTasksFromDb deletes rows with that status
        // at the next start.
        String sql = "update " + tableName + " set taskStatus = "
                + TaskCode.STATUS_CANCELLED + ", downloadSize =  "
                + task.getDownloadSize() + ", needStop = 4  where taskId = '"
                + task.getTaskId() + "';";
        DownloadDbUtils.execSql(database, sql);
    }

    /**
     * 删除单个任务表信息 物理删除
     */
    void deleteTaskRecord(String taskId) {
        // Removes the row outright instead of marking it.
        String sql = "delete from " + tableName + " where taskId = '" + taskId
                + "';";
        DownloadDbUtils.execSql(database, sql);
    }

    /**
     * 从db中加载任务table的信息
     */
    private List<TaskInfo> loadTasksFromDb() {
        // Returns an empty list when the database could not be opened.
        List<TaskInfo> list = new ArrayList<TaskInfo>();
        // The two statements below change the table before it is read, so the loaded objects
        // already carry the new states.
        if (database != null) {
            // 删除已删除任务
            DownloadDbUtils.execSql(database, "delete from " + tableName
                    + " where taskStatus = " + TaskCode.STATUS_CANCELLED + ";");
            // 除已完成和手动停止的任务以外都置为等待
            DownloadDbUtils.execSql(database, "update " + tableName
                    + " set taskStatus = " + TaskCode.STATUS_WAITING
                    + ", needStop = 1 where taskStatus <> " + TaskCode.STATUS_COMPLETE
                    + " and needStop <> " + 2 + ";");

            // 读取表信息
            Cursor cursor = database.query(tableName, null, null, null, null,
                    null, null, null);
            // One TaskInfo is built per row, in the order the query returns them.
            while (cursor.moveToNext()) {
                TaskInfo task = new TaskInfo();
                readTaskFromCursor(task, cursor);
                list.add(task);
            }
            // Closed after the loop; an exception thrown while reading rows would leave it open.
            cursor.close();
        }
        return list;
    }

    /**
     * 读取 数据库信息
     *
     * @param task   数据保存 容器
     * @param cursor 数据表内容
     */
    private void readTaskFromCursor(TaskInfo task, Cursor cursor) {
        // Columns are looked up by name, so their order in the table does not matter.
        task.setTaskId(cursor.getString(cursor.getColumnIndex("taskId")));
        task.setTaskName(cursor.getString(cursor.getColumnIndex("taskName")));
        task.setTaskUrl(cursor.getString(cursor.getColumnIndex("taskUrl")));
        task.setTaskStatus(cursor.getInt(cursor.getColumnIndex("taskStatus")));
        task.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
        task.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        task.setDownloadSize(cursor
                .getLong(cursor.getColumnIndex("downloadSize")));
        task.setFileSavePath(cursor.getString(cursor
                .getColumnIndex("saveFilePath")));
        task.setNeedStop(cursor.getInt(cursor.getColumnIndex("needStop")));
        task.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnailUrl")));
        task.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
        task.setVideoDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
        task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errorMsg")));
        task.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        task.setCompleteTime(cursor.getLong(cursor.getColumnIndex("completeTime")));
    }

    /**
     * 显示提示信息
     */
    private void showToast(String msg) {
        // Goes through the app's ToastUtil singleton.
        ToastUtil.getInstance().show(msg);
    }

    /**
     * 创建一条 定时检查的延时任务
     */
    private void scheduleDelayedCheck() {
        // 创建一条延时2秒的任务
        mainHandler.postDelayed(new TaskListPollingTask(this), 2000L);
    }

    /**
     * The handler is UiMessageHandler bound to this manager; the delayed SyncTask, RetryTask and
     * polling tasks are posted to it.
     */
    private void createMainHandler() {
        mainHandler = new UiMessageHandler(this);
    }

    /**
     * Number of completions since the last report; reset to zero when a report is sent.
     */
    private int completedCount;

    private int failedCount;

    /**
     * Bumps the counter for the given state, then reports and resets both counters once no task in
     * taskList is downloading or waiting. For example with tasks A and B running, A completing
     * gives completed 1 with no report; if B then fails and neither is still active, one report is
     * sent with 1 completed and 1 failed.
     */
    private void updateCompletionStats(int state) {
        if (state == TaskCode.STATUS_COMPLETE)
            completedCount++;
        else if (state == TaskCode.STATUS_FAILED)
            failedCount++;

        // True until a downloading or waiting task is found; the finishing task must already carry
        // its final status in taskList, or the scan would still count it as active.
        boolean isStoped = true;
        if (taskList != null) {
            for (TaskInfo info : taskList) {
                if (info.getTaskStatus() == TaskCode.STATUS_DOWNLOADING || info.getTaskStatus() == TaskCode.STATUS_WAITING)
                    isStoped = false;
            }
        }
        // 没有下载中或等待中的任务时 上报完成和失败的数量
        if (isStoped) {
            // Reported with the completed and failed totals; other arguments are fixed values.
            TransmitFileCompleteHandler.logTransmitFileComplete(11, 0, "", "", completedCount, failedCount);
            completedCount = failedCount = 0;
        }
    }

    /**
     * 判断sd 空间是否足够 下载保存文件
     */
    private boolean hasEnoughSpace(long radioSize) {
        // Requires strictly more than the reserve plus the file size. For example a 30 MiB file
        // needs more than 50 MiB available, and exactly 50 MiB fails.
        return StorageUtil.getAvailableSize() > reservedSpaceBytes + radioSize;
    }

    /**
     * 处理下载回调的信息
     */
    void handleDynamicInfo(List<DownloadTaskInfo> dynamicInfo) {
        // Reports arriving before init are dropped.
        if (taskList == null || waitQueue == null || dynamicInfo == null) {
            return;
        }
        // 判断 list内容 是否为空
        if (dynamicInfo.size() > 0) {
            XLLog.log(TAG, "dynamicInfo size-->" + dynamicInfo.size());
            // The count of in-flight downloads is reset to the number of entries in this report,
            // then lowered below for each entry that has finished.
            downloadingCount = dynamicInfo.size();
            // 将所有更新的状态 保存到数据库中 taskInfo对象调整
            for (DownloadTaskInfo info : dynamicInfo) {
                // A null entry, like an empty id below, ends the whole batch, so later entries and
                // the change event are skipped.
                if (info == null) {
                    return;
                }
                String taskId = info.getTaskId();
                // Ids not found in taskMap are passed over without stopping the batch.
                if (TextUtils.isEmpty(taskId)) {
                    return;
                }
                TaskInfo taskByid = taskMap.get(taskId);
                if (taskByid != null) {
                    // 更新进度信息
                    if (taskByid.getDownloadSize() != info.getDownloadSize()) {
                        taskByid.setDownloadSize(info.getDownloadSize());
                    }

                    // The controller's report replaces status, size, needStop and error fields on
                    // the shared TaskInfo.
                    int taskStatus = info.getStatus();
                    taskByid.setTaskStatus(info.getStatus());

                    taskByid.setFileSize(info.getFileSize());
                    taskByid.setNeedStop(info.getNeedStop());
                    taskByid.setErrorCode(info.getErrorCode());
                    taskByid.setErrorMsg(info.getErrorMsg());

                    // 更新任务状态 保存到db
                    if (taskStatus == TaskCode.STATUS_COMPLETE) {
                        // Completion time is stamped before message 36 is sent, so it is already
                        // set when the db thread handles the task.
                        taskByid.setCompleteTime(System.currentTimeMillis());
                        Message msg = dbHandler.obtainMessage();
                        msg.what = 36;
                        msg.obj = taskByid;
                        dbHandler.sendMessage(msg);
                    } else if (taskStatus == TaskCode.STATUS_FAILED) {
                        Message msg = dbHandler.obtainMessage();
                        msg.what = 37;
                        msg.obj = taskByid;
                        dbHandler.sendMessage(msg);
                    } else if (taskStatus == TaskCode.STATUS_PAUSED) {
                        Message msg = dbHandler.obtainMessage();
                        msg.what = 35;
                        msg.obj = taskByid;
                        dbHandler.sendMessage(msg);
                    } else if (taskStatus == TaskCode.STATUS_DOWNLOADING) {
                        // Speed is new bytes over elapsed time, using the size just copied in. For
                        // example 1,000,000 bytes at the last report and 1,500,000 now, 500 ms
                        // later, gives 500,000 × 1000 / 500 = 1,000,000 bytes per second.
                        long curTimeMillis = System.currentTimeMillis();
                        long ts = taskByid.getLastTimeStamp();
                        long size = taskByid.getDownloadSize();
                        long ds = taskByid.getLastDownloadSize();
                        float speed = 0f;
                        // A zero timestamp or zero previous size means there is no earlier sample,
                        // so the speed stays 0.
                        if (ts != 0 && ds != 0) {
                            long td = curTimeMillis - ts;
                            // Gaps shorter than 50 ms or longer than 5 s are not used and give 0.
                            if (td <= 5000 && td >= 50) {
                                speed = (size - ds) * 1000.0F / td;
                            }
                        }
                        // The current sample becomes the baseline for the next report.
                        taskByid.setLastTimeStamp(curTimeMillis);
                        taskByid.setLastDownloadSize(size);
                        taskByid.setNowSpeed(speed);

                        Message msg = dbHandler.obtainMessage();
                        msg.what = 34;
                        msg.obj = taskByid;
                        dbHandler.sendMessage(msg);
                    }

                    // 任务结束时 从下载器中移除 并开始等待中的任务
                    switch (taskStatus) {
                        case TaskCode.STATUS_PAUSED:
                        case TaskCode.STATUS_FAILED:
                        case TaskCode.STATUS_COMPLETE:
                            // A paused, failed or completed task leaves the controller and gives
                            // up its slot, and waiting tasks may then start.
                            downloadManager.removeTask(taskByid.getTaskId());
                            if (downloadingCount > 0) {
                                downloadingCount--;
                            }

                            // With maxConcurrentTasks 2, a report of 2 downloads that contains one
                            // completion leaves the count at 1, which opens one slot.
                            if (downloadingCount < maxConcurrentTasks) {
                                startWaitingTasks();
                            }
                            break;
                    }
                }
            }

            TaskChangedEvent taskE = new TaskChangedEvent(1, null);
            EventBus.getDefault().post(taskE);
        } else {
            downloadingCount = 0;
        }
    }

    /**
     * 任务实际开始的入口
     */
    final void startWaitingTasks() {
        // Nothing can start before init has created the queue.
        if (taskList == null || waitQueue == null) {
            return;
        }
        // For example with downloadingCount 1 there is one free slot, and with 2 or more the loop
        // does not run.
        int freeSlots = maxConcurrentTasks - downloadingCount;
        while (freeSlots > 0) {
            // 从等待队列 取得任务信息
            TaskInfo ti = waitQueue.poll();

            // 当没有任务 等待下载时退出 代码执行
            if (ti == null)
                return;

            // 仅处理等待下载的任务 这里进行过滤其他文件状态的任务
            if (ti.getTaskStatus() != TaskCode.STATUS_WAITING) {
                // Entries paused or already started after being queued are dropped here, so a task
                // queued twice runs only once.
                continue;
            }

            // 提交下载
            if (NetworkUtil.isMobileNetwork(TimeAlbumApplication.getAppContext())) {
                // On a mobile network only files up to 100 MiB start; a larger one fails without
                // taking a slot and the loop moves to the next entry.
                if (ti.getFileSize() <= 100 * 1024 * 1024L) {
                    downloadingCount++;
                    freeSlots--;
                    ti.setNeedStop(1);
                    ti.setTaskStatus(TaskCode.STATUS_DOWNLOADING);
                    downloadManager.startTask(ti);
                }
                // 超过100M 的移动网络文件
                else {
                    // Error code 50 is also used for the remote size limit below.
                    failTask(ti, 50, "非wifi网络时限制下载过大的文件");
                    XLLog.d(TAG,
                            "非wifi网络时限制下载过大的文件---" + ti.getTaskName() + "---"
                                    + ti.getFileSize());
                }
            } else {
                // Any other network: if a current device exists and is not local-only, files over
                // 10 GiB are refused.
                XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
                // 10*1024*1024 fits in int (10,485,760); the final 1024L widens the product to
                // long, 10,737,418,240 bytes.
                if (device != null && !device.isLocalOnly() && ti.getFileSize() > 10 * 1024 * 1024 * 1024L) {
                    failTask(ti, 50, "文件大小超限，请在局域网连接时继续任务");
                    XLLog.d(TAG, "文件大小超限，请在局域网连接时继续任务---" + ti.getTaskName()
                            + "---" + ti.getFileSize());
                }
                // 未超限的wifi网络文件
                else {
                    // Taking a slot, setting needStop 1 and marking the task downloading come
                    // before the controller call, so the in-memory state is already set when the
                    // controller starts it.
                    downloadingCount++;
                    freeSlots--;
                    ti.setNeedStop(1);
                    ti.setTaskStatus(TaskCode.STATUS_DOWNLOADING);
                    downloadManager.startTask(ti);
                }
            }
        }
    }

    /**
     * Used only for the size limits in startWaitingTasks; the task has already left the queue and
     * is not queued again here.
     */
    private void failTask(TaskInfo ti, int ecode, String errMsg) {
        // needStop 3 marks a task stopped by a limit and not by the user.
        ti.setNeedStop(3);
        ti.setErrorCode(ecode);
        ti.setErrorMsg(errMsg);
        ti.setTaskStatus(TaskCode.STATUS_FAILED);
        // Writes straight to the database on the calling thread instead of through dbHandler, and
        // counts the failure.
        markTaskError(ti);
    }

    /**
     * 创建数据库操作线程的handler
     */
    private void createDbHandler(DbThread thread) {
        // getLooper blocks until the started thread has prepared its looper.
        dbHandler = new WorkerMessageHandler(this, thread.getLooper());
    }

    /**
     * A named HandlerThread whose looper runs every database message in order.
     */
    public class DbThread extends HandlerThread {
        public DbThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Only defers to HandlerThread, which prepares the looper and then loops.
            super.run();
        }
    }

    /**
     * Created during instance field initialization, before the constructor body, and handed to the
     * controller in init.
     */
    private DownloadListener listener = new DeviceUrlRewriter(this);
}
