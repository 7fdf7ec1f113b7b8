/*
 * Shows the current disk device's photos as a list of PhotoRow rows backed by a flat PhotoItem
 * list, with an edit mode for multi-select save and delete. reloadData, onRefreshRequested and
 * onStatusChanged reset pageIndex and call loadPhotos, which queues a paged ListFilesRequest
 * answered by FileListHandler. That handler, the adapter, the pull and click listeners and the
 * bottom-bar actions all receive this fragment and share its lists and flags. Selection is kept as
 * indices into photos, and refreshSelection turns them into selectedPhotos and updates the title
 * bar after each change.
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
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.EmptyViewFactory;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoRow;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoListFragment extends DiskBaseFragment {
    /**
     * Rows requested per page; loadPhotos uses it with pageIndex to work out the request offset.
     */
    private static final int PAGE_SIZE = 50;
    PullToRefreshListView listView;
    View emptyView;

    private View listFrame;
    private View errorFrame;
    private TextView errorTip;
    private TextView errorAction;
    private ImageView errorIcon;

    private BottomBar bottomBar;

    //数据控件
    BaseAdapter adapter;
    XLDevice device;

    //列表数据
    List<PhotoRow> photoGroups;
    /**
     * Flat photo list. Selection indices and previewPhoto positions point into this list, not into
     * photoGroups.
     */
    List<PhotoItem> photos;
    /**
     * Indices into photos; a set, so repeat selections of a photo count once.
     */
    Set<Integer> selectedPositions;
    List<PhotoItem> selectedPhotos;
    int loadedCount;
    int pageIndex;//next start pageIndex
    boolean inEditMode;
    DeleteConfirmDialog deleteDialog;

    private List<EditAction<PhotoItem>> editItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoGroups = new ArrayList<>();
        photos = new ArrayList<>();
        selectedPhotos = new ArrayList<>();
        selectedPositions = new HashSet<>();
        inEditMode = false;
    }

    /**
     * 获取控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_tab_photo, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_photo_list);
        bottomBar = (BottomBar) view.findViewById(R.id.bb_photo);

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
            exitEditMode();
            pageIndex = 0;
            loadPhotos();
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

            // Leaving edit mode and zeroing pageIndex means the next load after the error starts
            // from the first page.
            exitEditMode();
            pageIndex = 0;
        }
    }

    private void initBottomBar() {
        // Adds the save and delete actions after those from ActionFactory, and gives each one a
        // bottom-bar button wired through PhotoSelectionClickListener.
        editItems = ActionFactory.createActions();
        PhotoSaveSelectionListener dc = new PhotoSaveSelectionListener(this, R.drawable.btn_download_selector, R.string.download_to_phone);
        PhotoDeleteSelectionListener dd = new PhotoDeleteSelectionListener(this, R.drawable.btn_delete_selector, R.string.delete);
        editItems.add(dc);
        editItems.add(dd);
        for (EditAction<PhotoItem> editAction : editItems) {
            bottomBar.addItem(editAction.getIconRes(), editAction.getTextRes(), new PhotoSelectionClickListener(this, editAction));
        }
    }

    @Override
    public boolean onBackPressed() {
        // A true result consumes the back press, so leaving edit mode comes before the default
        // back behavior.
        if (exitEditModeIfActive()) {
            return true;
        }
        return super.onBackPressed();
    }

    private boolean exitEditModeIfActive() {
        if (inEditMode) {
            exitEditMode();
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
                // Toggles between clearing the selection and selecting every index of photos,
                // using the same test refreshSelection uses to choose the button label.
                boolean selectAll = selectedPositions.size() == photos.size();
                if (selectAll) {
                    selectedPositions.clear();
                } else {
                    for (int i = 0; i < photos.size(); i++) {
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

    /**
     * Gives the day as eight digits, year then month then day, in the default time zone. A new
     * formatter is built on each call.
     */
    String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(time));
    }

    /**
     * 加载照片
     */

    final void loadPhotos() {
        ListFilesRequest request = new ListFilesRequest(device, new FileListHandler(this), 0);
        // Example: with pageIndex 1 the query asks for 50 items starting at offset 50.
        request.query(1, pageIndex * PAGE_SIZE, PAGE_SIZE, 821L, 0, true, 0);
        NetRequestManager.getInstance().getRequestQueue().add(request);
        // The blocking dialog shows only when no rows are loaded and listView.isRefreshing() is false.
        if (!listView.isRefreshing() && photoGroups.size() == 0) {
            activity.showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    private void startEditMode() {
        enterEditMode(-1);
    }

    /**
     * Unlike the document list there is no placeholder row, so pos is used as given; a negative
     * pos starts edit mode with nothing selected.
     */
    final void enterEditMode(int pos) {
        inEditMode = true;
        selectedPositions.clear();
        if (pos >= 0) {
            selectedPositions.add(pos);
        }
        refreshSelection();
        bottomBar.setVisibility(View.VISIBLE);
        // Stops pager swiping during selection; exitEditMode turns it back on.
        pagerController.setNoScroll(true);
    }

    /**
     * Also runs from reloadData and showErrorState, so it must be safe to call when edit mode is
     * already off.
     */
    final void exitEditMode() {
        inEditMode = false;
        selectedPositions.clear();
        refreshSelection();
        bottomBar.setVisibility(View.GONE);
        pagerController.setNoScroll(false);
    }

    /**
     * 更新编辑选择状态
     */
    final void refreshSelection() {
        // Does nothing until viewCallback is set. selectedPhotos follows HashSet order, which is
        // not position order.
        if (viewCallback != null) {
            adapter.notifyDataSetChanged();
            selectedPhotos.clear();
            for (int index : selectedPositions) {
                // selectedPhotos follows hash order of the indices, not the order of the photos.
                selectedPhotos.add(photos.get(index));
            }
            // With 10 photos and 10 selected, the button offers clear-all; with fewer selected it
            // offers select-all, and the title shows the two counts.
            boolean selectAll = selectedPositions.size() == photos.size();
            viewCallback.setTitle(String.format(getString(R.string.cloud_selected_count), selectedPositions.size(), photos.size()));
            viewCallback.setEmptyText(selectAll ? getString(R.string.cloud_no_select) : getString(R.string.cloud_all_select));
            if (selectedPhotos.size() == 0) {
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


    private void initListView() {
        // Both ends are labelled while the mode is BOTH; the final DISABLED call leaves pulling
        // off once this method returns.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout loadingLayoutTop = listView.getLoadingLayoutProxy(true, false);
        loadingLayoutTop.setPullLabel(getString(R.string.down_pull_refresh));
        loadingLayoutTop.setRefreshingLabel(getString(R.string.refreshing));
        loadingLayoutTop.setReleaseLabel(getString(R.string.release_refresh));
        //底部
        ILoadingLayout loadingLayoutBottom = listView.getLoadingLayoutProxy(false, true);
        loadingLayoutBottom.setPullLabel(getString(R.string.up_pull_load));
        loadingLayoutBottom.setRefreshingLabel(getString(R.string.loading));
        loadingLayoutBottom.setReleaseLabel(getString(R.string.release_load_more));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        emptyView = EmptyViewFactory.create(activity, EmptyViewFactory.TYPE_PHOTO, new PhotoListClickListener(this));
        listView.setEmptyView(emptyView);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initAdapter() {
        adapter = new PhotoListAdapter(this);
        listView.setAdapter(adapter);
    }

    final void openFileSelector() {
        // Does nothing while device is null, for example before the first reloadData.
        if (device != null) {
            Intent intent = new Intent(activity, FileSelectActivity.class);
            intent.putExtra("select_file_type", 1);
            intent.putExtra("upload_to_path", RemoteFilePathUtil.buildDevicePath(device.getSerialNumber(), "photo"));
            startActivity(intent);
        }
    }

    //浏览图片
    final void previewPhoto(int position) {
        // Copies every XLFile in photos order, so position must be an index into photos; the
        // viewer gets the whole list with the tapped photo as its start.
        List<XLFile> photos = new LinkedList<>();
        for (PhotoItem photo : this.photos) {
            photos.add(photo.getImage());
        }
        RemoteFilePreviewUtil.openImageList(this.activity, photos.get(position), photos);
    }

    //会有外部来通知云盘的状态
    @Override
    public void onStatusChanged(int state) {
        // Only state 5 triggers a reload from the first page; other values are ignored.
        if (state == 5) {
            pageIndex = 0;
            loadPhotos();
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
        // Enters edit mode with nothing selected, but only while connected and not already
        // editing.
        if (DiskConnectionChecker.isConnected() && !inEditMode) {
            startEditMode();
        }
    }

    @Override
    public void onRefreshRequested() {
        pageIndex = 0;
        loadPhotos();
    }


}
