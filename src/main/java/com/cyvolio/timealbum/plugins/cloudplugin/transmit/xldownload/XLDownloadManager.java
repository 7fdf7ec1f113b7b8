/*
 * Keeps one user's download tasks in step with a download-manager database: it creates tasks from
 * URLs, rebuilds an in-memory map of task records from the database, and drives pause, resume,
 * delete, restart and cancel. init must run first, since it opens the database, builds the
 * handler, registers on the event bus and registers a content observer. Login, logout and
 * device-change events resync or release that state, and syncDevice rewrites stored URLs so their
 * host and port follow the current device's LAN or remote address. loadTasks also tracks ids that
 * newly finished or failed, reports a batch once nothing is running, and posts events for the UI.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvolio.download.DownloadManager;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.XZBMessageCenter.TaskFinishEvent;
import com.cyvolio.timealbum.XZBMessageCenter.TaskStartEvent;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.messagepush.TransmitFileCompleteHandler;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentAddFileTask;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XLDownloadManager {

    static final String TAG = XLDownloadManager.class.getSimpleName();

    /**
     * Throttle window for loadTasks(true): a call within 2000 ms of the last reload posts one
     * RetryRunnable instead of querying.
     */
    private static final long REFRESH_INTERVAL_MS = 2 * 1000;

    private static XLDownloadManager instance;

    /**
     * Codes sent to the handler: MSG_NO_LOGIN or MSG_NO_DEVICE when createTasksNow's checks fail,
     * MSG_CREATE_OK with a summary text, and MSG_CREATE_ERROR when creation throws.
     */
    static final int MSG_NO_LOGIN = 0x2001;
    static final int MSG_NO_DEVICE = 0x2002;
    static final int MSG_CREATE_OK = 0x2003;
    static final int MSG_CREATE_ERROR = 0x2004;
    /**
     * Directory of xl_downloads.db, which init passes when it creates the download manager.
     */
    private String downloadDir = TimeAlbumApplication.dbPath + "download/";

    DownloadManager downloadManager;
    private ContentResolver contentResolver;
    /**
     * 缓存所有任务record
     */
    private Map<Long, DownloadTaskInfo> tasks = new HashMap<>();
    /**
     * Keyed by task id; loadTasks clears and refills it, so any loop that may trigger a reload
     * must iterate over a copy of the keys.
     */
    private ContentObserver observer;
    private Handler handler;
    private long lastRefreshTime;
    /**
     * Set when a delayed retry is posted, so further throttled calls do not post another while it
     * stays set.
     */
    boolean refreshScheduled;
    /**
     * Device snapshot taken by syncDevice; rewriteUrlForDevice compares stored URLs against it.
     */
    private XLDevice device;
    private boolean isFromWeb;

    /**
     * Both accessors return the same lazily created instance and overwrite the web flag, so the
     * flag reflects whichever accessor ran last.
     */
    public static XLDownloadManager getInstance() {
        if (instance == null) {
            instance = new XLDownloadManager();
        }
        instance.setFromWeb(false);
        return instance;
    }

    public static XLDownloadManager getInstanceFromWeb() {
        if (instance == null) {
            instance = new XLDownloadManager();
        }
        instance.setFromWeb(true);
        return instance;
    }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public void setFromWeb(boolean fromWeb) {
        isFromWeb = fromWeb;
    }

    /**
     * Returns the live map itself, whose contents are replaced on every loadTasks.
     */
    public Map<Long, DownloadTaskInfo> getTasks() {
        return tasks;
    }

    /**
     * Linear scan by exact URL; returns null for a null URL or an empty map. Stored URLs may carry
     * added userid and x-xl-devid parameters or a device-rewritten host, so the caller's URL must
     * be in that form to match.
     */
    public DownloadTaskInfo findTaskByUrl(String url) {
        if (url != null && tasks != null && tasks.size() > 0) {
            for (long id : tasks.keySet()) {
                DownloadTaskInfo info = tasks.get(id);
                if (url.equals(info.getUrl())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Order matters: the handler must exist before the observer is built with it, and the content
     * resolver must be set before registerObserver uses it.
     */
    public void init(Context context) {
        downloadManager = DownloadManager.a(context, null, new File(downloadDir, "xl_downloads.db"));
        initHandler();
        contentResolver = context.getContentResolver();
        observer = new DownloadObserver(this, handler);
        EventBusHelper.register(this);
        registerObserver();
    }

    private void ensureNomediaFile() {
        File nomediaFile = new File(DownloadConfig.NOMEDIA_FILE);
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.getParentFile().mkdirs();
                nomediaFile.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initHandler(){
        XLLog.c(TAG, "initHandler isFromWeb : " + isFromWeb);

        handler = new ToastHandler(this);
    }

    /**
     * 注册(观察者)
     */
    public void registerObserver() {
        // Syncs tasks and device before observing, so the observer starts from a current map and
        // current URLs.
        syncDevice();
        contentResolver.registerContentObserver(downloadManager.a(), true, observer);
    }

    /**
     * 清除所有任务
     */
    public void release() {
        // pauseTasks reloads the task map, so iterate over a copy of the ids
        for (long id : new HashSet<>(tasks.keySet())) {
            pauseTasks(id);
        }
        // Once every task has been paused, observation stops and all cached ids are dropped;
        // tracking resumes only when registerObserver runs again, as it does on login success.
        contentResolver.unregisterContentObserver(observer);
        tasks.clear();
        finishedIds.clear();
        pendingIds.clear();
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        registerObserver();
    }

    /**
     * 登出
     */
    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        release();
    }

    /**
     * A login-state change is handled the same way as a logout.
     */
    public void onEventMainThread(LoginHelper.LoginStateEvent event) {
        release();
    }

    /**
     * A device flag change re-reads the current device and redirects the stored task URLs.
     */
    public void onEventMainThread(DeviceFlagEvent event){
        syncDevice();
    }

    /**
     * 切换guid、jumpkey and deviceID
     */
    private void syncDevice() {
        // Loads tasks first so the redirect loop below sees current records and statuses, and
        // reads the device afterwards so the redirect targets the new one.
        loadTasks(false);
            /*更新guid、jumpkey*/
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        updateUserProps();

        /**
         * 更新任务存储url
         */
        try {
            // redirectTask may pause and reload the task map, so iterate over a copy of the ids
            for (long id : new HashSet<>(tasks.keySet())) {
                redirectTask(id, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the user id and jump key under the keys prop:xl_user_id and prop:xl_jump_key to the
     * download manager, or empty strings when no user is loaded; loadTasks compares the value
     * under prop:xl_user_id with the current user id and calls this again on a mismatch.
     */
    private void updateUserProps() {
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLoaded()) {
            downloadManager.b("prop:xl_user_id", userInfo.getUserId());
            downloadManager.b("prop:xl_jump_key", userInfo.getJumpKey());
        } else {
            downloadManager.b("prop:xl_user_id", "");
            downloadManager.b("prop:xl_jump_key", "");
        }
    }

    /**
     * Returns true when the stored URL differs from its device-rewritten form. Finished tasks
     * (status 8) and unknown ids are left alone. Running or waiting tasks (status 2 or 1) are
     * paused, then a TaskStartRunnable with the new URL is posted after 500 ms and a
     * TaskRemoveRunnable after 1000 ms, so the start is queued before the removal. Other tasks get
     * their uri column updated in place, and with forbidUrlUpdate, as resumeTasks passes, a
     * TaskRemoveSecondRunnable follows after 500 ms.
     */
    private boolean redirectTask(long id, boolean forbidUrlUpdate) {
        DownloadTaskInfo info = tasks.get(id);
        if (info == null) {
            return false;
        }
        String urlInDatabase = info.getUrl();
        if (info.getStatus() == 8) {
            return false;
        }
        String urlRedirected = rewriteUrlForDevice(urlInDatabase);
        if (!urlInDatabase.equals(urlRedirected)){
            /*任务若处于运行或等待态，立即重启*/
            if (info.getStatus() == 2 || info.getStatus() == 1) {
                pauseTasks(id);
                handler.postDelayed(new TaskStartRunnable(this, id, urlRedirected), 500);
                handler.postDelayed(new TaskRemoveRunnable(this, id), 1000);
            } else {
                updateUri(id, urlRedirected);
                if (forbidUrlUpdate) {
                    handler.postDelayed(new TaskRemoveSecondRunnable(this, id), 500);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the new URL into the uri column of the task's row; the in-memory map sees it only at
     * the next loadTasks.
     */
    void updateUri(long id, String uri) {
        ContentValues downloadFields = new ContentValues();
        downloadFields.put("uri", uri);
        contentResolver.update(downloadManager.d(id), downloadFields, null, null);
        XLLog.d(TAG, "更新数据库中的url：" + uri);
    }

    public String rewriteUrlForDevice(String urlInDatabase) {
        String newUrl = urlInDatabase;
        // The port must be 2 to 4 digits followed by a slash; a URL without that shape is returned
        // unchanged.
        Pattern pattern = Pattern.compile("http://(.+):(\\d{2,4})/");
        Matcher matcher = pattern.matcher(urlInDatabase);
        if (matcher.find() && device != null && device.isOnline()) {
            String devId = Uri.parse(urlInDatabase).getQueryParameter(DownloadConfig.DEV_ID_PARAM);
            if (device.getDeviceId().equals(devId)) {
                String ip = matcher.group(1);
                String port = matcher.group(2);
                String curIP = null;
                String curPort = null;
                if (device.isNearField()) {
                    curIP = device.getLanIp();
                    curPort = String.valueOf(device.getLanPort());
                } else {
                    curIP = device.getRemoteIp();
                    curPort = device.getRemotePort();
                }
                if (!ip.equals(curIP)) {
                    // A value that is not dotted IPv4 is only logged, and the URL is kept.
                    if (curIP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                        newUrl = urlInDatabase.replace(ip + ":" + port, curIP + ":" + curPort);
                        XLLog.d(TAG, "近远场切换---原url:" + urlInDatabase + "---新url:" + newUrl);
                    } else {
                        XLLog.d(TAG, "curIP格式不正确:urlIp:" + ip + "---curIP:" + curIP);
                    }
                }
            }
        }
        return newUrl;
    }

    private boolean isNearbyUrl(String url) {
        if (url != null && device != null) {
            if (device.isOnline()) {
                if (device.isNearField()) {
                    String deviceSN = device.getDeviceId();
                    String wifiName = device.getLanIp();
                    if (url.contains(deviceSN) && url.contains(wifiName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //modify table: xunlei_spdy
    private void updateSpeedupFlag(long id, int oldValue, int newValue) {
        if (oldValue != newValue) {
            ContentValues downloadFields = new ContentValues();
            downloadFields.put("xunlei_spdy", newValue);
            try {
                contentResolver.update(downloadManager.d(id), downloadFields, null, null);
                XLLog.d(TAG, "切换迅雷加速状态为：" + (newValue == 1 ? "开启" : "关闭"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ids that finished or newly failed since the last batch report; loadTasks reports and clears
     * them once nothing is pending or active, and createTasksNow, resumeTasks and deleteTasks
     * remove ids from them.
     */
    private Set<Long> finishedIds = new HashSet<>();
    private Set<Long> pendingIds = new HashSet<>();

    /**
     * Rebuilds the task map from the database rows whose description equals the current user id,
     * counting statuses along the way. With delay true and under 2000 ms since the last reload, it
     * only schedules a retry and returns; with delay false it always queries. An exception thrown
     * while reading rows is printed and leaves the previous map in place.
     */
    void loadTasks(boolean delay) {
        if (delay && System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL_MS) {
            if (!refreshScheduled) {
                refreshScheduled = true;
                handler.postDelayed(new RetryRunnable(this), REFRESH_INTERVAL_MS);
            }
            return;
        }
        // The timestamp is set before the query, so any reload, delayed or not, restarts the
        // throttle window.
        lastRefreshTime = System.currentTimeMillis();

        try {
            XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
            String currentUserId = userInfo.getUserId();
            String cachedUserId = downloadManager.a("prop:xl_user_id", "");
            // Detects a user switch since the properties were last written and rewrites them
            // before querying.
            if (!cachedUserId.equals(currentUserId)) {
                updateUserProps();
            }
            // Limits rows to the current user through the description column, which is also copied
            // into each record's userId.
            Cursor cursor = contentResolver.query(downloadManager.a(), null,
                    "description=?", new String[]{currentUserId}, null);
            List<DownloadTaskInfo> taskList = new LinkedList<>();
            int active = 0, pending = 0, paused = 0, success = 0, failed = 0;
            int newlyFinished = 0;
            while (cursor != null && cursor.moveToNext()) {
                DownloadTaskInfo taskInfo = new DownloadTaskInfo();
                long taskId = cursor.getLong(cursor.getColumnIndex("_id"));
                String taskName = cursor.getString(cursor.getColumnIndex("title"));
                String url = cursor.getString(cursor.getColumnIndex("uri"));
                String localPath = cursor.getString(cursor.getColumnIndex("_data"));
                int dbStatus = cursor.getInt(cursor.getColumnIndex("status"));
                int status = DownloadManager.a(dbStatus);
                long errorCode = DownloadManager.b(dbStatus);
                long downloadSize = cursor.getLong(cursor.getColumnIndex("current_bytes"));
                long totalSize = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                String errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"));
                long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                long completeTime = cursor.getLong(cursor.getColumnIndex("lastmod"));
                long speed = cursor.getLong(cursor.getColumnIndex("download_speed"));
                int xunleiSpdy = cursor.getInt(cursor.getColumnIndex("xunlei_spdy"));
                long leftMills = cursor.getLong(cursor.getColumnIndex("download_duration"));
                String cid = cursor.getString(cursor.getColumnIndex("cid"));
                String gcid = cursor.getString(cursor.getColumnIndex("gcid"));
                int resUsed = cursor.getInt(cursor.getColumnIndex("res_used_total"));
                int resTotal = cursor.getInt(cursor.getColumnIndex("res_total"));
                String userId = cursor.getString(cursor.getColumnIndex("description"));
                String xlOrigin = cursor.getString(cursor.getColumnIndex("xl_origin"));
                // The accelerated speed is the sum of four speed columns.
                long accSpeed = cursor.getLong(cursor.getColumnIndex("p2s_speed")) + cursor.getLong(cursor.getColumnIndex("p2p_speed")) + cursor.getLong(cursor.getColumnIndex("addition_lx_speed")) + cursor.getLong(cursor.getColumnIndex("addition_vip_speed"));
                int lxSpdy = cursor.getInt(cursor.getColumnIndex("is_lx_speedup"));
                int vpdSpdy = cursor.getInt(cursor.getColumnIndex("is_vip_speedup"));

                /*sync lx and vip speedup of running tasks with the user's vip state*/
                if (status == 2) {
                    // For a non-vip user the flags are zeroed by writing the row directly; for a
                    // vip user an id that lacks a flag is handed to the download manager. Only
                    // running (status 2) rows are touched, and the record built below keeps the
                    // values read before any change.
                    if (userInfo.isVip()) {
                        if (lxSpdy != 1) {
                            downloadManager.j(new long[]{taskId});
                        }
                        if (vpdSpdy != 1) {
                            downloadManager.i(new long[]{taskId});
                        }
                    } else {
                        if (lxSpdy == 1) {
                            ContentValues values = new ContentValues();
                            values.put("is_lx_speedup", 0);
                            try {
                                contentResolver.update(downloadManager.d(taskId), values, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (vpdSpdy == 1) {
                            ContentValues values = new ContentValues();
                            values.put("is_vip_speedup", 0);
                            try {
                                contentResolver.update(downloadManager.d(taskId), values, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                taskInfo.setId(taskId);
                // A null title becomes an empty name; other titles are trimmed.
                taskInfo.setName(taskName != null ? taskName.trim() : "");
                taskInfo.setUrl(url);
                taskInfo.setLocalPath(localPath);
                taskInfo.setStatus(status);
                taskInfo.setDownloadSize(downloadSize);
                taskInfo.setTotalSize(totalSize);
                taskInfo.setErrorCode(errorCode);
                taskInfo.setErrorMsg(errorMsg);
                taskInfo.setCreateTime(createTime);
                taskInfo.setCompleteTime(completeTime);
                taskInfo.setSpeed(speed);
                taskInfo.setXunleiSpdy(xunleiSpdy);
                taskInfo.setDownloadDuration(leftMills);
                taskInfo.setCid(cid);
                taskInfo.setGcid(gcid);
                taskInfo.setResUsed(resUsed);
                taskInfo.setResTotal(resTotal);
                taskInfo.setLxSpdy(lxSpdy);
                taskInfo.setVipSpdy(vpdSpdy);
                taskInfo.setAccSpeed(accSpeed);
                taskInfo.setUserId(userId);
                taskInfo.setXlOrigin(xlOrigin);
                taskList.add(taskInfo);

                // Read from the map before it is rebuilt, so transitions are found by comparing
                // with the last load; a task missing from the last load, such as one just created,
                // is not counted as newly finished or failed.
                DownloadTaskInfo previousTask = tasks == null ? null : tasks.get(taskId);
                switch (status) {
                    case 1:
                        pending++;
                        break;
                    case 2:
                        active++;
                        break;
                    case 4:
                        paused++;
                        break;
                    case 8:
                        success++;
                        /*检测到新完成的任务*/

                        if (previousTask != null && previousTask.getStatus() != 8) {
                            // Counts only a move into status 8; each such task posts
                            // DownloadEvent(1, task) and, when tagged ORIGIN_XIAZAIBAO, records
                            // its remote file path and total size through RecentAddFileTask.
                            newlyFinished++;
                            finishedIds.add(taskId);
                            EventBus.getDefault().post(new DownloadEvent(1, taskInfo));
                            /*log and record*/
                            if (DownloadConfig.ORIGIN_XIAZAIBAO.equals(taskInfo.getXlOrigin())) {
                                String filePath = RemoteFilePathUtil.extractFilePath(taskInfo.getUrl());
                                RecentAddFileTask.addFile(null, null, filePath, taskInfo.getTotalSize(), 2, new RecentRecordCallback(this));
                            }
                        }
                        break;
                    case 16:
                        failed++;
                        // A move into status 16 adds the id to pendingIds, which supplies the
                        // second count in the batch report.
                        if (previousTask != null && previousTask.getStatus() != 16) {
                            pendingIds.add(taskId);
                        }
                        break;
                    default:
                        break;
                }
            }
            cursor.close();
            //检测任务列表是否全部完成
            if (pending + active == 0 && finishedIds.size() + pendingIds.size() > 0) {
                // Fires once per batch: when nothing is pending or active and at least one id was
                // recorded, the counts are reported and both sets cleared; for example 3 finished
                // and 1 failed with none running reports 3 and 1.
                TransmitFileCompleteHandler.logTransmitFileComplete(11, 0, "", "", finishedIds.size(), pendingIds.size());
                finishedIds.clear();
                pendingIds.clear();
            }
            // The map is replaced only after the full scan, so the previous statuses stay readable
            // for the transition checks above.
            tasks.clear();
            for (DownloadTaskInfo taskInfo : taskList) {
                tasks.put(taskInfo.getId(), taskInfo);
            }
            // A plain DownloadEvent follows every successful reload; TaskFinishEvent is posted
            // only when at least one task newly finished.
            EventBus.getDefault().post(new DownloadEvent());
            if (newlyFinished > 0) {
                EventBus.getDefault().post(new TaskFinishEvent(TaskFinishEvent.TaskType.TYPE_CLOUD_DOWNLOAD));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goes through createTasks, so on mobile data this may only show a confirmation dialog and
     * create nothing yet.
     */
    public void addFile(XLFile file) {
        try {
            createTasks(true, file.getDownLoadUrl());
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendEmptyMessage(MSG_CREATE_ERROR);
        }
    }

    /**
     * Collects each file's download URL in order and creates them as one batch; any exception is
     * printed and MSG_CREATE_ERROR is sent.
     */
    public void addFiles(List<? extends XLFile> files) {
        try {
            String[] urls = new String[files.size()];
            for (int i = 0; i < files.size(); i++) {
                urls[i] = files.get(i).getDownLoadUrl();
            }
            createTasks(true, urls);
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendEmptyMessage(MSG_CREATE_ERROR);
        }
    }

    /**
     * Callback for starting downloads later; DownloadTaskStarter goes straight to createTasksNow
     * and skips the mobile-network check.
     */
    public interface DownloadStarter {
        void start(boolean fromXiaZaiBao, String... urls);
    }

    public class DownloadTaskStarter implements DownloadStarter {

        @Override
        public void start(boolean fromXiaZaiBao, String... urls) {
            XLDownloadManager.getInstance().createTasksNow(fromXiaZaiBao, urls);
        }
    }

    /**
     * Returns -1 without creating anything when the active network is a connected mobile network;
     * the dialog then gets a ConfirmClickListener built with the same arguments.
     */
    public long createTasks(boolean fromXiaZaiBao, String... urls) {
        if (checkMobileNet(fromXiaZaiBao, urls)) {
            return -1;
        }
        return createTasksNow(fromXiaZaiBao, urls);
    }

    /**
     * 创建迅雷任务到数据库
     * urls数组中的Url可能已存在或创建失败
     * 1.应该尽量创建所有的Url task
     * 2.创建数组只包含一条Url，返回该Task的Id，否则返回-1
     *
     * @param urls Url数组
     */
    public long createTasksNow(boolean fromXiaZaiBao, String... urls) {
        long recordId = -1;
        int added = 0;
        try {
            String deviceId = null;
            XZBUserInfo userInfo = null;
            // Only the fromXiaZaiBao path needs a loaded user and a current device; each missing
            // one sends its own message and returns -1 before any task is made.
            if (fromXiaZaiBao) {
                userInfo = LoginHelper.getInstance().getUserInfo();
                if (!userInfo.isLoaded()) {
                    handler.sendEmptyMessage(MSG_NO_LOGIN);
                    return recordId;
                }
                deviceId = XZBDeviceManager.getInstance().getCurrentDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    handler.sendEmptyMessage(MSG_NO_DEVICE);
                    return recordId;
                }
            }
            int existed = 0;
            int failed = 0;

            // A live view of the map's keys; since loadTasks runs only after the loop, an id
            // returned for a URL that is already in the map counts as existing.
            Set<Long> existedTaskIds = tasks == null ? new HashSet<Long>() : tasks.keySet();
            for (String url : urls) {
                //add params: userId、deviceId， 仅从小下载过来带上
                if (fromXiaZaiBao) {
                    // Adds userid and x-xl-devid only when they are not already present in the
                    // URL.
                    url = appendParams(url, userInfo.getUserId(), deviceId);
                }
                DownloadManager.f request = new DownloadManager.f(Uri.parse(url));
                request.b(false);
                request.b(8);
                request.a(1);
                if (fromXiaZaiBao) {
                    // Tasks with fromXiaZaiBao set are saved under a local directory derived from
                    // the remote path in the URL; all other tasks go to DOWNLOAD_DIR.
                    request.a(buildSavePath(url), null);
                } else {
                    request.a(DownloadConfig.DOWNLOAD_DIR, null);
                }

                request.f(true);
                request.d(true);
                if (fromXiaZaiBao) {
                    request.c(DownloadConfig.ORIGIN_XIAZAIBAO);
                } else {
                    request.c(DownloadConfig.ORIGIN_INTERNET);
                }
                request.b((CharSequence) DownloadConfig.getCurrentUserId());
                request.e(false);
                request.c();
                long taskId = downloadManager.a(request);
                // An id of -1 marks a failed creation.
                if (taskId == -1L) {
                    failed++;
                } else if (existedTaskIds.contains(taskId)) {
                    // Re-adding a known task drops it from pendingIds, so a retried failure no
                    // longer counts in the batch report.
                    pendingIds.remove(taskId);
                    existed++;
                } else {
                    added++;
                }
                // With a single URL the returned id is that task's id, which is -1 if creation
                // failed.
                if (urls.length == 1) {
                    recordId = taskId;
                }
            }

            // Joins the non-zero counts with commas; for example 2 added and 1 existing gives
            // "2个任务创建成功,1个任务已存在", and an empty url array gives an empty text.
            StringBuilder builder = new StringBuilder();
            if (added > 0) {
                builder.append(added).append("个").append("任务创建成功");
            }
            if (existed > 0) {
                if (builder.length() > 0) builder.append(",");
                builder.append(existed).append("个").append("任务已存在");
            }
            if (failed > 0) {
                if (builder.length() > 0) builder.append(",");
                builder.append(failed).append("个").append("任务创建失败");
            }
            Message msg = handler.obtainMessage(MSG_CREATE_OK);
            msg.obj = builder.toString();
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendEmptyMessage(MSG_CREATE_ERROR);
        }
        // The reload also runs after a caught error, but not after the early returns for a missing
        // login or device; TaskStartEvent is posted only when a new task was added.
        loadTasks(false);
        if (added > 0) {
            EventBus.getDefault().post(new TaskStartEvent(TaskStartEvent.TaskType.TYPE_CLOUD_DOWNLOAD));
        }
        return recordId;
    }

    private String appendParams(String url, String userId, String deviceId) {
        try {
            Uri uri = Uri.parse(url);

            String userIdInUrl = uri.getQueryParameter(DownloadConfig.USER_ID_PARAM);
            if (userIdInUrl == null)
                url += "&" + DownloadConfig.USER_ID_PARAM + "=" + userId;

            String devIdInUrl = uri.getQueryParameter(DownloadConfig.DEV_ID_PARAM);
            if (devIdInUrl == null)
                url += "&" + DownloadConfig.DEV_ID_PARAM + "=" + deviceId;

        } catch (Exception ex) {
            ex.printStackTrace();
            url = "";
        }

        return url;
    }

    @NonNull
    private String buildSavePath(String url) {
        String remotePath = RemoteFilePathUtil.extractFilePath(url);
        return RemoteFilePathUtil.ensureLocalDownloadDir(remotePath);
    }


    /**
     * Collects running or waiting tasks (status 2 or 1) from the current map and pauses them in
     * one call, so the map reloads only once.
     */
    public void pauseAllActive() {
        List<Long> list = new LinkedList<Long>();
        for (long taskId : tasks.keySet()) {
            DownloadTaskInfo info = tasks.get(taskId);
            if (info.getStatus() == 2 || info.getStatus() == 1) {
                list.add(taskId);
            }
        }
        long[] ids = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ids[i] = list.get(i);
        }
        pauseTasks(ids);
    }

    /**
     * This and the operations below pass the ids to the download manager and then reload the map
     * synchronously, so callers see fresh statuses on return.
     */
    public void pauseTasks(long... taskIds) {
        downloadManager.f(taskIds);
        loadTasks(false);
    }

    /**
     * Each id is first dropped from pendingIds; when its URL needs redirecting for the current
     * device, redirectTask handles it instead of a plain resume.
     */
    public void resumeTasks(long... taskIds) {
        for (long id : taskIds) {
            pendingIds.remove(id);
            if (redirectTask(id, true)) {
                XLLog.d(TAG, "url进行了近远场切换");
                continue;
            } else {
                downloadManager.g(new long[]{id});
            }
        }
        loadTasks(false);
    }

    /**
     * The two flags passed on are opposite values derived from deleteFileOnDisk; the ids leave
     * both report sets first, so they drop out of the next batch report.
     */
    public void deleteTasks(boolean deleteFileOnDisk, long... taskIds) {
        for (long taskId : taskIds) {
            pendingIds.remove(taskId);
            finishedIds.remove(taskId);
        }
        downloadManager.a(!deleteFileOnDisk, deleteFileOnDisk, taskIds);
        loadTasks(false);
    }

    public void restartTasks(long... taskIds) {
        downloadManager.h(taskIds);
        loadTasks(false);
    }

    public void cancelTasks(long... taskIds) {
        downloadManager.e(taskIds);
        loadTasks(false);
    }

    /**
     * Returns true and shows the confirmation dialog only for a connected mobile network; with no
     * active network or any other network type it returns false and creation proceeds.
     */
    private boolean checkMobileNet(boolean fromXiaZaiBao, String... urls) {
        ConnectivityManager connMgr = (ConnectivityManager) TimeAlbumApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (info.isConnected()) {
                XLLog.d(TAG, "checkMobileNet mobile");
                DialogUtil.showMobileNetworkTips(new ConfirmClickListener(this, fromXiaZaiBao, urls));
                return true;
            }
        }
        XLLog.d(TAG, "checkMobileNet not mobile");
        return false;
    }
}
