/*
 * Fragment that lists the remote device's downloading tasks in a pull-to-refresh list with a speed
 * header, and runs start, pause and delete on them. RemoteDownloadPresenter loads pages of 5 rows,
 * and TaskListCallback writes each result into the adapter, empty view and header, then re-posts
 * refreshRunnable 5000 ms later to keep the list polling. Task operations cancel the loader, show
 * a dialog and keep the cookie returned by RemoteDownloadManger; the matching TasksEvent then
 * clears operationInProgress and posts refreshRunnable at once. The speedup header comes either
 * from the device's remote login or from an Rx membership query followed by a settings request
 * matched by settingCookie.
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
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;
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
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper.LoadMoreState;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class RemoteDownloadingListFragment extends TABaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FragmentCallback {

    static final String TAG = RemoteDownloadingListFragment.class.getSimpleName();

    private static final int REFRESH_DELAY_MS = 5000;

    /**
     * Package-private so TaskListCallback can end the pull-to-refresh animation on it.
     */
    XzbPullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyView;
    /**
     * Inflated in onViewCreated and added as a non-selectable list header; it holds the speed
     * text, the VIP level text and both speedup layouts.
     */
    public View headerView;
    private TextView gotoSpeedupView;
    private LinearLayout speedupLayout;
    private LinearLayout noSpeedupLayout;
    private TextView vipLevelView;
    RemoteDownloadAdapter adapter;
    /**
     * The host activity as set in onAttach; it stays null when the host is none of the three
     * recognized activity types.
     */
    RemoteDownloadView listener;

    /**
     * Cookie of the latest start, pause or delete request; a TasksEvent carrying any other cookie
     * is ignored, so only the newest operation's result is handled.
     */
    private int taskCookie;
    /**
     * Request id of the latest settings request; RemoteDownloadSettingEvents with another cookie
     * are dropped.
     */
    private long settingCookie;
    /**
     * Set when a task operation or a load starts, and cleared by TaskListCallback results and by
     * the TasksEvent handler.
     */
    AtomicBoolean operationInProgress = new AtomicBoolean(false);
    /**
     * Set by TaskListCallback.onLoadMoreStart and cleared when a load-more finishes; loadMore
     * reads it to avoid overlapping page requests.
     */
    AtomicBoolean loadingMore = new AtomicBoolean(false);
    RemoteDownloadPresenter taskLoader;
    LoadMoreHelper loadMoreHelper;
    private LayoutInflater inflater;
    /**
     * Bound to the looper of the thread that constructs the fragment, so refreshRunnable and its
     * delayed re-posts run there.
     */
    Handler handler = new Handler();
    /**
     * Posted by TaskListCallback 5000 ms after each load or refresh result and immediately after a
     * task operation or manual bind; onDetach removes it.
     */
    Runnable refreshRunnable = new DownloadingPeriodicRefreshTask(this);
    /**
     * Shared by the first load, pull-down refresh and load-more, so every result goes through the
     * same TaskListCallback.
     */
    LoadMoreCallback requestCallback = new TaskListCallback(this);

    private PullToRefreshBase.OnPullDownListener<ListView> refreshListener = new PullRefreshListener(this);

    public static RemoteDownloadingListFragment newInstance() {
        RemoteDownloadingListFragment fragment = new RemoteDownloadingListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_remote_downloading_task_list, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        refreshListView = (XzbPullToRefreshListView) ButterKnife.findById(view, R.id.task_list);
        // Drives the list footer's load-more state through onLoadComplete calls from loadMore and
        // TaskListCallback.
        this.loadMoreHelper = new LoadMoreHelper<>(refreshListView);
        // Only the pull-down gesture is enabled, so further pages are requested through the
        // LoadMoreListener set below.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView = (ListView) refreshListView.getRefreshableView();
        headerView = inflater.inflate(R.layout.remote_download_list_task_headerview_item,
                listView, false);
        listView.setHeaderDividersEnabled(false);
        // Added as not selectable so the header gets no item clicks; it still shifts positions,
        // which is why onItemClick reads items through parent.getAdapter() rather than the task
        // adapter.
        listView.addHeaderView(headerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Needs both headerView and listView set, so it must stay after the two lines above.
        hideHeaderItems();

        emptyView = (TextView) ButterKnife.findById(view, R.id.empty_view);
        vipLevelView = (TextView) ButterKnife.findById(headerView, R.id.tv_vip_level);
        speedupLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.layout_speedup);
        noSpeedupLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.layout_no_speedup);
        gotoSpeedupView = (TextView) ButterKnife.findById(headerView, R.id.textview_goto_speedup);
        gotoSpeedupView.setOnClickListener(this);
        adapter = new RemoteDownloadAdapter(getActivity());
        // The header is added before setAdapter, as older ListView versions require.
        listView.setAdapter(adapter);
        taskLoader = new RemoteDownloadPresenter(this);

        // Registered here and unregistered in onDestroy; the onEvent methods below receive the bus
        // events.
        EventBusHelper.register(this);
        refreshSpeedupState();
        // Uses listener without a check, so onAttach must already have matched the host activity.
        listener.showDialog(getResources().getString(R.string.main_loading_data), true);
        // Requests the first page of 5 rows; results arrive in TaskListCallback.onLoadSucceeded or
        // onLoadFailed.
        taskLoader.loadFirst(5, requestCallback);
    }

    /**
     * Called by both load-more listeners. While a load-more is running it sends nothing and only
     * resets the footer to success with the current emptiness and hasNext true, so another attempt
     * stays possible; loadingMore is set later by the callback's onLoadMoreStart, not here.
     */
    final void loadMore() {
        XLLog.d(TAG, "onLoadMore");
        if (loadingMore.get()) {
            XLLog.d(TAG, "正在加载更多了，返回");
            loadMoreHelper.onLoadComplete(LoadMoreState.SUCCESS, adapter.isEmpty(), true);
            return;
        }
        XLLog.d(TAG, "开始加载更多");
        taskLoader.loadMore(5, requestCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the goto-speedup text in the header has this listener; it opens the membership page
        // in a web view and logs a stat event.
        if (v.getId() == R.id.textview_goto_speedup) {
            WebViewActivity.startUrl(getActivity(), "http://vip.provider.example/vip_service/freedom/",
                    "云雀会员 因快而乐", false);
            StatHelperConst.goto_vip_link.onEvent();
        }
    }

    /**
     * In edit mode a tap just toggles the row's checkbox. Otherwise, after checkLoginAndDevice
     * passes, a task in state 99 only shows the offline dialog when the current device has the
     * special flag and does nothing else, while any other state logs a stat event and opens the
     * task detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            if (listener.isEditMode()) {
                ((CheckBox) view.findViewById(R.id.select_checkbox)).toggle();
            } else {
                if (checkLoginAndDevice()) {
                    TaskInfo task = (TaskInfo) parent.getAdapter().getItem(position);
                    if (task.getState() == 99) {
                        if (XZBDeviceManager.getInstance().getCurrentDevice().hasSpecialFlag()) {
                            listener.showOfflineDialog();
                        }
                    } else {
                        StatHelperConst.view_download_task_detail.onEvent();
                        RemoteDownloadTaskDetailActivity.start(getActivity(), task);
                    }
                }
            }
        }
    }

    /**
     * Enters edit mode and checks the pressed row; returning true in every case consumes the long
     * press so no click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null && !listener.isEditMode()) {
            final CheckBox cbox = (CheckBox) view.findViewById(R.id.select_checkbox);
            listener.enterEditMode();
            cbox.setChecked(true);
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof RemoteDownloadActivity) {
                listener = (RemoteDownloadActivity) activity;
            } else if (activity instanceof MobileDeviceActivity) {
                listener = (MobileDeviceActivity) activity;
            } else if (activity instanceof RemoteDownloadListActivity) {
                listener = (RemoteDownloadListActivity) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Stops polling and cancels the loader; the event bus is unregistered later, in onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacks(refreshRunnable);
        taskLoader.cancel();
    }

    /**
     * Always shows the header row, but rewrites the speed text only when the response has tasks,
     * so a null or empty response keeps the old text. With a VIP speed count of 0 no bracketed
     * part is added, buildSpeedSpannable finds no '(' and nothing is colored.
     */
    public void updateSpeedHeader(RemoteDownloadTaskListResponse taskListResponse) {
        headerView.findViewById(R.id.item_container).setVisibility(View.VISIBLE);
        listView.setHeaderDividersEnabled(true);

        if (taskListResponse != null && taskListResponse.getTasks().size() > 0) {
            String vip_speedcount = "";
            if (taskListResponse.lixian_vip_speedCount > 0) {
                vip_speedcount = " (+"
                        + RemoteDownloadManger.formatFileSize(taskListResponse.lixian_vip_speedCount) + "/s)";
            }
            ((TextView) headerView.findViewById(R.id.task_count_speed))
                    .setText(buildSpeedSpannable("总速度 "
                            + RemoteDownloadManger.formatFileSize(taskListResponse.speedCount) + "/s"
                            + vip_speedcount));
        }
    }

    public void hideHeaderItems() {
        headerView.findViewById(R.id.item_container).setVisibility(View.GONE);
        listView.setHeaderDividersEnabled(false);
    }

    /**
     * Colors the part of the text starting at the first "(" in the theme color.
     */
    public Spannable buildSpeedSpannable(String total_speed) {
        Spannable span = new SpannableString(total_speed);
        int pos = total_speed.indexOf("(");
        if (pos != -1) {
            // The span runs from the '(' to the end of the text, so the closing ')' is colored
            // too; the color comes from listener, which must be set.
            span.setSpan(
                    new ForegroundColorSpan(listener.getResourceProvider().getColor(
                            R.color.theme_blue)), pos, total_speed.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    public RemoteDownloadAdapter getAdapter() {
        return adapter;
    }

    /**
     * Checks in order: an ordinary user gets the VIP dialog, then a missing current device gets
     * the login dialog, and both return false. Only a non-ordinary user with a current device
     * returns true.
     */
    private boolean checkLoginAndDevice() {
        if (LoginHelper.getInstance().getUserInfo().isOrdinaryUser()) {
            listener.showVipDialog();
        } else if (XZBDeviceManager.getInstance().getCurrentDevice() == null) {
            listener.showLoginDialog();
        } else {
            return true;
        }
        return false;
    }

    /**
     * A null list means the adapter's selection, and that path also clears the selection and
     * leaves edit mode; a given list leaves the selection alone. Both paths mark the operation
     * busy, cancel the loader and keep the returned cookie for onEventMainThread(TasksEvent).
     */
    public void startTasks(List<TaskInfo> tasks) {
        if (checkLoginAndDevice()) {
            if (XZBDeviceManager.getInstance().getCurrentDevice().hasSpecialFlag()) {
                listener.showOfflineDialog();
            } else {
                if (tasks != null) {
                    operationInProgress.set(true);
                    taskLoader.cancel();
                    listener.showDialog("正在开始任务", false);
                    taskCookie = RemoteDownloadManger.getInstance().startTasks(tasks);
                } else {
                    operationInProgress.set(true);
                    taskLoader.cancel();
                    listener.showDialog("正在开始任务", false);
                    taskCookie = RemoteDownloadManger.getInstance().startTasks(adapter.getSelectedTasks());
                    adapter.clearSelection();
                    listener.exitEditMode();
                }
            }
        }
    }

    /**
     * Same flow as startTasks, with the shared steps done before choosing between the given list
     * and the adapter's selection.
     */
    public void pauseTasks(List<TaskInfo> tasks) {
        if (checkLoginAndDevice()) {
            if (XZBDeviceManager.getInstance().getCurrentDevice().hasSpecialFlag()) {
                listener.showOfflineDialog();
            } else {
                operationInProgress.set(true);
                taskLoader.cancel();
                listener.showDialog("正在暂停任务", false);
                if (tasks != null) {
                    taskCookie = RemoteDownloadManger.getInstance().pauseTasks(tasks);
                } else {
                    taskCookie = RemoteDownloadManger.getInstance().pauseTasks(adapter.getSelectedTasks());
                    adapter.clearSelection();
                    listener.exitEditMode();
                }
            }
        }
    }

    /**
     * Selected tasks in state 99 or 100 are only removed from CachedDownloadTaskManager by URL and
     * dropped from the list, without a server request. The loop runs backward so remove(i) never
     * shifts an unvisited item. Example: selection [A(99), B(1), C(100)] leaves [B], so only B is
     * sent. If none remain, no dialog or request is made, but the selection is still cleared and
     * edit mode exited.
     */
    public void deleteTasks(boolean delFiles) {
        List<TaskInfo> tasks = adapter.getSelectedTasks();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).getState() == 99
                    || tasks.get(i).getState() == 100) {
                CachedDownloadTaskManager.getInstance().removeTask(tasks.get(i).getUrl());
                tasks.remove(i);
            }
        }
        if (tasks.size() > 0) {
            operationInProgress.set(true);
            taskLoader.cancel();
            listener.showDialog("正在删除任务", false);
            taskCookie = RemoteDownloadManger.getInstance().deleteTasks(tasks, delFiles);
        }
        adapter.clearSelection();
        listener.exitEditMode();
    }

    public void onEventMainThread(TasksEvent event) {
        // Results of any operation other than the latest one are ignored.
        if (taskCookie != event.getCookie()) {
            return;
        }
        operationInProgress.set(false);
        if (event.getErrorCode() != 0) {
            listener.hideDialog();
            listener.showMessage("操作失败");
        } else {
            Tasks response = event.getTasks();
            if (response != null) {
                boolean successed = false;
                // The operation counts as done if at least one task result is 0, 2 or 102434; only
                // when none is, or the event or response failed, is the dialog hidden and a
                // failure message shown. On success the dialog is left open here.
                for (TaskResult result : response.getTasks()) {
                    if (result.getResult() == 0
                            || result.getResult() == 2
                            || result.getResult() == 102434) {
                        successed = true;
                        break;
                    }
                }
                if (!successed) {
                    listener.hideDialog();
                    listener.showMessage("操作失败");
                }
            } else {
                listener.hideDialog();
                listener.showMessage("操作失败");
            }
        }
        // Runs for success and failure alike: the pending delayed refresh is replaced by an
        // immediate one.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /**
     * Acts only on a successful manual bind: user data "manual", error code 0 and a response
     * present, a bind key equal to the current device's user name and rtn 0 or 1000. It then sets
     * the device status value to 7 and reloads the list at once.
     */
    public void onEvent(RemoteDownloadBindEvent event) {
        Object userData = event.getUserData();
        if (userData != null && userData instanceof String) {
            if (((String) userData).equals("manual") && event.getErrorCode() == 0
                    && event.getResponse() != null) {
                XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
                String bindKey = event.getBindKey();
                if (device.getUserName().equals(bindKey)) {
                    if (event.getResponse().rtn == 0 || event.getResponse().rtn == 1000) {
                        device.setStatusValue(7); // 改变当前设备状态
                        handler.post(refreshRunnable);
                    }
                }
            }
        }
    }

    /**
     * A null device leaves the header untouched. A spaceIndex other than 1 shows the offline text
     * and refreshes the remote login under the tag "downloading_task". A spaceIndex of 1 fetches
     * membership instead.
     */
    private void refreshSpeedupState() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }
        if (device.getSpaceIndex() != 1) {
            updateSpeedupHeader(false, false);
            RemoteDownloadManger.getInstance().refreshLoginStatus("downloading_task");
        } else {
            String rp = device.getRemotePassword();

            // The first subscribeOn puts the request on an io thread; the later
            // subscribeOn(mainThread) only decides where doOnSubscribe runs, so
            // SubscribeStartAction hides the layouts on the UI thread. Both result and error
            // callbacks are delivered on the main thread.
            new GetMemberInfoRequest(rp).getMemberInfoObservable()
                    .subscribeOn(Schedulers.io()).doOnSubscribe(new SubscribeStartAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MemberInfoAction(this, device), new MemberInfoErrorAction(this, device));
        }
    }

    /**
     * Stores the new request id before queuing, so only this request's event passes the cookie
     * check; a newer call replaces the cookie and older results are then ignored.
     */
    void requestRemoteSettings(XLDevice device) {
        RemoteDownloadSettingReqTask reqTask = new RemoteDownloadSettingReqTask();
        reqTask.setPid(device.getUserName());
        settingCookie = reqTask.getRequestId();
        NetRequestManager.getInstance().addTask(reqTask);
    }

    public void onEventMainThread(RemoteDownloadSettingEvent event) {
        if (settingCookie != event.getCookie()) {
            return;
        }
        // Only error code 0 with rtn 0 updates the header; any other result leaves both layouts as
        // they were, which after the membership query's start means hidden.
        if (event.getErrorCode() == 0) {
            RemoteDownloadSettingResponse response = event.getResponse();
            if (response == null || response.rtn != 0) {
                return;
            }
            int iOpenAccelerate, iOpenVipAccelerate;
            iOpenVipAccelerate = response.autoOpenVip;
            iOpenAccelerate = response.autoOpenLixian;
            // Speedup counts as on when either auto-open flag is 1: autoOpenVip 0 with
            // autoOpenLixian 1 gives hasSpeedup true.
            updateSpeedupHeader(true, iOpenVipAccelerate == 1 || iOpenAccelerate == 1);
        }
    }

    /**
     * Any PeerListLoadedEvent re-reads the speedup state.
     */
    public void onEventMainThread(PeerListLoadedEvent event) {
        refreshSpeedupState();
    }

    /**
     * Shows or hides both speedup layouts together, unlike updateSpeedupHeader, which shows at
     * most one.
     */
    void setSpeedupLayoutsVisible(boolean visible) {
        if (visible) {
            speedupLayout.setVisibility(View.VISIBLE);
            noSpeedupLayout.setVisibility(View.VISIBLE);
        } else {
            speedupLayout.setVisibility(View.GONE);
            noSpeedupLayout.setVisibility(View.GONE);
        }
    }

    final void updateSpeedupHeader(boolean success, boolean hasSpeedup) {
        // Returns while detached because getResources needs an attached fragment.
        if (getActivity() == null)
            return;
        // Failure shows the offline text with the speedup layout; success with speedup shows the
        // speedup text and layout; success without speedup shows only the no-speedup layout and
        // leaves vipLevelView's text unchanged.
        if (!success) {
            vipLevelView
                    .setText(getResources().getString(R.string.downloading_fragment_head_offline));
            speedupLayout.setVisibility(View.VISIBLE);
            noSpeedupLayout.setVisibility(View.GONE);
        } else {
            if (hasSpeedup) {
                vipLevelView
                        .setText(getResources()
                                .getString(R.string.downloading_fragment_head_has_speedup));
                speedupLayout.setVisibility(View.VISIBLE);
                noSpeedupLayout.setVisibility(View.GONE);
            } else {
                speedupLayout.setVisibility(View.GONE);
                noSpeedupLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
