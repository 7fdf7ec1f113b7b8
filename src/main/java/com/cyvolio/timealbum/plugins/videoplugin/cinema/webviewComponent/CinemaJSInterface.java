/*
 * Single shared object whose @JavascriptInterface methods are called from page JavaScript. Getters
 * answer at once with user, device, version and timing data. Bar, task, login, attachment, refresh
 * and fullscreen actions are posted as numbered messages to the Handler given to setHandler, while
 * dialogs, sharing, browsing and activity starts use the static mContext directly. Every
 * getInstance call with a non-null context replaces mContext, so the latest caller's context is
 * used. Message-based calls are dropped when no Handler has been set.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.controller.UMSocialService;
import com.cyvolio.library.utils.AppInfoUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.BaseObject;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaCacheUtil;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.ShareUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import java.io.File;

public class CinemaJSInterface extends BaseObject {
    /**
     * Static, so it is shared by every caller. Only getInstance writes it, and only with a
     * non-null value.
     */
    static Context mContext;
    static final String TAG = CinemaJSInterface.class.getSimpleName();
    private static CinemaJSInterface instance;
    Handler mHandler;
    private UMSocialService mUMSocialService;

    /**
     * Delay in milliseconds for the message 5 posts from gotoSubPage and goBackToMainPage.
     */
    private final int WEB_PAGE_ANIMA_DELAY = 600;

    /**
     * Creates the instance once using a null check inside a synchronized block. setContext runs on
     * every call, outside the lock.
     */
    public static CinemaJSInterface getInstance(Context context) {
        if (instance == null) {
            synchronized (CinemaJSInterface.class) {
                if (instance == null) {
                    instance = new CinemaJSInterface();
                }
            }
        }
        setContext(context);
        return instance;
    }

    private static void setContext(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }


    public UMSocialService getUMSocialService() {
        return mUMSocialService;
    }

    public void setUMSocialService(UMSocialService mUMSocialService) {
        this.mUMSocialService = mUMSocialService;
    }

    @JavascriptInterface
    public String getUserName() {
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        String userName = userInfo != null ? userInfo.getUserName() : null;
        XLLog.i(TAG, "JavascriptInterface getUserName() : " + userName);
        return userName;
    }

    @JavascriptInterface
    public String getUserId() {
        String userId = null;
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        if (userInfo == null) {
            userId = null;
        } else {
            int userType = userInfo.getUserType();
            if (userType == 0) {
                userId = "";
            } else {
                userId = userInfo.getUserId();
            }
            XLLog.d(TAG, "JavascriptInterface getUserId() userType : " + userType + " , real Id : " + userInfo.getUserId() + " , Id return to web : "
                    + userId);
        }
        return userId;
    }

    @JavascriptInterface
    public String getDeviceId() {
        String deviceId = XZBDeviceManager.getInstance().getCurrentDeviceId();
        XLLog.i(TAG, "JavascriptInterface getDeviceId() : " + deviceId);
        return deviceId;
    }

    @JavascriptInterface
    public String getDevicePeerId() {
        String devicePeerId = null;
        XLDevice xzbDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (xzbDevice != null) {
            devicePeerId = xzbDevice.getPeerId();
        }
        XLLog.i(TAG, "JavascriptInterface getDevicePeerId() : " + devicePeerId);
        return devicePeerId;
    }

    /**
     * 创建下载任务
     *
     * @param url 下载链接
     */
    @JavascriptInterface
    public void createTask(String url) {
        XLLog.i(TAG, "JavascriptInterface createTask() : " + url);
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(3);
            Bundle data = new Bundle();
            data.putString("TASK_URL", url);
            message.setData(data);
            mHandler.sendMessage(message);
        }
    }

    /**
     * 弹出登录提示
     */
    @JavascriptInterface
    public void loginAlert() {
        XLLog.i(TAG, "JavascriptInterface loginAlert()...");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(4);
        }
    }

    @JavascriptInterface
    public void popToNativeMovieBar() {
        XLLog.i(TAG, "PopToNativeMovieBar()...");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(6);
        }
    }

    /**
     * 获取用户的昵称，昵称为空时返回用户名
     *
     * @return nickname
     */
    @JavascriptInterface
    public String getNickName() {
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        String nickName = null;
        if (userInfo == null) {
            nickName = null;
        } else {
            nickName = userInfo.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userInfo.getUserName();
            }
            XLLog.i(TAG, "JavascriptInterface getNickName() : " + nickName);
        }
        return nickName;
    }

    /**
     * scenario : 前往二级页面，此时隐藏顶部和底部栏
     */
    @JavascriptInterface
    public void gotoSubPage() {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(5);
            Bundle data = new Bundle();
            data.putBoolean("SHOW_TOP_BAR_OR_NOT", false);
            data.putBoolean("SHOW_BOTTOM_BAR_OR_NOT", false);

            MainActivity mainActivity = null;
            if (mContext instanceof MainActivity) {
                mainActivity = (MainActivity) mContext;
            }

            String tabId = null;
            if (mainActivity != null) {
                tabId = mainActivity.getCurTabId();
            }

            XLLog.i(TAG, "gotoSubPage()...tabID : " + tabId);

            data.putString("SHOW_BOTTOM_BAR_IN_TAB_ID", tabId);
            message.setData(data);
            mHandler.sendMessageDelayed(message, WEB_PAGE_ANIMA_DELAY);
        }

    }

    /**
     * 返回到主页面，如广场，或root
     *
     * @param pageName home 或 square
     */
    @JavascriptInterface
    public void goBackToMainPage(String pageName) {
        XLLog.i(TAG, "goBackToMainPage()...pageName ; " + pageName);
        String tabId = null;
        MainActivity mainActivity = null;
        if (mContext instanceof MainActivity) {
            mainActivity = (MainActivity) mContext;
        }

        if (mHandler == null) {
            return;
        }

        switch (pageName) {
            case "home": { //root页
                Message message = mHandler.obtainMessage(5);
                Bundle data = new Bundle();
                data.putBoolean("SHOW_BOTTOM_BAR_OR_NOT", true);
                if (mainActivity != null) {
                    tabId = mainActivity.getCurTabId();
                }
                data.putString("SHOW_BOTTOM_BAR_IN_TAB_ID", tabId);
                message.setData(data);
                mHandler.sendMessageDelayed(message, WEB_PAGE_ANIMA_DELAY);
                return;
            }
            case "square": { //广场页

                Message message = mHandler.obtainMessage(5);
                Bundle data = new Bundle();
                data.putBoolean("SHOW_TOP_BAR_OR_NOT", true);
                data.putBoolean("SHOW_BOTTOM_BAR_OR_NOT", true);
                if (mainActivity != null) {
                    tabId = mainActivity.getCurTabId();
                }
                data.putString("SHOW_BOTTOM_BAR_IN_TAB_ID", tabId);
                message.setData(data);
                mHandler.sendMessageDelayed(message, WEB_PAGE_ANIMA_DELAY);
                return;
            }
        }
    }

    @JavascriptInterface
    public void showDownloadOptionViewWithUrl(final String jsonObj, final String url) {
        XLLog.i(TAG, "showDownloadOptionViewWithUrl()...jsonObj ; " + jsonObj + " , url : " + url);
        boolean hasDevice = false;
        hasDevice = XZBDeviceManager.getInstance().getCurrentDevice() != null;
        String message = hasDevice ? mContext.getResources().getString(R.string.resource_choice_transfer_to_xzb)
                : mContext.getResources().getString(R.string.resource_choice_transfer_no_xzb);
        DialogUtil.showMultiButtonDialog(mContext, mContext.getResources().getString(R.string.resource_choice_transfer_title), message, new TransferToDeviceListener(this, hasDevice,
                url, jsonObj), mContext.getResources().getString(R.string.resource_choice_transfer_to_phone), new TransferToPhoneListener(this, url, jsonObj), null
        ,null, null, null);
    }

    @JavascriptInterface
    public void showSelectResourceViewWithName(final String name) {
        XLLog.i(TAG, "showSelectResourceViewWithName()...name : " + name);
        Activity activity = null;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        DialogUtil.showMultiButtonDialog(mContext,
                mContext.getResources().getString(R.string.resource_choice_dialog_title),
                mContext.getResources().getString(R.string.resource_choice_download_list_text), new DownloadListChoiceListener(this),
                mContext.getResources().getString(R.string.resource_choice_offline_text), new OfflineChoiceListener(this, activity),
                mContext.getResources().getString(R.string.resource_choice_sniff_text), new SnifferClickListener(this, name, activity), null, null);
    }

    @JavascriptInterface
    public void playVideoWithFileName(String savePath, String fileName) {
        XLLog.i(TAG, "playVideoWithFileName()...savePath ; " + savePath + " , fileName : " + fileName);
        // Joins the directory and name with the platform separator; for example "/sdcard/dl" and
        // "a.mp4" give "/sdcard/dl/a.mp4".
        String playVideoPath = savePath + File.separator + fileName;
        OperateResourceUtil.openResource(mContext, playVideoPath, OperateResourceUtil.OpenResourceSource.ask_answer);
    }

    /**
     * 目前只记录任务数量
     *
     * @param taskInfos
     */
    @JavascriptInterface
    public void getTasksStatus(String[] taskInfos) {
        // Only the array length is logged, with -1 for a null array; nothing else is done with the
        // data.
        XLLog.d(TAG, "getTasksStatus()...taskInfos length ; " + (taskInfos != null ? taskInfos.length : -1));

    }

    /*
     * scenario : 前往手机端 download list view
     */
    @JavascriptInterface
    public void gotoDownloadListView() {
        XLLog.i(TAG, "gotoDownloadListView().....");
        MoreFeatureActivity.startWithTarget(mContext, false, 0, 0);
    }


    @JavascriptInterface
    public void share(String shareInfo) {
        XLLog.i(TAG, "share().....shareInfo : " + shareInfo);
        WebJSInterfaceUtil.ShareInfoJsonObject shareObj = WebJSInterfaceUtil.getInstance().parseShareInfo(shareInfo);

        Activity activityOnTop = null;
        if (mContext instanceof Activity) {
            activityOnTop = (Activity) mContext;
        }
        if (activityOnTop == null) {
            return;
        }

        if (shareObj != null) {
            XLLog.i(TAG, "ShareUtil.openShare...");
            mUMSocialService = ShareUtil.getUMSocialService(activityOnTop);
            if (TextUtils.isEmpty(shareObj.getShareType())) {
                ShareUtil.openShare(mUMSocialService, activityOnTop, shareObj.getTitle(), shareObj.getContent(), shareObj.getImageUrl(), shareObj.getPageUrl());
            } else {
                ShareUtil.postShare(mUMSocialService, activityOnTop, shareObj.getTitle(), shareObj.getContent(), shareObj.getImageUrl(), shareObj.getPageUrl(),
                        shareObj.getShareType(), null);
            }
        }
    }

    @JavascriptInterface
    public long getPageLoadingTime() {
        // Returns whatever CinemaCacheUtil holds, unchanged.
        long timeStamp = CinemaCacheUtil.getPageLoadingTime();
        XLLog.i(TAG, "getWebloadingTime().....timeStamp : " + timeStamp);
        return timeStamp;
    }

    /**
     * 用来控制下拉刷新的启用与禁止
     *
     * @param param 是否启用
     */
    @JavascriptInterface
    public void setPullToRefresh(boolean param) {
        XLLog.i(TAG, "setPullToRefresh().....enable : " + param);
        if (mHandler != null) {
            // Message 11 carries the flag under ENABLE_PULL_TO_REFRESH for the Handler to apply.
            Message message = mHandler.obtainMessage(11);
            Bundle data = new Bundle();
            data.putBoolean("ENABLE_PULL_TO_REFRESH", param);
            message.setData(data);
            mHandler.sendMessage(message);
        }
    }

    /**
     * 在外部浏览器中打开url
     *
     * @param url 链接
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        // Starts an ACTION_VIEW intent for the URL from mContext. It is skipped when the context
        // is missing or the URL is empty.
        XLLog.i(TAG, "openBrowser().....url : " + url);
        if (mContext != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    /**
     * 打开二维码/条码扫描页
     */
    @JavascriptInterface
    public void openQRCodeScanner() {
        XLLog.i(TAG, "openQRCodeScanner().....");
        QRCodeScannerActivity.startScannerForMode((Activity) mContext, 0);
    }

    @JavascriptInterface
    public void addAttachment() {
        XLLog.i(TAG, "addAttachment().....");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(9);
        }
    }

    @JavascriptInterface
    public void cancelAttachment() {
        XLLog.i(TAG, "cancelAttachment().....");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(10);
        }
    }

    /**
     * 浮层出来，提示是否创建下载任务
     */
    @JavascriptInterface
    public void showAcceptView(String json) {
        XLLog.i(TAG, "showAcceptView().....json : " + json);
        // The page JSON is parsed into an object that is also passed to the option listener.
        // Nothing is shown if parsing returns null or there is no context.
        WebJSInterfaceUtil.AcceptFloaterJsonObject acceptFloaterJsonObject = WebJSInterfaceUtil.getInstance().parseAcceptFloater(json);

        if (mContext != null && acceptFloaterJsonObject != null) {
            String size = acceptFloaterJsonObject.getSize();
            // The size must be empty, which becomes 0, or a decimal integer such as "1048576",
            // because Long.parseLong throws NumberFormatException for any other text.
            long fileSize = TextUtils.isEmpty(size) ? 0 : Long.parseLong(acceptFloaterJsonObject.getSize());

            DialogUtil.showProjectorTaskDialog(mContext, acceptFloaterJsonObject.getUrl(), acceptFloaterJsonObject.getName(), fileSize,
                    new DownloadOptionClickListener(this, acceptFloaterJsonObject));
        }
    }

    /**
     * 获取app版本
     *
     * @return app version
     */
    @JavascriptInterface
    public String getAppVersion() {
        String versionName = AppInfoUtil.getVersionName();
        XLLog.i(TAG, "getAppVersion().....versionName : " + versionName);
        return versionName;
    }

    /**
     * 视频全屏播放
     */
    @JavascriptInterface
    public void playVideoInFullScreen() {
        XLLog.i(TAG, "playVideoInFullScreen......");
        // Sends empty message 12; it is dropped without a Handler.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(12);
        }
    }
}
