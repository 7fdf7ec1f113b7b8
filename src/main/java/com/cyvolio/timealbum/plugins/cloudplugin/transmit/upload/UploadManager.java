/*
 * Keeps the queue of file uploads to a device: a singleton holds every known task in a list, a
 * FIFO waiting queue and an uploading list capped at MAX_UPLOADING. The public add, resume, cancel
 * and delete calls change a task's status and its place in these collections, then call
 * refreshTasks. refreshTasks settles finished or paused uploads, computes speed and starts waiting
 * tasks, each on its own UploadFileThread. Database writes are sent as messages to a handler on
 * DbThread, and UI results as messages to mainHandler. init must run before tasks are added,
 * because it creates the collections that addTasks walks.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.XZBMessageCenter.TaskFinishEvent;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DevRequestListener;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.messagepush.TransmitFileCompleteHandler;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentAddFileTask;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SqlUtils;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UploadManager
{

    /**
     * Table holding one row per upload task; insertTask, updateTask, deleteTaskById and
     * loadTasksFromDb all build their SQL against it.
     */
    private static final String TABLE_TASK_INFO = "taskinfo";
    /**
     * The three MSG_ codes from here to MSG_UPDATE are the message types sent to dbHandler, each
     * carrying a task or a task id as obj.
     */
    static final int MSG_ADD = 0x1001;
    static final int MSG_DELETE = 0x1002;
    static final int MSG_UPDATE = 0x1003;
    /**
     * The four MSG_ codes from here on are sent to mainHandler to report the outcome of addTasks
     * and deleteTasks; obj carries a count where one is set.
     */
    static final int MSG_TASKS_ADDED = 0x1201;
    static final int MSG_NO_NEW_TASKS = 0x1202;
    static final int MSG_DELETE_FINISHED = 0x1211;
    static final int MSG_DELETE_NONE = 0x1212;
    
    /**
     * Opened by init and read by every SQL helper; it stays null until init has run.
     */
    public static SQLiteDatabase database;
    
    /**
     * Upper bound on tasks in uploadingList; startWaitingTasks fills only up to it, and
     * refreshTasks calls it only while below it.
     */
    public static final int MAX_UPLOADING = 2;
    
    static final String TAG = UploadManager.class.getSimpleName();
    
    /**
     * Created eagerly during class loading, so the constructor (thread start, handlers, event
     * registration) runs on the first touch of UploadManager.
     */
    private static UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Every task the manager knows in any status; it is set to null by resetTaskList, and every
     * method that walks it must cope with that.
     */
    private List<UploadTaskInfo> taskList;

    /**
     * Tasks waiting for an upload slot, in arrival order; entries that are not in WAITING status
     * when polled are dropped by startWaitingTasks.
     */
    private Queue<UploadTaskInfo> waitingQueue;

    /**
     * Tasks handed to an UploadFileThread; refreshTasks removes them once their status leaves
     * DOWNLOADING.
     */
    private List<UploadTaskInfo> uploadingList;

    Handler mainHandler;

    /**
     * Bound to DbThread's looper, so persistence messages are handled off the caller's thread, in
     * the order they were sent.
     */
    private Handler dbHandler;

    /**
     * Completed and failed counts for the current run of uploads; onTaskFinished reports them and
     * clears both once no task is waiting or uploading.
     */
    private int completeCount;
    private int errorCount;

    /**
     * Started in the constructor; its looper backs dbHandler.
     */
    public DbThread dbThread = new DbThread("DbThread");

    public class DbThread extends HandlerThread
    {
        public DbThread(String name)
        {
            super(name);
        }

        @Override
        public void run()
        {
            super.run();
        }
    }

    /**
     * Loads persisted tasks into fresh collections and puts all of them in the waiting queue.
     * Loaded tasks that are not WAITING are later dropped when startWaitingTasks polls them.
     */
    public void init()
    {
        XLLog.i(TAG, "UploadManager init ...");
        // Must come before loadTasksFromDb, which reads the static database and returns an empty
        // list if it is still null.
        database = UploadDatabase.open(null);
        taskList = new ArrayList<UploadTaskInfo>();
        waitingQueue = new LinkedList<UploadTaskInfo>();
        uploadingList = new ArrayList<UploadTaskInfo>();
        taskList.addAll(loadTasksFromDb());
        waitingQueue.addAll(taskList);
        UploadStateEvent event = new UploadStateEvent(0, null);
        de.greenrobot.event.EventBus.getDefault().post(event);
        // Runs PostInitRunnable three seconds after loading.
        mainHandler.postDelayed(new PostInitRunnable(this), 3000);
    }

    /**
     * Order matters: the DbThread must be started before getLooper is asked for, and mainHandler
     * must exist before scheduleInitialRefresh posts to it.
     */
    private UploadManager()
    {
        dbThread.start();
        initMainHandler();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so this
        // cannot return a handler without a looper.
        initDbHandler(dbThread);
        // Registration makes the onEventMainThread methods below receive login events on the main
        // thread, per EventBus's method-name convention.
        EventBusHelper.register(UploadManager.this);
        scheduleInitialRefresh();
    }
    
    
    /**
     * Login, logout and login-state events all drop the current task lists, since tasks belong to
     * the signed-in user.
     */
    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
		resetTaskList(true);
	}
    
    public void onEventMainThread(LoginHelper.LogoutEvent event) {
		resetTaskList(true);
	}
    
    public void onEventMainThread(LoginHelper.LoginStateEvent event) {
    	resetTaskList(true);
    }
    
	/**
	 * Clears taskList and waitingQueue but keeps uploadingList. While they are null, refreshTasks
	 * and startWaitingTasks return at once, so no new upload starts until UserChangeRunnable runs
	 * 200 ms later.
	 */
	private void resetTaskList(boolean shouldPost) {
		XLLog.i(TAG, "taskList changed because user change");
		taskList = null;
	    waitingQueue = null;
	    // Running or queued entries still in uploadingList are marked PAUSED, so that a later
	    // refresh removes them instead of counting them as active.
	    if (shouldPost && uploadingList != null) {
	    	for (UploadTaskInfo taskInfo : uploadingList) {
				if (taskInfo.getTaskStatus() == TaskCode.STATUS_DOWNLOADING ||
						taskInfo.getTaskStatus() == TaskCode.STATUS_WAITING) {
					taskInfo.setTaskStatus(TaskCode.STATUS_PAUSED);
				}
			}
	    }
	    UploadStateEvent event = new UploadStateEvent(0, null);
        de.greenrobot.event.EventBus.getDefault().post(event);
	    mainHandler.postDelayed(new UserChangeRunnable(this), 200);
	}

    private void initMainHandler() {
        mainHandler = new MainHandler(this);
	}
    
    /**
     * Takes the thread so the handler's looper is the DbThread's and not the caller's.
     */
    private void initDbHandler(DbThread  dbThread) {
        dbHandler = new DbHandler(this,dbThread.getLooper());
    }

    public List<UploadTaskInfo> getTaskList()
    {
        return taskList;
    }

    /**
     * Returns null for an empty device id; returns the same taskList reference when it is null or
     * empty; otherwise returns a new list of the matching tasks in list order.
     */
    public List<UploadTaskInfo> getTasksByDevice(String deviceId)
    {
        List<UploadTaskInfo> ret;
        if (TextUtils.isEmpty(deviceId))
        {
            ret = null;
        }
        else if (taskList == null || taskList.isEmpty())
        {
            ret = taskList;
        }
        else
        {
            ret = new LinkedList<UploadTaskInfo>();
            for (UploadTaskInfo item : taskList)
            {
                if (TextUtils.equals(deviceId, item.getDeviceId()))
                {
                    ret.add(item);
                }
            }
        }

        return ret;
    }

    /**
     * Builds the task from a local path and a remote directory, then goes through addTask and its
     * duplicate check.
     */
    public boolean addUploadTask(String localFilePath, String remoteDir)
    {
        UploadTaskInfo info = UploadTaskInfo.createUploadTask(localFilePath, remoteDir);
        return addTask(info);
    }

    /**
     * Wraps a single task in a one-item list so that it follows the same path as batch adds; a
     * null task returns false without any messages.
     */
    public boolean addTask(UploadTaskInfo task)
    {
        boolean ret;
        if (task == null)
        {
            ret = false;
        }
        else
        {
            List<UploadTaskInfo> list = new ArrayList<UploadTaskInfo>();
            list.add(task);
            ret = addTasks(list);
        }

        return ret;
    }

    /**
     * Adds a batch and reports the outcome to mainHandler. A task equal to a known one by device
     * id, local path and remote dir is not added again; it is resumed instead. Example: one new
     * task, one known COMPLETE task and one known PAUSED task give added = 2, because the COMPLETE
     * task is re-queued and counted, and the paused one is resumed but not counted. Returns true
     * only when added is above zero.
     */
    public boolean addTasks(List<UploadTaskInfo> taskList)
    {
        boolean ret = false;
        if (taskList != null)
        {
            boolean b;
            int added = 0;
            for (UploadTaskInfo info : taskList)
            {
                b = false;
                // Iterates the field, not the parameter; the field must already be set by init or
                // by a reload.
                for (UploadTaskInfo item : this.taskList)
                {
                    boolean sameDevice = item.getDeviceId().equals(info.getDeviceId());
                    boolean sameLocalFilePath = item.getLocalFilePath().equals(info.getLocalFilePath());
                    boolean sameRemoteDir = item.getRemoteDir().equals(info.getRemoteDir());
                    if (sameDevice && sameLocalFilePath && sameRemoteDir)
                    {
                        // Only a completed duplicate counts as newly added; it is set back to
                        // WAITING so that resumeTask accepts it.
                        if (item.getTaskStatus() == TaskCode.STATUS_COMPLETE)
                        {
                            item.setTaskStatus(TaskCode.STATUS_WAITING);
                            ++added;
                        }

                        // Any matching task is passed to resumeTask, which requeues it only if it
                        // is PAUSED, FAILED or WAITING, and which itself calls refreshTasks.
                        resumeTask(item);

                        b = true;
                        break;
                    }
                }

                if (!b)
                {
                    ++added;
                    this.taskList.add(info);
                    waitingQueue.add(info);
                    // The new task is persisted on DbThread through MSG_ADD; the in-memory list
                    // changes at once, before the row is written.
                    Message msg = dbHandler.obtainMessage();
                    msg.what = MSG_ADD;
                    msg.obj = info;
                    dbHandler.sendMessage(msg);
                }
            }

            // Starts the new arrivals at once if a slot is free.
            refreshTasks();

            UploadStateEvent event = new UploadStateEvent(0, null);
            de.greenrobot.event.EventBus.getDefault().post(event);

            Message msg = mainHandler.obtainMessage();
            if (added > 0)
            {
                msg.what = MSG_TASKS_ADDED;
                msg.obj = added;
                mainHandler.sendMessage(msg);
                ret = true;
            }
            else
            {
                // With nothing new, obj is the size of the batch passed in (the parameter shadows
                // the field), not the number of known tasks.
                msg.what = MSG_NO_NEW_TASKS;
                msg.obj = taskList.size();
                mainHandler.sendMessage(msg);
            }
        }

        return ret;
    }
    
    /**
     * Shows a two-button notice on the application's current top activity; TipDialogListener
     * handles the buttons.
     */
    void showTipDialog() {
    	 final TwoButtonDialog tipsDialog = new TwoButtonDialog(TimeAlbumApplication.getInstance().getTopActivity());
    	 tipsDialog.setDialogTitle("温馨提示");
 		 tipsDialog.setDialogContent("任务已加入云传输列表，稍后可在『传输列表』中查看。");
 		 tipsDialog.setLeftButtonText("我知道了");
 		 tipsDialog.setRightButtonText("立即查看");
 		 tipsDialog.setButtonListener(new TipDialogListener(this));
 		 tipsDialog.show();
    }

    /**
     * Wraps one task in a list for resumeTasks; null returns false.
     */
    public boolean resumeTask(UploadTaskInfo info)
    {
        boolean ret;
        if (info == null)
        {
            ret = false;
        }
        else
        {
            List<UploadTaskInfo> list = new ArrayList<UploadTaskInfo>();
            list.add(info);
            ret = resumeTasks(list);
        }

        return ret;
    }

    /**
     * Returns true for any non-null list, even when no task changed. Tasks not in taskList, or not
     * PAUSED, FAILED or WAITING, are left alone.
     */
    public boolean resumeTasks(List<UploadTaskInfo> taskList)
    {
        boolean ret;
        if (taskList == null)
        {
            ret = false;
        }
        else
        {
            for (UploadTaskInfo info : taskList)
            {
                if (this.taskList.contains(info))
                {
                    if (info.getTaskStatus() == TaskCode.STATUS_PAUSED
                            || info.getTaskStatus() == TaskCode.STATUS_FAILED
                            || info.getTaskStatus() == TaskCode.STATUS_WAITING)
                    {
                        info.setTaskStatus(TaskCode.STATUS_WAITING);
                        // The contains check keeps a task from being queued twice, for example
                        // when a WAITING task is resumed again.
                        if (!waitingQueue.contains(info))
                        {
                            waitingQueue.add(info);
                        }

                        Message msg = dbHandler.obtainMessage();
                        msg.what = MSG_UPDATE;
                        msg.obj = info;
                        dbHandler.sendMessage(msg);
                    }
                }
            }

            refreshTasks();
            UploadStateEvent event = new UploadStateEvent(0, null);
            de.greenrobot.event.EventBus.getDefault().post(event);
            
            ret = true;
        }

        return ret;
    }

    public boolean cancelTask(UploadTaskInfo info)
    {
        boolean ret;
        if (info == null)
        {
            ret = false;
        }
        else
        {
            List<UploadTaskInfo> list = new ArrayList<UploadTaskInfo>();
            list.add(info);
            ret = cancelTasks(list);
        }

        return ret;
    }

    /**
     * Pauses tasks that are uploading or waiting by taking them out of the queue and the uploading
     * list. Returns true for any non-null list; null returns false.
     */
    public boolean cancelTasks(List<UploadTaskInfo> taskList)
    {
        boolean ret;
        if (taskList == null)
        {
            ret = false;
        }
        else
        {
            for (UploadTaskInfo info : taskList)
            {
                if (this.taskList.contains(info))
                {
                    // COMPLETE, FAILED, PAUSED and CANCELLED tasks are left as they are.
                    if (info.getTaskStatus() == TaskCode.STATUS_DOWNLOADING
                            || info.getTaskStatus() == TaskCode.STATUS_WAITING)
                    {
                        info.setTaskStatus(TaskCode.STATUS_PAUSED);
                        waitingQueue.remove(info);
                        uploadingList.remove(info);

                        Message msg = dbHandler.obtainMessage();
                        msg.what = MSG_UPDATE;
                        msg.obj = info;
                        dbHandler.sendMessage(msg);
                    }
                }
            }

            refreshTasks();
            UploadStateEvent event = new UploadStateEvent(0, null);
            de.greenrobot.event.EventBus.getDefault().post(event);
            
            ret = true;
        }

        return ret;
    }

    /**
     * Passes the whole field; returns false if taskList is null after a user change.
     */
    public boolean cancelAllTasks()
    {
        return cancelTasks(taskList);
    }

    public boolean deleteTask(UploadTaskInfo info)
    {
        boolean ret;
        if (info == null)
        {
            ret = false;
        }
        else
        {
            List<UploadTaskInfo> list = new ArrayList<UploadTaskInfo>();
            list.add(info);
            ret = deleteTasks(list);
        }

        return ret;
    }

    /**
     * Each known task in the list is marked CANCELLED, a delete request for its remote .tmp file
     * is queued, and the task is dropped from memory and from the table. mainHandler gets the
     * count, or MSG_DELETE_NONE if no task matched.
     */
    public boolean deleteTasks(List<UploadTaskInfo> taskList)
    {
        boolean ret = false;
        if (taskList != null)
        {
            int deleted = 0;
            for (UploadTaskInfo info : taskList)
            {
                if (this.taskList.contains(info))
                {
                    info.setTaskStatus(TaskCode.STATUS_CANCELLED);
                    DevDeleteFileExRequest deleteRequest = new DevDeleteFileExRequest(
                                    XZBDeviceManager.getInstance().getCurrentDevice(), new DevRequestListener(), 0);
                    // The device path is remoteDir + "/" + taskName + ".tmp"; for remoteDir "/a"
                    // and taskName "b.jpg" that gives "/a/b.jpg.tmp".
                    deleteRequest.setFilePaths(new String[] { info.getRemoteDir() + "/" + info.getTaskName() + ".tmp" });
                    NetRequestManager.getInstance().getRequestQueue().add(deleteRequest);

                    this.taskList.remove(info);
                    waitingQueue.remove(info);
                    uploadingList.remove(info);

                    Message msg = dbHandler.obtainMessage();
                    msg.what = MSG_DELETE;
                    // MSG_DELETE carries only the task id, since the task object is no longer
                    // kept.
                    msg.obj = info.getTaskId();
                    dbHandler.sendMessage(msg);

                    ++deleted;
                }
            }

            if (deleted > 0)
            {
                refreshTasks();
                UploadStateEvent event = new UploadStateEvent(0, null);
                de.greenrobot.event.EventBus.getDefault().post(event);

                Message msg = mainHandler.obtainMessage();
                msg.what = MSG_DELETE_FINISHED;
                msg.obj = deleted;
                mainHandler.sendMessage(msg);

                ret = true;
            }
            else
            {
                mainHandler.sendEmptyMessage(MSG_DELETE_NONE);
            }
        }

        return ret;
    }
    
    /**
     * Refresh after two seconds via RefreshRunnable.
     */
    private void scheduleInitialRefresh() {
        mainHandler.postDelayed(new RefreshRunnable(this), 2000);
    }

    /**
     * Updates speed and progress for running uploads and settles the ones that stopped. It then
     * starts waiting tasks while fewer than MAX_UPLOADING are running. It does nothing while any
     * list is null.
     */
    final void refreshTasks()
    {
        if (taskList == null || waitingQueue == null || uploadingList == null)
        {
            return;
        }

        if (uploadingList.size() > 0)
        {
            Iterator<UploadTaskInfo> it = uploadingList.iterator();
            while (it.hasNext())
            {
                UploadTaskInfo info = it.next();
                if (info.getTaskStatus() == TaskCode.STATUS_DOWNLOADING)
                {
                    long now = System.currentTimeMillis();
                    float speed = 0.0f;
                    long lastTimeStamp = info.getLastTimeStamp();
                    long uploadSize = info.getUploadSize();
                    long lastUploadSize = info.getLastUploadSize();

                    // A speed is computed only when there is a previous sample and the interval is
                    // between 50 ms and 5 s; otherwise it reports 0 for this pass, as on the first
                    // sample.
                    if (lastTimeStamp != 0 && lastUploadSize != 0
                            && (now - lastTimeStamp) <= 5000 && (now - lastTimeStamp) >= 50)
                    {
                        // Size change per millisecond times 1000 gives a per-second rate: 500000
                        // more in 1000 ms gives 500000.0.
                        speed = 1000.0f * (uploadSize - lastUploadSize) / (now - lastTimeStamp);
                    }

                    // The current sample becomes the baseline for the next pass, whether or not a
                    // speed was computed.
                    info.setLastTimeStamp(now);
                    info.setLastUploadSize(uploadSize);
                    info.setNowSpeed(speed);

                    XLLog.d(TAG, "uploading:" + info.getUploadSize() + "/" + info.getFileSize() + 
                            ";speed:" + speed);
                }
                else
                {
                    // Any status other than DOWNLOADING frees the slot; the branches below decide
                    // what else happens.
                    it.remove();

                    // task marked for deletion: remove its temp file on the device
                    if (info.getTaskStatus() == TaskCode.STATUS_CANCELLED)
                    {
                    	// A CANCELLED task still in the uploading list gets its remote .tmp file
                    	// deleted and is dropped from the queue and the task list.
                    	DevDeleteFileExRequest deleteRequest = 
                    			new DevDeleteFileExRequest(XZBDeviceManager.getInstance().getCurrentDevice(),
                                new DevRequestListener(), 0);
                        deleteRequest
                                .setFilePaths(new String[] { info.getRemoteDir() + "/" + info.getTaskName() + ".tmp" });
                        NetRequestManager.getInstance().getRequestQueue().add(deleteRequest);
                        
                        waitingQueue.remove(info);
                        taskList.remove(info);
                        // Breaks out of the iterator loop: the remaining uploading entries wait
                        // for the next refresh, and no MSG_UPDATE is sent for the cancelled task.
                        break;
                    }

                    if (info.getTaskStatus() == TaskCode.STATUS_PAUSED)
                    {
                        waitingQueue.remove(info);
                    }
                    else if (info.getTaskStatus() == TaskCode.STATUS_COMPLETE)
                    {
                        XLLog.d(TAG, "upload complete:" + info.getTaskName());
                        
                        // Records the finished remote path (remoteDir + "/" + taskName) with its
                        // size; RecentAddFileCallback receives the result.
                        RecentAddFileTask.addFile(null, null, info.getRemoteDir() + "/" + info.getTaskName(),
                                info.getFileSize(), 1, new RecentAddFileCallback(this));
                        
                        de.greenrobot.event.EventBus.getDefault().post(new TaskFinishEvent(TaskFinishEvent.TaskType.TYPE_UPLOAD));
                        
                        UploadStateEvent event = new UploadStateEvent(1, info);
                        de.greenrobot.event.EventBus.getDefault().post(event);
                        // Each completed or failed task counts toward the batch totals kept by
                        // onTaskFinished.
                        onTaskFinished(TaskCode.STATUS_COMPLETE);
                    }
                    else if (info.getTaskStatus() == TaskCode.STATUS_FAILED)
                    {
                        XLLog.d(TAG, "upload error:" + info.getTaskName() + "---" + info.getErrorMsg());
                        
                        UploadStateEvent event = new UploadStateEvent(2, info);
                        de.greenrobot.event.EventBus.getDefault().post(event);
                        onTaskFinished(TaskCode.STATUS_FAILED);
                    }
                }

                // Progress, speed baseline and any status change are saved for both running and
                // stopped tasks.
                Message msg = dbHandler.obtainMessage();
                msg.what = MSG_UPDATE;
                msg.obj = info;
                dbHandler.sendMessage(msg);
            }
            // Posted once per pass over the uploading list, after all entries have been handled.
            UploadStateEvent event = new UploadStateEvent(0, null);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }

        if (waitingQueue.size() > 0 && uploadingList.size() < MAX_UPLOADING)
        {
            startWaitingTasks();
        }
    }

    /**
     * Fills free slots from the front of waitingQueue. Example: with one upload running and the
     * queue [paused A, waiting B, waiting C], A is polled and dropped, B starts, and C stays
     * queued.
     */
    final void startWaitingTasks()
    {
        if (taskList == null || waitingQueue == null || uploadingList == null)
        {
            return;
        }

        while (MAX_UPLOADING - uploadingList.size() > 0)
        {
            // poll removes the head whether or not it starts, so entries that are no longer
            // WAITING leave the queue here.
            UploadTaskInfo task = waitingQueue.poll();
            if (task == null)
            {
                break;
            }
            else if (task.getTaskStatus() == TaskCode.STATUS_WAITING
                    && !uploadingList.contains(task))
            {
                // The status is set before the thread starts, so the next refresh sees the task as
                // running.
                task.setTaskStatus(TaskCode.STATUS_DOWNLOADING);
                new Thread(new UploadFileThread(task)).start();
                uploadingList.add(task);
            }
        }
    }

    /**
     * Counts one finished task. When no task is WAITING or DOWNLOADING any more (or taskList is
     * null), the totals for the run are logged and both counters reset.
     */
    private void onTaskFinished(int currentStatus)
    {
        if (currentStatus == TaskCode.STATUS_COMPLETE)
        {
            completeCount++;
        }
        else if (currentStatus == TaskCode.STATUS_FAILED)
        {
            errorCount++;
        }

        boolean bIsAllFinished = true;

        if (taskList != null && bIsAllFinished)
        {
            for (UploadTaskInfo info : taskList)
            {
                if (info.getTaskStatus() == TaskCode.STATUS_DOWNLOADING
                        || info.getTaskStatus() == TaskCode.STATUS_WAITING)
                {
                    bIsAllFinished = false;
                    break;
                }
            }
        }

        if (bIsAllFinished)
        {
            TransmitFileCompleteHandler.logTransmitFileComplete(12, 0, "", "", completeCount, errorCount);
            completeCount = 0;
            errorCount = 0;
        }
    }

    /**
     * Doubles embedded quotes via SqlUtils so that text values fit inside the single-quoted SQL
     * literals.
     */
    private String escapeSql(String s)
    {
        return SqlUtils.escapeSingleQuotes(s);
    }

    /**
     * Writes every field of a new task as a single-quoted literal. Text fields go through
     * escapeSql; numbers are written as their string form. Returns the execSql result.
     */
    final boolean insertTask(UploadTaskInfo info)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(TABLE_TASK_INFO).append("(");
        sb.append("taskId, ");
        sb.append("deviceId, ");
        sb.append("localFilePath, ");
        sb.append("remoteDir, ");
        sb.append("taskName, ");
        sb.append("taskStatus, ");
        sb.append("fileSize, ");
        sb.append("uploadSize, ");
        sb.append("upfinfoUrl, ");
        sb.append("needStop, ");
        sb.append("fileType,");
        sb.append("thumbnailUrl, ");
        sb.append("videoDuration, ");
        sb.append("errorCode, ");
        sb.append("errorMsg, ");
        sb.append("createTime, ");
        sb.append("completeTime) ");
        sb.append("values(");
        sb.append("'").append(info.getTaskId()).append("',");
        sb.append("'").append(escapeSql(info.getDeviceId())).append("',");
        sb.append("'").append(escapeSql(info.getLocalFilePath())).append("',");
        sb.append("'").append(escapeSql(info.getRemoteDir())).append("',");
        sb.append("'").append(escapeSql(info.getTaskName())).append("',");
        sb.append("'").append(info.getTaskStatus()).append("',");
        sb.append("'").append(info.getFileSize()).append("',");
        sb.append("'").append(info.getUploadSize()).append("',");
        sb.append("'").append(escapeSql(info.getUpfinfoUrl())).append("',");
        sb.append("'").append(info.getNeedStop()).append("',");
        sb.append("'").append(info.getFileType()).append("',");
        sb.append("'").append(escapeSql(info.getThumbnailUrl())).append("',");
        sb.append("'").append(info.getVideoDuration()).append("',");
        sb.append("'").append(info.getErrorCode()).append("',");
        sb.append("'").append(escapeSql(info.getErrorMsg())).append("',");
        sb.append("'").append(info.getCreateTime()).append("',");
        sb.append("'").append(info.getCompleteTime()).append("');");
        return UploadDatabase.execSql(database,sb.toString());
    }

    /**
     * Rewrites only the fields that change during an upload; identity fields such as paths, device
     * id and name keep their inserted values.
     */
    final void updateTask(UploadTaskInfo info)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append(TABLE_TASK_INFO);
        sb.append(" set ");
        sb.append("taskStatus = ").append(info.getTaskStatus()).append(", ");
        sb.append("fileSize = ").append(info.getFileSize()).append(", ");
        sb.append("uploadSize = ").append(info.getUploadSize()).append(", ");
        sb.append("needStop = ").append(info.getNeedStop()).append(", ");
        sb.append("errorCode = ").append(info.getErrorCode()).append(", ");
        // A null errorMsg is stored as an empty string so the quoted literal is always well
        // formed.
        sb.append("errorMsg = '").append(info.getErrorMsg() == null ? "" : escapeSql(info.getErrorMsg())).append("', ");
        sb.append("completeTime = ").append(info.getCompleteTime());
        sb.append(" where taskId = '").append(info.getTaskId()).append("';");

        UploadDatabase.execSql(database,sb.toString());
    }

    /**
     * Removes the row for one task id; sent by deleteTasks through MSG_DELETE.
     */
    void deleteTaskById(String taskId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_TASK_INFO);
        sb.append(" where taskId = '").append(taskId).append("';");

        UploadDatabase.execSql(database,sb.toString());
    }

    /**
     * Returns an empty list when the database is not open. Otherwise it first tidies the table,
     * then reads every row into a new task.
     */
    private List<UploadTaskInfo> loadTasksFromDb()
    {
        List<UploadTaskInfo> items = new ArrayList<UploadTaskInfo>();
        if(database!=null){
            StringBuilder sb = new StringBuilder();
            // Rows left CANCELLED are removed, so deleted tasks never come back after a restart.
            sb.append("delete from ").append(TABLE_TASK_INFO);
            sb.append(" where taskStatus = ").append(TaskCode.STATUS_CANCELLED).append(";");
            UploadDatabase.execSql(database,sb.toString());

            // The builder is reused, so it is cleared before the second statement.
            sb.setLength(0);
            // Rows still marked DOWNLOADING have no upload thread after loading, so they become
            // WAITING and init queues them for startWaitingTasks.
            sb.append("update ").append(TABLE_TASK_INFO);
            sb.append(" set taskStatus = ").append(TaskCode.STATUS_WAITING);
            sb.append(" where taskStatus = ").append(TaskCode.STATUS_DOWNLOADING).append(";");
            UploadDatabase.execSql(database,sb.toString());
            Cursor cursor = database.query(TABLE_TASK_INFO, null, null, null, null, null, null, null);
            while (cursor.moveToNext())
            {
                UploadTaskInfo info = new UploadTaskInfo();
                readTaskFromCursor(info, cursor);
                items.add(info);
            }

            cursor.close();
        }
        return items;
    }

    /**
     * Fills the task from columns looked up by name, so the order of columns in the table does not
     * matter.
     */
    private void readTaskFromCursor(UploadTaskInfo info, Cursor cursor)
    {
        info.setTaskId(cursor.getString(cursor.getColumnIndex("taskId")));
        info.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        info.setLocalFilePath(cursor.getString(cursor.getColumnIndex("localFilePath")));
        info.setRemoteDir(cursor.getString(cursor.getColumnIndex("remoteDir")));
        info.setTaskName(cursor.getString(cursor.getColumnIndex("taskName")));
        info.setUpfinfoUrl(cursor.getString(cursor.getColumnIndex("upfinfoUrl")));
        info.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnailUrl")));
        info.setErrorMsg(cursor.getString(cursor.getColumnIndex("errorMsg")));
        info.setTaskStatus(cursor.getInt(cursor.getColumnIndex("taskStatus")));
        info.setNeedStop(cursor.getInt(cursor.getColumnIndex("needStop")));
        info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
        info.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
        info.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        info.setUploadSize(cursor.getLong(cursor.getColumnIndex("uploadSize")));
        info.setVideoDuration(cursor.getLong(cursor.getColumnIndex("videoDuration")));
        info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        info.setCompleteTime(cursor.getLong(cursor.getColumnIndex("completeTime")));
    }
}
