/*
 * Keeps a database queue of remote-download urls and submits them one at a time to the current
 * device. Submission needs the user to be logged in and the device to be online and ready. Urls
 * enter through insertTask, directly or from the dialogs, and are read back as placeholder
 * TaskInfo objects. The committing flag, taskInfos and currentTaskId drive a chain: commitNextTask
 * submits the head of taskInfos, and the CreateTaskEvent with the matching cookie drops the head
 * and calls commitNextTask again until the list is empty. register must be called so the EventBus
 * handlers run and retry commits after a device switch, a status change or a bound remote user.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.db.MainDbHelper;
import com.cyvolio.timealbum.common.db.dev.CachedDownloadTaskDao;
import com.cyvolio.timealbum.common.db.dev.CachedTaskRecord;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadGetRemoteUseridEvent;
import com.cyvolio.timealbum.net.response.LixianChannel;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.net.response.VipChannel;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CachedDownloadTaskManager {
    static String TAG = CachedDownloadTaskManager.class.getSimpleName();
    private static CachedDownloadTaskManager instance = null;
    /**
     * Substituted when userId, deviceId or name arrives empty, so every stored record has
     * non-empty values.
     */
    private static String defaultUserId = "defaultUserId";
    private static String defaultDeviceId = "defaultDeviceId";
    private static String defaultTaskName = "文件名获取中...";
    /**
     * True from the start of a commit run until commitNextTask finds taskInfos empty; while true,
     * commitCachedTasks returns at once.
     */
    private boolean committing = false;
    /**
     * Request id returned by createUrlTasks for the task in flight, matched against each event's
     * cookie; -1 when no run is active.
     */
    private int currentTaskId = -1;
    /**
     * Working copy of the queue for the current run; its head is always the task being submitted.
     */
    private List<TaskInfo> taskInfos;

    /**
     * Created lazily on first call; every caller then shares the same queue state.
     */
    public static CachedDownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new CachedDownloadTaskManager();
        }
        return instance;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Passes an empty name, so the stored record gets defaultTaskName until a real name is known.
     */
    public int addTask(String userId, String deviceId, String url) {
        return insertTask(userId, deviceId, url, "");
    }

    /**
     * Each map entry is one task, key as url and value as name; returns 0 even when some urls were
     * already queued.
     */
    public int addTasks(String userId, String deviceId, ArrayList<Map<String, String>> urls) {
        for (int j = 0; j < urls.size(); j++) {
            for (Map.Entry<String, String> entry : urls.get(j).entrySet()) {
                insertTask(userId, deviceId, entry.getKey(), entry.getValue());
            }
        }
        return 0;
    }

    /**
     * Returns 1 without inserting when a record with the same url exists, otherwise inserts and
     * returns 0.
     */
    public int insertTask(String userId, String deviceId, String url, String name) {
        if (TextUtils.isEmpty(userId)) {
            userId = defaultUserId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = defaultDeviceId;
        }
        if (TextUtils.isEmpty(name)) {
            name = defaultTaskName;
        }
        if (hasTask(userId, deviceId, url)) {
            return 1;
        }
        CachedDownloadTaskDao dao = MainDbHelper.getInstance().getCachedDownloadTaskDao();
        CachedTaskRecord task = new CachedTaskRecord();
        task.setDeviceId(deviceId);
        task.setUserId(userId);
        task.setUrl(url);
        task.setName(name);
        // failCode 0 marks a task still pending; loadTasks turns it into state 99 and
        // commitCachedTasks will submit it.
        task.setFailCode(Integer.valueOf(0));
        // Milliseconds divided by 1000 give whole seconds, narrowed to int to fit the record
        // field.
        task.setCreateTime(Integer.valueOf((int) (System.currentTimeMillis() / 1000)));
        dao.insert(task);
        return 0;
    }

    /**
     * Writes state into the failCode of the first record with this url; if none matches, nothing
     * changes.
     */
    private void updateTaskState(String url, int state) {
        CachedDownloadTaskDao dao = MainDbHelper.getInstance().getCachedDownloadTaskDao();
        QueryBuilder<CachedTaskRecord> qb = dao.queryBuilder();
        qb.where(CachedDownloadTaskDao.Properties.Url.eq(url));
        List<CachedTaskRecord> containner = qb.list();
        if (containner.size() > 0) {
            CachedTaskRecord task = containner.get(0);
            task.setFailCode(Integer.valueOf(state));
            dao.update(task);
        }
    }

    /**
     * True as soon as any stored record has this url; the query filters on url only.
     */
    private boolean hasTask(String userId, String deviceId, String url) {
        if (TextUtils.isEmpty(userId)) {
            userId = defaultUserId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = defaultDeviceId;
        }
        QueryBuilder<CachedTaskRecord> qb = MainDbHelper.getInstance().getCachedDownloadTaskDao().queryBuilder();
        qb.where(CachedDownloadTaskDao.Properties.Url.eq(url));
        if (qb.list().size() != 0) {
            return true;
        }
        return false;
    }

    public void removeTask(String url) {
        deleteTask(null, null, url);
    }

    /**
     * Deletes every record whose url matches, in one delete query.
     */
    public void deleteTask(String userId, String deviceId, String url) {
        if (TextUtils.isEmpty(userId)) {
            userId = defaultUserId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = defaultDeviceId;
        }
        CachedDownloadTaskDao dao = MainDbHelper.getInstance().getCachedDownloadTaskDao();
        QueryBuilder<CachedTaskRecord> qb = dao.queryBuilder();
        DeleteQuery<CachedTaskRecord> query = qb.where(CachedDownloadTaskDao.Properties.Url.eq(url)).buildDelete();
        query.executeDeleteWithoutDetachingEntities();
    }

    public List<TaskInfo> getCachedTasks() {
        return loadTasks(null, null);
    }

    /**
     * Counts state 100, which loadTasks gives to records with nonzero failCode; failCodes 0, 201
     * and -200 give a count of 2.
     */
    public int countCompletedTasks() {
        int count = 0;
        for (TaskInfo info : getCachedTasks()) {
            if (info.getState() == 100) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads all stored records and maps each to a TaskInfo with zero speed, size and times, id "0"
     * and fresh channel objects.
     */
    public List<TaskInfo> loadTasks(String userId, String deviceId) {
        if (TextUtils.isEmpty(userId)) {
            userId = defaultUserId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = defaultDeviceId;
        }
        List<CachedTaskRecord> tasks = MainDbHelper.getInstance().getCachedDownloadTaskDao().queryBuilder().list();
        List<TaskInfo> taskList = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            CachedTaskRecord cacheTask = tasks.get(i);
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setFailCode(cacheTask.getFailCode());
            taskInfo.setVipChannel(new VipChannel());
            taskInfo.setName(cacheTask.getName());
            taskInfo.setUrl(cacheTask.getUrl());
            taskInfo.setSpeed(0);
            taskInfo.setLixianChannel(new LixianChannel());
            taskInfo.setDownTime(0);
            taskInfo.setCreateTime(cacheTask.getCreateTime());
            // A nonzero failCode (201 or -200 from the event handler) shows as state 100, a
            // pending record as 99.
            if (tasks.get(i).getFailCode().intValue() != 0) {
                taskInfo.setState(100);
            } else {
                taskInfo.setState(99);
            }
            taskInfo.setRemainTime(0);
            taskInfo.setPath("");
            taskInfo.setType(1);
            taskInfo.setId("0");
            taskInfo.setSize(0);
            taskInfo.setCompleteTime(0);
            taskList.add(taskInfo);
        }
        return taskList;
    }

    public static void showConfirmDialog(Context context, String title, String content, String cid, String url, String name) {
        showConfirmDialog(context, title, content, cid, url, name, null);
    }

    public static void showConfirmDialog(Context context, String title, String content, String cid, String url, String name, OnClickListener listener) {
        // The caller's listener is shared by both buttons: cancel reports which=1 through
        // DismissOnClickListener, continue reports 0 after storing the task.
        OnClickListener dismiss = new DismissOnClickListener(listener);
        OnCancelListener cancel = new CancelListener(listener);
        showDialog(context, title, dismiss, new AddTaskOnClickListener(cid, url, name, listener), cancel);
    }

    public static void showListDialog(Context context, String title, String content, String cid, ArrayList<Map<String, String>> items) {
        showListDialog(context, title, content, cid, items, null);
    }

    /**
     * Only the continue action is set; the cancel button and back-cancel get null listeners.
     */
    public static void showListDialog(Context context, String title, String content, String cid, ArrayList<Map<String, String>> items, OnClickListener listener) {
        showDialog(context, title, null, new AddTasksOnClickListener(cid, items, listener), null);
    }

    private static void showDialog(Context context, String title, OnClickListener dismiss, OnClickListener confirm, OnCancelListener cancel) {
        // The dismiss listener is passed with the cancel label and the confirm listener with the
        // continue label, each with its own text color.
        DialogUtil.showConfigurableDialog(context, context.getString(R.string.str_tips_title), 15L, 0, title, 14L, Color.parseColor("#999999"), context.getString(R.string.cancel), 0, 0, dismiss, context.getString(R.string.str_continue), 0, Color.parseColor("#387aff"), confirm, true, cancel);
    }

    /**
     * Starts a run only if none is active, the user is logged in, and the current device exists,
     * is online and is ready; otherwise it just logs the first unmet condition.
     */
    public void commitCachedTasks(String caller) {
        XLLog.i(TAG, "fireCommitCachedTask enter called by " + caller);
        if (this.committing) {
            XLLog.i(TAG, "fireCommitCachedTask 正在提交中，不做再次提交，直接返回");
            return;
        }
        XLDevice device;
        if (LoginHelper.getInstance().getUserInfo().isLoggedIn()) {
            device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null && !device.isOffline() && device.isReady()) {
                this.taskInfos = getCachedTasks();
                // Tasks marked with 201 or -200 are not committed again
                int i=taskInfos.size()-1;
                while(i>=0){
                    TaskInfo taskInfo=taskInfos.get(i);
                    if(taskInfo.getFailCode()==201||taskInfo.getFailCode()==-200){
                        taskInfos.remove(i);
                    }
                    i--;
                }
                if (this.taskInfos.size() < 1) {
                    XLLog.i(TAG, "fireCommitCachedTask 提交条件满足，但是没有缓存任务，直接退出");
                    return;
                }
                XLLog.i(TAG, "fireCommitCachedTask 提交条件满足，有" + this.taskInfos.size() + "个缓存任务，开始提交缓存任务");
                // Set before the first submission so an event-triggered call during the run cannot
                // start a second chain.
                this.committing = true;
                commitNextTask();
                return;
            }
        }
        // Reached only when a start condition failed; the checks below repeat them in order to log
        // the reason.
        if (!LoginHelper.getInstance().getUserInfo().isLoggedIn()) {
            XLLog.i(TAG, "fireCommitCachedTask  提交条件不满足，未登录，直接退出");
            return;
        }
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            XLLog.i(TAG, "fireCommitCachedTask  提交条件不满足，未关联设备，直接退出");
            return;
        } else if (device.isOffline()) {
            XLLog.i(TAG, "fireCommitCachedTask  提交条件不满足，设备离线，直接退出");
            return;
        } else if (!device.isReady()) {
            XLLog.i(TAG, "fireCommitCachedTask  提交条件不满足，设备未准备好，直接退出");
            return;
        }
    }

    /**
     * Submits the head url as a one-item task and remembers its request id; with an empty list it
     * ends the run and resets the id.
     */
    private void commitNextTask() {
        if (this.taskInfos.size() > 0) {
            RemoteDownloadManger.TaskUrlInfo testTaskInfo = new RemoteDownloadManger.TaskUrlInfo();
            testTaskInfo.url = this.taskInfos.get(0).getUrl();
            this.currentTaskId = RemoteDownloadManger.getInstance().createUrlTasks(null, XZBDeviceManager.getInstance().getCurrentDevice(), new RemoteDownloadManger.TaskUrlInfo[]{testTaskInfo}, false, "自动提交缓存任务");
            return;
        }
        this.committing = false;
        this.currentTaskId = -1;
    }

    /**
     * Advances the commit chain when the creation it is waiting for reports back.
     */
    public void onEventMainThread(CreateTaskEvent evt) {
        // Events from other task creations, or any event while idle (id -1), are ignored.
        if (this.currentTaskId != evt.getCookie()) {
            return;
        }
        int nErrorCode = evt.getErrorCode();
        XLLog.i(TAG, "onEventMainThread 创建任务返回码 nErrorCode=" + nErrorCode);
        RemoteDownloadCreateTaskResponse response;
        List<RemoteDownloadCreateTaskResponse.CreateTask> tasks;
        RemoteDownloadCreateTaskResponse.CreateTask task;
        switch (nErrorCode) {
            // Marked 201 stays in the database but is skipped by later runs.
            case -15:
                updateTaskState(this.taskInfos.get(0).getUrl(), 201);
                break;
            // These codes leave failCode at 0, so the task is retried on the next run.
            case -14:
            case -13:
            case -12:
            case -11:
            case -10:
            case -9:
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                break;
            // -8 is the insufficient-space code posted by UsbInfoCallback; -200 likewise excludes
            // the task from later runs.
            case -8:
                updateTaskState(this.taskInfos.get(0).getUrl(), -200);
                break;
            case 0:
                response = evt.getResponse();
                if (response != null) {
                    tasks = response.getTasks();
                    if (tasks.size() > 0) {
                        task = tasks.get(0);
                        // Results 0 and 202 delete the record; the early return avoids removing
                        // the head a second time below.
                        if (task.getResult() == 0 || task.getResult() == 202) {
                            removeTask(this.taskInfos.get(0).getUrl());
                            this.taskInfos.remove(0);
                            commitNextTask();
                            return;
                        }
                    }
                }
                // Code 0 with another result or no task entries keeps the record and only moves
                // on.
                break;
            // Any other code, including positive ones, deletes the stored record.
            default:
                removeTask(this.taskInfos.get(0).getUrl());
                break;
        }
        // Every path that did not return drops the head and continues, so one failed task never
        // stalls the chain.
        this.taskInfos.remove(0);
        commitNextTask();
    }

    public void onEventMainThread(DeviceFlagEvent event) {
        // Flag 1 triggers a commit for any device; flag 65536 only when the event's device is the
        // current one.
        if (event.getFlags() == 1) {
            commitCachedTasks("切换设备");
        } else if (event.getFlags() == 65536 && XZBDeviceManager.getInstance().isSameAsCurrentDevice(event.getDevice())) {
            commitCachedTasks("设备状态改变");
        }
    }

    public void onEventMainThread(RemoteDownloadGetRemoteUseridEvent event) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Commits only when the lookup succeeded for the current device's id and the response
        // reports userIsbind 1.
        if (event.getErrorCode() == 0 && device != null && event.getPid().equals(device.getDeviceId()) && event.getResponse().userIsbind == 1) {
            commitCachedTasks("getRemoteUserIdEvent");
        }
    }

    /**
     * Stores each item's url and name; items whose url is already queued are skipped by
     * insertTask.
     */
    public void addTaskItems(String userId, String deviceId, RemoteDownloadManger.TaskUrlInfo[] urlInfos) {
        for (RemoteDownloadManger.TaskUrlInfo urlInfo : urlInfos) {
            getInstance().insertTask(userId, deviceId, urlInfo.url, urlInfo.name);
        }
    }

    public static void showItemsDialog(Context context, String title, String content, String cid, RemoteDownloadManger.TaskUrlInfo[] items) {
        showItemsDialog(context, title, content, cid, items, null);
    }

    public static void showItemsDialog(Context context, String title, String content, String cid, RemoteDownloadManger.TaskUrlInfo[] items, OnClickListener listener) {
        // Like the list dialog, only the continue action is wired, through
        // AddTaskItemsOnClickListener.
        showDialog(context, title, null, new AddTaskItemsOnClickListener(cid, items, listener), null);
    }
}
