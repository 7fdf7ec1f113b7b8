/*
 * Bridges the sniffer's SniffProxy interface to the app: favorites for browsed pages, a polled
 * remote-download task count, a clipboard-link dialog and reactions to task-creation events.
 * Results go back through one SniffProxy.Callback whose value type depends on the request: a
 * Boolean favorite state, an Integer task count or a String URL. start must run first, because it
 * registers for bus events and creates the main-looper handler that polling uses; stop undoes
 * both. Favorite lookups and updates are asynchronous: request tasks go to NetRequestManager, and
 * their replies arrive as bus events in onEvent, which reads the pending state the request left in
 * fields.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.SniffProxy;
import com.cyvolio.timealbum.XZBMessageCenter.TaskStartEvent;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDeviceAttributeCache.RemoteDownloadInfo;
import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.event.UpdateFavoritesListEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskResultEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse.CreateTask;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.UpdateFavoriteListRequestTask;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.ArrayList;
import java.util.List;

public class SniffProxyImpl implements SniffProxy {

    private static final String TAG = SniffProxyImpl.class.getSimpleName();

    /**
     * Cookie a CreateTaskEvent must carry for onEventMainThread(CreateTaskEvent) to act on it;
     * being static it is shared by all instances, and this class never assigns it.
     */
    static int sTaskId;
    /**
     * URLs reported one at a time on the next TaskStartEvent, then cleared so each is reported
     * only once.
     */
    static String[] sUrls;
    /**
     * Set true by showClipboardDialog and false by hideClipboardDialog; being static and public,
     * it reflects the last such call on any instance.
     */
    public static boolean isShowingClipboardDialog = false;
    private Handler mTimerHandler;
    /**
     * One runnable instance, and every postDelayed in this class is preceded by removeCallbacks,
     * so at most one refresh is pending at a time.
     */
    private Runnable mTimerRunnable = new ProxyRefreshRunnable(this);
    Activity mActivity;
    /**
     * Cookie returned by the latest queryTaskList; RemoteDownloadTaskListEvent replies carrying
     * any other cookie are ignored and do not reschedule polling.
     */
    private int mRemoteDownloadingListCookie;
    /**
     * Receives every result this class produces; stop nulls it, so each use is null-checked.
     */
    private SniffProxy.Callback<Object> mCallback;

    public SniffProxyImpl(Activity activity) {
        this.mActivity = activity;
    }

    private void handleSetRemoteDownloadTaskCount(Integer remoteDownloadTaskCount) {
        if (mCallback != null) {
            mCallback.onResult(remoteDownloadTaskCount);
        }
    }

    /**
     * State of the pending favorite update, read by handleUpdateFavoriteEvent when the reply
     * arrives: whether it was an add and, for a removal, which index was dropped. A second update
     * sent before the reply overwrites it.
     */
    private boolean mIsAddFavorite = false;
    private int mDelFavoritePos = -1;
    /**
     * Favorites as last loaded from the server; null means not loaded yet, and updateFavoriteList
     * refuses to act until a successful FavoriteListEvent fills it.
     */
    private List<FavoriteItem> mFavoriteList = null;
    /**
     * Candidate list sent with UpdateFavoriteListRequestTask; it is copied into mFavoriteList only
     * when the update succeeds, so a failed request leaves the cached list as it was.
     */
    private List<FavoriteItem> mUpdateFavoriteList = new ArrayList<FavoriteItem>();
    /**
     * URL from the isFavorite call that triggered a list fetch; the FavoriteListEvent reply
     * answers for this URL.
     */
    private String mUrl;
    /**
     * Clipboard dialog now showing; it is dismissed before a new one replaces it.
     */
    private SniffResultDialog mCurrentDialog;

    /**
     * Must be called before the fetch methods, which use mTimerHandler; the handler is bound to
     * the main looper, so refresh runnables run on the UI thread.
     */
    @Override
    public void start(SniffProxy.Callback<Object> callback) {
        EventBusHelper.register(this);
        this.mCallback = callback;
        mTimerHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removing the pending runnable ends the polling loop; because mTimerHandler is nulled, the
     * fetch methods need start to be called again afterwards.
     */
    @Override
    public void stop() {
        EventBusHelper.unregister(this);
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mCallback = null;
        mTimerHandler = null;
    }

    /**
     * Toggles the page: an existing entry is removed, otherwise one is prepended. Success is
     * reported later by handleUpdateFavoriteEvent. The early exits report false at once: not
     * logged in, list not loaded, or an empty URL to add.
     */
    @Override
    public void updateFavoriteList(String pageTitle, String url, long faviconUrl) {
        if (!LoginHelper.getInstance().getUserInfo().isLoggedIn()) {
            DialogUtil.showLoginRequiredDialog(mActivity);
            if (mCallback != null) {
                mCallback.onResult(false);
            }
            return;
        }
        if (mFavoriteList == null) {
            if (mCallback != null) {
                mCallback.onResult(false);
            }
            return;
        } else {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://")) {
                    url = url.substring("http://".length());
                }
                if (url.startsWith("https://")) {
                    url = url.substring("https://".length());
                }
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
            }

            // 已收藏则取消收藏，否则加入收藏
            boolean isFavorite = false;
            // A match sets up a removal. The candidate list is the cached list minus that index,
            // and mDelFavoritePos records the index for the reply check. Only the first match is
            // removed.
            for (int index = 0; index < mFavoriteList.size(); index++) {
                if (TextUtils.equals(mFavoriteList.get(index).urlAddress, url)) {
                    isFavorite = true;
                    mIsAddFavorite = false;
                    mDelFavoritePos = index;
                    mUpdateFavoriteList.clear();
                    mUpdateFavoriteList.addAll(mFavoriteList);
                    mUpdateFavoriteList.remove(index);
                    StatHelper.favoriteRemove("1", url).onEvent();
                    NetRequestManager.getInstance().addTask(new UpdateFavoriteListRequestTask(mUpdateFavoriteList));
                    break;
                }
            }
            if (!isFavorite) {
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
                    if (mCallback != null) {
                        mCallback.onResult(false);
                    }
                    return;
                }
                // New entries go to the front with addTime 0 and the page title as name; for
                // example, a cached list [a, b] becomes [new, a, b].
                mIsAddFavorite = true;
                mUpdateFavoriteList.clear();
                mUpdateFavoriteList.addAll(mFavoriteList);
                FavoriteItem item = new FavoriteItem();
                item.addTime = 0;
                item.urlAddress = url;
                item.urlName = pageTitle;
                mUpdateFavoriteList.add(0, item);
                StatHelper.favoriteAdd("1", url).onEvent();
                NetRequestManager.getInstance().addTask(new UpdateFavoriteListRequestTask(mUpdateFavoriteList));
            }
        }
    }

    /**
     * When the user is logged in and nothing is cached, the answer is deferred: the URL is kept, a
     * list fetch is sent and the FavoriteListEvent reply reports membership. Otherwise the cached
     * list answers at once, compared with url exactly as passed, and no cache means false.
     */
    @Override
    public void isFavorite(String url) {
        if (LoginHelper.getInstance().getUserInfo().isLoggedIn() && mFavoriteList == null) {
            mUrl = url;
            NetRequestManager.getInstance().addTask(new FavoriteListRequestTask());
            return;
        }

        if (mFavoriteList == null || mFavoriteList.isEmpty()) {
            if (mCallback != null) {
                mCallback.onResult(false);
            }
            return;
        } else {
            Boolean isFavorite = false;
            for (int index = 0; index < mFavoriteList.size(); ++index) {
                if (TextUtils.equals(mFavoriteList.get(index).urlAddress, url)) {
                    isFavorite = true;
                    break;
                }
            }
            if (mCallback != null) {
                mCallback.onResult(isFavorite);
            }
        }
    }

    /**
     * Reports the task count and keeps it refreshing. Some devices fall back to the locally cached
     * task list, polled by mTimerHandler: no device, extended flag set, not special, remote
     * download off, or local login. Otherwise the count comes from the device attribute cache and
     * a list query is sent.
     */
    @Override
    public void startFetchRemoteDownloadTaskCount() {
        boolean isFetchCachedTask = true;

        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();

        // Each fallback case reports 0 here, and the cached count is reported afterwards, so the
        // callback gets both; for example, 2 cached tasks give 0 and then 2.
        if (currentDevice == null) {
            handleSetRemoteDownloadTaskCount(0);

        } else if ((currentDevice.getFeatureFlags() & XLDevice.FLAG_EXTENDED) != 0) {
            handleSetRemoteDownloadTaskCount(0);

        } else if (!currentDevice.isSpecialDevice()) {
            handleSetRemoteDownloadTaskCount(0);

        } else if (!currentDevice.isRemoteDownloadEnabled()) {
            handleSetRemoteDownloadTaskCount(0);

        } else if (LoginHelper.getInstance().getUserInfo().isLocalLogin()) {
            handleSetRemoteDownloadTaskCount(0);

        } else {
            isFetchCachedTask = false;

        }

        if (isFetchCachedTask) {
            int taskCount = 0;
            // Cancelling first keeps a single pending refresh; the next one runs after 3 s while
            // cached tasks exist and after 1 s when there are none.
            mTimerHandler.removeCallbacks(mTimerRunnable);

            taskCount = CachedDownloadTaskManager.getInstance().getCachedTasks().size();
            if (0 != taskCount) {
                mTimerHandler.postDelayed(mTimerRunnable, 3000);
            } else {
                mTimerHandler.postDelayed(mTimerRunnable, 1000);
            }

            handleSetRemoteDownloadTaskCount(taskCount);

        } else {
            // Sum of the four state counts in the cached device info; for example, 1 failed, 2
            // downloading, 0 paused and 1 other give 4. The count reflects the cache before the
            // query below refreshes it.
            RemoteDownloadInfo remoteDownloadInfo = currentDevice.getAttributeCache().getRemoteDownloadInfo();
            if (remoteDownloadInfo == null) {
                handleSetRemoteDownloadTaskCount(0);
            } else {
                int taskCount = 0;
                taskCount += remoteDownloadInfo.mFailedTaskNum;
                taskCount += remoteDownloadInfo.mDownloadingTaskNum;
                taskCount += remoteDownloadInfo.mPauseTaskNum;
                taskCount += remoteDownloadInfo.mOtherTaskNum;
                handleSetRemoteDownloadTaskCount(taskCount);
            }
            // No refresh is posted here: the next one is scheduled only when the
            // RemoteDownloadTaskListEvent carrying this cookie arrives.
            mRemoteDownloadingListCookie = RemoteDownloadManger.getInstance().queryTaskList("MainPresenterImpl");
        }
    }

    /**
     * Only cancels the pending refresh; when a list query already sent gets its matching event, a
     * new refresh is still posted.
     */
    @Override
    public void stopFetchRemoteDownloadTaskCount() {
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    /**
     * The left button goes to ClipboardDownloadClickListener and the right to
     * UrlDownloadClickListener, both bound to this proxy and urlList. The close button goes to
     * HideDialogClickListener. The message embeds urlList.length, so urlList must not be null.
     */
    @Override
    public void showClipboardDialog(String[] urlList, ListView listview) {
        isShowingClipboardDialog = true;
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = showSniffResultTaskDialog(mActivity, "温馨提示", "检测到复制了" + urlList.length + "个下载链接，是否创建任务", "加入放映机", "加入手机", listview,
                new ClipboardDownloadClickListener(this, urlList), new UrlDownloadClickListener(this, urlList),
                new HideDialogClickListener(this));
    }

    @Override
    public void hideClipboardDialog() {
        isShowingClipboardDialog = false;
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }

    /**
     * Only a reply to this instance's latest query is processed, and an early return leaves
     * polling stopped. The cache is updated only on a clean reply: error code 0, response present,
     * rtn 0. The next refresh is scheduled 5 s later whatever the outcome, so polling continues
     * after errors.
     */
    public void onEventMainThread(RemoteDownloadTaskListEvent event) {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            return;
        }

        if (mRemoteDownloadingListCookie != event.getCookie()) {
            return;
        }

        if (event.getErrorCode() == 0 && event.response != null && event.response.getRtn() == 0) {
            currentDevice.getAttributeCache().updateRemoteDownloadInfo(event.response);
        }

        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, 5000);
    }

    /**
     * Dispatches on the concrete event type; other event types are ignored.
     */
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof TaskStartEvent) {
            // Each non-empty saved URL goes to the callback as a String. sUrls is then cleared
            // whatever the callback state, and the task count is refreshed.
            if (sUrls != null && sUrls.length > 0) {
                for (String url : sUrls) {
                    if (null != url && !TextUtils.isEmpty(url) && mCallback != null) {
                        mCallback.onResult(url);
                    }
                }
            }
            sUrls = null;
            startFetchRemoteDownloadTaskCount();
        } else if (baseEvent instanceof CreateTaskEvent) { // 创建下载任务
            CreateTaskEvent event = (CreateTaskEvent) baseEvent;
            RemoteDownloadCreateTaskResponse response = event.getResponse();

            // URLs of the created tasks are reported whatever each task's result value; a null
            // response or task list reports nothing but still refreshes the count.
            List<CreateTask> tasks = response == null ? null : response.getTasks();
            if (tasks != null && !tasks.isEmpty()) {
                for (CreateTask createTask : tasks) {
                    if (null != createTask && !TextUtils.isEmpty(createTask.getUrl()) && mCallback != null) {
                        mCallback.onResult(createTask.getUrl());
                    }
                }
            }
            startFetchRemoteDownloadTaskCount();
        } else if (baseEvent instanceof FavoriteListEvent) {
            if (mActivity instanceof TABaseActivity) {
                ((TABaseActivity) mActivity).hideDialog();
            }
            FavoriteListEvent event = (FavoriteListEvent) baseEvent;
            // On failure the previous mFavoriteList is kept, null unless an earlier load
            // succeeded, and the check below then reports false.
            if (event.getErrorCode() == 0) {
                mFavoriteList = event.getResponse().urlAddressList;
            }
            if (mFavoriteList == null || mFavoriteList.isEmpty() || TextUtils.isEmpty(mUrl)) {
                if (mCallback != null) {
                    mCallback.onResult(false);
                }
                return;
            }

            Boolean isFavorite = false;
            for (int index = 0; index < mFavoriteList.size(); ++index) {
                if (TextUtils.equals(mFavoriteList.get(index).urlAddress, mUrl)) {
                    isFavorite = true;
                    break;
                }
            }
            if (mCallback != null) {
                mCallback.onResult(isFavorite);
            }
        } else if (baseEvent instanceof UpdateFavoritesListEvent) {
            handleUpdateFavoriteEvent(baseEvent);
        }
    }

    /**
     * The Boolean sent is the page's resulting favorite state. An add reports true on success and
     * false on failure; a removal reports false on success and true on failure. On success the
     * candidate list replaces the cached list's contents in place.
     */
    private void handleUpdateFavoriteEvent(BaseEvent baseEvent) {
        if (mActivity instanceof TABaseActivity) {
            ((TABaseActivity) mActivity).hideDialog();
        }
        UpdateFavoritesListEvent event = (UpdateFavoritesListEvent) baseEvent;
        if (mIsAddFavorite) {
            if (event.getErrorCode() == 0) {
                mFavoriteList.clear();
                mFavoriteList.addAll(mUpdateFavoriteList);
                if (mActivity instanceof TABaseActivity) {
                    ((TABaseActivity) mActivity).showToast(R.string.str_addfavorite_success);
                }
                if (mCallback != null) {
                    mCallback.onResult(true);
                }

            } else {
                if (mActivity instanceof TABaseActivity) {
                    ((TABaseActivity) mActivity).showToast(R.string.str_addfavorite_fail);
                }
                if (mCallback != null) {
                    mCallback.onResult(false);
                }
            }

        } else {
            // Before any update, mIsAddFavorite is false and mDelFavoritePos is -1, so a reply
            // arriving then takes this path and is handled as a failed removal.
            if (event.getErrorCode() == 0 && mDelFavoritePos >= 0 && mDelFavoritePos < mFavoriteList.size()) {
                mFavoriteList.clear();
                mFavoriteList.addAll(mUpdateFavoriteList);
                if (mActivity instanceof TABaseActivity) {
                    ((TABaseActivity) mActivity).showToast(R.string.str_removefavorite_success);
                }
                if (mCallback != null) {
                    mCallback.onResult(false);
                }
            } else {
                if (mActivity instanceof TABaseActivity) {
                    ((TABaseActivity) mActivity).showToast(R.string.str_removefavorite_fail);
                }
                if (mCallback != null) {
                    mCallback.onResult(true);
                }
            }
        }
    }

    /**
     * Builds, configures and shows the dialog, then returns it so the caller can dismiss it later;
     * back cancels it, but touching outside does not.
     */
    private SniffResultDialog showSniffResultTaskDialog(Context context, String title, String content,
            String leftText, String rightText, ListView listView, DialogInterface.OnClickListener leftListener,
            DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener closeListener) {
        SniffResultDialog dialog = new SniffResultDialog(context, listView);
        dialog.setDialogTitle(title);
        dialog.setContentText(content);
        dialog.setLeftButtonText(leftText);
        dialog.setRightButtonText(rightText);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftButtonListener(leftListener);
        dialog.setRightButtonListener(rightListener);
        dialog.setCloseButtonListener(closeListener);
        dialog.show();
        return dialog;
    }

    /**
     * Dialog with a title, a message, a caller-supplied ListView and three buttons (left, right,
     * close), each routing clicks to a DialogInterface listener.
     */
    static final class SniffResultDialog extends BaseDialog {
        private TextView titleView;
        private TextView contentView;
        View closeButton;
        TextView leftButton;
        TextView rightButton;
        private LinearLayout buttonContainer;
        private ListView listView;

        public SniffResultDialog(Context context, ListView listView) {
            super(context, R.style.SimpleDialog);
            this.listView = listView;
            initViews();
        }

        private void initViews() {
            // The local contentView is the inflated root; the field this.contentView is the
            // message TextView found inside it.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sniff_result_task, null);
            closeButton = ButterKnife.findById(contentView, R.id.btn_close);
            titleView = ButterKnife.findById(contentView, R.id.dlg_title);
            this.contentView = ButterKnife.findById(contentView, R.id.dlg_content);
            leftButton = ButterKnife.findById(contentView, R.id.dlg_left_btn);
            rightButton = ButterKnife.findById(contentView, R.id.dlg_right_btn);
            buttonContainer = ButterKnife.findById(contentView, R.id.fragment_container);
            // The ListView goes into the fragment_container view, so it must have no parent yet,
            // since ViewGroup.addView rejects a child already attached elsewhere.
            buttonContainer.addView(listView);

            setContentView(contentView);
            setCanceledOnTouchOutside(false);
            setDialogTitleVisibility(View.VISIBLE);

            // Defaults: a title, sizes in sp, grey message text and blue right-button text;
            // setters called after construction override them.
            setDialogTitle("温馨提示");
            setDialogTitleSize(15);

            setContentTextSize(14);

            setContentTextColor(Color.parseColor("#999999"));
            setRightButtonTextColor(Color.parseColor("#387aff"));
        }

        /**
         * 设置标题的可见性
         * 
         */
        public void setDialogTitleVisibility(int visibility) {
            titleView.setVisibility(visibility);
        }

        /**
         * 设置标题内容
         * 
         */
        public void setDialogTitle(String title) {
            this.titleView.setText(title);
        }

        /**
         * 设置标题大小
         * 
         */
        public void setDialogTitleSize(float size) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        /**
         * 设置内容文本
         * 
         */
        public void setContentText(String text) {
            contentView.setText(text);
        }

        /**
         * set the size when set the text
         * 
         * @param size the size of text
         */
        public void setContentTextSize(float size) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        /**
         * 设置内容文本颜色
         * 
         */
        public void setContentTextColor(int color) {
            contentView.setTextColor(color);
        }

        /**
         * 设置左边MenuItem
         * 
         */
        public void setLeftButtonText(String text) {
            leftButton.setText(text);
        }

        /**
         * 设置左边MenuItem点击回调
         */
        public void setLeftButtonListener(final DialogInterface.OnClickListener listener) {
            // The listener is stored as the button's tag, and clicks go to a
            // PositiveTagClickListener bound to this dialog; the right button uses
            // NegativeTagClickListener and the close button NeutralTagClickListener in the same
            // way.
            leftButton.setTag(listener);
            leftButton.setOnClickListener(new PositiveTagClickListener(this));
        }

        /**
         * 设置右边MenuItem
         * 
         * @param text
         */
        public void setRightButtonText(String text) {
            rightButton.setText(text);
        }

        /**
         * 设置MenuItem文本颜色
         * 
         */
        public void setRightButtonTextColor(int color) {
            rightButton.setTextColor(color);
        }

        /**
         * 设置右边MenuItem的点击回调
         */
        public void setRightButtonListener(final DialogInterface.OnClickListener listener) {
            rightButton.setTag(listener);
            rightButton.setOnClickListener(new NegativeTagClickListener(this));
        }

        /**
         * 设置关闭按钮的点击回调
         */
        public void setCloseButtonListener(final DialogInterface.OnClickListener listener) {
            closeButton.setTag(listener);
            closeButton.setOnClickListener(new NeutralTagClickListener(this));
        }

    }

    /**
     * Handles only the event whose cookie matches sTaskId. A failed request shows a single failure
     * message. Otherwise tasks with result 0 count as created and the rest as failed; for example,
     * results 0, 0 and 5 give a message of 2 created and 1 failed, each part preceded by a space.
     */
    public void onEventMainThread(CreateTaskEvent event) {
        XLLog.d(TAG, "RemoteDownloadCreateTaskEvent Enter ");
        if (sTaskId != event.getCookie()) {
            return;
        }

        TABaseActivity activity = (TABaseActivity) TimeAlbumApplication.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }

        activity.hideDialog();

        if (event.getErrorCode() != 0) {
            activity.showMessage("创建任务失败");
            return;
        }

        RemoteDownloadCreateTaskResponse response = event.getResponse();
        if (response == null) {
            activity.showMessage("创建任务失败");
            return;
        }
        int rtn = response.getRtn();
        List<CreateTask> tasks = response.getTasks();
        if (rtn != 0 || tasks == null || tasks.isEmpty()) {
            activity.showMessage("创建任务失败");
            return;
        }
        int failedCount = 0;
        int createCount = 0;
        for (CreateTask task : tasks) {
            if (task.getResult() != 0) {
                failedCount++;
            } else {
                createCount++;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("");
        if (createCount != 0) {
            sb.append(String.format(" %d个任务创建成功", createCount));
        }
        if (failedCount != 0) {
            sb.append(String.format(" %d个任务创建失败", failedCount));
        }
        activity.showMessage(sb.toString());
    }

    /**
     * Updates a progress dialog on each event, where the done count is successes plus failures;
     * for example, 3 succeeded and 1 failed out of 10 shows (4/10). The final event hides it and
     * reports the outcome.
     */
    public void onEventMainThread(CreateTaskResultEvent event) {
        XLLog.d(TAG, "CreateSerialTaskEvent Enter ");
        TABaseActivity activity = (TABaseActivity) TimeAlbumApplication.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }

        activity.showDialog("正在创建任务(" + (event.getSuccessCount() + event.getFailedCount()) + "/"
                + event.getTotalCount() + ")", false);

        if (event.isFinished()) {
            XLLog.d(TAG, "总共创建任务：" + event.getTotalCount() + ", 成功个数：" + event.getSuccessCount());
            activity.hideDialog();
            handleFinishResult(activity, event);
        }
    }

    /**
     * With no failures, including a finished run of zero tasks, a success message is shown and
     * MoreFeatureActivity is opened. If all failed, a dialog is dismissed through
     * EmptyDismissListener; a mix shows both counts, dismissed through FeatureDismissListener with
     * the activity.
     */
    private void handleFinishResult(TABaseActivity activity, CreateTaskResultEvent event) {
        if (event.getFailedCount() == 0) {
            activity.showMessage(event.getSuccessCount() + "个任务创建成功。");
            MoreFeatureActivity.start(activity);
        } else if (event.getSuccessCount() == 0) {
            String content = event.getFailedCount() + "个任务创建失败。";
            DialogUtil.showTitledDialog(activity, activity.getResources().getString(R.string.guide_title), content, activity
                    .getResources().getString(R.string.i_know), new EmptyDismissListener(this));

        } else {
            String content = event.getSuccessCount() + "个任务创建成功，" + event.getFailedCount() + "个任务创建失败。";
            DialogUtil.showTitledDialog(activity, activity.getResources().getString(R.string.guide_title), content, activity
                    .getResources().getString(R.string.i_know), new FeatureDismissListener(this, activity));
        }
    }

}
