/*
 * Checks whether a scanned or page-supplied text is a download URL and, if so, creates a remote
 * download task on the current device, either after a confirm dialog or at once. Task creation
 * registers this handler on the EventBus and stores the request cookie, the save path and the web
 * callback data. onEventMainThread later matches the CreateTaskEvent by that cookie, unregisters,
 * reports the result back to the web page through a WebViewEvent when callback data is set, and
 * shows a message. Both entry points overwrite the shared activity field, so messages and
 * hideDialog go to the activity passed in the latest call.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.graphics.Color;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CinemaDownloadFileHandler {
    private static String TAG = CinemaDownloadFileHandler.class.getCanonicalName();
    /**
     * Cookie returned by createUrlTasks for the latest request. Events carrying any other cookie
     * are ignored, so if a second task is created before the first event arrives, only the second
     * one is handled.
     */
    private int downloadCookie;
    private TABaseActivity activity;
    /**
     * Non-empty only for tasks started from the web page. When set, the result is posted back as a
     * WebViewEvent and the projector-specific messages are shown instead of the generic ones.
     */
    private String jsReturnData;
    private String savePath;

    /**
     * Returns true only when UrlUtil classifies the text as URL_DOWNLOAD; in that case it opens
     * the confirm dialog. Any other text shows the invalid-input message and returns false.
     */
    public boolean handleScanResult(String scanResult, TABaseActivity activity) {
        XLLog.d(TAG, "scanResult=" + scanResult);
        this.activity = activity;
        boolean handled = false;
        if (UrlUtil.getTextType(scanResult) == UrlUtil.TextType.URL_DOWNLOAD) {
            XLLog.d(TAG, scanResult + " is dowload file url");
            // Clears the state left by an earlier task, so a later event does not reuse old
            // callback data or an old path.
            this.jsReturnData = null;
            this.savePath = null;
            this.showDownloadConfirmDialog(scanResult, (String) null);
            handled = true;
        } else {
            this.activity.showMessage(this.activity.getResources().getString(R.string.yingba_projector_invalid));
        }

        return handled;
    }

    /**
     * Runs the same check as handleScanResult but skips the dialog and creates the task at once.
     * createCinemaDownloadFileTask sets jsReturnData again from the parameter right after it is
     * cleared here.
     */
    public boolean handleScanResultWithCallback(String scanResult, String jsReturnData, TABaseActivity activity) {
        XLLog.d(TAG, "scanResult=" + scanResult);
        this.activity = activity;
        boolean handled = false;
        if (UrlUtil.getTextType(scanResult) == UrlUtil.TextType.URL_DOWNLOAD) {
            XLLog.d(TAG, scanResult + " is dowload file url");
            this.jsReturnData = null;
            this.savePath = null;
            this.createCinemaDownloadFileTask(scanResult, jsReturnData);
            handled = true;
        } else {
            this.activity.showMessage(this.activity.getResources().getString(R.string.yingba_projector_invalid));
        }

        return handled;
    }

    /**
     * The three listeners receive this handler so they can act on it. The right-button listener
     * also carries the URL and callback data; handleScanResult always passes null callback data.
     */
    private void showDownloadConfirmDialog(String url, String jsReturnData) {
        ConfirmDialog dialog = new ConfirmDialog(this.activity);
        dialog.setTitleVisibility(0);
        dialog.setTitle("下载文件");
        dialog.setTitleSize(15L);
        dialog.setContent(url);
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setContentSize(14L);
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("确认下载");
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        dialog.setRightButtonListener(new ConfirmDownloadClickListener(this, url, jsReturnData));
        dialog.setLeftButtonListener(new CancelDownloadClickListener(this));
        dialog.setOnCancelListener(new DownloadDialogCancelListener(this));
        dialog.show();
    }

    public void createCinemaDownloadFileTask(String url, String jsReturnData) {
        // Registration comes before createUrlTasks, so a CreateTaskEvent posted for the new cookie
        // can reach onEventMainThread. The handler stays registered until an event with a matching
        // cookie arrives.
        EventBusHelper.register(this);
        // createUrlTasks takes an array of URL entries, so the single URL is wrapped in a
        // one-element array.
        RemoteDownloadManger.TaskUrlInfo[] params = new RemoteDownloadManger.TaskUrlInfo[]{new RemoteDownloadManger.TaskUrlInfo()};
        params[0].url = url;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        this.savePath = RemoteDownloadManger.getInstance().getSavePath(device);
        // The save path is read from the current device first and passed in, and the same value is
        // later put into the result JSON sent to the page.
        this.downloadCookie = RemoteDownloadManger.getInstance().createUrlTasks(null, device, params, true, this.savePath);
        this.jsReturnData = jsReturnData;
        XLLog.i(TAG, "createCinemaDownloadFileTask mJsReturnData : " + this.jsReturnData + " , mSavePath : " + this.savePath);
    }

    /**
     * The EventBus delivers every CreateTaskEvent to this method on the main thread while the
     * handler is registered. The cookie check filters out tasks this handler did not create.
     */
    public void onEventMainThread(CreateTaskEvent event) {
        XLLog.d(TAG, "RemoteDownloadCreateTaskEvent Enter ");
        if (this.downloadCookie == event.getCookie()) {
            this.activity.hideDialog();
            EventBusHelper.unregister(this);
            int errorCode = event.getErrorCode();
            if (!TextUtils.isEmpty(this.jsReturnData)) {
                RemoteDownloadCreateTaskResponse createTaskResponse = event.getResponse();
                List<RemoteDownloadCreateTaskResponse.CreateTask> taskList = null;
                if (createTaskResponse != null) {
                    taskList = createTaskResponse.getTasks();
                }
                // Only the first created task is reported. A null response or an empty task list
                // counts as failure and posts false with an empty path.
                RemoteDownloadCreateTaskResponse.CreateTask createTask = taskList != null && taskList.size() > 0 ? taskList.get(0) : null;
                boolean success = false;
                if (createTask != null) {
                    success = errorCode == 0;
                    // The result JSON, built from the task id, save path and task name, is sent
                    // only when errorCode is 0; otherwise an empty string is sent alongside
                    // success=false.
                    String path = errorCode == 0 ? WebJSInterfaceUtil.getInstance().buildTaskResultJson(createTask.getTaskid(), this.savePath, createTask.getName()) : "";
                    EventBus.getDefault().post(new WebViewEvent(1, this.jsReturnData, success, path));
                } else {
                    EventBus.getDefault().post(new WebViewEvent(1, this.jsReturnData, false, ""));
                }
            }

            // Zero means success, negative codes show a failure text with the code appended, and
            // positive codes show the event's own error message. For example, errorCode -2 on a
            // web task shows the projector failure string followed by "(errorCode:-2)".
            if (errorCode <= 0) {
                if (errorCode == 0) {
                    if (!TextUtils.isEmpty(this.jsReturnData)) {
                        this.activity.showMessage(this.activity.getResources().getString(R.string.yingba_projector_start));
                    } else {
                        this.activity.showMessage("创建下载任务成功");
                    }
                } else if (!TextUtils.isEmpty(this.jsReturnData)) {
                    this.activity.showMessage(this.activity.getResources().getString(R.string.yingba_projector_start_fail) + "(errorCode:" + errorCode + ")");
                } else {
                    this.activity.showMessage("创建下载任务失败(errorCode:" + errorCode + ")");
                }
            } else {
                this.activity.showMessage(event.getErrorMsg());
            }
        }

    }
}
