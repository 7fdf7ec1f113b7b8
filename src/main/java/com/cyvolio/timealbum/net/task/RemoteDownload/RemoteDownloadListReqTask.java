/*
 * Loads a list of remote download tasks for a pid and publishes it as a
 * RemoteDownloadTaskListEvent, either from the Volley callbacks or through the Observable from
 * getTaskObservable. On a reply with rtn 0, calculateSpeed first drops tasks whose local file is
 * gone and totals the speeds. For TYPE_CACHED lists, the tasks from CachedDownloadTaskManager are
 * then appended. When the server reports an error or the reply cannot be parsed, a TYPE_CACHED
 * request still succeeds with the cached tasks alone, provided there are any. Event codes are 0
 * for success, -1 for a server or network error and -2 for an unparsable reply.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class RemoteDownloadListReqTask extends RemoteDownloadAbstractRequest {

    static String TAG = RemoteDownloadListReqTask.class.getSimpleName();

    private String pid;
    private int pos;
    private int number;
    private int type;
    private int needUrl;

    /**
     * Built lazily by getTaskObservable and reused on every later call.
     */
    public Observable<RemoteDownloadTaskListResponse> taskObservable;

    //本地缓存文件状态类型
    public static final int TYPE_CACHED = 5;
    public static final int TYPE_COMPLETED = 1;
    public static final int TYPE_DOWNLOADING = 4;

    public RemoteDownloadListReqTask(String pid, int pos, int number, int type, int needUrl) {
        this.pid = pid;
        this.pos = pos;
        this.number = number;
        this.type = type;
        this.needUrl = needUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getBody() {
        return null;
    }

    /**
     * Advertises gzip as the accepted encoding; this is the only task here that overrides it.
     */
    @Override
    public String getAcceptEncoding() {
        return "gzip";
    }

    @Override
    public String getUrl() {
        // pos, number, type and needUrl are sent unchanged, unencoded and in this fixed order,
        // before the common parameters.
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.listApi);
        sb.append("?pid=");
        sb.append(pid);
        sb.append("&pos=");
        sb.append(pos);
        sb.append("&number=");
        sb.append(number);
        sb.append("&type=");
        sb.append(type);
        sb.append("&needUrl=");
        sb.append(needUrl);
        sb.append(getCommonParams());
        XLLog.log(TAG, "url=" + sb.toString());
        return sb.toString();
    }

    @Override
    public void handleResponse(String response) {
        XLLog.log(TAG, "handleMessage response=" + response);
        try {
            RemoteDownloadTaskListResponse taskResponse = JsonManager.getInstance().getGson().fromJson(response,
                    RemoteDownloadTaskListResponse.class);
            if (taskResponse.getRtn() == 0) {
                // Runs before the cached tasks are appended, so locally cached entries are neither
                // counted in the speed totals nor filtered for missing files.
                calculateSpeed(taskResponse);
                if (type == TYPE_CACHED) {
                    taskResponse.getTasks().addAll(CachedDownloadTaskManager.getInstance().getCachedTasks());
                }
                RemoteDownloadTaskListEvent taskListEvent = new RemoteDownloadTaskListEvent(getRequestId(), 0, "",
                        taskResponse);
                EventBus.getDefault().post(taskListEvent);
            } else {
                // A nonzero rtn is hidden from TYPE_CACHED callers when cached tasks exist: they
                // get a synthetic rtn 0 response holding only those tasks.
                List<TaskInfo> cachedTasks = CachedDownloadTaskManager.getInstance().getCachedTasks();
                if (type == TYPE_CACHED && cachedTasks.size() > 0) {
                    RemoteDownloadTaskListResponse cachedTaskResponse = new RemoteDownloadTaskListResponse();
                    cachedTaskResponse.setRtn(0);
                    cachedTaskResponse.setTasks(cachedTasks);
                    RemoteDownloadTaskListEvent taskListEvent = new RemoteDownloadTaskListEvent(getRequestId(), 0, "",
                            cachedTaskResponse);
                    EventBus.getDefault().post(taskListEvent);
                } else {
                    // For other types, or when the cache is empty, the server's response is still
                    // attached so its rtn stays visible to the subscriber.
                    RemoteDownloadTaskListEvent taskListEvent = new RemoteDownloadTaskListEvent(getRequestId(), -1,
                            "服务器返回数据错误，无法获取下载列表！", taskResponse);
                    EventBus.getDefault().post(taskListEvent);
                }
            }
        } catch (Exception e) {
            // Any exception lands here, not only JSON syntax errors; this includes one thrown by
            // calculateSpeed, by the cache manager, or by a null Gson result.
            XLLog.log(TAG, "handleMessage JsonSyntaxException");
            List<TaskInfo> cachedTasks = CachedDownloadTaskManager.getInstance().getCachedTasks();
            if (type == TYPE_CACHED && cachedTasks.size() > 0) {
                //显示本地缓存文件列表
                RemoteDownloadTaskListResponse taskResponse = new RemoteDownloadTaskListResponse();
                taskResponse.setRtn(0);
                taskResponse.setTasks(cachedTasks);
                RemoteDownloadTaskListEvent taskListEvent = new RemoteDownloadTaskListEvent(getRequestId(), 0, "",
                        taskResponse);
                EventBus.getDefault().post(taskListEvent);
            } else {
                RemoteDownloadTaskListEvent taskListEvent = new RemoteDownloadTaskListEvent(getRequestId(), -2,
                        "服务器返回数据错误，无法获取下载列表！", null);
                EventBus.getDefault().post(taskListEvent);
            }
        }
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        if (null != volleyError && null != volleyError.networkResponse) {
            XLLog.log(TAG, "handleError 错误 errorcode = " + volleyError.networkResponse.statusCode);
        } else {
            XLLog.log(TAG, "handleError 错误");
        }
        volleyError.printStackTrace();
        RemoteDownloadTaskListEvent taskListEvent = new RemoteDownloadTaskListEvent(getRequestId(), -1,
                "网络错误，无法获取下载列表！", null);
        EventBus.getDefault().post(taskListEvent);
    }

    /**
     * 返回Observable<RemoteDownloadTaskListResponse>
     */
    public Observable<RemoteDownloadTaskListResponse> getTaskObservable() {
        // Created once per task object; both the subscribe stage and the map stage are handed this
        // request.
        if (taskObservable == null) {
            taskObservable = Observable.create(new TaskListOnSubscribe(this)).map(new TaskListMapper(this));
        }
        return taskObservable;
    }

    /**
     * 计算速度，并移除本地已不存在的任务
     */
    void calculateSpeed(RemoteDownloadTaskListResponse taskListResponse) {
        // Walks the list with an Iterator so that tasks with missing files can be removed in
        // place. Only tasks in state 0 add to the totals. Take two such tasks with speeds 100 and
        // 50, lixian channels at 20 and 5, and vip channels at 10 and 0: speedCount ends at 150
        // and lixian_vip_speedCount at 35.
        long speedCount = 0L, lixian_vip_speedCount = 0L;
        Iterator<TaskInfo> iterator = taskListResponse.getTasks().iterator();
        String localPath;
        TaskInfo task;
        while (iterator.hasNext()) {
            task = iterator.next();
            localPath = task.getPath();
            // A task with a local path whose file no longer exists is dropped from the response;
            // tasks with non-local paths are never dropped.
            if (FileUtil.isLocalPath(localPath)) {
                if (!FileUtil.fileExists(localPath)) {
                    iterator.remove();
                } else if (task.getState() == 0) {
                    speedCount += task.getSpeed();
                    long vipSpeed = task.getVipChannel().getSpeed();
                    lixian_vip_speedCount = task.getLixianChannel().getSpeed() + vipSpeed + lixian_vip_speedCount;
                }
            } else {
                if (task.getState() == 0) {
                    speedCount += task.getSpeed();
                    long vipSpeed = task.getVipChannel().getSpeed();
                    lixian_vip_speedCount = task.getLixianChannel().getSpeed() + vipSpeed + lixian_vip_speedCount;
                }
            }
        }
        // The totals are written back onto the response object, so subscribers read them from the
        // event's response.
        taskListResponse.speedCount = speedCount;
        taskListResponse.lixian_vip_speedCount = lixian_vip_speedCount;
    }
}
