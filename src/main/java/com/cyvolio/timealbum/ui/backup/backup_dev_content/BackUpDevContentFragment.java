/*
 * Shows one phone's backed-up files in a grid built from a layout. Loading is left to
 * BackupDevContentPresenterImpl, whose results come back through the BackupDevContentView
 * callbacks setFiles, appendFiles, onDeleteResult and onConvertResult. The files list is shared
 * with BackupFilesAdapter, so each change to it is followed by notifyDataSetChanged. Edit mode and
 * the checked positions live in GridSelection, which the adapter also reads to draw checks; those
 * positions index into files. The host activity's ProgressCallback shows the loading dialog before
 * requests, and hideProgress closes it when results arrive.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshGridView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.BackPressHandler;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.imageviewer.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos and videos one phone has backed up to the box, in a grid: pull down reloads, the end
 * of the grid loads more, a tap opens the viewer, a long press selects for delete or privacy.
 */
public class BackUpDevContentFragment extends TABaseFragment implements BackupDevContentView,
        BackPressHandler, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnPullDownListener<GridView> {

    private static final String ARG_DEV_ID = "devId";
    private static final String ARG_DEV_NAME = "devName";
    private static final int REQUEST_IMAGE_VIEWER = 0x21;

    String devId;
    String devName;
    BackupDevContentPresenterImpl presenter;
    PullToRefreshGridView pullToRefreshGridView;
    BackupFilesAdapter adapter;
    /**
     * Handed to the adapter by reference and never reassigned, only cleared and appended, so the
     * adapter always sees the current contents.
     */
    final List<XLFile> files = new ArrayList<XLFile>();
    /**
     * Also given to the adapter as its edit-mode callback, so grid cells draw the same checked
     * positions the fragment toggles.
     */
    final GridSelection editModeUtil = new GridSelection();
    ProgressCallback loadingView;
    private TextView titleView;
    private TextView rightButton;
    private View editBar;
    private View emptyView;

    public static BackUpDevContentFragment newInstance(String devId, String devName) {
        BackUpDevContentFragment fragment = new BackUpDevContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEV_ID, devId);
        args.putString(ARG_DEV_NAME, devName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ProgressCallback.
        loadingView = (ProgressCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            devId = getArguments().getString(ARG_DEV_ID);
            devName = getArguments().getString(ARG_DEV_NAME);
        }
        // The presenter is built in onCreate, so devId stays null when the fragment was created
        // without arguments.
        presenter = new BackupDevContentPresenterImpl(this, devId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_back_up_dev_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.titleText);
        titleView.setText(devName);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        rightButton = (TextView) view.findViewById(R.id.right_btn);
        rightButton.setText("选择");
        rightButton.setOnClickListener(this);
        editBar = view.findViewById(R.id.backup_edit_bar);
        view.findViewById(R.id.btn_backup_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_backup_private).setOnClickListener(this);
        view.findViewById(R.id.btn_backup_public).setOnClickListener(this);
        emptyView = view.findViewById(R.id.backup_content_empty);

        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.ptr_backup_files);
        // BOTH enables pull-down (refresh from the first file) and pull-up at the grid's end (next
        // page).
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnRefreshListener(this);
        GridView gridView = pullToRefreshGridView.getRefreshableView();
        gridView.setNumColumns(BackupFilesAdapter.COLUMN_COUNT);
        // The adapter is bound to whichever device is current when the view is created.
        adapter = new BackupFilesAdapter(getActivity(), XZBDeviceManager.getInstance().getCurrentDevice(), files);
        adapter.setEditModeCallback(editModeUtil);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        // The first load shows the dialog, and appendFiles or setRefreshing(false) hides it when
        // the presenter answers.
        loadingView.showDialog("加载中...", true);
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the presenter's reference to this fragment; the presenter's load paths check for a
        // null view before calling back.
        presenter.detach();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        presenter.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        presenter.loadMore();
    }

    /**
     * The cell view of a grid position while it is on screen, else null.
     */
    View getItemViewByPosition(int position) {
        GridView gridView = pullToRefreshGridView.getRefreshableView();
        int first = gridView.getFirstVisiblePosition();
        // Only visible cells exist as children, so the child index is the offset from the first
        // visible position: first 12 and position 15 give child 3.
        if (position < first || position > gridView.getLastVisiblePosition()) {
            return null;
        }
        return gridView.getChildAt(position - first);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap changes the selection instead of opening the viewer.
        if (editModeUtil.isEditMode()) {
            editModeUtil.toggle(position);
            updateSelectionTitle();
            adapter.notifyDataSetChanged();
            return;
        }
        // The viewer gets its own copy of the list, so later grid changes do not alter the list it
        // pages through.
        ImageListCollection collection = new ImageListCollection(new ArrayList<XLFile>(files));
        collection.setCurrentFile(files.get(position));
        collection.addObserver(new ImageViewerBridge(this));
        ImageViewerActivity.start(this, collection, REQUEST_IMAGE_VIEWER);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press during edit mode is not consumed.
        if (editModeUtil.isEditMode()) {
            return false;
        }
        // setEditMode clears the selection first, so the long-pressed cell ends up as the only
        // checked one.
        setEditMode(true);
        editModeUtil.toggle(position);
        updateSelectionTitle();
        adapter.notifyDataSetChanged();
        return true;
    }

    private void setEditMode(boolean editMode) {
        // Both entering and leaving edit mode empty the selection.
        editModeUtil.setEditMode(editMode);
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        rightButton.setText(editMode ? "取消" : "选择");
        if (!editMode) {
            titleView.setText(devName);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateSelectionTitle() {
        titleView.setText("已选择" + editModeUtil.getSelectedPositions().size() + "项");
    }

    private long[] selectedIds() {
        // Positions come in ascending order from GridSelection, so ids follow grid order: selected
        // {2, 5} gives the ids of files 2 and 5.
        long[] ids = new long[editModeUtil.getSelectedPositions().size()];
        int i = 0;
        for (Integer index : editModeUtil.getSelectedPositions()) {
            ids[i++] = files.get(index).getId();
        }
        return ids;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            // The back button first leaves edit mode, and reaches the activity only when not
            // editing.
            if (!onBackPressed2()) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.right_btn) {
            setEditMode(!editModeUtil.isEditMode());
        } else if (editModeUtil.getSelectedPositions().isEmpty()) {
            showToast("您尚未选择任何文件");
        } else if (id == R.id.btn_backup_delete) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setContent("确定删除选中的" + editModeUtil.getSelectedPositions().size() + "个文件？");
            dialog.setLeftButtonText("取消");
            dialog.setRightButtonText("删除");
            dialog.setLeftButtonListener(new DismissDialogListener());
            dialog.setRightButtonListener(new DeleteClickListener(this));
            dialog.show();
        } else if (id == R.id.btn_backup_private || id == R.id.btn_backup_public) {
            loadingView.showDialog("正在设置", true);
            // Both privacy buttons share this path; the flag is true only for the private button.
            presenter.setFilesPrivate(selectedIds(), id == R.id.btn_backup_private);
        }
    }

    @Override
    public boolean onBackPressed2() {
        if (editModeUtil.isEditMode()) {
            setEditMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDeleteResult(boolean success, XLRtnResult[] results) {
        hideProgress();
        // On failure or with no results, the grid is left as it was, but edit mode still ends.
        if (success && results != null) {
            adapter.removeDeletedFiles(results);
        }
        setEditMode(false);
        updateEmptyView();
    }

    @Override
    public void appendFiles(List<XLFile> xlFiles) {
        hideProgress();
        if (xlFiles != null) {
            files.addAll(xlFiles);
        }
        adapter.notifyDataSetChanged();
        // Ends the pull animation after every page, including the first load.
        setRefreshing(false);
        updateEmptyView();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            hideProgress();
            pullToRefreshGridView.onRefreshComplete();
        }
    }

    @Override
    public void setFiles(List<XLFile> xlFiles) {
        // A full reload: the list is emptied, and edit mode ends, because old positions would now
        // point at different files.
        files.clear();
        if (editModeUtil.isEditMode()) {
            setEditMode(false);
        }
        appendFiles(xlFiles);
    }

    @Override
    public void onConvertResult(boolean success, boolean isPrivate, XLRtnResult[] rtnList) {
        hideProgress();
        // Applied whenever a result array comes back, whatever the success flag says.
        if (rtnList != null) {
            adapter.updatePrivateState(rtnList, isPrivate);
        }
        setEditMode(false);
    }

    @Override
    public void showToast(String msg) {
        // The activity can be gone once the fragment is detached, so the toast is skipped then.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.hideDialog();
        }
    }

    private void updateEmptyView() {
        // Rechecked after each load and each delete so the placeholder matches the list.
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
