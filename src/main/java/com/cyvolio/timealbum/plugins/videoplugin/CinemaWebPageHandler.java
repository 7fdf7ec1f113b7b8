/*
 * Carries out UI actions for the cinema web page, sent as Android messages and chosen by msg.what
 * against constants on CinemaWebPageFragment. Each case reads its parameters from the message
 * Bundle. It then either works on the fragment's views and activity directly, or, for phone
 * downloads, creates a download task and posts a WebViewEvent on the default EventBus with the
 * returned JS data. The handler reads the fragment's non-private fields (activity, statusListener,
 * titleBarView, pullToRefreshWebView) directly, so they must be set before the matching messages
 * arrive. Codes that match no case do nothing beyond the log line.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaDownloadFileHandler;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebJSInterfaceUtil;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebViewEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.dir_manager.FilePickerActivity;

import de.greenrobot.event.EventBus;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that builds it, so every
 * case below runs on that thread.
 */
class CinemaWebPageHandler extends Handler {
    /**
     * The fragment whose fields and methods each case reads and calls.
     */
    final CinemaWebPageFragment fragment;

    CinemaWebPageHandler(CinemaWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Defaults that only the pull-to-refresh case and the phone-download case change; the
        // other cases ignore them.
        boolean enablePull = true;
        boolean result = true;
        super.handleMessage(msg);
        XLLog.c(CinemaWebPageFragment.TAG, "mHandler msg.what : " + msg.what);
        Bundle bundle;
        switch (msg.what) {
            // Phone download: create the task, look up its info, then post one WebViewEvent on
            // every path, with failure reported as false and empty file info.
            case CinemaWebPageFragment.MSG_DOWNLOAD_FILE_TO_PHONE:
                bundle = msg.getData();
                String taskUrl = "";
                if (bundle != null) {
                    // Bundle.getString returns null for a missing key, so taskUrl can be null
                    // despite the empty default; the same holds for the JS data below.
                    taskUrl = bundle.getString(CinemaWebPageFragment.TASK_URL);
                }
                String jsToReturn = "";
                if (bundle != null) {
                    jsToReturn = bundle.getString(CinemaWebPageFragment.TASK_RETURN_JS_DATA);
                }
                // The task is created before the JS data is checked, so an empty callback still
                // starts a download but is reported as an error.
                long taskID = XLDownloadManager.getInstanceFromWeb().createTasks(false, new String[]{taskUrl});
                XLLog.c(CinemaWebPageFragment.TAG, "mHandler DOWNLOAD_FILE_TO_PHONE taskUrl : " + taskUrl + " , jsonData : " + jsToReturn + " , taskID : " + taskID);
                // A negative id or missing JS data ends here with a failure event; an id of 0
                // passes this check.
                if (TextUtils.isEmpty(jsToReturn) || taskID < 0) {
                    XLLog.c(CinemaWebPageFragment.TAG, "mHandler DOWNLOAD_FILE_TO_PHONE error");
                    EventBus.getDefault().post(new WebViewEvent(1, jsToReturn, false, ""));
                    break;
                }
                // The id is looked up in the download manager's task map; no entry means the task
                // info cannot be read, and that is reported as failure.
                DownloadTaskInfo info = (DownloadTaskInfo) XLDownloadManager.getInstance().getTasks().get(taskID);
                if (info == null) {
                    XLLog.c(CinemaWebPageFragment.TAG, "mHandler DOWNLOAD_FILE_TO_PHONE fail");
                    EventBus.getDefault().post(new WebViewEvent(1, jsToReturn, false, ""));
                    break;
                }
                String savePath = info.getLocalPath();
                String filename = info.getName();
                // Only a positive id counts as success. Example: taskID 0 passes the earlier < 0
                // check, but result becomes false and fileInfo stays empty.
                result = taskID <= 0 ? false : true;
                XLLog.c(CinemaWebPageFragment.TAG, "mHandler DOWNLOAD_FILE_TO_PHONE taskID : " + taskID + " result : " + result + " , save_path : " + savePath + " , filename : " + filename);
                String fileInfo = "";
                if (result) {
                    fileInfo = WebJSInterfaceUtil.getInstance().buildTaskResult("" + taskID, savePath, filename);
                }
                EventBus.getDefault().post(new WebViewEvent(1, jsToReturn, result, fileInfo));
                break;
            // Device download: hands the URL to a fresh CinemaDownloadFileHandler, using the
            // callback variant only when JS data was supplied.
            case CinemaWebPageFragment.MSG_DOWNLOAD_FILE_TO_XZB:
                bundle = msg.getData();
                String url = "";
                if (bundle != null) {
                    url = bundle.getString(CinemaWebPageFragment.TASK_URL);
                }
                String jsToReturn2 = "";
                if (bundle != null) {
                    jsToReturn2 = bundle.getString(CinemaWebPageFragment.TASK_RETURN_JS_DATA);
                }
                XLLog.c(CinemaWebPageFragment.TAG, "mHandler DOWNLOAD_FILE_TO_XZB downloadUrl : " + url + " , jsToReturn : " + jsToReturn2);
                CinemaDownloadFileHandler mCinemaDownloadFileHandler = new CinemaDownloadFileHandler();
                if (TextUtils.isEmpty(jsToReturn2)) {
                    mCinemaDownloadFileHandler.handleScanResult(url, fragment.activity);
                    break;
                }
                mCinemaDownloadFileHandler.handleScanResultWithCallback(url, jsToReturn2, fragment.activity);
                break;
            case CinemaWebPageFragment.MSG_SHOW_LOGIN_DIALOG:
                DialogUtil.showLoginDialog(fragment.getActivity(), fragment.getString(R.string.yingbar_login_popup_title), fragment.getString(R.string.yingbar_login_popup_msg));
                break;
            // Each flag defaults to true, and the tab id to null, when the bundle or its key is
            // missing.
            case CinemaWebPageFragment.MSG_BOTTOM_BAR_VISIBILITY:
                bundle = msg.getData();
                boolean showTopBarOrNot = true;
                if (bundle != null) {
                    showTopBarOrNot = bundle.getBoolean(CinemaWebPageFragment.SHOW_TOP_BAR_OR_NOT, true);
                }
                boolean showBottomBarOrNot = true;
                if (bundle != null) {
                    showBottomBarOrNot = bundle.getBoolean(CinemaWebPageFragment.SHOW_BOTTOM_BAR_OR_NOT, true);
                }
                String tabID = null;
                if (bundle != null) {
                    tabID = bundle.getString(CinemaWebPageFragment.SHOW_BOTTOM_BAR_IN_TAB_ID, null);
                }

                XLLog.c(CinemaWebPageFragment.TAG, "mHandler BOTTOM_BAR_VISIBILITY mMainController != null : " + (fragment.statusListener != null) + " , showTopBar : " + showTopBarOrNot + " , showBottomBar : "
                        + showBottomBarOrNot + " , tabID : " + tabID);
                XLLog.d(CinemaWebPageFragment.TAG, "mActivity instanceof MainActivity : " + (fragment.activity instanceof MainActivity) + " , mActivity instanceof CinemaWebPageActivity : "
                        + (fragment.activity instanceof CinemaWebPageActivity));
                // The title bar is toggled here, while the bottom-bar flag and tab id go to
                // statusListener. If either reference is null, the message has no effect beyond
                // logging.
                if (fragment.statusListener != null && fragment.titleBarView != null) {
                    fragment.titleBarView.setVisibility(showTopBarOrNot ? View.VISIBLE : View.GONE);
                    fragment.statusListener.setStatusText(tabID, showBottomBarOrNot);
                }
                break;
            case CinemaWebPageFragment.MSG_CLOSE_PAGE:
                if (fragment.activity != null) {
                    fragment.activity.finish();
                }
                break;
            // Message code 8 makes the fragment show its web view again.
            case 8:
                fragment.showWebView(true);
                break;
            case CinemaWebPageFragment.MSG_PICK_ATTACHMENT:
                FilePickerActivity.start(fragment.getActivity());
                break;
            case CinemaWebPageFragment.MSG_CANCEL_ATTACHMENT:
                fragment.stopUploadAttachment();
                break;
            // Ignored when the pull-to-refresh view is absent.
            case CinemaWebPageFragment.MSG_PULL_TO_REFRESH_TOGGLE:
                if (fragment.pullToRefreshWebView != null) {
                    bundle = msg.getData();
                    // Pulling stays enabled only if the bundle exists and its flag is true. A
                    // missing bundle or key (getBoolean defaults to false) disables it.
                    if (bundle == null || !bundle.getBoolean(CinemaWebPageFragment.ENABLE_PULL_TO_REFRESH)) {
                        enablePull = false;
                    }
                    XLLog.c(CinemaWebPageFragment.TAG, "mHandler PULL_TO_REFRESH_TOGGLE enablePull : " + enablePull);
                    // Enabled means pulling from the start edge only; otherwise the pull gesture
                    // is switched off entirely.
                    fragment.pullToRefreshWebView.setMode(enablePull ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
                    break;
                }
                break;
            case CinemaWebPageFragment.MSG_TOGGLE_FULL_SCREEN:
                fragment.toggleFullScreen();
                break;
        }
    }
}
