/*
 * Shows the current user's upload tasks for the selected device as one list, and handles
 * selecting, resuming, pausing and deleting them. refreshContent reads the login state and the
 * current device. It then shows an error panel, or reloads the tasks from UploadManager into three
 * lists: unfinished, completed, and both joined. EventBus events from the upload manager, device
 * changes and login changes all call refreshContent. In edit mode, selectedPositions holds indexes
 * into sortedTasks, and refreshSelection turns them into selectedTasks. The batch actions and the
 * host's selection bar both read selectedTasks.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.event.devicemanager.DeviceEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadStateEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.morefeature.TransitOnScrollListener;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 上传列表页
 */
public class UploadListFragment extends TransmitBaseFragment  {

    /**
     * Sort key used by createTimeComparator for unfinished tasks: earliest created first.
     */
    private static final int SORT_BY_CREATE_TIME = 0;

    /**
     * Sort key used by completeTimeComparator for completed tasks: most recently completed first.
     */
    private static final int SORT_BY_COMPLETE_TIME = 1;

    private ListView listView;

    private LinearLayout errorInfoLayout;

    private TextView errorTip;

    private TextView errorAction;

    private TextView errorAction2;

    private ImageView errorIcon;

    private BaseAdapter baseAdapter;

    /**
     * Tasks whose status is anything but STATUS_COMPLETE, rebuilt on every refreshContent; they
     * always take the first positions of sortedTasks.
     */
    private List<UploadTaskInfo> normalTasks = new ArrayList<UploadTaskInfo>();

    List<UploadTaskInfo> completedTasks = new ArrayList<UploadTaskInfo>();

    private Comparator<? super UploadTaskInfo> createTimeComparator = new SortComparator(SORT_BY_CREATE_TIME);

    private Comparator<? super UploadTaskInfo> completeTimeComparator = new SortComparator(SORT_BY_COMPLETE_TIME);

    /**
     * Unfinished tasks followed by completed ones; positions in selectedPositions index into this
     * list.
     */
    List<UploadTaskInfo> sortedTasks = new ArrayList<UploadTaskInfo>();

    TransitOnScrollListener scrollListener = new TransitOnScrollListener(ImageLoader.getInstance(), true, true);

    /**
     * True while the user is multi-selecting; selection methods such as selectAll and deselectAll
     * do nothing when it is false.
     */
    boolean editMode;

    /**
     * 当前已选中项索引
     */
    Set<Integer> selectedPositions;

    /**
     * 当前选中项
     */
    private List<UploadTaskInfo> selectedTasks;

    /**
     * Only while this is true does updateBottomBar pass the enabled state to the host's select-all
     * control.
     */
    private boolean editBarVisible;

    private Set<Integer> selectAllPositions;

    private List<UploadTaskInfo> previousSelectedTasks;

    BaseAdapter adapter;

    /**
     * Created lazily on first use and then reused; each showActionDialog call replaces its OK
     * listener.
     */
    DeleteConfirmDialog operationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens here and is undone in onDestroy, so events keep arriving while the
        // view is destroyed and recreated; refreshContent's null check on listView covers the time
        // when no view exists.
        super.onCreate(savedInstanceState);
        selectAllPositions = new HashSet<Integer>();
        previousSelectedTasks = new LinkedList<UploadTaskInfo>();

        selectedPositions = new HashSet<Integer>();
        selectedTasks = new LinkedList<UploadTaskInfo>();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_transmit_list, null);

        listView = ButterKnife.findById(view, R.id.lv_download_list);
        errorInfoLayout = ButterKnife.findById(view, R.id.ll_error_info);
        errorTip = ButterKnife.findById(view, R.id.tv_error_tip);
        errorAction = ButterKnife.findById(view, R.id.tv_error_action);
        errorAction2 = ButterKnife.findById(view, R.id.tv_error_action2);
        errorIcon = ButterKnife.findById(view, R.id.iv_error_icon);
        // initList later sets scrollListener on the same ListView, and a ListView keeps a single
        // scroll listener, so this one is replaced.
        listView.setOnScrollListener(new UploadListScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshContent calls adapter.notifyDataSetChanged, so the adapter must be created here
        // before the first refresh.
        initList();
        refreshContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With greenrobot EventBus, onEvent runs on the thread that posted the event, while
     * onEventMainThread is delivered on the main thread.
     */
    public void onEvent(UploadStateEvent event) {
        refreshContent();
    }

    public void onEventMainThread(DeviceEvent event) {
        refreshContent();
    }

    public void onEvent(LoginHelper.LoginSuccessEvent event) {
        refreshContent();
    }

    public void onEvent(LoginHelper.LoginStateEvent event) {
        refreshContent();
    }

    public void onEvent(LoginHelper.LogoutEvent event) {
        refreshContent();
    }

    /**
     * 刷新列表和错误提示状态
     */
    private void refreshContent() {
        // Events can arrive before onCreateView has run; with no view yet there is nothing to
        // update.
        if (listView == null) {
            return;
        }

        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // The error states are checked in order: no loaded user first, then no current device;
        // only with both present are tasks loaded.
        if (userInfo==null || !userInfo.isLoaded()) {
            listView.setVisibility(View.GONE);
            errorInfoLayout.setVisibility(View.VISIBLE);
            errorAction.setVisibility(View.VISIBLE);
            errorAction2.setVisibility(View.GONE);
            errorIcon.setImageResource(R.drawable.ic_pageerror);
            errorTip.setText(R.string.more_feature_transit_no_login);
            errorAction.setText(R.string.more_feature_action_goto_login);
            errorAction.setOnClickListener(new LoginClickListener(this));
            updateBottomBar(false);
        } else if (device == null) {
            listView.setVisibility(View.GONE);
            errorInfoLayout.setVisibility(View.VISIBLE);
            errorAction.setVisibility(View.VISIBLE);
            errorAction2.setVisibility(View.GONE);
            errorIcon.setImageResource(R.drawable.error_icon_no_device);
            errorTip.setText(R.string.more_feature_transit_no_device);
            errorAction2.setText(R.string.more_feature_transit_error_tip_scancode);
            errorAction.setText(R.string.more_feature_action_goto_get_device);
            // The no-device panel offers two actions: getting a device, and scanning a QR code
            // through the second action view.
            errorAction.setOnClickListener(new BuyGuideClickListener(this));
            errorAction2.setOnClickListener(new ScanQrClickListener(this));
            updateBottomBar(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            errorInfoLayout.setVisibility(View.GONE);
            updateBottomBar(true);

            // 刷新任务列表
            int previousCount = normalTasks.size();
            normalTasks.clear();
            completedTasks.clear();
            sortedTasks.clear();
            // A null result leaves all three lists empty, which falls through to the no-task panel
            // below.
            List<UploadTaskInfo> uploadTasksInfo = UploadManager.getInstance().getTasksByDevice(device.getSerialNumber());
            if (uploadTasksInfo != null) {
                for (UploadTaskInfo temp : uploadTasksInfo) {
                    if (temp.getTaskStatus() == TaskCode.STATUS_COMPLETE) {
                        completedTasks.add(temp);
                    } else {
                        normalTasks.add(temp);
                    }
                }
                Collections.sort(normalTasks, createTimeComparator);
                Collections.sort(completedTasks, completeTimeComparator);
                sortedTasks.addAll(normalTasks);
                sortedTasks.addAll(completedTasks);
            }
            adapter.notifyDataSetChanged();
            // Selections are positions, so when the number of unfinished tasks changes they could
            // point at different tasks; leaving edit mode clears them. Example: three unfinished
            // tasks, one completes, the count drops to 2, and the selection is dropped.
            if (previousCount != normalTasks.size() && editMode) {
            	exitEditMode();
            }
            // An empty list replaces the just-shown ListView with the no-task panel, which has no
            // action buttons.
            if (sortedTasks.size() == 0) {
                listView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorAction.setVisibility(View.GONE);
                errorAction2.setVisibility(View.GONE);
                errorIcon.setImageResource(R.drawable.transit_no_task);
                errorTip.setText(getActivity().getResources().getText(R.string.more_feature_transit_no_task));
                updateBottomBar(false);
            }
        }
    }

    public void setEditBarVisible(boolean visible) {
        // Refreshing right away makes the new flag take effect on the host's select-all control
        // through updateBottomBar.
        editBarVisible = visible;
        refreshContent();
    }

    private void updateBottomBar(boolean enabled) {
        if (editBarVisible) {
            host.setSelectAll(enabled);
        }
    }

    private void initList() {
        adapter = new UploadListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new UploadItemClickListener(this));
        listView.setOnItemLongClickListener(new UploadListLongClickListener(this));
    }

    public void setScrollCallback(TransitOnScrollListener.ScrollCallback callback) {
        scrollListener.setCallback(callback);
    }

    /**
     * A missing file shows a toast instead of starting an activity. Any exception is caught and
     * reported by toast, for example a null path, or no app able to handle the open intent
     * (startActivity throws ActivityNotFoundException).
     */
    void openLocalFile(UploadTaskInfo taskInfo) {
        try {
            File file = new File(taskInfo.getLocalFilePath());
            if (file.exists()) {
                startActivity(FileTypeHelper.getOpenFileIntent(file));
            } else {
                ToastUtil.getInstance().show("打开失败，本地文件已删除");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().show("打开本地文件失败");
        }
    }

    /**
     * Wraps one task in a list so that single-task and batch actions share showActionDialog.
     */
    private void promptTaskAction(UploadTaskInfo taskInfo) {
        List<UploadTaskInfo> taskList = new ArrayList<UploadTaskInfo>();
        taskList.add(taskInfo);
        // A single task uses action 2; confirmDeleteSelected uses action 1 for the selection.
        showActionDialog(2, taskList);
    }

    /**
     * 显示提示
     */
    private void showActionDialog(int action, List<UploadTaskInfo> taskList) {
        if (operationDialog == null) {
            operationDialog = new DeleteConfirmDialog(getActivity(), 1);
        }
        // The listener captures both the action and the list, so one dialog serves single and
        // batch actions; the latest call wins.
        operationDialog.okButton.setOnClickListener(new UploadListActionListener(this, action, taskList));
        operationDialog.show();
    }

    /**
     * 映射上传任务状态
     *
     * @return 状态码
     */
    private int mapStatusToCode(UploadTaskInfo task) {
        int statusCode;
        switch (task.getTaskStatus()) {
        case TaskCode.STATUS_DOWNLOADING:
            statusCode = 10;
            break;
        case TaskCode.STATUS_WAITING:
            statusCode = 11;
            break;
        case TaskCode.STATUS_PAUSED:
            statusCode = 12;
            break;
        case TaskCode.STATUS_FAILED:
            statusCode = 13;
            break;
        case TaskCode.STATUS_COMPLETE:
            statusCode = 14;
            break;
        default:
            statusCode = 99;
            break;
        }
        return statusCode;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_right_title:
            if (editMode) {
                // The right title acts as a toggle. If the selection count equals the unfinished
                // count, everything is cleared; otherwise positions 0 to n-1 are selected. Because
                // unfinished tasks come first in sortedTasks, these are exactly the unfinished
                // tasks. Example: 3 unfinished and 2 completed selects positions 0, 1 and 2.
                boolean originState = selectedTasks.size() == normalTasks.size();
                if (originState) {
                    selectedPositions.clear();
                    refreshSelection();
                } else {
                    for (int i = 0; i < normalTasks.size(); i++) {
                        selectedPositions.add(i);
                    }
                    refreshSelection();
                }
            } else {
                // Edit mode is only entered when there are unfinished tasks; a list of completed
                // tasks alone stays in normal mode.
                if (normalTasks.size() > 0) {
                    enterEditMode();
                }
            }
            break;
        case R.id.tv_left_title:
            exitEditMode();
            break;
        }

    }

    @Override
    public boolean onBackPressed2() {
        boolean consume = false;
        if (editMode) {
            exitEditMode();
            consume = true;
        }
        return consume;
    }

    private void enterEditMode() {
        // -1 falls outside the valid range, so edit mode opens with nothing preselected.
        enterEditModeAt(-1);
    }

    public void enterEditModeAt(int index) {
        editMode = true;
        selectedPositions.clear();
        // Indexes outside sortedTasks are ignored rather than stored, so a stale long-press
        // position preselects nothing.
        if (index >= 0 && index < sortedTasks.size()) {
            selectedPositions.add(index);
        }
        refreshSelection();
    }

    public void exitEditMode() {
        editMode = false;
        selectedPositions.clear();
        refreshSelection();
    }

    /**
     * Rebuilds selectedTasks from selectedPositions and reports the result to the host. Every
     * change of selection or edit mode must end here, or the host bar and selectedTasks fall out
     * of step.
     */
    final void refreshSelection() {
        adapter.notifyDataSetChanged();
        selectedTasks.clear();
        for (int pos : selectedPositions) {
            // Positions left over from a longer list are skipped, so get never goes out of range
            // after the list shrinks.
            if (pos < sortedTasks.size()) {
                selectedTasks.add(sortedTasks.get(pos));
            }
        }
        // With both lists empty, 0 == 0 counts as all selected.
        boolean isSelectAll = selectedTasks.size() == sortedTasks.size();
        host.setEditMode(editMode);
        host.setSelectionState(selectedTasks.size(), isSelectAll, hasRetryableTasks(), hasPausableTasks(), isAnySelected());
    }

    /**
     * 所选任务是否有可续传任务
     */
    private boolean hasRetryableTasks() {
        // Paused or failed tasks count as resumable; one match among the selection is enough.
        if (null == selectedTasks || selectedTasks.isEmpty()) {
            return false;
        }
        for (UploadTaskInfo task : selectedTasks) {
            if (task.getTaskStatus() == TaskCode.STATUS_PAUSED || task.getTaskStatus() == TaskCode.STATUS_FAILED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 所选任务是否有可暂停任务
     */
    private boolean hasPausableTasks() {
        // Waiting or downloading tasks count as pausable; one match among the selection is enough.
        if (null == selectedTasks || selectedTasks.isEmpty()) {
            return false;
        }
        for (UploadTaskInfo task : selectedTasks) {
            if (task.getTaskStatus() == TaskCode.STATUS_WAITING || task.getTaskStatus() == TaskCode.STATUS_DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有选中的任务
     */
    private boolean isAnySelected() {
        return null != selectedTasks && !selectedTasks.isEmpty();
    }
    
    private boolean hasSelectedTasks() {
    	if (selectedTasks == null || selectedTasks.size() == 0) {
    		return false;
    	}
    	return true;
    }

    @Override
    public void resumeSelected() {
        if (hasSelectedTasks()) {
            // exitEditMode afterwards clears the selection, so the same tasks cannot be resumed
            // twice from a stale selection.
            UploadManager.getInstance().resumeTasks(selectedTasks);
            exitEditMode();
        }
    }

    @Override
    public void pauseSelected() {
        if (hasSelectedTasks()) {
            // The pause action calls cancelTasks on the manager, then leaves edit mode.
            UploadManager.getInstance().cancelTasks(selectedTasks);
            exitEditMode();
        }
    }

    @Override
    public void confirmDeleteSelected() {
        if (hasSelectedTasks()) {
            // A copy is taken because refreshSelection clears and refills selectedTasks; the
            // dialog keeps the tasks chosen at this moment until OK is pressed.
            List<UploadTaskInfo> toTask = new LinkedList<UploadTaskInfo>();
            toTask.addAll(selectedTasks);
            showActionDialog(1, toTask);
        }
    }

    public void selectAll() {
        if (editMode) {
            // Unlike the right-title toggle, this selects every position in sortedTasks, completed
            // tasks included.
            for (int i = 0; i < sortedTasks.size(); i++) {
                selectedPositions.add(i);
            }
            refreshSelection();
        }
    }

    public void deselectAll() {
        if (editMode) {
            selectedPositions.clear();
            refreshSelection();
        }
    }

    /**
     * One comparator class whose sort key is fixed at construction. Types 0 and 1 are the named
     * sort keys; type 2 orders by mapStatusToCode and then by create time; any other type returns
     * 0 for every pair.
     */
    class SortComparator implements Comparator<UploadTaskInfo> {
        private int sortType;

        public SortComparator(int type) {
            sortType = type;
        }

        @Override
        public int compare(UploadTaskInfo task1, UploadTaskInfo task2) {
            int result = 0;
            switch (sortType) {
            case SORT_BY_COMPLETE_TIME:
                if (task1.getCompleteTime() == task2.getCompleteTime())
                    result = 0;
                else if (task2.getCompleteTime() - task1.getCompleteTime() <= 0) {
                    result = -1;
                } else {
                    result = 1;
                }
                break;
            case SORT_BY_CREATE_TIME:
                if (task1.getCreateTime() == task2.getCreateTime())
                    result = 0;
                else if (task1.getCreateTime() - task2.getCreateTime() <= 0) {
                    result = -1;
                } else {
                    result = 1;
                }
                break;
            case 2:
                int statusCode1 = mapStatusToCode(task1);
                int statusCode2 = mapStatusToCode(task2);
                if(statusCode1 == statusCode2) {
                    if (task1.getCreateTime() == task2.getCreateTime())
                        result = 0;
                    else if (task1.getCreateTime() - task2.getCreateTime() <= 0) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                   
                }else {
                    // Different statuses compare by the difference of their codes, so a lower code
                    // sorts first.
                    result = statusCode1-statusCode2;
                }
                break;
            default:
                break;
            }
            return result;
        }
    }

}
