package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the JSON strings handed back to the cinema web page and parses the JSON the page passes
 * to the mobileClient interface.
 */
public class WebJSInterfaceUtil {

    static final String TAG = WebJSInterfaceUtil.class.getSimpleName();

    private static WebJSInterfaceUtil instance;

    private final Gson gson = new Gson();

    public static synchronized WebJSInterfaceUtil getInstance() {
        if (instance == null) {
            instance = new WebJSInterfaceUtil();
        }
        return instance;
    }

    /**
     * A remote task as the page names it; status and progress are filled in by mergeTaskStatus.
     */
    public static class WebJSTaskInfo {
        private String taskId;
        private String name;
        private String url;
        private int state;
        private int progress;

        public String getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /** What the page asks to share. */
    public static class ShareInfoJsonObject {
        private String title;
        private String content;
        private String imageUrl;
        private String pageUrl;
        private String shareType;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getShareType() {
            return shareType;
        }
    }

    /** A projector task offered by the page: its link, name and size in bytes. */
    public static class AcceptFloaterJsonObject {
        private String url;
        private String name;
        private String size;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }
    }

    /** The resource picked in the sniffer, for window.setSelectResourceResult. */
    public String buildSelectResult(String url, String type, String extra) {
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        object.addProperty("type", type);
        object.addProperty("extra", extra);
        return object.toString();
    }

    /** A task created on the phone, for window.setDownloadResult. */
    public String buildTaskResult(String taskId, String savePath, String fileName) {
        JsonObject object = new JsonObject();
        object.addProperty("taskId", taskId);
        object.addProperty("savePath", savePath);
        object.addProperty("fileName", fileName);
        return object.toString();
    }

    /** A task created on the box, in the same shape as buildTaskResult. */
    public String buildTaskResultJson(String taskId, String savePath, String fileName) {
        return buildTaskResult(taskId, savePath, fileName);
    }

    /** A task picked from a download list, for window.setSelectResourceResult. */
    public String buildFileInfo(String url, String name, long size) {
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        object.addProperty("name", name);
        object.addProperty("size", size);
        return object.toString();
    }

    /**
     * The page's tasks with the box's state and progress of each one that the box reported, as a
     * JSON array for window.updateTasksStatus. Tasks the box did not report keep state 0.
     */
    public String mergeTaskStatus(List<WebJSTaskInfo> tasks, List<TaskInfo> statuses) {
        List<WebJSTaskInfo> merged = tasks != null ? tasks : new ArrayList<WebJSTaskInfo>();
        if (statuses != null) {
            for (WebJSTaskInfo task : merged) {
                for (TaskInfo status : statuses) {
                    if (status != null && TextUtils.equals(task.taskId, status.getId())) {
                        task.state = status.getState();
                        task.progress = status.getProgress();
                        if (TextUtils.isEmpty(task.name)) {
                            task.name = status.getName();
                        }
                        break;
                    }
                }
            }
        }
        return gson.toJson(merged);
    }

    public ShareInfoJsonObject parseShareInfo(String json) {
        return parse(json, ShareInfoJsonObject.class);
    }

    public AcceptFloaterJsonObject parseAcceptFloater(String json) {
        return parse(json, AcceptFloaterJsonObject.class);
    }

    private <T> T parse(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            XLLog.d(TAG, "parse " + type.getSimpleName() + " failed : " + e.getMessage());
            return null;
        }
    }

    /**
     * Results coming back from a share screen. The share service the page used keeps no pending
     * state here, so there is nothing to hand them on to.
     */
    public void actionWhenUmSocialReturned(Activity activity, int requestCode, int resultCode, Intent data) {
        XLLog.d(TAG, "actionWhenUmSocialReturned requestCode : " + requestCode + " , resultCode : " + resultCode
                + " , service : " + CinemaJSInterface.getInstance(activity).getUMSocialService());
    }
}
