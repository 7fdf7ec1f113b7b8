/*
 * Acts as a singleton that sits between screens and remote-download network request tasks: public
 * methods check login, the current device and its bind status, then queue a request task and
 * return its request id, or post a delayed failure or cached-result event instead. Results come
 * back through EventBus handlers, which update shared state (peer list, per-device bind flags,
 * cached settings), start a rebind when a result carries code 45 or 453, and report statistics.
 * URL task creation takes two steps: createUrlTask sends a resolve request and records the device
 * under its id, and the resolve handler then sends the BT or normal create request. init must run
 * once before any other method, because it creates the maps and the Handler and registers the
 * EventBus handlers.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.DefaultCreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.PeerListLoadedEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadUnBindEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadBindEvent;
import com.cyvolio.timealbum.event.remote_download.BtCheckEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadGetRemoteUseridEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadListPeerEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadSettingEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadUrlResolveEvent;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse.CreateTask;
import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadUrlResolveResponse;
import com.cyvolio.timealbum.net.response.SubBtInfo;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadBindRemoteReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadBoxSpaceReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadBtCheckReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateBtTaskReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateBtTaskReqTask.CreateBtTaskInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateTaskReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateTaskReqTask.CreateTaskInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateTaskReqTask.CreateTaskItemInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateTaskReqTask.ExtJsonInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadDeleteReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadGetRemoteUserid;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListPeerReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadLoginReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadPauseReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadSettingReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadStartReqtask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadUnBindReqTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadUrlResolveReqTask;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuaiNiaoDeviceHelper;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 远程下载任务管理器,作为远程下载事件和远程下载任务的中间转换层,会持有一些状态信息，作为一个单例,便于使用
 */
public class RemoteDownloadManger {

    public static String DRIVE_LETTER_PATTERN = "(^[a-zA-Z]:).*?";

    /**
     * Creates the single instance on the first call only. The constructor does no setup, so
     * callers must also call init once before using any other method.
     */
    public static RemoteDownloadManger getInstance() {
        if (instance == null) {
            instance = new RemoteDownloadManger();
        }

        return instance;
    }

    /**
     * Sets up the shared state that most methods use. The maps and the Handler start out null, so
     * queries, event handling and postEventDelayed all depend on this having run first.
     */
    public void init() {
        Log.i(TAG, "init");
        taskDeviceMap = new HashMap<Integer, XLDevice>();
        pendingBindPids = new HashMap<String, Integer>();
        // Registration is what lets the onEvent and onEventMainThread methods below receive
        // resolve, bind, list, setting and login results.
        EventBus.getDefault().register(this);
        // The no-argument Handler binds to the looper of the calling thread, so init has to be
        // called on a thread that has one (normally the main thread). Delayed events then run on
        // that thread.
        handler = new Handler();
    }

    /**
     * Task state codes used by getTaskStatusText. STATUS_UPLOADING_WAIT and STATUS_PAUSED_ALT both
     * show as paused, and each pair of submitting and create-failed codes shares one label.
     */
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_WAITING = 8;
    public static final int STATUS_UPLOADING_WAIT = 9;
    public static final int STATUS_PAUSED_ALT = 10;
    public static final int STATUS_COMPLETED = 11;
    public static final int STATUS_FAILED = 12;
    public static final int STATUS_UPLOADING = 13;
    public static final int STATUS_SUBMITTING = 14;
    public static final int STATUS_DELETING = 15;
    public static final int STATUS_SUBMITTING_BT = 37;
    public static final int STATUS_CREATE_FAILED = 38;
    public static final int STATUS_CREATING = 99;
    public static final int STATUS_CREATE_FAILED_ALT = 100;

    String TAG = RemoteDownloadManger.class.getSimpleName();

    private static RemoteDownloadManger instance;// 单例
    private HashMap<Integer, XLDevice> taskDeviceMap;// 缓存一下创建任务时的设备
    /**
     * Bind keys (pids) that still have a bind in progress. Entries are removed when a bind result
     * for that key arrives or when stopRemoteDownloadForUser gives up on the pid.
     */
    private HashMap<String, Integer> pendingBindPids;
    /**
     * Last peer list reported by a successful list-peers response. It is null before the first
     * success or after a response with non-zero rtn, and it becomes an empty list after logout.
     */
    private List<RemoteDownloadPeerInfo> peerInfos = null;
    /**
     * Runs the delayed failure and cached-result events that postEventDelayed schedules.
     */
    private Handler handler;

    /**
     * 获取本地缓存的任务列表
     * 
     * @return
     */
    public RemoteDownloadTaskListResponse getLocalTaskListResponse() {
        // Builds a response shaped like a server reply from the locally cached tasks, so list
        // screens can show cached tasks when no device can be queried. rtn is always 0. dlNum is
        // set only when the cache returns a list.
        List<TaskInfo> tasks = CachedDownloadTaskManager.getInstance().getCachedTasks();
        RemoteDownloadTaskListResponse res = new RemoteDownloadTaskListResponse();
        res.setRtn(0);
        res.setTasks(tasks);
        if (tasks != null)
            res.setDlNum(tasks.size());
        return res;
    }

    /**
     * 查询远程下载列表，分页大小1000，默认查第一页
     */
    public int queryTaskList(String fref) {
        // A random id in 0..999999 serves as the id of a failure event. It is replaced by the real
        // request id once a list request is queued.
        int requestId = (int)(Math.random() * 1000000);
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            // Error code 0 plus the local list lets the screen show cached tasks even though the
            // device could not be queried.
            postEventDelayed(new RemoteDownloadTaskListEvent(requestId, 0, "没有选中任何下载宝，无法获取数据！", getLocalTaskListResponse()));
        } else {
            // checkBindToRemote returns true only when the device is already bound. Otherwise it
            // may start a bind query or a bind prompt keyed by fref, and the local list is
            // returned for now.
            if (checkBindToRemote(device, fref)) {
                // Arguments are: pid, start position 0, page size 1000, list type 5, and a final
                // value of 1.
                RemoteDownloadListReqTask task = new RemoteDownloadListReqTask(device.getUserName(), 0, 1000, 5, 1);
                NetRequestManager.getInstance().addTask(task);
                requestId = task.getRequestId();
            } else {
                postEventDelayed(new RemoteDownloadTaskListEvent(requestId, 0, "没有选中任何下载宝，无法获取数据！", getLocalTaskListResponse()));
            }
        }
        return requestId;
    }

    /**
     * Defers the event by 10 ms on the Handler, using a DelayedPostRunnable that holds this
     * manager and the event. Because of the delay, the calling method returns its request id
     * before the runnable runs.
     */
    void postEventDelayed(BaseEvent event) {
        handler.postDelayed(new DelayedPostRunnable(this, event), 10);
    }

    /**
     * Same as queryTaskList but asks for list type 1 and never falls back to the local cache. A
     * missing device gives error -3 and a missing bind gives -5, both with a null response.
     */
    public int queryTaskListOnline(String fref) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        int requestId = (int)(Math.random() * 1000000);
        if (device == null) {
            postEventDelayed(new RemoteDownloadTaskListEvent(requestId, -3, "没有选中任何下载宝，无法获取数据！", null));
        } else {
            if (checkBindToRemote(device, fref)) {
                RemoteDownloadListReqTask task = new RemoteDownloadListReqTask(device.getUserName(), 0, 1000, 1, 1);
                NetRequestManager.getInstance().addTask(task);
                requestId = task.getRequestId();
            } else {
                postEventDelayed(new RemoteDownloadTaskListEvent(requestId, -5, "获取下载列表失败", null));
            }
        }
        return requestId;
    }

    /**
     * 分页查询远程下载列表
     */
    public int queryTaskListPage(int pos, int number, int type, String fref) {
        // Paged variant. pos and number are passed straight through as start position and page
        // size. On failure the local cache is attached only when type is not 1, which matches
        // queryTaskListOnline treating type 1 as online-only.
        int requestId = (int)(Math.random() * 1000000);
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            postEventDelayed(new RemoteDownloadTaskListEvent(requestId, 0, "没有选中任何下载宝，无法获取数据！", type != 1 ? getLocalTaskListResponse()
                    : null));
        } else {
            if (checkBindToRemote(device, fref)) {
                RemoteDownloadListReqTask task = new RemoteDownloadListReqTask(device.getUserName(), pos, number, type, 1);
                NetRequestManager.getInstance().addTask(task);
                requestId = task.getRequestId();
            } else {
                postEventDelayed(new RemoteDownloadTaskListEvent(requestId, 0, "获取下载列表失败", type != 1 ? getLocalTaskListResponse()
                        : null));
            }
        }

        return requestId;
    }

    /**
     * 开启多个任务，有数据则请求开启，返回requestId
     */
    public int startTasks(List<TaskInfo> tasks) {
        // Returns 0 whenever no request is sent. The failure TasksEvent uses 0 as its id and
        // operation 0, which the TasksEvent handler counts as a start.
        int requestId = 0;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null || !checkBindToRemote(device, "startRemoteDownloadTask")) {
            // -3 means no current device or no confirmed bind. The fref passed to
            // checkBindToRemote is also one of the values that checkBindStatus accepts for showing
            // the admin bind dialog.
            postEventDelayed(new TasksEvent(0, -3, null, 0));
        } else {
            RemoteDownloadStartReqtask remoteDownloadStartReqtask = new RemoteDownloadStartReqtask(device.getUserName());
            if (null != tasks && tasks.size() > 0) {
                TaskInfo taskInfo = null;
                for (int i = 0; i < tasks.size(); i++) {
                    taskInfo = tasks.get(i);
                    // Each task is added with its id and current state. The request task receives
                    // both and decides what to send.
                    remoteDownloadStartReqtask.addTask(taskInfo.getId(), taskInfo.getState());
                }
                // Start requests are sent through submit(), while pause and delete queue through
                // NetRequestManager.addTask.
                remoteDownloadStartReqtask.submit();
                requestId = remoteDownloadStartReqtask.getRequestId();
            } else {
                // -4 is posted when the device is usable but the list is null or empty, so no
                // request is sent.
                postEventDelayed(new TasksEvent(0, -4, null, 0));
            }
        }
        return requestId;

    }

    /**
     * 暂停多个任务，有数据则请求暂停，返回requestId
     */
    public int pauseTasks(List<TaskInfo> tasks) {
        // Same flow as startTasks, with operation code 1 in every TasksEvent, so the stats handler
        // files these results as pauses.
        int requestId = 0;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null || !checkBindToRemote(device, "pauseRemoteDownloadTask")) {
            postEventDelayed(new TasksEvent(0, -3, null, 1));
        } else {
            RemoteDownloadPauseReqTask remoteDownloadPauseTask = new RemoteDownloadPauseReqTask(device.getUserName());
            if (null != tasks && tasks.size() > 0) {
                TaskInfo taskInfo = null;
                for (int i = 0; i < tasks.size(); i++) {
                    taskInfo = tasks.get(i);
                    remoteDownloadPauseTask.addTask(taskInfo.getId(), taskInfo.getState());
                }
                NetRequestManager.getInstance().addTask(remoteDownloadPauseTask);
                requestId = remoteDownloadPauseTask.getRequestId();
            } else {
                postEventDelayed(new TasksEvent(0, -4, null, 1));
            }
        }
        return requestId;

    }

    /**
     * 删除多个任务，有数据则请求删除，返回requestId
     */
    public int deleteTasks(List<TaskInfo> tasks, boolean removeDownloadedFile) {
        // Same flow as startTasks, with operation code 2. removeDownloadedFile is passed to the
        // request so it can also remove the files on the device.
        int requestId = 0;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null || !checkBindToRemote(device, "deleteRemoteDownloadTask")) {
            postEventDelayed(new TasksEvent(0, -3, null, 2));
        } else {
            RemoteDownloadDeleteReqTask remoteDownloadDeleteTask = new RemoteDownloadDeleteReqTask(device.getUserName());
            if (null != tasks && tasks.size() > 0) {
                TaskInfo taskInfo = null;
                for (int i = 0; i < tasks.size(); i++) {
                    taskInfo = tasks.get(i);
                    remoteDownloadDeleteTask.addTask(taskInfo.getId(), taskInfo.getState());
                }
                remoteDownloadDeleteTask.setDeleteFile(removeDownloadedFile);
                NetRequestManager.getInstance().addTask(remoteDownloadDeleteTask);
                requestId = remoteDownloadDeleteTask.getRequestId();
            } else {
                postEventDelayed(new TasksEvent(0, -4, null, 2));
            }
        }
        return requestId;

    }

    /**
     * Picks the unit from the base-1024 logarithm: z is the power of 1024, and the character at
     * z-1 in "KMGTPE" is the unit letter. KB and MB get one decimal and larger units get two.
     * Example: 1536 gives z = 1, so "K" and "1.5 KB". 5368709120 gives z = 3, so "G" and "5.00
     * GB". Values below 1024, including zero and negatives, print as plain bytes, which keeps
     * Math.log away from non-positive input.
     */
    public static String formatFileSize(long byteCount) {
        String ret;
        if (byteCount < 1024) {
            ret = byteCount + " B";
            return ret;
        } else {
            int z = (int)(Math.log(byteCount) / Math.log(1024));
            ret = "" + "KMGTPE".charAt(z - 1);
            return z - 1 >= 2 ? String.format("%.2f %sB", byteCount / Math.pow(1024, z), ret) : String.format("%.1f %sB",
                    byteCount / Math.pow(1024, z), ret);
        }
    }

    /**
     * Turns a task failure code into a user-facing message. Each listed code has its own text, and
     * any other code, including 0, falls through to the generic download-failed message.
     */
    public static String getErrorMessage(int errorCode) {
        String errorMessage;
        switch (errorCode) {
            case 201:
                errorMessage = "URL非法，请查看详情";
                break;
            case 440:
                errorMessage = "网络超时，请查看详情";
                break;
            case 205:
                errorMessage = "存储路径错误，请查看详情";
                break;
            case 202:
                errorMessage = "任务重复，请查看详情";
                break;
            case 130:
                errorMessage = "资源不足，请查看详情";
                break;
            case 101:
                errorMessage = "网络不可达，请查看详情";
                break;
            case 4225:
                errorMessage = "敏感资源，请查看详情";
                break;
            case 20482:
                errorMessage = "电驴URL非法，请查看详情";
                break;

            default:
                errorMessage = "下载失败，请查看详情";
                break;

        }
        return errorMessage;
    }

    /**
     * Returns the label a task row shows for its state. Only the downloading state uses the
     * speeds. Example: state 0, speed 2048, upSpeed 1024 gives "2.0 KB/s (+1.0 KB/s)". Any state
     * not listed returns an empty string.
     */
    public static String getTaskStatusText(int state, long speed, long upSpeed) {
        String taskStatusText = "";
        String upSpeedText;

        // The upload part is appended only when upload speed is positive, so a zero upload speed
        // adds nothing.
        if (upSpeed > 0) {
            upSpeedText = " (+" + formatFileSize(upSpeed) + "/s)";
        } else {
            upSpeedText = "";
        }

        switch (state) {
            case STATUS_UPLOADING_WAIT:// 9
                taskStatusText = "已暂停";
                break;
            case STATUS_UPLOADING:// 13
                taskStatusText = "上传";
                break;
            case STATUS_DELETING:// 15
                taskStatusText = "删除";
                break;
            case STATUS_WAITING:// 8
                taskStatusText = "等待中";
                break;
            case STATUS_DOWNLOADING:// 0
                taskStatusText = formatFileSize(speed) + "/s" + upSpeedText;
                break;
            case STATUS_SUBMITTING:// 14
                taskStatusText = "提交中";
                break;
            case STATUS_SUBMITTING_BT:// 37
                taskStatusText = "提交中";
                break;
            case STATUS_CREATING:// 99
                taskStatusText = "创建中";
                break;
            case STATUS_PAUSED_ALT:// 10
                taskStatusText = "已暂停";
                break;
            case STATUS_COMPLETED:// 11
                taskStatusText = "成功";
                break;
            case STATUS_CREATE_FAILED:// 38
                taskStatusText = "创建失败";
                break;
            case STATUS_CREATE_FAILED_ALT:// 100
                taskStatusText = "创建失败";
                break;
            case STATUS_FAILED:// 12
                taskStatusText = "下载失败";
                break;
            default:
                break;
        }
        return taskStatusText;
    }

    /**
     * Guard so that only one list-peers request is in flight at a time. It is set in listPeers and
     * cleared in the list-peer event handler whatever the result.
     */
    private boolean isListingPeers = false;
    /**
     * Per-pid marker used by fetchRemoteUserid: 1 while a remote-userid query for that pid is in
     * flight, 0 or absent otherwise.
     */
    private Map<String, Integer> frefCounts = new HashMap<String, Integer>();
    private static final int MAX_PEER_FETCH_COUNT = 5;

    /**
     * Returns 0 without sending anything if a list request is still pending, so repeated triggers
     * (login, bind, unbind) collapse into one request. fref is attached as user data, and the list
     * handler posts PeerListLoadedEvent only when user data is present.
     */
    public int listPeers(String fref) {
        int requestId = 0;
        if (!isListingPeers) {
            isListingPeers = true;
            RemoteDownloadListPeerReqTask task = new RemoteDownloadListPeerReqTask(0);
            task.setUserData(fref);
            NetRequestManager.getInstance().addTask(task);
            requestId = task.getRequestId();
        }

        return requestId;
    }

    /**
     * Queues a BT resource check for the given infohash on the device and returns its request id.
     * The result arrives as a BtCheckEvent, which the event handler checks only for codes that
     * need a rebind.
     */
    public int checkBtResource(XLDevice device, String infohash) {
        RemoteDownloadBtCheckReqTask checkTask = new RemoteDownloadBtCheckReqTask(device.getUserName(), infohash);
        NetRequestManager.getInstance().addTask(checkTask);
        return checkTask.getRequestId();
    }

    /**
     * Sends a BT create request using the given sub-file ids. A positive cookie replaces the new
     * task's request id, so a task started by createUrlTask reports its create result under the
     * same id the caller got from the resolve step. userData travels with the request and becomes
     * the stats source in the DefaultCreateTaskEvent handler.
     */
    public int createBtTask(XLDevice device, String infohash, String name, ArrayList<Integer> btSubIds, List<SubBtInfo> subList, Object userData, int cookie) {

        int requestId;
        String savePath = getSavePath(device);
        // getSavePath gives null when the device has no download directory set and the private
        // layout is off. In that case the failure is posted at once rather than through the
        // Handler.
        if (savePath == null) {
            // 获取不到下载目录时直接返回失败
            requestId = (int)(Math.random() * 1000000);
            EventBus.getDefault().post(
                    new DefaultCreateTaskEvent(cookie > 0 ? cookie : requestId, -3,
                            "创建任务失败，未能获取到下载路径，请重试", userData));
        } else {
            long size = 0;
            for (SubBtInfo subBtInfo : subList) {
                for (Integer id : btSubIds) {
                    if (id.intValue() == subBtInfo.getId()) {
                        size += subBtInfo.getSize();
                    }
                }
            }

            // Only the ids in btSubIds are sent as the selected sub-files. handleUrlResolved
            // passes every sub id it received, so all files in the torrent get selected.
            CreateBtTaskInfo bti = new CreateBtTaskInfo();
            bti.path = savePath;
            bti.infohash = infohash;
            bti.name = name;
            for (int i = 0; i < btSubIds.size(); i++) {
                bti.btSub.add(btSubIds.get(i));
            }

            // 提交bt任务
            RemoteDownloadCreateBtTaskReqTask createBtTask = new RemoteDownloadCreateBtTaskReqTask(device.getUserName(), bti);

            createBtTask.setUserData(userData);
            if (cookie > 0) {
                createBtTask.setRequestId(cookie);
            }
            com.cyvolio.timealbum.net.NetRequestManager.getInstance().addTask(createBtTask);
            requestId = createBtTask.getRequestId();
        }
        return requestId;
    }

    /**
     * 通过URL创建下载任务：先解析URL，在解析事件中继续创建任务。
     */
    @Deprecated
    public int createUrlTask(Activity activity, String url, String fref, boolean isCache, String maidian) {
        XLLog.log(TAG, "createTask_url enter fref=" + maidian);
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Id for the immediate results below, in 0..99999. It is returned unless the method
        // reaches createTaskOnDevice.
        int fakerequestIdForDelay = (int)(Math.random() * 100000);
        // 首先检查登录
        // 未登录时缓存到本地，并提示用户，不做创建动作
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            // The branches run in order: not logged in, no current device, special flag set,
            // feature not whitelisted, not bound, then create. With isCache the URL is stored
            // locally and a positive code 1 to 4 is posted. The CreateTaskEvent handler records
            // those codes in statistics as cached, not failed. Without isCache each branch posts a
            // negative code instead.
            if (isCache) {
                XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
                CachedDownloadTaskManager.getInstance().insertTask(null, currentDevice != null ? currentDevice.getSerialNumber() : null, url, fref);
                if (activity != null) {
                    DialogUtil.showLoginDialog(activity, "温馨提示", "创建成功，任务将在登录及关联下载宝后开始下载\r\n注意：系统清理缓存将删除该任务");
                }

                // Code 1 means cached while logged out. The entry is saved with no user id, since
                // none is available yet.
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 1,
                        "创建成功，任务将在登录及关联下载宝后开始下载", maidian, null));
            } else {
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -3, "创建下载任务失败，请先登录",
                        maidian, null));
            }
        } else if (device == null) {
            // 当前未选择设备，缓存到本地并提示用户
            if (isCache) {
                CachedDownloadTaskManager.getInstance().insertTask(LoginHelper.getInstance().getUserInfo().getUserId(), null, url, fref);

                if (activity != null) {
                    DialogUtil.showBindDeviceDialog(activity, "温馨提示", "创建成功，任务将在关联下载宝后开始下载\r\n注意：系统清理缓存将删除该任务");
                }
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 2, "创建成功，任务将在关联下载宝后开始下载",
                        maidian, null));
            } else {
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -3, "创建下载任务失败，没有选中的设备",
                        maidian, null));
            }
        }
        // 设备不在线，缓存到本地并提示用户
        else if (device.hasSpecialFlag()) {
            // When there is an activity, the confirm dialog handles the insert, so the cache write
            // depends on the user's choice. Without an activity the task is cached directly. The
            // code-3 event is posted either way.
            if (isCache) {
                if (activity != null) {
                    CachedDownloadTaskManager.showConfirmDialog(activity,
                            "下载宝未连接，是否继续缓存至下载列表？任务将在下载宝连接正常后开始下载\r\n注意：系统清理缓存将删除该任务",
                            LoginHelper.getInstance().getUserInfo().getUserId(), device.getSerialNumber(), url, fref,
                            new OfflineDownloadClickListener(this, fakerequestIdForDelay, maidian));
                } else {
                    CachedDownloadTaskManager.getInstance().insertTask(LoginHelper.getInstance().getUserInfo().getUserId(),
                            device.getSerialNumber(), url, fref);
                }
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 3,
                        "下载宝未连接，任务已缓存至下载列表，将在下载宝连接正常后开始下载", maidian, null));
            } else {
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -4, "创建下载任务失败，设备不在线",
                        maidian, null));
            }
        } else if (!device.isWhiteListedFeature()) {
            // Same caching choice as the branch above, but here the device's isWhiteListedFeature
            // check failed. It uses code 4 when cached and -5 when not.
            if (isCache) {
                if (activity != null) {
                    CachedDownloadTaskManager.showConfirmDialog(activity,
                            "设备尚未准备就绪，是否继续缓存至下载列表？任务将在设备准备就绪后开始下载\r\n注意：系统清理缓存将删除该任务",
                            LoginHelper.getInstance().getUserInfo().getUserId(), device.getSerialNumber(), url, fref,
                            new DeviceNotReadyClickListener(this, fakerequestIdForDelay, maidian));
                } else {
                    CachedDownloadTaskManager.getInstance().insertTask(LoginHelper.getInstance().getUserInfo().getUserId(),
                            device.getSerialNumber(), url, fref);
                }
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 4,
                        "设备尚未准备就绪，任务已缓存至下载列表，将在设备准备就绪后开始下载", maidian, null));
            } else {
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -5, "创建下载任务失败，设备尚未准备就绪",
                        maidian, null));
            }
        }
        // 当前不是本设备的绑定用户
        else if (!checkBindToRemote(device, "createTask")) {
            // checkBindToRemote may already have started a bind query or shown a bind dialog
            // before this -6 is posted.
            postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -6, "创建下载任务失败", maidian, null));
        } else {
            // 可以正常创建任务了
            return createTaskOnDevice(device, url, maidian);
        }
        // Only the failure and cached branches reach this line. The success branch returns the
        // resolve request id instead.
        return fakerequestIdForDelay;
    }

    /**
     * Remembers which device a resolve request was sent for, keyed by its request id. The resolve
     * handler uses that key both to tell its own requests apart from others and to find the device
     * again when it creates the task.
     */
    @Deprecated
    private int createTaskOnDevice(XLDevice xlDevice, String url, String fref) {
        int requestId;
        XLLog.log(TAG, "createTask_xlDevice_url enter");
        requestId = resolveUrl(xlDevice, url, fref);
        taskDeviceMap.put(requestId, xlDevice);
        XLLog.log(TAG, "创建任务给用户返回的值是 " + requestId);
        return requestId;
    }

    /**
     * Returns 0 when the save path is missing, after posting a -7 CreateTaskEvent with the
     * caller's request id. Otherwise it hands the items, path and ids to a UsbInfoCallback set on
     * the current device, and returns the request id unchanged.
     */
    @Deprecated
    private int createTaskWithItems(XLDevice xlDevice, ArrayList<CreateTaskItemInfo> taskItems, int requestId, Object userData) {
        String savePath = getDownloadPath(xlDevice);
        if (savePath == null) {
            // 获取不到下载目录时直接返回失败
            EventBus.getDefault().post(new CreateTaskEvent(requestId, -7, "创建下载任务失败，未能获取到下载存储路径，请重试", userData,
                    null));
            requestId = 0;
        }
        else {
            // The callback is set on the current device, which may differ from xlDevice. Both are
            // passed into the callback.
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            device.setCallback(new UsbInfoCallback(this, savePath, taskItems, xlDevice, requestId, userData, device));
        }
        return requestId;
    }

    /**
     * 通过URl解析出任务相关信息。
     */
    private int resolveUrl(XLDevice xlDevice, String url, Object userData) {
        // submit() sends the request. The result later comes back as a
        // RemoteDownloadUrlResolveEvent whose cookie is this request id, and userData (the stats
        // source from createUrlTask) rides along.
        XLLog.log(TAG, "urlResolve enter");
        RemoteDownloadUrlResolveReqTask task = new RemoteDownloadUrlResolveReqTask(xlDevice.getUserName(), url);
        task.setUserData(userData);
        task.submit();
        return task.getRequestId();
    }

    /**
     * 解绑设备，返回请求id
     */
    public int unBindDevice(XLDevice xlDevice) {
        // The pid is stored as user data so the unbind handler knows which device to query for its
        // bound user again.
        XLLog.log(TAG, "unBindDevice enter");
        // 创建解绑device的请求任务
        RemoteDownloadUnBindReqTask task = new RemoteDownloadUnBindReqTask(xlDevice.getUserName());
        task.setUserData(xlDevice.getUserName());
        task.submit();
        return task.getRequestId();
    }

    /**
     * 用于提交远程下载相关的属性设定
     */
    public int submitSetting(RemoteDownloadSettingReqTask reqTask) {
        // A request with its own pid is sent as is. Without one, it is aimed at the current
        // device. With neither, nothing is sent and 0 is returned.
        if (!TextUtils.isEmpty(reqTask.getPid())) {
            reqTask.submit();
            return reqTask.getRequestId();
        } else if (XZBDeviceManager.getInstance().getCurrentDevice() != null) {
            reqTask.setPid(XZBDeviceManager.getInstance().getCurrentDevice().getUserName());
            reqTask.submit();
            return reqTask.getRequestId();
        } else {
            return 0;
        }
    }

    /**
     * Asks the device for its settings. The response is handled in
     * onEvent(RemoteDownloadSettingEvent), which fills the settings cache that applySettings
     * reads. An empty pid returns 0 with no request.
     */
    public int fetchSettingForPid(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            RemoteDownloadSettingReqTask reqTask = new RemoteDownloadSettingReqTask(pid);
            reqTask.submit();
            return reqTask.getRequestId();
        } else {
            return 0;
        }
    }

    /**
     * 提交设置请求，请求的参数取自缓存的设置
     */
    public int applySettings(XLDevice xlDevice, String defaultPath) {
        // Sends the cached settings back to the device, changing only the default path. Returns -1
        // if no settings have been cached for this serial number yet, so fetchSettingForPid has to
        // succeed first.
        RemoteDownloadSettingReqTask settingTask = new RemoteDownloadSettingReqTask(xlDevice.getUserName());
        RemoteDownloadSettingResponse setting = RemoteDownloadSettingResponse.cacheInstance.get(xlDevice.getSerialNumber());
        if (setting == null) {
            return -1;
        } else {
            settingTask.setMaxRunTaskNumber(setting.maxRunTaskNumber);
            settingTask.setDownloadSpeedLimit(setting.downloadSpeedLimit);
            // The cache stores these switches as ints, and only the value 1 counts as on.
            settingTask.setAutoDlSubtitle(setting.autoDlSubtitle == 1);
            settingTask.setAutoOpenLixian(setting.autoOpenLixian == 1);
            settingTask.setAutoOpenVip(setting.autoOpenVip == 1);
            settingTask.setSlEndTime(setting.slEndTime);
            settingTask.setSlStartTime(setting.slStartTime);
            settingTask.setSyncRange(setting.syncRange);
            settingTask.setUploadSpeedLimit(setting.uploadSpeedLimit);
            settingTask.setDefaultPath(defaultPath);
            settingTask.submit();
            return settingTask.getRequestId();
        }
    }

    /**
     * Copies each peer's online flag onto the known device whose unique key matches the peer pid.
     * Peers with no matching device are skipped.
     */
    private void refreshPeerOnlineStatus() {
        if (peerInfos != null && !peerInfos.isEmpty()) {
            for (RemoteDownloadPeerInfo info : peerInfos) {
                String pid = info.pid;
                XLDevice xlDevice = XZBDeviceManager.getInstance().findDeviceByUniqueKey(pid);
                if (xlDevice != null) {
                    xlDevice.setPeerOnline(info.online);
                }
            }
        }

    }

    /**
     * 选中一个下载宝：登录它的远程下载，绑定状态未知时查询一下（fref随查询带回）
     */
    public void selectPeer(String pid, String fref) {
        XLLog.log(TAG, "selectPeer pid=" + pid + ", fref=" + fref);
        // Nothing is sent for an empty pid or when logged out, because the login and bind queries
        // both need the current user.
        if (TextUtils.isEmpty(pid) || LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            return;
        }
        // Logs in to remote download on the selected box first. bindDeviceIfUnbound then queries
        // the bound user only if the device's bind status is still 0.
        NetRequestManager.getInstance().addTask(new RemoteDownloadLoginReqTask(pid));
        XLDevice xlDevice = XZBDeviceManager.getInstance().findDeviceByUniqueKey(pid);
        if (xlDevice != null) {
            bindDeviceIfUnbound(xlDevice, fref);
        }
    }

    /**
     * 查询下载宝的远程下载设置（下载目录），结果在onEvent(RemoteDownloadSettingEvent)中处理
     */
    public int queryPeer(String pid) {
        return fetchSettingForPid(pid);
    }

    /**
     * 把缓存的下载宝列表中的在线状态写到设备上
     */
    public void updatePeerDevice(XLDevice xlDevice) {
        // Matches by getPid rather than the unique key used by refreshPeerOnlineStatus. Only the
        // first matching peer is used.
        if (xlDevice == null || peerInfos == null) {
            return;
        }
        for (RemoteDownloadPeerInfo info : peerInfos) {
            if (TextUtils.equals(info.pid, xlDevice.getPid())) {
                xlDevice.setPeerOnline(info.online);
                break;
            }
        }
    }

    /**
     * 结束对该下载宝挂起的绑定流程（如扫码绑定退出时），并重新查询它的绑定用户
     */
    public void stopRemoteDownloadForUser(String pid, String fref) {
        XLLog.log(TAG, "stopRemoteDownloadForUser pid=" + pid + ", fref=" + fref);
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        // Dropping the pending entry and resetting the in-flight marker to 0 are both needed.
        // Without the reset, fetchRemoteUserid would skip the new query whenever an earlier one
        // for this pid had not yet been answered.
        pendingBindPids.remove(pid);
        putFrefCount(pid, 0);
        fetchRemoteUserid(pid, fref);
    }

    /**
     * 任务创建链接解析完成
     */
    private void handleUrlResolved(RemoteDownloadUrlResolveEvent urlResolveEvent) {
        // Type 2 with a non-empty sub list takes the BT path. Anything else, including type 2 with
        // no subs, becomes a single normal task using the infohash as gcid.
        RemoteDownloadUrlResolveResponse rep = urlResolveEvent.getResponse();
        TaskInfo taskInfo = rep.taskInfo;
        if ((taskInfo.getType() == 2) && (taskInfo.getSubList() != null) && (taskInfo.getSubList().size() > 0)) {
            XLLog.d(TAG, "走创建BT任务的流程");
            List<SubBtInfo> subList = taskInfo.getSubList();
            ArrayList<Integer> btSub = new ArrayList<Integer>();
            for (SubBtInfo subBtInfo : subList) {
                btSub.add(subBtInfo.getId());
            }
            // The cookie is the resolve request id, so this finds the device createTaskOnDevice
            // stored. Passing the cookie on also makes the create request reuse that id.
            XLDevice xlDevice = taskDeviceMap.get(urlResolveEvent.getCookie());
            createBtTask(xlDevice, rep.infohash, taskInfo.getName(), btSub, taskInfo.getSubList(), urlResolveEvent.getUserData(),
                    urlResolveEvent.getCookie());

        } else {
            XLLog.d(TAG, "走创建普通任务的流程");
            ArrayList<CreateTaskItemInfo> items = new ArrayList<CreateTaskItemInfo>();
            CreateTaskItemInfo cti = new CreateTaskItemInfo();
            cti.gcid = rep.infohash;
            cti.url = rep.taskInfo.getUrl();
            cti.name = rep.taskInfo.getName();
            cti.filesize = rep.taskInfo.getSize();

            // extjson cookiename字段
            ExtJsonInfo extJsonInfo = new ExtJsonInfo();

            // autoname starts at 0 here, unlike createTasks, and becomes 1 only when a "ck="
            // segment is found.
            extJsonInfo.autoname = 0;
            extJsonInfo.cookie = "";
            if (!TextUtils.isEmpty(cti.url)) {
                String[] params = cti.url.split("&");
                for (String s : params) {
                    if (s.startsWith("ck=")) {
                        extJsonInfo.autoname = 1;
                        extJsonInfo.cookie = "kuaichuanid=" + s.substring(s.indexOf("=") + 1);
                        break;
                    }
                }
            }
            XLLog.print(TAG, "extJsonInfo-->" + extJsonInfo.cookie);
            cti.ext_json = extJsonInfo;

            items.add(cti);
            XLDevice xlDevice = taskDeviceMap.get(urlResolveEvent.getCookie());
            createTaskWithItems(xlDevice, items, urlResolveEvent.getCookie(), urlResolveEvent.getUserData());
        }
    }

    /**
     * Runs on the main thread for every RemoteDownloadEvent and dispatches on the concrete
     * subtype. Most branches either refresh shared state or react to codes 45 and 453 by calling
     * rebindCurrentDevice.
     */
    public void onEventMainThread(RemoteDownloadEvent event) {
        if (event instanceof RemoteDownloadListPeerEvent) {
            RemoteDownloadListPeerEvent listPeerEvent = (RemoteDownloadListPeerEvent)event;
            XLLog.log(TAG, "listPeerEvent.getErrorCode()=" + listPeerEvent.getErrorCode());
            // A transport error (non-zero error code) leaves peerInfos as it was. Only a reply
            // that arrives with a non-zero rtn clears it.
            if (listPeerEvent.getErrorCode() == 0) {

                if (listPeerEvent.getResponse() != null && listPeerEvent.getResponse().rtn == 0) {
                    // The online flags are copied to devices right away, so device rows reflect
                    // the new list before PeerListLoadedEvent goes out.
                    peerInfos = listPeerEvent.getResponse().peerList;
                    XLLog.log(TAG, "该账号关联了" + peerInfos.size() + "个设备");
                    refreshPeerOnlineStatus();
                    // PeerListLoadedEvent is posted only when the request carried a fref as user data, and
                    // every listPeers call sets one.
                    if (listPeerEvent.getUserData() != null) {
                        EventBus.getDefault().post(new PeerListLoadedEvent());
                    }
                } else {
                    peerInfos = null;
                }
            }
            // Cleared on every outcome, so a failed list never blocks the next listPeers call.
            isListingPeers = false;

        } else if (event instanceof RemoteDownloadBindEvent) {
            RemoteDownloadBindEvent bindEvent = (RemoteDownloadBindEvent)event;
            XLLog.log(TAG, "BindEvent errorCode=" + bindEvent.getErrorCode());
            String eventType = null;
            // The user data is the fref given to bindRemoteDevice. Only "manual" binds get toasts
            // or dialogs, while "childbind" from alertBindRemoteDevice stays silent.
            if (bindEvent.getUserData() != null && bindEvent.getUserData() instanceof String) {
                eventType = (String)bindEvent.getUserData();
            }

            if (bindEvent.getErrorCode() == 0) {
                if (bindEvent.getResponse() != null && bindEvent.getResponse().rtn == 0) {
                    // A successful bind changes the peer set, so the list is reloaded.
                    listPeers("RemoteDownloadBindEvent");
                }
                if (eventType!=null&&eventType.equals("manual")) {
                    // For manual binds, rtn 0 and 1000 both count as success, 62 gets its own
                    // message, and any other rtn opens the failure dialog.
                    if (bindEvent.getResponse().rtn == 0 || bindEvent.getResponse().rtn == 1000) {
                        showToast("设置管理员成功!");
                    } else if (bindEvent.getResponse().rtn == 62) {
                        showToast("此账号绑定的设备过多，请解绑其他设备后重试!");
                    } else {
                        showBindFailDialog(TimeAlbumApplication.getInstance().getTopActivity(), bindEvent);
                    }
                }
                // The bound user is queried again after any bind reply without a transport error,
                // using "binded" as user data, so the device's bind status flags are refreshed
                // from the server.
                fetchRemoteUserid(bindEvent.getBindKey(), "binded");
            } else if (eventType!=null&&eventType.equals("manual")) {
                showBindFailDialog(TimeAlbumApplication.getInstance().getTopActivity(), bindEvent);
            }

            // The pending entry is removed whether the bind succeeded or failed.
            if (bindEvent.getBindKey() != null && !bindEvent.getBindKey().isEmpty()) {
                if (pendingBindPids.containsKey(bindEvent.getBindKey())) {
                    pendingBindPids.remove(bindEvent.getBindKey());
                }
            }

            // Hides the progress dialog on the top activity, which must be a TABaseActivity for
            // this cast.
            if (eventType!=null&&eventType.equals("manual")) {
                ((TABaseActivity)TimeAlbumApplication.getInstance().getTopActivity()).hideDialog();
            }
            
        } else if (event instanceof RemoteDownloadUrlResolveEvent) {
            RemoteDownloadUrlResolveEvent urlResolveEvent = (RemoteDownloadUrlResolveEvent)event;
            int cookie = urlResolveEvent.getCookie();
            // A resolve result is handled only if its cookie is in taskDeviceMap, meaning the
            // request came from createTaskOnDevice. Requests sent by other code are left alone.
            if (!taskDeviceMap.containsKey(cookie)) {
                // 不是本管理器发起的解析请求，不处理
            } else if (urlResolveEvent.getErrorCode() == 0) {
                RemoteDownloadUrlResolveResponse urlResolveResponse = urlResolveEvent.getResponse();
                // rtn 0 continues to task creation. Other replies are turned into CreateTaskEvents
                // with codes -11 (rtn 45, which also starts a rebind), -15 (rtn 201), -12 (other
                // rtn), -13 (no response body) or -14 (transport error).
                if (urlResolveResponse != null && urlResolveResponse.rtn == 0) {
                    handleUrlResolved(urlResolveEvent);
                } else {
                    if (urlResolveResponse != null) {
                        if (urlResolveResponse.rtn == 45) {
                            rebindCurrentDevice();
                            EventBus.getDefault().post(
                                    new CreateTaskEvent(cookie, -11, "任务信息解析错误, 远程下载功能尚未开启", urlResolveEvent
                                            .getUserData(), null));
                        } else if (urlResolveResponse.rtn == 201) {
                            EventBus.getDefault().post(
                                    new CreateTaskEvent(cookie, -15, "任务信息解析错误，Url格式错误",
                                            urlResolveEvent.getUserData(), null));

                        } else {
                            EventBus.getDefault().post(
                                    new CreateTaskEvent(cookie, -12, "任务信息解析错误，服务器错误(errorCode:"
                                            + urlResolveResponse.rtn + ")", urlResolveEvent.getUserData(), null));

                        }
                    }
                    else {
                        EventBus.getDefault().post(
                                new CreateTaskEvent(cookie, -13, "任务信息解析错误，服务器返回为空",
                                        urlResolveEvent.getUserData(), null));

                    }
                }
            }
            else {
                EventBus.getDefault().post(
                        new CreateTaskEvent(cookie, -14, "任务信息解析错误，未知错误(errorCode:"
                                + urlResolveEvent.getErrorCode() + ")", urlResolveEvent.getUserData(), null));
            }
            // The device entry is removed after every result, handled or not, so each resolve id
            // is used once and the map does not keep growing.
            taskDeviceMap.remove(cookie);

        } else if (event instanceof RemoteDownloadUnBindEvent) {
            RemoteDownloadUnBindEvent resultEvent = (RemoteDownloadUnBindEvent)event;
            // Error code 45 is treated the same as success here. Both reload peers, query the
            // bound user again for the pid stored as user data, and pass the current device to
            // KuaiNiaoDeviceHelper.handleUnbind.
            if (resultEvent.getErrorCode() == 0 || resultEvent.getErrorCode() == 45) {
                XLLog.log(TAG, "解绑成功");
                listPeers("RemoteDownloadUnBindEvent");
                String pid = (String)resultEvent.getUserData();
                if (pid != null) {
                    fetchRemoteUserid(pid, "unbinded");
                }
                XLDevice device2 = XZBDeviceManager.getInstance().getCurrentDevice();
                if (device2 != null) {
                    KuaiNiaoDeviceHelper.handleUnbind(device2);
                }
            } else {
                XLLog.log(TAG, "解绑失败");
            }

        } else if (event instanceof CreateTaskEvent) {
            CreateTaskEvent ctEvent = (CreateTaskEvent)event;
            // 453 and 45 in a create result start a rebind of the current device before the result
            // is recorded in statistics.
            if (ctEvent.getErrorCode() == 453
                    || ctEvent.getErrorCode() == 45) {
                XLLog.log(TAG, "RemoteDownloadCreateTaskEvent 绑定失效了, 需要重新绑定");
                rebindCurrentDevice();
            }
            // User data is the fref or maidian string given at creation. The cast assumes every
            // CreateTaskEvent carries a String or null.
            String fref = "未知";
            if (ctEvent.getUserData() != null) {
                fref = (String)ctEvent.getUserData();
            }

            Map<String, String> map = new HashMap<String, String>();
            int errorCode = ctEvent.getErrorCode();
            XLLog.log(TAG, "创建任务错误码=" + errorCode);
            if (errorCode != 0) {

                // Codes 1 to 4 are the cached results posted by createUrlTask and createUrlTasks.
                // They are recorded as failures with a fixed message, not with the event's own
                // text.
                if (errorCode == 1 || errorCode == 2
                        || errorCode == 3 || errorCode == 4) {
                    map.put("result", "fail");
                    map.put("errorMsg", "失败：创建任务条件不满足，暂时缓存");
                } else {
                    map.put("result", "fail");
                    map.put("errorMsg", URLEncoder.encode(ctEvent.getErrorMsg()));
                }
            } else if (ctEvent.getResponse() != null) {
                // A server reply with error code 0 is judged by its first task's result only. An
                // empty task list counts as a failure.
                List<CreateTask> tasks = ctEvent.getResponse().getTasks();
                if (tasks.size() > 0) {
                    CreateTask task = tasks.get(0);
                    if (task.getResult() == 0) {
                        map.put("result", "success");
                    } else {
                        map.put("result", "fail");
                        map.put("errorMsg", "errorCode:" + task.getResult());
                    }

                } else {
                    map.put("result", "fail");
                    map.put("errorMsg", URLEncoder.encode("失败：服务器返回tasks为空"));
                }
            } else {
                map.put("result", "fail");
                map.put("errorMsg", URLEncoder.encode("失败：未知"));
            }
            // Stats category "1" is for URL task creation, and "2" below is for BT creation.
            StatHelper.statWithMap("1", fref, map).onEvent();
        } else if (event instanceof RemoteDownloadTaskListEvent) {
            RemoteDownloadTaskListEvent taskListEvent = (RemoteDownloadTaskListEvent)event;
            // Only a list event with error code -1 and rtn 453 or 45 starts a rebind. The failure
            // events that the query methods post themselves use codes 0, -3 and -5, so they never
            // do.
            if (taskListEvent.getErrorCode() == -1 && taskListEvent.response != null
                    && (taskListEvent.response.getRtn() == 453 || taskListEvent.response.getRtn() == 45)) {
                XLLog.log(TAG, "RemoteDownloadTaskListEvent 绑定失效了, 需要重新绑定");
                rebindCurrentDevice();
            }

        } else if (event instanceof BtCheckEvent) {
            // Only a transport-level success whose rtn is 453 or 45 starts a rebind. Other check
            // results are left to whoever listens for them.
            BtCheckEvent btCheckEvent = (BtCheckEvent)event;
            if (btCheckEvent.getErrorCode() == 0 && btCheckEvent.getResponse() != null
                    && (btCheckEvent.getResponse().rtn == 453 || btCheckEvent.getResponse().rtn == 45)) {
                XLLog.log(TAG, "RemoteDownloadBtCheckEvent 绑定失效了, 需要重新绑定");
                rebindCurrentDevice();
            }

        } else if (event instanceof DefaultCreateTaskEvent) {
            // BT create results follow the same rebind rule as CreateTaskEvent, but record plain
            // success or failure with the event's message under category "2".
            DefaultCreateTaskEvent cbtpEvent = (DefaultCreateTaskEvent)event;
            if (cbtpEvent.getErrorCode() == 453
                    || cbtpEvent.getErrorCode() == 45) {
                XLLog.log(TAG, "RemoteDownloadCreateBtTaskEvent 绑定失效了, 需要重新绑定");
                rebindCurrentDevice();
            }
            String fref = "未知";
            if (cbtpEvent.getUserData() != null) {
                fref = (String)cbtpEvent.getUserData();
            }

            Map<String, String> map = new HashMap<String, String>();
            if (cbtpEvent.getErrorCode() != 0) {
                map.put("result", "fail");
                map.put("errorMsg", URLEncoder.encode(cbtpEvent.getErrorMsg()));
            } else {
                map.put("result", "success");
            }
            StatHelper.statWithMap("2", fref, map).onEvent();

        }
        else if (event instanceof TasksEvent) {
            TasksEvent taskBaseEvent = (TasksEvent)event;
            // After the rebind check, the error code is recorded under the start, pause or delete
            // counter. An operation value outside 0 to 2 is not recorded.
            if (taskBaseEvent.getErrorCode() == 453
                    || taskBaseEvent.getErrorCode() == 45) {
                XLLog.log(TAG, "RemoteDownloadOperateTaskEvent 绑定失效了, 需要重新绑定");
                rebindCurrentDevice();
            }
            // operation is 0 start, 1 pause, 2 delete, matching the last argument
            // that startTasks, pauseTasks and deleteTasks pass.
            if (taskBaseEvent.operation == 0) {
                StatHelper.statStart(1, String.valueOf(taskBaseEvent.getErrorCode())).onEvent();
            } else if (taskBaseEvent.operation == 1) {
                StatHelper.statPause(1, String.valueOf(taskBaseEvent.getErrorCode())).onEvent();
            } else if (taskBaseEvent.operation == 2) {
                StatHelper.statDelete(1, String.valueOf(taskBaseEvent.getErrorCode())).onEvent();
            }
        }
    }

    private void showBindFailDialog(Context context, RemoteDownloadBindEvent bindEvent) {
        // The message shows the response rtn when the transport succeeded and the error code
        // otherwise. Both buttons use a DismissListener bound to this manager.
        DialogUtil.showTwoButtonDialog(
                context,
                "温馨提示",
                bindEvent.getErrorCode() == 0 ? "设置管理员失败，返回码（" + bindEvent.getResponse().rtn + "），是否查看问题原因？" : "设置管理员失败，失败码（"
                        + bindEvent.getErrorCode() + "），是否查看问题原因？", "取消", "确定", new DismissListener(this), new DismissListener(this));
    }

    
    /**
     * 获取下载位置
     * @param device
     * @return
     */
    private String getDownloadPath(XLDevice device) {
        // Builds the path as download dir + "/" + dir name + "TDDOWNLOAD/", using the private or
        // shared dir name depending on the per-serial setting. Example: "D:/box" and "share" give
        // "D:/box/shareTDDOWNLOAD/". If either part is missing, it calls resetDownloadPath on the
        // device and returns null, which createTaskWithItems reports as error -7.
        String savePath = null;
        String downloadDir = device.getDownloadDir();
        if (downloadDir != null && !downloadDir.isEmpty()) {
            String dirName;
            if (TimeAlbumConfig.getInstance().isRemoteDownloadPrivate(device.getSerialNumber())) {
                dirName = device.getPrivateDirName();
            } else {
                dirName = device.getSharedDirName();
            }

            if (dirName == null || dirName.isEmpty()) {
                device.resetDownloadPath();
            } else {
                XLLog.log(TAG, "下载路径是：" + downloadDir + "/" + dirName + "TDDOWNLOAD/");
                savePath = downloadDir + "/" + dirName + "TDDOWNLOAD/";
            }
        } else {
            device.resetDownloadPath();
        }
        return savePath;
    }

    private void showToast(String msg) {
        Toast.makeText(TimeAlbumApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty pid is ignored, so no entry is ever stored under an empty key.
     */
    public void putFrefCount(String pid, int refCnt) {
        if (!TextUtils.isEmpty(pid)) {
            frefCounts.put(pid, refCnt);
        }
    }

    /**
     * A missing entry reads as 0, meaning no query is in flight.
     */
    public int getFrefCount(String pid) {
        Integer ref = frefCounts.get(pid);
        return ref == null ? 0 : ref;
    }

    /**
     * 查询下载宝绑定的用户Id
     */
    public void fetchRemoteUserid(String pid, Object userData) {
        if (!TextUtils.isEmpty(pid)) {
            // A count of 1 means a query for this pid is still pending, so the call does nothing.
            // onEvent(RemoteDownloadGetRemoteUseridEvent) and stopRemoteDownloadForUser reset it
            // to 0. userData goes back with the result and may be a ResultCallback.
            if (getFrefCount(pid) != 1) {
                putFrefCount(pid, 1);
                // The current user id goes with the request. The result handler drops any response
                // whose user id no longer matches the logged-in user.
                final RemoteDownloadGetRemoteUserid queryRemoteUserIdTask = new RemoteDownloadGetRemoteUserid(pid, LoginHelper.getInstance().getUserInfo().getUserId());
                queryRemoteUserIdTask.setUserData(userData);
                NetRequestManager.getInstance().addTask(queryRemoteUserIdTask);
            }
        }
    }

    /**
     * 检查设备的绑定状态，按需查询绑定信息或发起绑定
     */
    public void checkBindStatus(XLDevice device, String fref) {
        XLLog.log(TAG, "fref=" + fref);
        // Bind checks need a logged-in user, so this returns at once when logged out.
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            return;
        }
        // Status 0 means no bind information yet, so the bound user is queried. When bit 4 is set
        // nothing happens. When bit 4 is clear and bit 2 is set, a silent child bind is sent. When
        // both are clear, the admin dialog may be shown. Example: status 3 (bits 1 and 2) gives a
        // child bind, and status 1 goes to the admin-dialog path.
        int bindStatus = device.getStatusFlagsValue();
        XLLog.log(TAG, "bindStatus=" + bindStatus);
        if (bindStatus == 0) {
            fetchRemoteUserid(device.getUserName(), fref);
        } else if ((bindStatus & 4) == 0) {
            if ((bindStatus & 2) != 0) {
                alertBindRemoteDevice(device.getUserName(), device.getSerialNumber(), device.getDeviceModel(), false);
            } else {
                // The admin prompt is held back while the top screen is a scanner, login or boot
                // activity. For OpenMIMEBootActivity it is held back only when fref is "auto".
                if (shouldLimitWhileBinding(fref)) {
                    return;
                }

                XLLog.d(TAG, "绑定设备管理员 deviceid = " + device + ", fref = " + fref);
                // The admin dialog appears only for these user-driven or task-related sources, or
                // when the serial has not been recorded by TimeAlbumConfig.addClearedKey.
                // alertBindRemoteDevice records it after showing the dialog, so later automatic
                // checks stop prompting.
                if (fref.equals("onclick") || fref.equals("createTask") || fref.equals("reBindDevice") || fref.equals("startRemoteDownloadTask")
                        || fref.equals("pauseRemoteDownloadTask") || fref.equals("deleteRemoteDownloadTask") || fref.equals("RemoteDownloadTaskListFragment")
                        || fref.equals("RemoteDownloadCompletedTaskListFragment") || fref.equals("mime_click") || fref.equals("SniffResultActivity")
                        || TimeAlbumConfig.isNotClearedKey(device.getSerialNumber())) {
                    alertBindRemoteDevice(device.getUserName(), device.getSerialNumber(), device.getDeviceModel(), true);
                }

            }
        }
    }

    private boolean shouldLimitWhileBinding(String fref) {
        boolean shouldLimit = false;
        // Compares substrings of the top activity's local class name. Any class name containing
        // "BootActivity", OpenMIMEBootActivity included, is therefore limited regardless of fref.
        String topActivityName = TimeAlbumApplication.getInstance().getTopActivity().getLocalClassName();
        XLLog.d(TAG, "limitWhileBindDevice topactivity name = " + topActivityName);
        if (topActivityName.contains("QRCodeScannerActivity")) {
            XLLog.d(TAG, "shouldLimitWhileBindDevice QRCodeScannerActivity");
            shouldLimit = true;
        } else if (topActivityName.contains("OpenMIMEBootActivity") && fref.equals("auto")) {
            XLLog.d(TAG, "shouldLimitWhileBindDevice OpenMIMEBootActivity auto");
            shouldLimit = true;
        }else if (topActivityName.contains("LoginActivity") || topActivityName.contains("BootActivity") ) {
            shouldLimit = true;
        }
        return shouldLimit;
    }

    /**
     * isAdmin true shows the admin bind dialog and records the serial as a cleared key. false
     * sends a bind request straight away with "childbind" as user data, so the bind handler shows
     * no UI for it.
     */
    public void alertBindRemoteDevice(String pid, String deviceid, String deviceModel, boolean isAdmin) {
        if (isAdmin) {
            XLLog.d(TAG, "alertBindRemoteDevice 设置设备管理员，弹窗");
            DialogUtil.showBindAdminDialog(pid, deviceid, deviceModel);
            TimeAlbumConfig.addClearedKey(deviceid);
        } else {
            bindRemoteDevice(pid, deviceid, deviceModel, "childbind");
        }
    }

    /**
     * fref becomes the bind request's user data. The bind event handler compares it with "manual"
     * to decide whether to show feedback.
     */
    public void bindRemoteDevice(final String pid, String deviceid, String deviceModel, String fref) {
        RemoteDownloadBindRemoteReqTask bindRemoteTask = new RemoteDownloadBindRemoteReqTask(pid, deviceid, deviceModel);
        bindRemoteTask.setUserData(fref);
        NetRequestManager.getInstance().addTask(bindRemoteTask);
    }

    /**
     * 如果设备未绑定就尝试获取一下绑定信息
     * 
     * @return 设备的绑定状态
     */
    public int bindDeviceIfUnbound(XLDevice device, Object userData) {
        // A query is sent only while the status is 0. The returned status is read before any reply
        // arrives, so it is still the old value.
        if (device.getStatusFlagsValue() == 0) {
            fetchRemoteUserid(device.getUserName(), userData);
        }
        return device.getStatusFlagsValue();
    }

    /**
     * 获取绑定状态,设备不一定是当前设备。
     * 
     * @param device
     *            判断的设备
     * @return 设备绑定状态
     */
    public int getBindStatus(XLDevice device) {
        return device.getStatusFlagsValue();
    }

    /**
     * Returns true only when the device has a user name and bit 4 of its bind status is set. Every
     * other path returns false and may, as a side effect, show a message, start a bind check or
     * query the bound user.
     */
    public boolean checkBindToRemote(XLDevice device, String maidian) {
        if (device == null) {
            return false;
        }
        if (TextUtils.isEmpty(device.getUserName())) {
            // With a null maidian or the "MainPresenterImpl" source, the missing pid is passed
            // over silently. Any other source shows a toast on the top activity, which must be a
            // TABaseActivity.
            if (maidian == null || maidian.equals("MainPresenterImpl")) {
            } else {
                TABaseActivity topActivity = (TABaseActivity)TimeAlbumApplication.getInstance().getTopActivity();
                topActivity.showMessage(topActivity.getString(R.string.cant_get_pid_toast));
            }
            return false;
        }

        int bindStatus = getBindStatus(device);
        if (bindStatus != 0) {
            if ((bindStatus & 4) != 0) {
                return true;
            } else {
                // Status is known but bit 4 is clear, so checkBindStatus decides between a child
                // bind and the admin dialog.
                checkBindStatus(device, maidian);
                return false;
            }

        } else {
            // For status 0, periodic sources are limited by shouldRefreshBind. The counter is
            // raised before each query so those limits take effect.
            if (shouldRefreshBind(device, maidian)) {
                resetBindFetchCount(device);
                fetchRemoteUserid(device.getUserName(), maidian);
            }
            return false;
        }

    }

    private boolean shouldRefreshBind(XLDevice device, String maidian) {
        boolean shouldBindforAuto = true;
        // Only these three periodic sources are limited. A fetch is allowed while the device's
        // count is 5 or less, and since the counter rises after each allowed fetch, a device gets
        // six periodic fetches (counts 0 to 5). Every other source is always allowed.
        if (maidian.equals("MainPresenterImpl") || maidian.equals("RemoteDownloadTaskListFragment_period")
                || maidian.equals("RemoteDownloadCompletedTaskListFragment_period")) {
            XLLog.d(TAG, device.getSerialNumber() + " checkBindToRemote 定时刷新的 获取次数：" + getBindFetchCount(device));
            shouldBindforAuto = getBindFetchCount(device) > 5 ? false : true;
            if (!shouldBindforAuto) {
                XLLog.d(TAG, device.getSerialNumber() + " checkBindToRemote 定时刷新的，已经获取超过5次，不再获取了。");
                return false;
            }
        }
        return true;
    }

    /**
     * 累加绑定信息的获取次数
     */
    private void resetBindFetchCount(XLDevice device) {
        // Raises the device's heartbeat counter by one. shouldRefreshBind reads the same counter
        // through getBindFetchCount.
        device.incrementHeartbeatCount();
    }

    private int getBindFetchCount(XLDevice device) {
        return device.getHeartbeatCount();
    }

    /**
     * 判断设备是否绑定当前用户
     */
    public boolean isBoundAsCurrentUser(XLDevice device) {
        // Needs both bits 2 and 4, plus a stored remote password equal to the current user id. The
        // result handler stores remoteUserid as that password when it sets status 7.
        int bindStatus = device.getStatusFlagsValue();
        return (bindStatus & 2) != 0 && (bindStatus & 4) != 0
                && device.getRemotePassword().equals(LoginHelper.getInstance().getUserInfo().getUserId());
    }

    /**
     * 重新绑定当前设备
     */
    public void rebindCurrentDevice() {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice == null)
            return;
        // Status 1 is set before anything else so that checkBindStatus takes the admin-dialog path
        // rather than the status-0 query path. "reBindDevice" is one of the sources allowed to
        // show that dialog.
        currentDevice.setStatusValue(1);
        fetchRemoteUserid(currentDevice.getUserName(), "rebind");
        checkBindStatus(currentDevice, "reBindDevice");
    }

    public void onEvent(RemoteDownloadGetRemoteUseridEvent curPidEvent) {
        // Handled on the posting thread and synchronized on this manager, since it changes the
        // counters and device flags that other calls read.
        synchronized (this) {
            String pid = curPidEvent.getPid();
            // The in-flight marker is cleared first, before any early return, so a dropped or
            // failed result never blocks the next fetchRemoteUserid for this pid.
            putFrefCount(pid, 0);
            ResultCallback callback = null;
            Object uData = curPidEvent.getUserData();
            if (uData != null && uData instanceof ResultCallback) {
                XLLog.d(TAG, "RemoteDownloadGetRemoteUseridEvent 有带回调");
                callback = (ResultCallback)uData;
            }

            // Results for a logged-out session or for a different user id are dropped without
            // calling the callback.
            if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn() || !curPidEvent.getUserId().equals(LoginHelper.getInstance().getUserInfo().getUserId())) {
                XLLog.d(TAG, "RemoteDownloadGetRemoteUseridEvent 当前非迅雷账号，直接返回");
                return;
            }

            // Finds the first device whose user name equals the pid, then stops. If none matches,
            // the callback is never called.
            for (XLDevice dev2 : XZBDeviceManager.getInstance().getXZBDevices()) {
                if (dev2.getUserName().equals(pid)) {
                    // Code 45 sets status 1. Only if the device is the current one does it go on
                    // to checkBindStatus with "auto", which may show the admin dialog, and then
                    // report 1 to the callback.
                    if (curPidEvent.getErrorCode() == 45) {
                        XLLog.d(TAG, "RemoteDownloadGetRemoteUseridEvent 从没绑定过，发起绑定设备管理员的弹窗");
                        dev2.setStatusValue(1);
                        if (dev2.getSerialNumber().equals(XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber())) {
                            getInstance().checkBindStatus(dev2, "auto");
                            if (callback != null) {
                                callback.onResult(1);
                            }
                        }
                    } else if (curPidEvent.getErrorCode() == 0) {
                        // the account the box is bound to is its admin
                        dev2.setBindUserId(curPidEvent.getResponse().remoteUserid);
                        // userIsbind 1 sets status 7 (bits 1, 2 and 4), which checkBindToRemote
                        // accepts, and stores the remote user id and name. Otherwise status 3 is
                        // set and a child bind is sent. The callback gets 7 or 3 to match.
                        if (curPidEvent.getResponse().userIsbind == 1) {
                            XLLog.d(TAG, "RemoteDownloadGetRemoteUseridEvent 已绑定过了，缓存一下绑定信息");
                            dev2.setStatusValue(7);
                            dev2.setRemotePassword(curPidEvent.getResponse().remoteUserid);
                            dev2.setRemoteUrl(curPidEvent.getResponse().remoteUsername);
                            if (callback != null) {
                                callback.onResult(7);
                            }

                        } else {
                            dev2.setStatusValue(3);
                            XLLog.d(TAG, "RemoteDownloadGetRemoteUseridEvent 未绑定当前账号的，但是有管理员的，发起绑定子账号的操作");
                            getInstance().alertBindRemoteDevice(dev2.getUserName(), dev2.getSerialNumber(), dev2.getDeviceModel(), false);
                            if (callback != null) {
                                callback.onResult(3);
                            }
                        }
                    } else {
                        // Any other code leaves the device's status unchanged and reports 0.
                        XLLog.d(TAG, "RemoteDownloadGetRemoteUseridEvent 查询绑定状态失败，返回码：" + curPidEvent.getErrorCode());
                        if (callback != null) {
                            callback.onResult(0);
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Passed as user data to fetchRemoteUserid. It receives the status the result handler reached:
     * 0 for a failed query, and 1, 3 or 7 as set on the device.
     */
    public static interface ResultCallback {
        void onResult(int result);
    }

        /**
         * 刷新登录状态
         * 
         * @param fref
         */
        public void refreshLoginStatus(String fref) {
            // Sends a remote-download login for the current device's pid. It returns quietly when
            // logged out or when no device is selected.
            XLLog.log(TAG, "refreshRemoteDownloadLoginStatus enter fref=" + fref);
            if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
                XLLog.log(TAG, "refreshRemoteDownloadLoginStatus not login");
                return;
            }

            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (currentDevice == null) {
                XLLog.log(TAG, "refreshRemoteDownloadLoginStatus curDev is null");
                return;
            }

            RemoteDownloadLoginReqTask remoteDownloadLoginReqTask = new RemoteDownloadLoginReqTask(currentDevice.getUserName());
            com.cyvolio.timealbum.net.NetRequestManager.getInstance().addTask(remoteDownloadLoginReqTask);
        }

        /**
         * One URL to create as a task, with an optional referrer and display name. createTasks
         * ignores entries whose url is empty.
         */
        public static class TaskUrlInfo {
            public String url;
            public String refUrl;
            public String name;
            
            public TaskUrlInfo() {
                // The constructor assigns refUrl from url before url has been set. A caller that
                // wants a referrer sets it after construction.
                refUrl = url;
                name="";
            }
        }
        
        /**
         * 创建多个任务
         */
        public int createUrlTasks(Activity activity, XLDevice device, TaskUrlInfo[] taskUrlInfos, boolean isCache, String fref) {

            // Follows the same check order as createUrlTask, but for a batch and for the given
            // device rather than the current one. There is no whitelist step, and the not-bound
            // case posts -5 instead of -6.
            int fakerequestIdForDelay = (int)(Math.random() * 1000000);
            // 首先检查登录
            // 未登录时缓存到本地，并提示用户，不做创建动作
            if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {

                if (isCache) {

                    // Caches the whole batch with no user id when logged out. The serial is
                    // recorded only if a device was passed.
                    CachedDownloadTaskManager.getInstance().addTaskItems(null, device != null ? device.getSerialNumber() : null, taskUrlInfos);
                    if (activity != null) {
                        DialogUtil.showLoginDialog(activity, "温馨提示", "创建成功，任务将在登录及关联下载宝后开始下载\r\n注意：系统清理缓存将删除该任务");
                    }

                    postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 1, "创建成功，任务将在登录及关联下载宝后开始下载",
                            fref, null));
                } else {
                    postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -3, "创建下载任务失败，请先登录", fref,
                            null));
                }
            } else if (device == null) {
                // 当前未选择设备，缓存到本地并提示用户
                if (isCache) {

                    CachedDownloadTaskManager.getInstance().addTaskItems(LoginHelper.getInstance().getUserInfo().getUserId(), null, taskUrlInfos);

                    if (activity != null) {
                        DialogUtil.showBindDeviceDialog(activity, "温馨提示", "创建成功，任务将在关联下载宝后开始下载\r\n注意：系统清理缓存将删除该任务");
                    }
                    postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 2, "创建成功，任务将在关联下载宝后开始下载",
                            fref, null));
                } else {
                    postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -3, "创建下载任务失败，没有选中的设备", fref,
                            null));
                }
            }
            // 设备不在线，缓存到本地并提示用户
            else if (device.hasSpecialFlag()) {
                if (isCache) {
                    if (activity != null) {

                        // When an activity is present, the items dialog handles caching on
                        // confirm. Without one, the batch is cached directly. The code-3 event is
                        // posted either way.
                        CachedDownloadTaskManager.showItemsDialog(activity, "下载宝未连接，是否继续缓存至下载列表？任务将在下载宝连接正常后开始下载\r\n注意：系统清理缓存将删除该任务",
                                LoginHelper.getInstance().getUserInfo().getUserId(), device.getSerialNumber(), taskUrlInfos,
                                new OfflineDownloadClickListener(this, fakerequestIdForDelay, fref));

                    } else {
                        CachedDownloadTaskManager.getInstance().addTaskItems(LoginHelper.getInstance().getUserInfo().getUserId(), device.getSerialNumber(), taskUrlInfos);
                    }
                    postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, 3, "下载宝未连接，任务已缓存至下载列表，将在下载宝连接正常后开始下载",
                            fref, null));
                } else {
                    postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -4, "创建下载任务失败，设备不在线", fref,
                            null));
                }
            }
            // 当前不是本设备的绑定用户
            else if (!checkBindToRemote(device, "createTask")) {
                // checkBindToRemote may have started a bind query or dialog, so the user can retry
                // once the bind completes.
                postEventDelayed(new CreateTaskEvent(fakerequestIdForDelay, -5, "创建下载任务失败", fref, null));
            } else {
                // 可以正常创建任务了
                fakerequestIdForDelay= createTasks(device, taskUrlInfos, fref);
            }
            // On success this holds the create request's id from createTasks, so the caller can
            // match the later CreateTaskEvent.
            return fakerequestIdForDelay;
        }
        
        /**
         * 创建多个任务
         * @param xlDevice
         * @param urlInfo
         * @param userData
         * @return
         */
        public int createTasks(XLDevice xlDevice, TaskUrlInfo[] urlInfo, Object userData) {
            
            // Builds one create item per non-empty URL and sends them all in a single request
            // under one save path. An array whose URLs are all empty still sends a request with an
            // empty task list.
            ArrayList<CreateTaskItemInfo> items = new ArrayList<CreateTaskItemInfo>();
            for(TaskUrlInfo taskUrlInfo:urlInfo){
                if(TextUtils.isEmpty(taskUrlInfo.url)){
                    continue;
                }
                // Trimming writes back into the caller's TaskUrlInfo, so the array holds the
                // trimmed URLs afterwards.
                taskUrlInfo.url = taskUrlInfo.url.trim();
                
                CreateTaskItemInfo cti = new CreateTaskItemInfo();
                cti.url = taskUrlInfo.url;
                cti.ref_url = taskUrlInfo.refUrl;
                if(!TextUtils.isEmpty(taskUrlInfo.name)){
                    cti.name=taskUrlInfo.name;
                }
                // extjson cookiename字段
                ExtJsonInfo extJsonInfo = new ExtJsonInfo();

                // autoname is always 1 in batch creation. A "ck=" segment, found by splitting on
                // "&" as in handleUrlResolved, adds the cookie value.
                extJsonInfo.autoname = 1;
                extJsonInfo.cookie = "";
                if (!TextUtils.isEmpty(cti.url)) {
                    String[] params = cti.url.split("&");
                    for (String s : params) {
                        if (s.startsWith("ck=")) {
                            extJsonInfo.autoname = 1;
                            extJsonInfo.cookie = "kuaichuanid=" + s.substring(s.indexOf("=") + 1);
                            break;
                        }
                    }
                }
                cti.ext_json = extJsonInfo;
                items.add(cti);
            }
            
            CreateTaskInfo cti2 = new CreateTaskInfo();
            // The path comes from getSavePath without a null check here. The result is keyed by
            // the request id, and userData goes to the stats handler as fref.
            cti2.path=getSavePath(xlDevice);
            cti2.tasks=items;
            
            RemoteDownloadCreateTaskReqTask createTaskTask = new RemoteDownloadCreateTaskReqTask(xlDevice.getUserName(), cti2);
            createTaskTask.setUserData(userData);
            com.cyvolio.timealbum.net.NetRequestManager.getInstance().addTask(createTaskTask);
            return createTaskTask.getRequestId();
        }

        /**
         * Caches a successful settings reply under the device's serial number for applySettings.
         * It also updates the download dir and drive letter, then commits locally cached tasks,
         * because a device path is now known.
         */
        public synchronized void onEvent(RemoteDownloadSettingEvent event) {
            if (event.getErrorCode() == 0) {
                RemoteDownloadSettingResponse response = event.getResponse();
                if (response != null && response.rtn == 0) {
                    String settingPid = event.getSettingKey();
                    // The settings key is matched as a device unique key. Replies for devices not
                    // in the device list are ignored entirely.
                    XLDevice xlDevice = XZBDeviceManager.getInstance().findDeviceByUniqueKey(settingPid);
                    if (xlDevice != null) {
                        RemoteDownloadSettingResponse.cacheInstance.put(xlDevice.getSerialNumber(), event.getResponse());
                        if (!TextUtils.isEmpty(response.defaultPath)) {
                            xlDevice.setDownloadDir(response.defaultPath);
                        }

                        // The pattern captures a leading drive letter with its colon. Example:
                        // "D:/downloads" gives group 1 "D:", stored as "D:/", which getSavePath
                        // uses as the root of the private layout. Paths without a drive prefix
                        // leave the stored letter unchanged.
                        Pattern pattern = Pattern.compile(DRIVE_LETTER_PATTERN);
                        Matcher matcher = pattern.matcher(response.defaultPath);

                        if (matcher.find()) {
                            xlDevice.setRemoteDownloadLetter(matcher.group(1) + "/");
                        }

                        // 获取到下载路径后，提交缓存的下载任务
                        CachedDownloadTaskManager.getInstance().commitCachedTasks("获取下载路径成功");
                    }
                }
            }
        }
        
        /**
         *  获取下载目录
         * @param xlDevice
         * @return
         */
        public String getSavePath(XLDevice xlDevice) {
            String savePath;
            // In private mode the path is built from the drive letter, not from the download dir.
            // Example: letter "D:/", account "a:b", user id 42 gives
            // "D:/.private/a_b(42)/TDDOWNLOAD". Otherwise the device's download dir is returned as
            // is, and it may be null.
            if (TimeAlbumConfig.getInstance().isRemoteDownloadPrivate(xlDevice.getSerialNumber())) {
                StringBuilder sb = new StringBuilder();
                sb.append(xlDevice.getRemoteDownloadLetter()).append(".private").append('/').append(sanitizeFileName(LoginHelper.getInstance().getUserInfo().getAccount()))
                        .append('(').append(LoginHelper.getInstance().getUserInfo().getUserId()).append(')').append("/TDDOWNLOAD");
                savePath = sb.toString();
            } else {
                savePath = xlDevice.getDownloadDir();
            }
            return savePath;
        }

        private String sanitizeFileName(String name) {
            // Replaces each of the characters \ / : ? < > | * " with an underscore, so the account
            // name can serve as a single folder name.
            return name.replaceAll("[\\\\/:?<>|*\"]", "_");
        }

        public void loadBoxSpace(final XLDevice xlDevice) {
            RemoteDownloadBoxSpaceReqTask download = new RemoteDownloadBoxSpaceReqTask(xlDevice.getUserName());
            // The request runs on the RxJava io scheduler, and the result and error actions run on
            // the Android main thread. Both actions are given this manager.
            download.observeBoxSpace().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BoxSpaceAction(this, xlDevice), new BoxSpaceErrorAction(this));
        }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent successEvent) {
        XLLog.d(TAG, "onLogin SUCCESS!");
        // A new login reloads the peer list. The "init" user data means PeerListLoadedEvent is
        // posted once the list arrives.
        listPeers("init");
    }

    public void onEventMainThread(LoginHelper.LogoutEvent logoutEvent) {
        XLLog.d(TAG, "onLogout!");
        // After logout the peer list becomes empty rather than null, so updatePeerDevice still
        // runs but finds no peer to copy.
        peerInfos = new ArrayList<RemoteDownloadPeerInfo>();
    }
}
