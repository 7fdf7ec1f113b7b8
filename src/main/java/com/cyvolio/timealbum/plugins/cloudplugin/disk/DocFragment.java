/*
 * Shows the document files of the current disk device in a pull-to-refresh list, with an edit mode
 * for multi-select download and delete. reloadData, onRefreshRequested and onStatusChanged reset
 * pageIndex and call loadFiles, which queues a paged ListFilesRequest; its DocFileListCallback and
 * the adapter and listener helpers all receive this fragment and share its files,
 * selectedPositions, selectedFiles and inEditMode fields. Outside edit mode the list can hold a
 * placeholder row at index 0, which enterEditMode removes and resetEditState(true) puts back.
 * refreshSelection rebuilds selectedFiles and the title bar after every change to the selection or
 * the mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.request.ListFilesRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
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
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocFragment extends DiskBaseFragment {
    /**
     * Rows requested per page; loadFiles uses it with pageIndex to work out the request offset.
     */
    private static final int PAGE_SIZE = 50;

    PullToRefreshListView listView;

    private View listFrame;
    private View errorFrame;
    private TextView errorTip;
    private TextView errorAction;
    private ImageView errorIcon;

    private BottomBar bottomBar;

    BaseAdapter adapter;
    XLDevice device;

    /**
     * Outside edit mode index 0 may be the placeholder AlbumFile inserted by resetEditState(true),
     * so positions here can be one higher than in edit mode.
     */
    List<XLFile> files;
    /**
     * Indices into files, taken after the placeholder has been removed; a set, so repeat
     * selections of a row count once.
     */
    Set<Integer> selectedPositions;//for edit mode
    List<XLFile> selectedFiles;//for edit mode
    boolean inEditMode;

    /**
     * Multiplied by PAGE_SIZE to give the request offset, so 0 always means reload from the top.
     */
    int pageIndex;//next start pageIndex
    int retryCount;

    private List<EditAction<XLFile>> editItems;

    TextListDialog loadingDialog;
    DeleteConfirmDialog batchDeleteDialog;
    DeleteConfirmDialog deleteDialog;
    RenameDialog renameDialog;

    View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = new ArrayList<XLFile>();
        selectedPositions = new HashSet<Integer>();
        selectedFiles = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_tab_doc, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_files_list);
        bottomBar = (BottomBar) view.findViewById(R.id.bb_doc);

        listFrame = view.findViewById(R.id.ll_frame_listview);
        errorFrame = view.findViewById(R.id.ll_error_info);
        errorTip = (TextView) view.findViewById(R.id.tv_error_tip);
        errorAction = (TextView) view.findViewById(R.id.tv_error_action);
        errorIcon = (ImageView) view.findViewById(R.id.iv_error_icon);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initBottomBar();
        initAdapter();
        initListView();

        initState();
    }

    @Override
    protected void reloadData() {
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
        } else {
            // Passing false leaves edit mode without inserting the placeholder row.
            resetEditState(false);
            pageIndex = 0;
            loadFiles();
        }
    }

    @Override
    protected void showErrorState(int defaultState,
                                  int iconId,
                                  String tip,
                                  String buttonLabel1,
                                  View.OnClickListener clickListener1,
                                  String buttonLabel2,
                                  View.OnClickListener clickListener2) {
        if (defaultState == 0) {
            listFrame.setVisibility(View.VISIBLE);
            errorFrame.setVisibility(View.GONE);
        } else {
            listFrame.setVisibility(View.GONE);
            errorFrame.setVisibility(View.VISIBLE);
            errorTip.setText(tip);
            if (TextUtils.isEmpty(buttonLabel1)) {
                errorAction.setVisibility(View.INVISIBLE);
            } else {
                errorAction.setVisibility(View.VISIBLE);
                errorAction.setText(buttonLabel1);
                errorAction.setOnClickListener(clickListener1);
            }
            TextView errorAction2 = (TextView) errorFrame.findViewById(R.id.tv_error_action_2);
            if (TextUtils.isEmpty(buttonLabel2)) {
                errorAction2.setVisibility(View.INVISIBLE);
            } else {
                errorAction2.setVisibility(View.VISIBLE);
                errorAction2.setText(buttonLabel2);
                errorAction2.setOnClickListener(clickListener2);
            }
            if (iconId > 0) {
                errorIcon.setVisibility(View.VISIBLE);
                errorIcon.setImageResource(iconId);
            } else {
                errorIcon.setVisibility(View.GONE);
            }

            // Leaving edit mode and zeroing pageIndex here means the next load after the error
            // starts again from the first page.
            resetEditState(false);
            pageIndex = 0;
        }
    }

    static final String[] menuLabels = new String[]{
            "保存到手机",
            "删除",
            "重命名",
            "跳转到目录",
    };

    /**
     * edit mode functions
     */
    private void initBottomBar() {
        editItems = ActionFactory.createActions();
        DownloadSelectionCallback dc = new DownloadSelectionCallback(this, R.drawable.btn_download_selector, R.string.download_to_phone);
        DeleteSelectionCallback dd = new DeleteSelectionCallback(this, R.drawable.btn_delete_selector, R.string.delete);
        editItems.add(dc);
        editItems.add(dd);
        for (EditAction<XLFile> editAction : editItems) {
            bottomBar.addItem(editAction.getIconRes(), editAction.getTextRes(), new DocSelectionClickListener(this, editAction));
        }
    }

    private void initListView() {
        // Labels for both pull ends are set while the mode is BOTH; the DISABLED call at the end
        // leaves pulling switched off once this method returns.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout loadingLayoutTop = listView.getLoadingLayoutProxy(true, false);
        loadingLayoutTop.setPullLabel(activity.getString(R.string.down_pull_refresh));
        loadingLayoutTop.setRefreshingLabel(activity.getString(R.string.refreshing));
        loadingLayoutTop.setReleaseLabel(activity.getString(R.string.release_refresh));
        //底部
        ILoadingLayout loadingLayoutBottom = listView.getLoadingLayoutProxy(false, true);
        loadingLayoutBottom.setPullLabel(activity.getString(R.string.up_pull_load));
        loadingLayoutBottom.setRefreshingLabel(activity.getString(R.string.loading));
        loadingLayoutBottom.setReleaseLabel(activity.getString(R.string.release_load_more));
        listView.setOnRefreshListener(new DocRefreshListener(this));
        emptyView = EmptyViewFactory.create(activity, EmptyViewFactory.TYPE_DOC, new DocRetryClickListener(this));
        listView.setEmptyView(emptyView);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        //列表事件
        listView.setOnItemClickListener(new DocItemClickListener(this));
        //列表项长按
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new DocItemLongClickListener(this));
    }

    /**
     * Reads device without a null check, so it must only run after reloadData has set a device.
     */
    final void openFileSelector() {
        Intent intent = new Intent(activity, FileSelectActivity.class);
        intent.putExtra("select_file_type", 2);
        intent.putExtra("upload_to_path", RemoteFilePathUtil.buildDevicePath(device.getSerialNumber(), "doc"));
        startActivity(intent);
    }

    private void startEditMode() {
        // -1 selects nothing; after the decrement in enterEditMode it is still negative.
        enterEditMode(-1);
    }

    /**
     * pos is a list position counted with the placeholder row. Example: pos 3 becomes 2 after the
     * decrement, which is the same file once index 0 has been removed. Index 0 is removed without
     * checking its type, so a placeholder must be at the head of files when this is called.
     */
    final void enterEditMode(int pos) {
        //移除列表顶部的占位项
        if (files == null || files.size() < 1) {
            return;
        }
        files.remove(0);
        adapter.notifyDataSetChanged();
        pos--;
        inEditMode = true;
        selectedPositions.clear();
        if (pos >= 0) {
            selectedPositions.add(pos);
        }
        refreshSelection();
        bottomBar.setVisibility(View.VISIBLE);
        // Stops the pager from swiping away while a selection is in progress; resetEditState turns
        // swiping back on.
        pagerController.setNoScroll(true);
    }

    final void addDownloadPlaceholder() {
        resetEditState(true);
    }

    private void resetEditState(boolean withPlaceHolder) {
        //插入一个空编辑项
        if (withPlaceHolder) {
            files.add(0, new AlbumFile(device, -1L));
            adapter.notifyDataSetChanged();
        }
        inEditMode = false;
        selectedPositions.clear();
        refreshSelection();
        bottomBar.setVisibility(View.GONE);
        pagerController.setNoScroll(false);
    }

    /**
     * Does nothing until viewCallback is set. selectedFiles is rebuilt from selectedPositions in
     * HashSet order, which is not position order.
     */
    final void refreshSelection() {
        if (viewCallback != null) {
            adapter.notifyDataSetChanged();
            selectedFiles.clear();
            for (int index : selectedPositions) {
                // Indices come from the set, so selectedFiles follows hash order, not the order of
                // the rows.
                selectedFiles.add(files.get(index));
            }
            // The toggle label depends on this: with 5 files, 3 selected gives the title "3 of 5"
            // and offers select-all, while 5 selected offers clear-all. onClick uses the same
            // test, so the label and the action agree.
            boolean selectAll = selectedPositions.size() == files.size();
            viewCallback.setTitle(String.format(getString(R.string.cloud_selected_count), selectedPositions.size(), files.size()));
            viewCallback.setEmptyText(selectAll ? getString(R.string.cloud_no_select) : getString(R.string.cloud_all_select));
            if (selectedFiles.size() == 0) {
                bottomBar.setItemsEnabled(false);
            } else {
                bottomBar.setItemsEnabled(true);
            }
            updateTitleBar();
        }
    }

    private void updateTitleBar() {
        if (inEditMode) {
            // The title bar gets state 2 without loading in edit mode and state 0 with loading
            // otherwise.
            viewCallback.setStateAndLoading(2, false);
        } else {
            viewCallback.setStateAndLoading(0, true);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Only status 4 triggers a reload from the first page; other values are ignored.
        if (status == 4) {
            pageIndex = 0;
            loadFiles();
        }
    }

    @Override
    public void onUploadTasksChanged(List<UploadTaskInfo> tasks) {
    }

    @Override
    public void onDownloadTasksChanged(Map<Long, DownloadTaskInfo> tasks) {
    }

    @Override
    public void onDiskConnected() {
        // Enters edit mode with nothing selected, but only while the disk is connected and edit
        // mode is not already on.
        if (DiskConnectionChecker.isConnected() && !inEditMode) {
            startEditMode();
        }
    }

    @Override
    public void onRefreshRequested() {
        pageIndex = 0;
        loadFiles();
    }

    /**
     * 加载文件列表
     */
    final void loadFiles() {
        // Example: with pageIndex 2 the query asks for 50 rows starting at offset 100. Results are
        // handled by DocFileListCallback, which also gets this fragment.
        ListFilesRequest request = new ListFilesRequest(device, new DocFileListCallback(this), 0);
        request.query(1, pageIndex * PAGE_SIZE, PAGE_SIZE, 131072L, 0, true, 0);
        NetRequestManager.getInstance().getRequestQueue().add(request);
        // The blocking dialog shows only when the list is empty and listView.isRefreshing() is false.
        if (!listView.isRefreshing() && files.size() == 0) {
            activity.showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    private void initAdapter() {
        adapter = new DocListAdapter(this);
        listView.setAdapter(adapter);
    }


    @Override
    public boolean onBackPressed() {
        if (exitEditModeIfActive()) {
            return true;
        }
        return super.onBackPressed();
    }

    private boolean exitEditModeIfActive() {
        if (inEditMode) {
            // Edit mode removed the placeholder on entry, so it is put back on exit.
            resetEditState(true);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_btn:
                exitEditModeIfActive();
                break;
            case R.id.right_btn:
                // Toggles between clearing the selection and selecting every index from 0 to
                // files.size() - 1, using the same check that refreshSelection uses to pick the
                // button label.
                boolean selectAll = selectedPositions.size() == files.size();
                if (selectAll) {
                    selectedPositions.clear();
                } else {
                    for (int i = 0; i < files.size(); i++) {
                        selectedPositions.add(i);
                    }
                }
                refreshSelection();
                break;
            case R.id.iv_select_item:
                if (!inEditMode) {
                    startEditMode();
                }
                break;

        }
    }
}
