/*
 * Shows the other-file cache tasks in a grid and acts on them. Outside select mode a tap pauses,
 * resumes or opens a task according to its status. In select mode a tap toggles the task in the
 * shared CacheActivity.selectedTasks and updates the activity's title, delete button and
 * select-all box. A long press starts select mode for the whole screen. The task list comes from
 * the fragment arguments and is the same list object the adapter draws. Task-change events and
 * refreshList redraw the grid and switch to the empty view when that list is empty.
 */
package com.cyvolio.timealbum.ui.cache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.download.newimpl.TaskChangedEvent;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 其它文件缓存页面
 */
public class OtherFileCacheFragment extends CacheFragmentModule implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * This stays null when the host is not a CacheActivity; a long press then does nothing.
     */
    CacheActivity activity;
    GridView gridView;
    OtherFileCacheAdapter adapter;
    private View emptyView;
    private List<TaskInfo> taskList;
    private boolean selectMode = false;

    public static OtherFileCacheFragment newInstance(ArrayList<TaskInfo> taskInfos) {
        OtherFileCacheFragment fragment = new OtherFileCacheFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList(TASK_LIST_KEY, taskInfos);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_otherfilecache, container, false);
        if (getActivity() instanceof CacheActivity) {
            activity = (CacheActivity) getActivity();
        }
        gridView = (GridView) v.findViewById(R.id.gv_otherfilecache);
        emptyView = v.findViewById(R.id.rl_otherfilecache_emptyview);
        // newInstance stores the list under TASK_LIST_KEY. A missing bundle or list falls back to
        // an empty list, so later isEmpty and get calls do not meet null.
        if (getArguments() != null) {
            taskList = getArguments().getParcelableArrayList(TASK_LIST_KEY);
        }
        if (taskList == null) {
            taskList = new ArrayList<TaskInfo>();
        }
        adapter = new OtherFileCacheAdapter(getActivity(), taskList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        updateEmptyView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only while resumed, so events posted while it is paused are
        // not delivered to it. The isRegistered check keeps a repeated onResume from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only events of type 1 act. The activity reloads its tasks before the grid is redrawn and the
     * empty view is rechecked.
     */
    public void onEvent(TaskChangedEvent event) {
        if (event.getType() == 1 && activity != null && adapter != null) {
            activity.loadTasks();
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        boolean empty = taskList.isEmpty();
        gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskInfo taskInfo = taskList.get(position);
        // In edit mode a tap toggles selection. Example: with three tasks and two selected,
        // selecting the third makes selectedTasks contain all three, so the select-all box is
        // checked. Deselecting any one unchecks it.
        if (adapter.isEditMode()) {
            OtherFileCacheAdapter.OtherFileCacheViewHolder holder = (OtherFileCacheAdapter.OtherFileCacheViewHolder) view.getTag();
            if (CacheActivity.selectedTasks.contains(taskInfo)) {
                adapter.deselect(holder, position);
                activity.setSelectAllChecked(false);
            } else {
                adapter.select(holder, position);
                if (CacheActivity.selectedTasks.containsAll(taskList)) {
                    activity.setSelectAllChecked(true);
                }
            }
            activity.updateDeleteButton();
            activity.setTitleText("已选中" + CacheActivity.selectedTasks.size() + "项");
            return;
        }
        switch (taskInfo.getTaskStatus()) {
            case 65:
            case 66:
                TimeAlbumApplication.fileSyncManager.pauseTask(taskInfo.getTaskId());
                break;
            case 67:
            case 68:
                TimeAlbumApplication.fileSyncManager.resumeTask(taskInfo.getTaskId());
                break;
            case 70:
                LocalFileOpener.open(getActivity(), taskInfo.getSavePath() + File.separator
                        + taskInfo.getTaskName(), "*/*");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false in edit mode leaves the press unconsumed, so it is handled as a tap.
        if (adapter.isEditMode() || activity == null) {
            return false;
        }
        // The order matters here. The adapter is put into edit mode and a redraw is queued before
        // the task is added to selectedTasks. Because the redraw reads selectedTasks when it
        // binds, the pressed cell keeps its check mark.
        activity.enterSelectMode();
        onSelectModeEnter();
        adapter.select((OtherFileCacheAdapter.OtherFileCacheViewHolder) view.getTag(), position);
        activity.updateDeleteButton();
        activity.setTitleText("已选中" + CacheActivity.selectedTasks.size() + "项");
        return true;
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void setSelectMode(boolean isSelectMode) {
        selectMode = isSelectMode;
    }

    @Override
    public void onSelectModeEnter() {
        if (adapter != null) {
            adapter.enableSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectModeExit() {
        if (adapter != null) {
            adapter.disableSelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns whether this tab holds any tasks.
     */
    @Override
    public boolean hasData() {
        return taskList != null && !taskList.isEmpty();
    }
}
