/*
 * Shows the download tasks for the signed-in user and lets them be edited in bulk. refreshTaskList
 * pulls every task from FileDownloadManager, splits it into unfinished and completed lists, sorts
 * each with TaskSortComparator and notifies the adapter. It runs once after the activity is
 * created and again on every task-change or login event received through EventBus. In edit mode,
 * selected row indexes are kept in selectedPositions, and updateSelectionState turns them into
 * selectedTasks and pushes the count and select-all label to the host. The resume, pause and
 * delete actions then work on selectedTasks and leave edit mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.FileDownloadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.TaskChangedEvent;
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
 * 下载列表
 */
@Deprecated
public class DownloadListFragment extends TransmitBaseFragment {

	/**
	 * Compares by sign only, never by returning the raw difference. With sortType 0, create times
	 * 5 and 9 give -1, so older tasks come first. With sortType 1, complete times 5 and 9 give 1,
	 * so the later completion comes first. Any other sortType reports every pair as equal.
	 */
	class TaskSortComparator implements Comparator {
		/**
		 * sortType 为 0 时按创建时间升序，为 1 时按完成时间降序
		 */
		public TaskSortComparator(int sortType) {
			this.sortType = sortType;
		}

		private int sortType;

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareTasks((TaskInfo) lhs, (TaskInfo) rhs);
		}

		public int compareTasks(TaskInfo task1, TaskInfo task2) {
			int ret = 0;
			switch (sortType) {
			case 0:
				if (task1.getCreateTime() == task2.getCreateTime()) {
					ret = 0;
				} else {
					if (task1.getCreateTime() - task2.getCreateTime() > 0) {
						ret = 1;
					} else {
						ret = -1;
					}
				}
				break;
			case 1:
				if (task1.getCompleteTime() == task2.getCompleteTime()) {
					ret = 0;
				} else {
					if (task2.getCompleteTime() - task1.getCompleteTime() > 0) {
						ret = 1;
					} else {
						ret = -1;
					}
				}
				break;
			default:
				break;
			}

			return ret;
		}
	}

	/**
	 * Both lists are rebuilt from scratch on each refresh. Selection indexes point into
	 * downloadingTasks only, so completed tasks never reach selectedTasks.
	 */
	List<TaskInfo> downloadingTasks = new ArrayList<>();
	List<TaskInfo> completedTasks = new ArrayList<>();
	BaseAdapter adapter;
	boolean editMode;
	/**
	 * Holds row indexes picked in edit mode. Being a set, re-adding an index during select-all
	 * leaves no duplicates.
	 */
	Set<Integer> selectedPositions;

	private List<TaskInfo> selectedTasks;
	private Comparator<? super TaskInfo> timeComparator = new TaskSortComparator(0);
	/** 排序 */
	private Comparator<? super TaskInfo> completeTimeComparator = new TaskSortComparator(1);
	private ListView listView;
	private LinearLayout errorInfoLayout;
	private TextView errorTipView;
	private TextView errorActionView;

	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;
	private static final int TYPE_THREE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedPositions = new HashSet<Integer>();
		selectedTasks = new LinkedList<TaskInfo>();
		// The guard stops a repeated onCreate from registering twice; onDestroy unregisters behind
		// the same check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_cloud_transmit_list, null);
		listView = (ListView) ButterKnife.findById(v, R.id.lv_download_list);
		errorInfoLayout = (LinearLayout) ButterKnife.findById(v, R.id.ll_error_info);
		errorTipView = (TextView) ButterKnife.findById(v, R.id.tv_error_tip);
		errorActionView = (TextView) ButterKnife.findById(v, R.id.tv_error_action);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initListView must run first, because refreshTaskList calls notifyDataSetChanged on the
		// adapter it creates.
		initListView();
		refreshTaskList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

	}

	/**
	 * All four event handlers only reload, so any login-state change also switches between the
	 * list and the sign-in prompt.
	 */
	public void onEvent(TaskChangedEvent e) {
		refreshTaskList();
	}

	public void onEvent(LoginHelper.LoginSuccessEvent event) {
		refreshTaskList();
	}

	public void onEvent(LoginHelper.LoginStateEvent event) {
		refreshTaskList();
	}

	public void onEvent(LoginHelper.LogoutEvent event) {
		refreshTaskList();
	}

	private void refreshTaskList() {
		XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
		// Without a loaded user, the list is hidden and the error panel offers a login action; the
		// task lists keep their previous contents.
		if (userInfo == null || !userInfo.isLoaded()) {
			listView.setVisibility(View.GONE);
			errorInfoLayout.setVisibility(View.VISIBLE);
			errorActionView.setVisibility(View.VISIBLE);
			errorTipView.setText("您尚未登录，请先登录");
			errorActionView.setText("立即登录");
			errorActionView.setOnClickListener(new DownloadListLoginListener(this));
			return;
		} else {
			listView.setVisibility(View.VISIBLE);
			errorInfoLayout.setVisibility(View.GONE);
		}

		// Recorded before clearing, so a change in the number of unfinished tasks can be detected
		// after the rebuild.
		int countBefore = downloadingTasks.size();
		List<TaskInfo> list = FileDownloadManager.getInstance().getTaskList();
		downloadingTasks.clear();
		completedTasks.clear();
		for (TaskInfo task : list) {
			if (task.getTaskStatus() == TaskCode.STATUS_COMPLETE) {
				completedTasks.add(task);
			} else {
				downloadingTasks.add(task);
			}
		}
		Collections.sort(downloadingTasks, timeComparator);
		Collections.sort(completedTasks, completeTimeComparator);
		adapter.notifyDataSetChanged();
		// A changed unfinished count shifts row indexes, so held selections could point at other
		// tasks; leaving edit mode clears them. When the count stays the same, the indexes are
		// kept.
		if (countBefore != downloadingTasks.size() && editMode) {
			exitEditMode();
		}
		// The empty state reuses the error layout but hides its action button.
		if (downloadingTasks.size() == 0 && completedTasks.size() == 0) {
			listView.setVisibility(View.GONE);
			errorInfoLayout.setVisibility(View.VISIBLE);
			errorActionView.setVisibility(View.GONE);
			errorTipView.setText("暂无下载任务");
		}
	}

	private void initListView() {
		adapter = new DownloadListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
		listView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));
	}

	void openTaskFile(TaskInfo task) {
		// The path is savePath joined to taskName with a slash; if the file is missing, a toast is
		// shown instead of starting an activity.
		File file = new File(task.getSavePath() + "/" + task.getTaskName());
		if (file.exists()) {
			Intent intent = FileTypeHelper.getOpenFileIntent(file);
			startActivity(intent);
		} else {
			ToastUtil.getInstance().show("打开失败，文件已删除");
		}
	}

	DeleteConfirmDialog operationDialog;

	/** 显示单项任务操作弹窗 */
	final void showSingleTaskDialog(final TaskInfo task) {
		// Wraps the single task in a list and passes operation code 2, whereas the bulk delete in
		// confirmDeleteSelected passes 1; DownloadSelectAllListener receives whichever code is
		// given.
		List<TaskInfo> list = new ArrayList<TaskInfo>();
		list.add(task);
		showOperationDialog(2, list);
	}

	/** 显示任务操作弹窗 */
	void showOperationDialog(final int operation, final List<TaskInfo> tasks) {
		// The dialog is built once and reused. The checkbox is reset and the OK listener replaced
		// on every show, so the listener carries the current operation and task list.
		if (operationDialog == null) {
			operationDialog = new DeleteConfirmDialog(activity, 0);
		}
		operationDialog.checkBox.setChecked(false);

		operationDialog.okButton.setOnClickListener(new DownloadSelectAllListener(this, operation, tasks));

		operationDialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right_title:
			if (editMode) {
				// Toggles by comparing sizes. With 2 of 3 tasks selected, every index gets
				// selected; with 3 of 3 selected, the selection is cleared.
				boolean selectAll = selectedTasks.size() == downloadingTasks.size();
				if (selectAll) {
					selectedPositions.clear();
					updateSelectionState();
				} else {
					for (int i = 0; i < downloadingTasks.size(); i++) {
						selectedPositions.add(i);
					}
					updateSelectionState();
				}
			} else {
				// Outside edit mode, this enters edit mode with nothing selected, and only when
				// there is at least one unfinished task.
				if (downloadingTasks.size() > 0) {
					startEditModeWithAll();
				}
			}
			break;

		/** 点击取消进入非编辑模式 */
		case R.id.tv_left_title:
			exitEditMode();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onBackPressed2() {
		// Returning true tells the activity that the back press was used up leaving edit mode.
		if (editMode) {
			exitEditMode();
			return true;
		}
		return false;
	}

	private void startEditModeWithAll() {
		// -1 fails the range check in enterEditMode, so edit mode starts with an empty selection.
		enterEditMode(-1);
	}

	void enterEditMode(int pos) {
		editMode = true;
		selectedPositions.clear();
		// An out-of-range position is ignored, leaving the selection empty.
		if (pos >= 0 && pos < downloadingTasks.size()) {
			selectedPositions.add(pos);
		}
		updateSelectionState();
	}

	final void exitEditMode() {
		editMode = false;
		selectedPositions.clear();
		updateSelectionState();
	}

	final void updateSelectionState() {
		adapter.notifyDataSetChanged();
		selectedTasks.clear();
		for (int pos : selectedPositions) {
			// Skips indexes past the current list end, which can happen when the list shrank after
			// they were chosen.
			if (pos < downloadingTasks.size()) {
				selectedTasks.add(downloadingTasks.get(pos));
			}
		}
		// The title reads like 选择了2/5项. The right button offers 全选 until every unfinished row is
		// chosen, then offers 全不选; with zero tasks, 0 equals 0, so it offers 全不选.
		boolean selectAll = selectedTasks.size() == downloadingTasks.size();
		host.setTitleText("选择了" + selectedTasks.size() + "/" + downloadingTasks.size() + "项");
		if (selectAll) {
			host.setPath("全不选");
		} else {
			host.setPath("全选");
		}
		host.setEditMode(editMode);
	}

	private boolean hasSelection() {
		return selectedTasks != null && selectedTasks.size() != 0;
	}

	@Override
	public void resumeSelected() {
		if (hasSelection()) {
			List<String> byHandList = new ArrayList<String>();
			for (TaskInfo t : selectedTasks) {
				// Starts only tasks that are neither downloading nor waiting. The ids go out in
				// one call, which may be an empty array if every selected task was already
				// running.
				if ((t).getTaskStatus() != TaskCode.STATUS_DOWNLOADING && (t).getTaskStatus() != TaskCode.STATUS_WAITING) {
					byHandList.add((t).getTaskId());// 开始任务
				}
			}
			String[] tasksId = byHandList.toArray(new String[byHandList.size()]);
			FileDownloadManager.getInstance().startTasks(tasksId);
			exitEditMode();
		}
	}

	@Override
	public void pauseSelected() {
		if (hasSelection()) {
			// Mirrors resume: only downloading or waiting tasks are paused, and the rest are left
			// as they are.
			for (TaskInfo t : selectedTasks) {
				// 任务在下载中
				if (t.getTaskStatus() == TaskCode.STATUS_DOWNLOADING || t.getTaskStatus() == TaskCode.STATUS_WAITING) {
					FileDownloadManager.getInstance().pauseTask(t.getTaskId());// 暂停任务
				}
			}
			exitEditMode();
		}
	}

	@Override
	public void confirmDeleteSelected() {
		if (hasSelection()) {
			// Copied because exitEditMode and later refreshes clear selectedTasks, while the
			// dialog's OK listener must keep this list until it is tapped.
			List<TaskInfo> list = new LinkedList<TaskInfo>();
			list.addAll(selectedTasks);
			showOperationDialog(1, list);
		}
	}
}
