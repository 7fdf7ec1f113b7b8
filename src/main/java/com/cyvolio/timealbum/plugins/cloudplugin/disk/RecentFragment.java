/*
 * Shows a pull-to-refresh list of files used on the cloud disk in the last 29 days. Reloads,
 * status changes, reload requests and refresh requests all end in loadRecentFiles. That method
 * fires an asynchronous request whose result goes to RecentFileListCallback, which shares the
 * recentFiles list with RecentFilesAdapter. Item clicks lead to a per-file menu built from
 * MENU_ITEMS, and the choice is handled by RecentMenuCallback for that file. Errors swap the list
 * container for an error panel with up to two actions and an optional icon.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.EmptyViewFactory;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentObtainFileListTask;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DateFormatUtils;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 云盘 最近使用文件列表
 */
public class RecentFragment extends DiskBaseFragment {

    private static final int DEFAULT_LIMIT = 30;

    /**
     * Number of entries requested, starting from offset 0, on every load.
     */
    private static final int PAGE_SIZE = 6;

    /**
     * Labels of the per-file menu, in the order showFileMenu displays them.
     */
    static final String[] MENU_ITEMS = {
            "\u4fdd\u5b58\u5230\u624b\u673a",
            "\u5220\u9664",
            "\u91cd\u547d\u540d",
    };

    PullToRefreshListView listView; // 文件列表视图

    BaseAdapter adapter; // 文件列表适配器

    RenameDialog renameHelper; // 文件重命名功能辅助类
    DeleteConfirmDialog operateDialog; // 删除文件确认对话框

    TextListDialog menuDialog;

    XLDevice device;
    
    /**
     * Shared with the adapter and the load callback. Its emptiness decides whether loadRecentFiles
     * shows the loading dialog.
     */
    List<DiskFileItem> recentFiles = new ArrayList<>(); // 最近使用云盘全部文件列表

    /**
     * Created in onActivityCreated, which runs on the main thread, so anything posted to it runs
     * there.
     */
    Handler handler;

    private static final long REFRESH_DELAY_MS = 300;

    View emptyView;

    // 父容器， 用于封装错误页面
    private View listFrame;
    private View errorView;
    private TextView errorTipView;
    private TextView errorActionView;
    private ImageView errorIconView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_cloud_tab_recent, container, false);
        listView = (PullToRefreshListView) layout.findViewById(R.id.ptrlv_recent_list);
        listFrame = layout.findViewById(R.id.ll_frame_listview);
        errorView = layout.findViewById(R.id.ll_error_info);
        errorTipView = (TextView) layout.findViewById(R.id.tv_error_tip);
        errorActionView = (TextView) layout.findViewById(R.id.tv_error_action);
        errorIconView = (ImageView) layout.findViewById(R.id.iv_error_icon);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupAdapter must run before setupListView's listeners can matter, and initState from
        // the base class runs last, after the adapter, listeners and handler exist.
        super.onActivityCreated(savedInstanceState);

        setupAdapter(); // 设置文件列表适配器
        setupListView(); // 设置文件列表视图
        handler = new Handler();
        initState();
    }

    /**
     * 检查云盘连接后重新加载文件列表
     */
    @Override
    protected void reloadDirectory() {
        // The current device is read again on every reload. A disconnected disk only produces a
        // toast and leaves the list untouched.
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
        } else {
            loadRecentFiles();
        }
    }

    @Override
    protected void showErrorState(int type, int icon, String txt1, String txt2, View.OnClickListener listener1, String txt3,
            View.OnClickListener listener2) {
        // STATE_NORMAL shows the list and hides the error panel. Any other type does the reverse
        // and fills the panel.
        if (type == DiskViewCallback.STATE_NORMAL) {
            listFrame.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {

            listFrame.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);

            errorTipView.setText(txt1);

            // An empty action text hides the button with INVISIBLE, which keeps its space in the
            // layout. A missing icon uses GONE instead.
            if (TextUtils.isEmpty(txt2)) {
                errorActionView.setVisibility(View.INVISIBLE);
            } else {
                errorActionView.setVisibility(View.VISIBLE);
                errorActionView.setText(txt2);
                errorActionView.setOnClickListener(listener1);
            }

            // The second action view is looked up on every call rather than cached like the other
            // error views.
            TextView errorActionView2 = (TextView) errorView.findViewById(R.id.tv_error_action_2);

            if (TextUtils.isEmpty(txt3)) {
                errorActionView2.setVisibility(View.INVISIBLE);
            } else {
                errorActionView2.setVisibility(View.VISIBLE);
                errorActionView2.setText(txt3);
                errorActionView2.setOnClickListener(listener2);
            }

            // Only a positive resource id is shown. An id of 0 or less hides the icon.
            if (icon > 0) {
                errorIconView.setVisibility(View.VISIBLE);
                errorIconView.setImageResource(icon);
            } else {
                errorIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置文件列表视图
     */
    private void setupListView() {
        // The proxy is requested for the start layout only, so only the pull-down labels are set.
        ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel(activity.getString(R.string.down_pull_refresh));
        headerLayout.setRefreshingLabel(activity.getString(R.string.refreshing));
        headerLayout.setReleaseLabel(activity.getString(R.string.release_refresh));

        listView.setOnRefreshListener(new RecentRefreshListener(this));
        // The empty view appears while the adapter has no entries.
        emptyView = EmptyViewFactory.create(activity, EmptyViewFactory.TYPE_RECENT);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new RecentItemClickListener(this));
    }

    /**
     * 获取最近使用文件列表
     */
    final void loadRecentFiles() {
        // The window is the 29 days before now: 29 × 86,400,000 = 2,505,600,000 ms. That exceeds
        // Integer.MAX_VALUE, so the 29L literal makes the product be computed in long instead of
        // overflowing.
        long endTime = System.currentTimeMillis();
        // 最近29天
        long beginTime = endTime - 29L * 24 * 60 * 60 * 1000;
        String strBeginTime = DateFormatUtils.formatDateIso(beginTime);
        String strEndTime = DateFormatUtils.formatDateIso(endTime);
        // Requests the first page (offset 0, PAGE_SIZE entries) for the ISO-formatted range. The
        // result arrives later in RecentFileListCallback.
        RecentObtainFileListTask.obtainFileList(0, PAGE_SIZE, strBeginTime, strEndTime, null, null, new RecentFileListCallback(this));
        // The loading dialog is shown only on a first load: not while the pull-down indicator
        // already spins, and not when entries are on screen.
        if(!listView.isRefreshing() && recentFiles.size() == 0){
            activity.showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    private void setupAdapter() {
        adapter = new RecentFilesAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 显示最近使用云盘文件操作菜单列表
     * 
     * @param item 被操作的文件
     */
    void showFileMenu(DiskFileItem item) {

        // The dialog is built once and reused. Its title and listener are replaced on each call so
        // they refer to the given item.
        if (menuDialog == null) {
            menuDialog = new TextListDialog(activity, Arrays.asList(MENU_ITEMS), getString(R.string.operate_menu));
        }

        menuDialog.setDialogTitle(String.format(getString(R.string.cloud_menu_title_file), item.getFileName()));
        menuDialog.setItemClickListener(new RecentMenuCallback(this, item));
        menuDialog.show();
    }

    @Override
    public void onStatusChanged(int status) {
        // Every status value reloads the same fixed window, and reload and refresh requests below
        // do the same.
        loadRecentFiles();
    }

    @Override
    public void onReloadRequested(int status) {
        loadRecentFiles();
    }

    @Override
    public void onUploadTasksChanged(List<UploadTaskInfo> infos) {

    }

    @Override
    public void onDownloadTasksChanged(Map<Long, DownloadTaskInfo> taskMap) {

    }

    @Override
    public void onRefreshRequested() {
        loadRecentFiles();
    }
}
