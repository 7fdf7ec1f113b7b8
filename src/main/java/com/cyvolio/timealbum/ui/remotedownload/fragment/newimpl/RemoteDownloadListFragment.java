/*
 * Displays the current device's remote download tasks in a pull-to-refresh list, or an error panel
 * when the user is logged out, has no device, or has no tasks. onViewCreated builds the list,
 * header, adapter and presenter, registers for bus events, then refreshLoginState picks the first
 * view state and, with a logged-in user and a device, fetches member info and starts polling.
 * Batch start, pause and delete set operating, cancel the presenter, show a progress dialog and
 * keep the manager's cookie. The matching TasksEvent settles the dialog and reposts
 * refreshRunnable through handler. The host activity must be attached before any click or batch
 * call, and onDetach stops both the pending refresh and the presenter.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.PeerListLoadedEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadBindEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadSettingEvent;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.net.response.TaskResult;
import com.cyvolio.timealbum.net.response.Tasks;
import com.cyvolio.timealbum.net.task.RemoteDownload.GetMemberInfoRequest;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadSettingReqTask;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureContronl;
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebJSInterfaceUtil;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebViewEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.WebViewActivity;
import com.cyvolio.timealbum.ui.mobilexunlei.MobileDeviceActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadTaskDetailActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.adapter.RemoteDownloadAdapter;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteDownloadListFragment extends TABaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FragmentCallback {
    static final String TAG = RemoteDownloadListFragment.class.getSimpleName();
    /**
     * Five seconds in milliseconds; used only by postRefreshDelayed.
     */
    private static final int REFRESH_DELAY = 1000 * 5;
    /**
     * Compared with the pre-increment value of retryCount, so requestMemberInfo runs for counts 0,
     * 1, 2 and 3 (four attempts). Nothing in this class resets the counter.
     */
    private static final int MAX_RETRY = 3;
    /**
     * View-state codes for updateViewState; the last one applied is kept in currentState so
     * setEditable can replay it.
     */
    private static final int STATE_LIST = 1;
    private static final int STATE_NO_DEVICE = 2;
    private static final int STATE_NO_TASK = 3;
    private static final int STATE_NOT_LOGIN = 4;
    private static final int STATE_LOADING = 5;
    private static final int STATE_PC_DEVICE = 6;
    /**
     * Stored until onViewCreated applies it to the list; setting it after the view exists does not
     * reach the current list.
     */
    private XzbPullToRefreshListView.RefreshListener scrollListener;
    /**
     * Assigned in onAttach only for the four activity types checked there, and otherwise left
     * null. The click handlers return early on null, but the batch, dialog and state methods call
     * it directly.
     */
    RemoteDownloadView host;
    private MoreFeatureContronl moreFeatureControl;
    /**
     * Registered on the control in setMoreFeatureControl.
     */
    private MoreFeatureContronl.ControlListener moreFeatureListener = new RemoteDownloadListEventHandler(this);
    XzbPullToRefreshListView refreshListView;
    public View headerView;
    private ListView listView;
    RemoteDownloadAdapter taskAdapter;
    private LinearLayout speedupLayout;
    private LinearLayout noSpeedupLayout;
    private TextView gotoSpeedupView;
    private TextView vipLevelText;
    private LinearLayout errorInfoLayout;
    private TextView errorTip;
    private TextView errorAction;
    private TextView errorAction2;
    private ImageView errorIcon;
    /**
     * Gates notifyEditableChanged: only while true are view-state changes forwarded to
     * host.setSelectAll.
     */
    boolean editable;
    LoadMoreHelper loadMoreHelper;
    RemoteDownloadPresenter taskPoller;
    // 正在批量操作，可能：开始下载 暂停下载 删除任务
    AtomicBoolean operating = new AtomicBoolean(false);
    /**
     * While true, loadMore answers the helper at once instead of asking the presenter for another
     * page.
     */
    AtomicBoolean loadingMore = new AtomicBoolean(false);
    /**
     * Bound to the looper of the thread that constructs the fragment; it only schedules
     * refreshRunnable.
     */
    Handler handler = new Handler();
    int currentState;
    /**
     * Request id of the latest settings request; settings events carrying any other cookie are
     * ignored.
     */
    private long settingCookie;
    /**
     * Cookie returned by the manager for the latest start, pause or delete command; TasksEvent
     * handling ignores other cookies.
     */
    private int operationCookie;
    private int retryCount = 0;
    /**
     * Posted by postRefresh and postRefreshDelayed, which first remove it so at most one copy is
     * pending.
     */
    private Runnable refreshRunnable = new PeriodicRefreshTask(this);
    LoadMoreCallback loadMoreCallback = new RemoteDownloadListCallback(this);
    private PullToRefreshBase.OnPullDownListener pullRefreshListener = new ListPullRefreshListener(this);
    private LayoutInflater layoutInflater;
    DeleteConfirmDialog deleteDialog;

    public static RemoteDownloadListFragment newInstance() {
        RemoteDownloadListFragment fragment = new RemoteDownloadListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_remote_downloading_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());

        refreshListView = ButterKnife.findById(view, R.id.task_list);
        loadMoreHelper = new LoadMoreHelper(refreshListView);
        // Only pull-down refresh is enabled here; paging at the bottom goes through the load-more
        // listener and loadMore.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(pullRefreshListener);
        refreshListView.setOnLoadMoreListener(new ListLoadMoreListener(this));
        // Applies a listener handed over through setScrollListener before the view existed.
        if (scrollListener != null) {
            refreshListView.setRefreshListener(scrollListener);
        }
        listView = refreshListView.getRefreshableView();
        // Inflated with listView as parent only for layout params; addHeaderView attaches it.
        headerView = layoutInflater.inflate(R.layout.remote_download_list_task_headerview_item, listView, false);

        listView.setHeaderDividersEnabled(false);
        // Added as non-selectable, so header taps reach no item listener. Because the header takes
        // position 0, onItemClick reads items through parent's header-aware adapter rather than
        // taskAdapter.
        listView.addHeaderView(headerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Must run after headerView and listView are set; the header container stays hidden until
        // updateTaskHeader shows it.
        hideTaskHeader();

        vipLevelText = ButterKnife.findById(headerView, R.id.tv_vip_level);
        speedupLayout = ButterKnife.findById(headerView, R.id.layout_speedup);
        noSpeedupLayout = ButterKnife.findById(headerView, R.id.layout_no_speedup);
        gotoSpeedupView = ButterKnife.findById(headerView, R.id.textview_goto_speedup);
        gotoSpeedupView.setOnClickListener(this);

        errorInfoLayout = ButterKnife.findById(view, R.id.ll_error_info);
        errorTip = ButterKnife.findById(view, R.id.tv_error_tip);
        errorAction = ButterKnife.findById(view, R.id.tv_error_action);
        errorAction2 = ButterKnife.findById(view, R.id.tv_error_action2);
        errorIcon = ButterKnife.findById(view, R.id.iv_error_icon);

        taskAdapter = new RemoteDownloadAdapter(getActivity());
        listView.setAdapter(taskAdapter);
        taskPoller = new RemoteDownloadPresenter(this);

        // Registered only after every view and the presenter exist, because the event handlers use
        // them; onDestroy unregisters.
        EventBusHelper.register(this);

        refreshLoginState();
        RemoteDownloadManger.getInstance().refreshLoginStatus(
                "RemoteDownloadListFragment onViewCreated");
    }

    public void setScrollListener(XzbPullToRefreshListView.RefreshListener l) {
        this.scrollListener = l;
    }

    /**
     * Three outcomes: logged out shows STATE_NOT_LOGIN, no current device shows STATE_NO_DEVICE,
     * otherwise member info is requested, the loading panel is shown and the first page is polled.
     */
    final void refreshLoginState() {
        boolean isLoggedInUser = LoginHelper.getInstance().getUserInfo().isLoggedIn();
        if (!isLoggedInUser) {
            updateViewState(STATE_NOT_LOGIN);
        } else {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            boolean isConnectedDevice = device != null;
            if (!isConnectedDevice) {
                updateViewState(STATE_NO_DEVICE);
            } else {
                requestMemberInfo();
                updateViewState(STATE_LOADING);
                startPolling();
            }
        }
    }

    /**
     * If a load is already running, the helper is told the load succeeded at once (passing whether
     * the adapter is empty), so its footer finishes without a second request. Otherwise the
     * presenter loads the next page with the argument 4 and reports to loadMoreCallback.
     */
    final void loadMore() {
        XLLog.d(TAG, "onLoadMore");
        if (loadingMore.get()) {
            XLLog.d(TAG, "正在加载更多了，返回");
            loadMoreHelper.onLoadComplete(LoadMoreHelper.LoadMoreState.SUCCESS, taskAdapter.isEmpty(), true);
            return;
        }
        XLLog.d(TAG, "开始加载更多");
        taskPoller.loadMore(4, loadMoreCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textview_goto_speedup) {
            WebViewActivity.startUrl(getActivity(), "http://vip.vendor.example/vip_service/freedom/", "极速会员 因快而乐", false);
            StatHelperConst.goto_vip_link.onEvent();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host == null) {
            return;
        }
        // position counts the header row; parent's adapter is the header wrapper, so getItem maps
        // it to the right task.
        TaskInfo info = (TaskInfo) parent.getAdapter().getItem(position);
        if (host.isSelectionLocked()) {
            final int TYPE_SELECT_FROM_CLOUD = 2;

            EventBus.getDefault().post(new WebViewEvent(TYPE_SELECT_FROM_CLOUD, null, true,
                    WebJSInterfaceUtil.getInstance().buildFileInfo(info.getUrl(), info.getName(), info.getSize())));
            getActivity().finish();
            return;
        }

        if (host.isEditMode()) {
            CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
            selectCheckBox.toggle();
        } else {
            boolean isLoginAndDeviceOk = checkLoginAndDevice();
            if (isLoginAndDeviceOk) {
                if (info.getState() == 99) {
                    XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
                    if (currentDevice.hasSpecialFlag()) {
                        host.showOfflineDialog();
                    }
                } else {
                    StatHelperConst.view_download_task_detail.onEvent();
                    //点击其他地方进入详情页
                    RemoteDownloadTaskDetailActivity.start(getActivity(), info);
                }
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (host == null) {
            return true;
        }
        if (host.isEditMode()) {
            return true;
        }
        CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
        host.enterEditMode();
        selectCheckBox.setChecked(true);
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof RemoteDownloadActivity) {
                host = (RemoteDownloadActivity) activity;
            } else if (activity instanceof MobileDeviceActivity) {
                host = (MobileDeviceActivity) activity;
            } else if (activity instanceof RemoteDownloadListActivity) {
                host = (RemoteDownloadListActivity) activity;
            } else if (activity instanceof MoreFeatureActivity) {
                host = (MoreFeatureActivity) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacks(refreshRunnable);
        taskPoller.cancel();
    }

    /**
     * Shows the header container and turns header dividers on. A null response or an empty task
     * list changes only visibility and leaves the old text. A VIP speed of zero or less gives no
     * suffix; a positive one appends " (+<size>/s)", which highlightVipSpeed colors.
     */
    public void updateTaskHeader(RemoteDownloadTaskListResponse taskListResponse) {
        headerView.findViewById(R.id.item_container).setVisibility(View.VISIBLE);
        listView.setHeaderDividersEnabled(true);
        if (taskListResponse != null) {
            if (taskListResponse.getTasks().size() > 0) {
                String speed = " (+" + RemoteDownloadManger.formatFileSize(taskListResponse.lixian_vip_speedCount) + "/s)";
                if (taskListResponse.lixian_vip_speedCount <= 0) {
                    speed = "";
                }

                String leftTitle = "总速度 " + RemoteDownloadManger.formatFileSize(taskListResponse.speedCount) + "/s" + speed;
                ((TextView) headerView.findViewById(R.id.task_count_speed)).setText(highlightVipSpeed(leftTitle));
            }
        }
    }

    public void hideTaskHeader() {
        headerView.findViewById(R.id.item_container).setVisibility(View.GONE);
        listView.setHeaderDividersEnabled(false);
    }

    /**
     * Colors everything from the first "(" to the end of the text with the theme color from host's
     * resource provider; text without "(" is returned unstyled.
     */
    public Spannable highlightVipSpeed(String content) {
        SpannableString msp = new SpannableString(content);
        int index = content.indexOf("(");

        if (index != -1) {
            msp.setSpan(new ForegroundColorSpan(host.getResourceProvider().getColor(R.color.theme_blue)), index, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return msp;
    }

    public RemoteDownloadAdapter getTaskAdapter() {
        return taskAdapter;
    }

    public void setSelectMode(boolean isSelectMode) {
        taskAdapter.setSelectMode(isSelectMode);
    }

    /**
     * A guest gets the VIP dialog and a missing device gets the login dialog; both return false,
     * so callers send no command.
     */
    private boolean checkLoginAndDevice() {
        boolean isGuest = LoginHelper.getInstance().getUserInfo().isGuest();

        if (isGuest) {
            host.showVipDialog();
            return false;
        }

        boolean isConnectedDevice = XZBDeviceManager.getInstance().getCurrentDevice() != null;
        if (!isConnectedDevice) {
            host.showLoginDialog();
            return false;
        }
        return true;
    }

    /**
     * A non-null list is sent as given and leaves the adapter's selection and edit mode alone. A
     * null list sends the adapter's selected tasks, then clears the selection and leaves edit
     * mode. Either way polling is cancelled and the cookie is stored, so the matching TasksEvent
     * clears operating and reposts the refresh.
     */
    public void submitTasks(List<TaskInfo> selectedList) {
        boolean isLoginAndDeviceOk = checkLoginAndDevice();
        if (isLoginAndDeviceOk) {
            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (currentDevice.hasSpecialFlag()) {
                host.showOfflineDialog();
            } else {
                if (selectedList != null) {
                    operating.set(true);
                    taskPoller.cancel();
                    host.showDialog("正在开始投送", false); // 正在发命令
                    operationCookie = RemoteDownloadManger.getInstance().startTasks(selectedList);
                } else {
                    operating.set(true);
                    taskPoller.cancel();
                    host.showDialog("正在开始投送", false); // 正在发命令
                    operationCookie = RemoteDownloadManger.getInstance().startTasks(taskAdapter.getSelectedTasks());
                    taskAdapter.clearSelection();
                    host.exitEditMode();
                }
            }
        }
    }

    /**
     * Same flow as submitTasks, with the shared steps done once before the branch on a null list.
     */
    public void pauseTasks(List<TaskInfo> selectedList) {
        boolean isLoginAndDeviceOk = checkLoginAndDevice();
        if (isLoginAndDeviceOk) {
            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (currentDevice.hasSpecialFlag()) {
                host.showOfflineDialog();
            } else {
                operating.set(true);
                taskPoller.cancel();
                host.showDialog("正在暂停投送", false); // 正在发命令
                if (selectedList != null) {
                    operationCookie = RemoteDownloadManger.getInstance().pauseTasks(selectedList);
                } else {
                    operationCookie = RemoteDownloadManger.getInstance().pauseTasks(taskAdapter.getSelectedTasks());
                    taskAdapter.clearSelection();
                    host.exitEditMode();
                }
            }
        }
    }

    /**
     * Walks the selection backwards so remove(i) never shifts an unvisited entry. Tasks in state
     * 99 or 100 are dropped from the cached manager by url and from the list. For example, a
     * selection of one state-99 task and one state-1 task sends a delete for the second only. If
     * none remain, no command, dialog or cookie change happens, yet the selection is cleared and
     * edit mode ends in every case.
     */
    public void deleteTasks(boolean deleteFile) {
        //去掉离线任务
        List<TaskInfo> selectedList = taskAdapter.getSelectedTasks();
        for (int i = selectedList.size() - 1; i >= 0; i--) {
            if (selectedList.get(i).getState() == 99 || selectedList.get(i).getState() == 100) {
                CachedDownloadTaskManager.getInstance().removeTask(selectedList.get(i).getUrl());
                selectedList.remove(i);
            }
        }
        if (selectedList.size() > 0) {
            operating.set(true);
            taskPoller.cancel();
            host.showDialog("正在删除投送", false); // 正在发命令
            operationCookie = RemoteDownloadManger.getInstance().deleteTasks(selectedList, deleteFile);
        }
        taskAdapter.clearSelection();
        host.exitEditMode();
    }

    /**
     * The dialog is built once and reused, so its checkbox is reset to unchecked and a fresh
     * confirm listener is set on each show.
     */
    public void showCloudDialog() {

        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), 4);
        }
        //这里要恢复默认值展示了
        deleteDialog.checkBox.setChecked(false);

        deleteDialog.okButton.setOnClickListener(new DialogConfirmClickListener(this));
        deleteDialog.show();
    }

    /**
     * Only the reply to the latest command counts. With error code 0, a null or empty result list
     * hides the dialog. Otherwise the dialog stays up if any result is 0, 2 or 102434, and is
     * hidden with a failure toast when none is. For example, results [5, 2] stop the loop at 2 and
     * hide nothing, while [5] hides the dialog and toasts. A refresh is posted in every matched
     * case.
     */
    public void onEventMainThread(TasksEvent event) {
        if (operationCookie == event.getCookie()) {
            operating.set(false);
            if (event.getErrorCode() == 0) {
                Tasks taskList = event.getTasks();
                if (taskList == null) {
                    host.hideDialog();
                } else {
                    List<TaskResult> taskResultList = taskList.getTasks();
                    if (taskResultList == null || taskResultList.isEmpty()) {
                        host.hideDialog();
                    } else {
                        boolean shouldHideDialog = false;
                        for (TaskResult result : taskResultList) {
                            if (result.getResult() == 0 || result.getResult() == 2 || result.getResult() == 102434) {
                                shouldHideDialog = true;
                                break;
                            }
                        }
                        if (!shouldHideDialog) { // 失败
                            host.hideDialog();
                            host.showToast("操作失败");
                        }
                    }
                }
            } else {
                host.hideDialog();
                host.showToast("操作失败");
            }
            postRefresh();
        }
    }

    /**
     * Acts only on binds tagged with the String "manual" (instanceof already rules out null). When
     * the bind key equals the current device's user name and rtn is 0 or 1000, the device status
     * value is set to 7 and the first page is reloaded.
     */
    public void onEvent(RemoteDownloadBindEvent event) {
        Object userData = event.getUserData();
        if (userData != null && userData instanceof String && ((String) userData).equals("manual")) {
            if (event.getErrorCode() == 0 && event.getResponse() != null) {
                XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
                if (currentDevice.getUserName().equals(event.getBindKey())
                        && (event.getResponse().rtn == 0 || event.getResponse().rtn == 1000)) {
                    currentDevice.setStatusValue(7);
                    taskPoller.loadFirst(4, loadMoreCallback);
                }
            }
        }
    }

    /**
     * Runs at most four times per fragment. When the device's space index is not 1, the header
     * switches to its offline form and a peer list is requested; the PeerListLoadedEvent handler
     * calls back here, so the retry counter bounds that loop. With space index 1, member info is
     * fetched with the device's remote password.
     */
    private void requestMemberInfo() {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice != null && retryCount++ <= MAX_RETRY) {
            if (currentDevice.getSpaceIndex() != 1) {
                updateSpeedupHeader(false, false);
                RemoteDownloadManger.getInstance().listPeers("downloading_task");
            } else {
                String remotePassword = currentDevice.getRemotePassword();
                GetMemberInfoRequest request = new GetMemberInfoRequest(remotePassword);

                // The subscribeOn(io) nearest the source runs the request on the IO scheduler. The
                // later subscribeOn(mainThread) makes the doOnSubscribe action run on the main
                // thread, and observeOn delivers both the result and the error actions on the main
                // thread.
                request.getMemberInfoObservable()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new RefreshAction(this))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeviceResultAction(this, currentDevice),

                                new DeviceErrorAction(this, currentDevice));
            }
        }
    }

    /**
     * The request id is stored before the task is queued, so the settings event handler can match
     * the response.
     */
    void requestDownloadSetting(XLDevice device) {
        RemoteDownloadSettingReqTask task = new RemoteDownloadSettingReqTask();
        task.setPid(device.getUserName());
        settingCookie = task.getRequestId();

        NetRequestManager.getInstance().addTask(task);
    }

    /**
     * A matching, successful response shows the header as a logged-in user, counting the user as
     * VIP when either auto-open flag equals 1.
     */
    public void onEventMainThread(RemoteDownloadSettingEvent event) {
        if (settingCookie == event.getCookie() && event.getErrorCode() == 0) {
            RemoteDownloadSettingResponse response = event.getResponse();
            if (response != null && response.rtn == 0) {
                int autoOpenVip = response.autoOpenVip;
                int autoOpenLixian = response.autoOpenLixian;
                updateSpeedupHeader(true, autoOpenVip == 1 || autoOpenLixian == 1);
            }
        }
    }

    /**
     * Each loaded peer list triggers another member-info attempt, limited by MAX_RETRY.
     */
    public void onEventMainThread(PeerListLoadedEvent event) {
        requestMemberInfo();
    }

    /**
     * Both speed-up layouts always share one visibility here, unlike updateSpeedupHeader, which
     * shows one of them.
     */
    final void setSpeedupLayoutVisible(boolean isSpeedupBtnShow) {
        if (isSpeedupBtnShow) {
            speedupLayout.setVisibility(View.VISIBLE);
            noSpeedupLayout.setVisibility(View.VISIBLE);
        } else {
            speedupLayout.setVisibility(View.GONE);
            noSpeedupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns when detached, because getResources needs an attached activity. Not logged in and
     * VIP both show the speed-up layout with different labels; a logged-in non-VIP user sees only
     * the no-speed-up layout.
     */
    final void updateSpeedupHeader(boolean isLoginUser, boolean isVipUser) {
        if (getActivity() == null) {
            return;
        }
        //离线的
        if (!isLoginUser) {
            vipLevelText.setText(getResources().getString(R.string.downloading_fragment_head_offline));
            speedupLayout.setVisibility(View.VISIBLE);
            noSpeedupLayout.setVisibility(View.GONE);
        } else if (isVipUser) {
            vipLevelText.setText(getResources().getString(R.string.downloading_fragment_head_has_speedup));
            speedupLayout.setVisibility(View.VISIBLE);
            noSpeedupLayout.setVisibility(View.GONE);
        } else {
            speedupLayout.setVisibility(View.GONE);
            noSpeedupLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentState is recorded even before the view exists, so a later setEditable can apply it.
     * Only STATE_LIST shows the list and reports editable true; every other state shows the error
     * panel and reports false. In STATE_NO_DEVICE the second action gets a listener but stays
     * hidden.
     */
    void updateViewState(int state) {
        currentState = state;
        if (listView != null) {
            switch (state) {
                case STATE_LIST:
                    listView.setVisibility(View.VISIBLE);
                    errorInfoLayout.setVisibility(View.GONE);
                    notifyEditableChanged(true);
                    break;
                case STATE_NO_DEVICE:
                    listView.setVisibility(View.GONE);
                    errorInfoLayout.setVisibility(View.VISIBLE);
                    errorAction.setVisibility(View.VISIBLE);
                    errorIcon.setImageResource(R.drawable.error_icon_no_device);
                    errorTip.setText(R.string.more_feature_transit_no_device);
                    errorAction.setText(R.string.more_feature_action_goto_get_device);
                    errorAction.setOnClickListener(new BuyGuideClickListener(this));
                    errorAction2.setVisibility(View.GONE);
                    errorAction2.setOnClickListener(new ScanQrClickListener(this));
                    notifyEditableChanged(false);
                    break;
                case STATE_NO_TASK:
                    listView.setVisibility(View.GONE);
                    errorInfoLayout.setVisibility(View.VISIBLE);
                    errorAction.setVisibility(View.GONE);
                    errorAction2.setVisibility(View.GONE);
                    errorIcon.setImageResource(R.drawable.transit_no_task);
                    errorTip.setText(getActivity().getResources().getText(R.string.more_feature_transit_no_task));
                    notifyEditableChanged(false);
                    break;
                case STATE_NOT_LOGIN:
                    listView.setVisibility(View.GONE);
                    errorInfoLayout.setVisibility(View.VISIBLE);
                    errorAction.setVisibility(View.VISIBLE);
                    errorIcon.setImageResource(R.drawable.ic_pageerror);
                    errorTip.setText(R.string.more_feature_transit_no_login);
                    errorAction.setText(R.string.more_feature_action_goto_login);
                    errorAction2.setVisibility(View.GONE);
                    errorAction.setOnClickListener(new LoginClickListener(this));
                    notifyEditableChanged(false);
                    break;
                case STATE_LOADING:
                    listView.setVisibility(View.GONE);
                    errorInfoLayout.setVisibility(View.VISIBLE);
                    errorAction.setVisibility(View.GONE);
                    errorAction2.setVisibility(View.GONE);
                    errorIcon.setImageResource(R.drawable.ic_pageerror);
                    errorTip.setText(R.string.more_feature_notify_message_init);
                    notifyEditableChanged(false);
                    break;
                case STATE_PC_DEVICE:
                    listView.setVisibility(View.GONE);
                    errorInfoLayout.setVisibility(View.VISIBLE);
                    errorAction.setVisibility(View.GONE);
                    errorAction2.setVisibility(View.GONE);
                    errorIcon.setImageResource(R.drawable.icon_cloud_pc_device);
                    errorTip.setText(R.string.more_feature_transit_pc_device);
                    notifyEditableChanged(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The parameter shadows the field: the field decides whether to notify, and the parameter is
     * what host receives.
     */
    private void notifyEditableChanged(boolean editable) {
        if (this.editable) {
            host.setSelectAll(editable);
        }
    }

    /**
     * Marks adapter indices 0 to count-1, with no header offset, as checked and selected, sets the
     * selected count to count, and reports the new selection and its running and paused flags to
     * host.
     */
    public void selectAll() {
        int count = getTaskAdapter().getCount();
        for (int i = 0; i < count; i++) {
            getTaskAdapter().getCheckedStates().put(i, true);
            TaskInfo selectedTask = (TaskInfo) getTaskAdapter().getItem(i);
            getTaskAdapter().getSelectedTaskMap().put(i, selectedTask);
        }
        getTaskAdapter().setSelectedCount(count);
        getTaskAdapter().notifyDataSetChanged();
        host.setSelectionState(count, true, taskAdapter.hasSelectedRunning(), taskAdapter.hasSelectedPaused(), taskAdapter.hasSelection());
    }

    /**
     * Clears the adapter's selection and reports an empty selection to host.
     */
    public void deselectAll() {
        getTaskAdapter().clearSelection();
        getTaskAdapter().notifyDataSetChanged();
        host.setSelectionState(0, false, false, false, false);
    }

    /**
     * Re-applies the current state so host's select-all control follows the new flag at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        updateViewState(currentState);
    }

    /**
     * Drops any pending periodic refresh before asking the presenter for the first page with the
     * argument 4.
     */
    public void startPolling() {
        handler.removeCallbacks(refreshRunnable);
        taskPoller.loadFirst(4, loadMoreCallback);
    }

    /**
     * Removing first ensures only one delayed refresh is ever queued.
     */
    public void postRefreshDelayed() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, REFRESH_DELAY);
    }

    /**
     * Replaces any pending or delayed refresh with one that runs on the handler's next turn.
     */
    public void postRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /**
     * Adds moreFeatureListener to the given control on every call.
     */
    public void setMoreFeatureControl(MoreFeatureContronl moreFeatureContronl) {
        this.moreFeatureControl = moreFeatureContronl;
        moreFeatureControl.addListener(moreFeatureListener);
    }
}
