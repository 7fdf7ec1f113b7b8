/*
 * Shows one remote folder's entries in a pull-to-refresh list and drives selection, edit mode and
 * the host activity's title, buttons and bottom bar. FragmentNavigator creates one instance per
 * folder with a "dirPath" argument; onViewCreated builds the views, derives depth and title from
 * that path, then calls loadFiles. The root sentinel reads its entries from RemoteDirBuffer, while
 * any other path queues a DirQueryRequest with a QueryDirCallback. Selection is kept as positions
 * into fileItems, and refreshView, called after every change, turns those positions into
 * selectedItems and pushes the counts to the activity.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DirQueryRequest;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.NewFolderDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.EmptyViewFactory;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.RemoteDirBuffer;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DirEntryComparator;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FileManagerFragment extends TABaseFragment
        implements View.OnClickListener {
    static final String[] MENU_ITEMS = {"保存到手机", "删除", "重命名"};
    /** 根目录路径 */
    private static final String ROOT_PATH = "root_path";
    /** 列表适配器 */
    private BaseAdapter adapter;
    /** 父activity */
    FileManagerActivity activity;
    /** 底部列表下拉刷新 控件 */
    PullToRefreshListView listView;
    /** 底部列表数据 */
    List<RemoteFileItem> fileItems = new LinkedList<RemoteFileItem>();
    /** 当前文件夹路径 */
    String currentPath;
    /** 当前文件夹深度 */
    int depth;
    /** 是否处于编辑模式 */
    boolean editMode;
    /** 选中的item position */
    Set<Integer> selectedPositions = new HashSet<Integer>();
    /**
     * Rebuilt from selectedPositions inside refreshView only; getSelectedItems returns this same
     * list object, so callers see it refilled on the next refresh.
     */
    private List<RemoteFileItem> selectedItems = new LinkedList<RemoteFileItem>();
    DirEntryComparator dirEntryComparator;
    /**
     * Set once in initFolder from the path and the device list, shown whenever edit mode is off,
     * and also sent as the upload destination name.
     */
    private String title;
    View emptyView;

    protected List<RemoteFileItem> getSelectedItems() {
        return selectedItems;
    }

    private NewFolderDialog newFolderDialog;
    /**
     * 更多菜单
     */
    TextListDialog moreDialog;
    /** 重命名弹窗 */
    RenameDialog renameDialog;
    /** 删除/重命名操作 确认弹窗 */
    DeleteConfirmDialog confirmDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FileManagerActivity; any other host throws
        // ClassCastException here.
        this.activity = (FileManagerActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloud_file_manager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because initFolder calls refreshView and loadFiles, which use
        // the adapter and listView created there.
        initViews(view);
        initFolder();
    }

    /** 初始化view */
    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_file_manager);

        adapter = new FileListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FileItemClickListener(this));
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new FileItemLongClickListener(this));

        //初始化下拉刷新控件
        ILoadingLayout refreshView = listView
                .getLoadingLayoutProxy(true, false);
        refreshView.setPullLabel(getString(R.string.down_pull_refresh));
        refreshView.setRefreshingLabel(getString(R.string.refreshing));
        refreshView.setReleaseLabel(getString(R.string.release_refresh));
        listView.setOnRefreshListener(new FileListRefreshListener(this));

        emptyView = EmptyViewFactory.create(activity,
                EmptyViewFactory.TYPE_DISK);
        listView.setEmptyView(emptyView);
    }

    /** 底部列表 点击：打开文件夹、预览文件或上传 */
    void openItem(int position) {
        RemoteFileItem item = fileItems.get(position);
        // Types 12 and 11 open a new folder fragment through the activity, type 13 is previewed by
        // file category, type 0 starts an upload, and any other type does nothing.
        if (item.getType() == 12 || item.getType() == 11) {
            //文件夹
            activity.navigateTo(item.getPath());
        } else if (item.getType() == 13) {
            // The category is derived from the name alone; 2, 4 and 5 go to the video, document
            // and image viewers and every other value to openOtherFile.
            int fileCategory = FileUtil.getFileCategory(item.getName());
            AlbumFile file = new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(),
                    item.getPath(), item.getSize());
            switch (fileCategory) {
                case 2:
                    RemoteFilePreviewUtil.openVideo(activity, file);
                    break;
                case 4:
                    RemoteFilePreviewUtil.openDocument(activity, file);
                    break;
                case 5:
                    //只查看当前目录的图片
                    List<XLFile> albumFiles = new ArrayList<XLFile>();
                    // Every entry of the current folder is wrapped in list order, giving the image
                    // viewer the tapped file plus the folder's entries.
                    for (RemoteFileItem item1 : fileItems) {
                        albumFiles.add(
                                new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(),
                                        item1.getPath(), item1.getSize()));
                    }
                    RemoteFilePreviewUtil.openImageList(activity, file, albumFiles);
                    break;

                default:
                    RemoteFilePreviewUtil.openOtherFile(activity, file);
                    break;
            }
        } else if (item.getType() == 0) {
            uploadFile();
        }
    }

    /** 初始化构造传递过来的参数 */
    private void initFolder() {
        dirEntryComparator = new DirEntryComparator();
        // 获取传递过来的参数
        currentPath = getArguments().getString("dirPath");

        // An empty or missing dirPath selects the root sentinel, which loadFiles recognises by
        // equality with ROOT_PATH.
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = ROOT_PATH;
            depth = 0;
        } else {
            // Depth is the number of split parts minus three: "/a/b/c" splits into "", "a", "b",
            // "c", four parts, giving depth 1; trailing empty parts are dropped by split.
            depth = currentPath.split("/").length - 3;
        }

        title = RemoteFilePathUtil.getInstance().getDisplayName(currentPath);
        // Below depth 1 the fixed root title is used; at depth 1 a matching device model may
        // replace it, otherwise the path's display name stays.
        if (depth < 1) {
            title = "我的硬盘";
        } else if (depth == 1) {
            try {
                List<XLDevice> list = XZBDeviceManager.getInstance().getDeviceList();
                for (XLDevice item : list) {
                    if (item instanceof RemoteDevice) {
                        RemoteDevice rd = (RemoteDevice) item;
                        // Only a RemoteDevice whose getBoxId() equals the current device
                        // id and whose getHardwareVersion() equals currentPath supplies the title.
                        if (XZBDeviceManager.getInstance().getCurrentDeviceId().equals(rd.getBoxId())) {
                            if (currentPath.equals(rd.getHardwareVersion())) {
                                title = rd.getDeviceModel();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // refreshView runs before loadFiles so the title and buttons are set while the listing is
        // still loading.
        refreshView();
        loadFiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reached from FragmentNavigator.goBack, which calls onResume directly so the
        // revealed fragment reclaims the shared title bar.
        refreshView();
    }

    /** 刷新ui */
    final void refreshView() {
        adapter.notifyDataSetChanged();

        // 加载已选中item
        selectedItems.clear();
        // Positions are mapped in HashSet iteration order, not list order.
        for (int pos : selectedPositions) {
            selectedItems.add(fileItems.get(pos));
        }
        // An empty selection over an empty list also counts as all selected, so the right button
        // then shows cloud_no_select.
        boolean all = selectedPositions.size() == fileItems.size();
        // 设置標題
        if (editMode) {
            activity.setTitleText(String.format(getString(R.string.cloud_selected_count),
                    selectedPositions.size(), fileItems.size()));
            activity.setRightText(
                    all ? getString(R.string.cloud_no_select) : getString(R.string.cloud_all_select));
        } else {
            activity.setTitleText(title);
            activity.setRightText("");
        }

        // 设置编辑/保存按钮，刷新文件夹按钮
        if (selectedItems.size() != 0 && depth >= 1) {
            activity.getBottomBar().setItemsEnabled(true);
        } else {
            activity.getBottomBar().setItemsEnabled(false);
        }
        activity.updateButtons(depth, editMode);
    }

    /** 开启编辑模式，不选中任何item */
    protected void startEditMode() {
        // -1 fails the firstSelectedPos >= 0 check, so edit mode opens with nothing selected.
        enterEditMode(-1);
    }

    /** 当前fragment进入编辑模式 */
    final void enterEditMode(int firstSelectedPos) {
        // 进入编辑模式
        editMode = true;

        // 清空编辑计数
        selectedPositions.clear();
        // Any non-negative position becomes the only selected entry.
        if (firstSelectedPos >= 0) {
            selectedPositions.add(firstSelectedPos);
        }
        // 刷新ui
        refreshView();
        // The bottom bar is made visible only after refreshView has set its enabled state.
        activity.getBottomBar().setVisibility(View.VISIBLE);
    }

    /** 当前fragment退出编辑模式 */
    protected void exitEditMode() {
        // 退出编辑模式
        editMode = false;

        // 清空编辑计数
        selectedPositions.clear();
        // 刷新ui
        refreshView();
        activity.getBottomBar().setVisibility(View.GONE);
    }

    /** 如果当前fragment存在编辑模式 退出编辑模式 */
    protected boolean exitEditIfActive() {
        // Returns whether edit mode was on before the call, so the caller knows whether anything
        // was undone.
        boolean isInEditMode = editMode;
        if (isInEditMode) {
            exitEditMode();
        }
        return isInEditMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // right_btn toggles: with all rows selected it clears the selection, otherwise it
                // adds every index from 0 to size-1; for example 2 of 5 selected becomes 5 of 5.
                boolean selectAll = selectedPositions.size() == fileItems.size();
                if (selectAll) {
                    // 已全选，取消全选
                    selectedPositions.clear();
                } else {
                    // 未全选，全选
                    for (int ii = 0, count = fileItems.size(); ii < count; ii++) {
                        selectedPositions.add(ii);
                    }
                }
                refreshView();
                break;
            case R.id.iv_new_folder:
                // New folders, uploads and edit mode are all refused at depth 0; upload is ignored
                // without a message there, the other two show a toast.
                if (depth > 0) {
                    if (newFolderDialog == null) {
                        newFolderDialog = new NewFolderDialog(this.activity, new NewFolderResultCallback(this));
                    }
                    newFolderDialog.show(currentPath);
                    newFolderDialog.show();
                }else{
                    ToastUtil.getInstance().show(getString(R.string.file_cannot_newfolder_in_root));
                }
                break;
            case R.id.iv_upload_file:
                if (depth > 0) {
                    uploadFile();
                }
                break;
            case R.id.iv_select_item:
                if (!editMode) {
                    if (depth > 0) {

                        // Edit mode is not entered for an empty folder.
                        if (fileItems.size() > 0) {
                            //底部列表编辑
                            startEditMode();
                        }

                    }else{
                        ToastUtil.getInstance().show(getString(R.string.cloud_cannot_edit_in_root));
                    }
                }
                break;
        }
    }

    private void uploadFile()
    {
        // FileSelectActivity receives the target folder path and its display title along with the
        // selection type.
        Intent iv = new Intent(activity, FileSelectActivity.class);
        iv.putExtra("select_file_type", 3);
        iv.putExtra("upload_to_path", currentPath);
        iv.putExtra("upload_to_path_name", title);
        startActivity(iv);
    }

    protected void loadFiles() {
        // The root listing is taken from RemoteDirBuffer without a device request and shown at
        // once.
        if (ROOT_PATH.equals(currentPath)) {
            fileItems = RemoteDirBuffer.getCurrentFiles();
            refreshView();
        } else {
            // Without a current device no request is made and the list keeps its old entries.
            if (XZBDeviceManager.getInstance().getCurrentDevice() != null) {
                // 加载文件夹
                if (!listView.isRefreshing()) {
                    // During a pull-to-refresh the list already shows progress, so the blocking
                    // dialog is skipped.
                    activity.showDialog(getString(R.string.cloud_querying_dir), false);
                }

                // The reply is handed to a QueryDirCallback bound to this fragment.
                DirQueryRequest request = new DirQueryRequest(
                        XZBDeviceManager.getInstance().getCurrentDevice(), currentPath, 0L,
                        0, new QueryDirCallback(this), 0);
                NetRequestManager.getInstance().getRequestQueue().add(request);
            }
        }
    }
}
