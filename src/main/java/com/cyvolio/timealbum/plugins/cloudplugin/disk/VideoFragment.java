/*
 * Shows the device's video files in a four-column grid that VideoFileLoader fills page by page
 * through FileListLoadListener, with a multi-select edit mode driven by a bottom bar of download
 * and delete actions. enterEditModeAt drops the first two entries of files, and
 * resetEditStateWithPlaceholders inserts two AlbumFile placeholders with ids -1 and -2 at the
 * front. Grid positions therefore differ by two between the modes. The selection is kept as
 * positions in selectedPositions and copied into selectedFiles by updateSelectionUi, which also
 * updates the title, the select-all text and the bottom bar through viewCallback.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshGridView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.VideoFileLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.EmptyViewFactory;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 云盘 我的视频
 */
public class VideoFragment extends DiskBaseFragment {

    /**
     * Page size set on the loader in setupPaging.
     */
    private static final int PAGE_SIZE = 20;

    PullToRefreshGridView gridList; // 文件网格视图
    DeleteConfirmDialog operateDialog; // 删除文件确认对话框

    /**
     * Backing list of the grid, shared with VideoListAdapter. While editing, selected positions
     * index this list directly.
     */
    List<XLFile> files;
    BaseAdapter adapter; // 文件列表适配器

    XLDevice device;

    private BottomBar bottomBar;
    private List<EditAction<XLFile>> editItems;
    
    VideoFileLoader pageLoader; 

    boolean inEditMode; // 文件是否处于编辑状态
    /**
     * HashSet iteration order is unspecified, so selectedFiles need not follow grid order.
     */
    Set<Integer> selectedPositions; // 选中的文件位置集合
    List<XLFile> selectedFiles; // 选中的文件集合

    View emptyView;

    // 父容器， 用于封装错误页面
    private View listFrame;
    private View errorView;
    private TextView errorTipView;
    private TextView errorActionView;
    private ImageView errorIconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The collections are created in onCreate rather than onCreateView, so a recreated view
        // keeps the same instances.
        files = new ArrayList<XLFile>();
        selectedPositions = new HashSet<Integer>();
        selectedFiles = new ArrayList<XLFile>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_cloud_tab_video, container, false);
        gridList = (PullToRefreshGridView) layout.findViewById(R.id.ptrgv_files_list);
        bottomBar = (BottomBar) layout.findViewById(R.id.bb_video);
        listFrame = layout.findViewById(R.id.ll_frame_listview);
        errorView = layout.findViewById(R.id.ll_error_info);
        errorTipView = (TextView) layout.findViewById(R.id.tv_error_tip);
        errorActionView = (TextView) layout.findViewById(R.id.tv_error_action);
        errorIconView = (ImageView) layout.findViewById(R.id.iv_error_icon);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupBottomBar();
        // The loader is set up before initState runs, so any load that initState starts finds it
        // ready.
        setupPaging(); // 设置分页器
        setupAdapter(); // 设置文件列表适配器
        setupListView(); // 设置文件列表视图
        initState();
    }

    /**
     * 检查云盘连接后重新加载文件列表
     */
    @Override
    protected void reloadDirectory() {
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
        } else {
            // A reload while connected leaves edit mode without restoring placeholders, then
            // fetches files again through the loader.
            resetEditState(false);
            refreshFiles();
        }
    }

    /**
     * 点击编辑视图, 展示出来的BottomBar view
     */
    private void setupBottomBar() {
	    // Each action becomes one bottom-bar button in list order, download first and delete
	    // second. Clicks reach the action through EditModeClickListener.
	    editItems = ActionFactory.newList();
        SaveVideoSelectionCallback saveVideoSelection = new SaveVideoSelectionCallback(this,R.drawable.btn_download_selector,R.string.download_to_phone);
        DeleteVideoSelectionCallback deleteVideoSelection = new DeleteVideoSelectionCallback(this,R.drawable.btn_delete_selector,R.string.delete);
        editItems.add(saveVideoSelection);
        editItems.add(deleteVideoSelection);
        for (EditAction<XLFile> item : editItems) {
            bottomBar.addItem(item.getIconRes(), item.getTextRes(), new EditModeClickListener(this,item));
        }

    }

    /**
     * 文件分页器
     */
    private void setupPaging() {
        pageLoader = new VideoFileLoader(0L, 0);
        pageLoader.setPageSize(PAGE_SIZE);
        // Results of load and loadMore reach the fragment only through this listener.
        pageLoader.setListener(new FileListLoadListener(this));
    }

    @Override
    protected void showErrorState(int type, int icon, String txt1, String txt2, View.OnClickListener listener1, String txt3,
            View.OnClickListener listener2) {
        // STATE_NORMAL shows the grid. Any other type fills the error panel, with INVISIBLE for
        // empty action texts and GONE for a non-positive icon, and also leaves edit mode without
        // placeholders.
        if (type == DiskViewCallback.STATE_NORMAL) {
            listFrame.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {

            listFrame.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);

            errorTipView.setText(txt1);

            if (TextUtils.isEmpty(txt2)) {
                errorActionView.setVisibility(View.INVISIBLE);
            } else {
                errorActionView.setVisibility(View.VISIBLE);
                errorActionView.setText(txt2);
                errorActionView.setOnClickListener(listener1);
            }

            TextView errorActionView2 = (TextView) errorView.findViewById(R.id.tv_error_action_2);

            if (TextUtils.isEmpty(txt3)) {
                errorActionView2.setVisibility(View.INVISIBLE);
            } else {
                errorActionView2.setVisibility(View.VISIBLE);
                errorActionView2.setText(txt3);
                errorActionView2.setOnClickListener(listener2);
            }

            if (icon > 0) {
                errorIconView.setVisibility(View.VISIBLE);
                errorIconView.setImageResource(icon);
            } else {
                errorIconView.setVisibility(View.GONE);
            }

            // 错误时退出编辑状态
            resetEditState(false);
        }
    }

    /**
     * 设置文件列表视图
     */
    private void setupListView() {
        // 设置网格4列
        ((GridView) gridList.getRefreshableView()).setNumColumns(4);

        // 设置下拉刷新，上拉加载更多
        gridList.setMode(PullToRefreshBase.Mode.BOTH);

        // Pull-down and pull-up labels are set separately through start-only and end-only proxies.
        ILoadingLayout headerLayout = gridList.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel(activity.getString(R.string.down_pull_refresh));
        headerLayout.setRefreshingLabel(activity.getString(R.string.refreshing));
        headerLayout.setReleaseLabel(activity.getString(R.string.release_refresh));

        ILoadingLayout footerLayout = gridList.getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel(activity.getString(R.string.up_pull_load));
        footerLayout.setRefreshingLabel(activity.getString(R.string.loading));
        footerLayout.setReleaseLabel(activity.getString(R.string.release_load_more));

        // 初始刷新动作监听(默认包含上拉、下拉刷新两种)
        gridList.setOnRefreshListener(new VideoPullRefreshListener(this));


        // The empty view carries a reload click handler, so an empty grid offers a retry.
        emptyView = EmptyViewFactory.create(activity, EmptyViewFactory.TYPE_VIDEO, new ReloadClickListener(this));
        gridList.setEmptyView(emptyView);
        gridList.setMode(PullToRefreshBase.Mode.DISABLED);
        // Short clicks are set on the pull-to-refresh wrapper, while long clicks are set on the
        // inner GridView.
        gridList.setOnItemClickListener(new VideoItemClickListener(this));
        ((GridView) gridList.getRefreshableView()).setOnItemLongClickListener(new VideoItemLongClickListener(this));
    }

    /**
     * 进入本地文件选择界面
     */
    final void openFileSelector() {
        // Opens the local file picker with select_file_type 0 and an upload path built from the
        // device serial and "movie". device must already be set, which reloadDirectory does.
        Intent intent = new Intent(activity, FileSelectActivity.class);
        intent.putExtra("select_file_type", 0);
        intent.putExtra("upload_to_path", RemoteFilePathUtil.buildDevicePath(device.getSerialNumber(), "movie"));
        startActivity(intent);
    }

    /**
     * 进入文件编辑状态
     */
    private void startEditMode() {
        // -1 maps to fp = -3 in enterEditModeAt, so edit mode opens with nothing selected.
        enterEditModeAt(-1);
    }

    final void resetEditStateWithPlaceholders() {
        resetEditState(true);
    }

    /**
     * 设置文件编辑状态
     * 
     * @param firstShowPosition 初始选中项的位置(含列表前的两个占位项)
     */
    final void enterEditModeAt(int firstShowPosition) {

        // With fewer than two entries there is nothing to strip, so edit mode is not entered.
        if (files == null || files.size() < 2) {
            return;
        }

        // Removing index 0 twice drops the first two entries.
        files.remove(0);
        files.remove(0);

        // Converts a grid position counted with the two placeholders into an index without them.
        // Position 5 becomes 3, while 0 or 1 gives a negative value and selects nothing.
        int fp = firstShowPosition - 1 - 1;
        adapter.notifyDataSetChanged();

        inEditMode = true;
        selectedPositions.clear();
        if (fp >= 0) {
            selectedPositions.add(fp);
        }

        updateSelectionUi();
        bottomBar.setVisibility(View.VISIBLE);

        // Loading is switched off while editing, and resetEditState switches it back on.
        viewCallback.setLoading(false);
    }

    /**
     * 重置文件编辑状态
     * 
     * @param keepPlaceHolder 是否在列表前重新加入两个占位项
     */
    private void resetEditState(boolean keepPlaceHolder) {
        
        // -2 is inserted first and -1 second, both at index 0, so the front reads -1, -2.
        if (keepPlaceHolder) {
            files.add(0, new AlbumFile(device, -2L));
            adapter.notifyDataSetChanged();

            files.add(0, new AlbumFile(device, -1L));
            adapter.notifyDataSetChanged();
        }

        // Edit mode, the selection and the bottom bar are cleared whether or not placeholders were
        // added.
        inEditMode = false;
        selectedPositions.clear();
        updateSelectionUi();
        bottomBar.setVisibility(View.GONE);

        viewCallback.setLoading(true);
    }

    /**
     * 更新子视图选的情况
     */
    final void updateSelectionUi() {
        // Nothing happens until viewCallback is set, so early calls change neither the title nor
        // the buttons.
        if (viewCallback != null) {
            // 更新文件列表
            adapter.notifyDataSetChanged();

            // 更新选中的文件
            selectedFiles.clear();

            // Each selected position is looked up in files, so every position must be within the
            // current list's size.
            for (int i : selectedPositions) {
                selectedFiles.add(this.files.get(i));
            }

            // When all entries are selected the text offers cloud_no_select, otherwise
            // cloud_all_select. For example, 3 of 3 selected gives the title counts 3 and 3 plus
            // the cloud_no_select text.
            boolean selectMode = selectedPositions.size() == this.files.size();
            viewCallback.setTitle(String.format(getString(R.string.cloud_selected_count), selectedPositions.size(), this.files.size()));
            viewCallback.setEmptyText(selectMode ? getString(R.string.cloud_no_select) : getString(R.string.cloud_all_select));

            // Bottom-bar actions are enabled only when at least one file is selected.
            if (selectedFiles.size() == 0) {
                bottomBar.setItemsEnabled(false);
            } else {
                bottomBar.setItemsEnabled(true);
            }

            // 更新编辑按钮
            updateEditButtons();
        }
    }

    /**
     * 更新编辑按钮
     */
    private void updateEditButtons() {
        if (inEditMode) {
            viewCallback.setStateAndLoading(DiskViewCallback.STATE_ERROR, false);
        } else {
            viewCallback.setStateAndLoading(DiskViewCallback.STATE_NORMAL, true);
        }
    }

    /**
     * 重新获取远端文件列表
     */
    final void refreshFiles() {
        // The loading dialog appears only for an empty grid with no pull indicator already
        // running.
        pageLoader.load();
        if(!gridList.isRefreshing() && this.files.size() == 0) {
            activity.showDialog(getString(R.string.cloud_obtaining_data), true);
        } 
    }

    /**
     * 获取下一页文件列表
     */
    final void loadMoreFiles() {
        // loadMoreFiles follows the same dialog rule as refreshFiles.
        pageLoader.loadMore();
        if(!gridList.isRefreshing() && this.files.size() == 0) {
            activity.showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    /**
     * 设置文件列表适配器
     */
    private void setupAdapter() {
        adapter = new VideoListAdapter(this);
        gridList.setAdapter(adapter);
    }

    /**
     * 退出编辑状态
     * 
     * @return true，退出编辑，false，本就不在编辑状态
     */
    private boolean exitEditModeIfActive() {
        // Leaving edit mode this way puts the two placeholders back at the front.
        if (inEditMode) {
            resetEditStateWithPlaceholders();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed when it ends edit mode. Otherwise the base class decides.
        return exitEditModeIfActive() || super.onBackPressed();
    }

    /**
     * 点击事件回调处理，先交给基类处理，再处理界面上的操作
     */
    @Override
    public void onClick(View v) {
        // The base class sees every click first, then this fragment handles its own ids.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.left_btn:
            exitEditModeIfActive();
            break;
        case R.id.right_btn:
            // The right button toggles select-all. If every entry is selected the set is cleared;
            // otherwise every position from 0 to size-1 is added, so 2 of 5 selected becomes 5 of
            // 5.
            boolean all = selectedPositions.size() == files.size();
            if (all) {
                selectedPositions.clear();
            } else {
                for (int i = 0; i < files.size(); i++) {
                    selectedPositions.add(i);
                }
            }
            updateSelectionUi();
            break;
        case R.id.iv_select_item:
            // The select icon only enters edit mode. Tapping it while already editing does
            // nothing.
            if (!inEditMode) {
                startEditMode();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Only status 2 triggers a fetch; other values are ignored.
        if (status == 2) {
            refreshFiles();
        }
    }

    @Override
    public void onUploadTasksChanged(List<UploadTaskInfo> infos) {

    }

    @Override
    public void onDownloadTasksChanged(Map<Long, DownloadTaskInfo> taskMap) {

    }

    @Override
    public void onDiskConnected() {
        // A disk-connected event opens edit mode, but only when the disk reports connected and
        // edit mode is not already active.
        if (DiskConnectionChecker.isConnected() && !inEditMode) {
            startEditMode();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Refresh requests go straight to the loader without resetting the edit state.
        refreshFiles();
    }
}
