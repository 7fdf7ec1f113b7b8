/*
 * Binds a list of remote download TaskInfo rows to two row layouts: type 1 for tasks in state 11
 * and type 0 for all others, chosen by getItemViewType and kept apart by getViewTypeCount. Each
 * bind installs a fresh TaskCheckListener and TaskOperateClickListener, so checking a row or
 * pressing its button acts on the task at that position. Selection is shared state: checkedStates
 * and selectedTaskMap are keyed by list position and selectedCount tracks their size.
 * TaskCheckListener writes these fields and clearSelection resets them. Selection changes and
 * entering select mode are reported to the RemoteDownloadView callback, which the listeners also
 * reach through the adapter.
 */
package com.cyvolio.timealbum.ui.remotedownload.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SiteStatisCache;
import com.cyvolio.timealbum.tools.TimeFormatter;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;
import com.cyvolio.timealbum.ui.mobilexunlei.MobileDeviceActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远程下载列表Adapter
 */
public class RemoteDownloadAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;
	/**
	 * Backing list; setTasks swaps in the caller's list, and clearTasks and addTasks then change
	 * that same list object.
	 */
	private List<TaskInfo> tasks;
	/**
	 * Receives selection updates and supplies resources and the list fragment; the constructor
	 * sets it only for the four activity types it checks.
	 */
	RemoteDownloadView callback;
	/**
	 * Keyed by list position, not by task; it only ever holds true, because unchecking removes the
	 * key instead of storing false.
	 */
	Map<Integer, Boolean> checkedStates;
	/**
	 * Maps position to task for the checked rows; its values are what getSelectedTasks returns.
	 */
	Map<Integer, TaskInfo> selectedTaskMap;
	/**
	 * Reused output list of getSelectedTasks, emptied and refilled on each call.
	 */
	private List<TaskInfo> selectedTasks;
	private boolean selectMode = false;
	/**
	 * TaskCheckListener keeps this equal to the number of checked positions: it increments only
	 * for a new key and decrements only while above zero.
	 */
	int selectedCount = 0;

	public RemoteDownloadAdapter(Activity activity)
	{
		inflater = LayoutInflater.from(activity);

		// For any other Activity, callback stays null.
		if (activity instanceof RemoteDownloadActivity) {
			this.callback = (RemoteDownloadActivity) activity;
		} else if (activity instanceof MobileDeviceActivity) {
			this.callback = (MobileDeviceActivity) activity;
		} else if (activity instanceof RemoteDownloadListActivity) {
			this.callback = (RemoteDownloadListActivity) activity;
		} else if (activity instanceof MoreFeatureActivity) {
			this.callback = (MoreFeatureActivity) activity;
		}
		tasks = new ArrayList<TaskInfo>();
		selectedTasks = new ArrayList<TaskInfo>();
		checkedStates = new HashMap<>();
		selectedTaskMap = new HashMap<>();
	}

	@Override
	public int getCount()
	{
		return tasks.size();
	}

	@Override
	public Object getItem(int position)
	{
		return tasks.get(position);
	}

	/**
	 * Does not notify the list; callers follow with notifyDataSetChanged to redraw.
	 */
	public void setTasks(List<TaskInfo> tasks)
	{
		this.tasks = tasks;
	}

	public List<TaskInfo> getTasks()
	{
		return tasks;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// With two types, the ListView hands back a convertView only for a row of the same type,
		// so the getTag casts in getView always find the matching holder class.
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Only state 11 gets the finished layout.
		if (tasks.get(position).getState() == 11) {
			return 1;
		} else {
			return 0;
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final TaskInfo task = tasks.get(position);
		// Sum of both channel speeds, passed to the status text together with task.getSpeed().
		long speed = task.getVipChannel().getSpeed() + task.getLixianChannel().getSpeed();
		// States 12 and 38 show the message for the fail code; every other state gets status text
		// built from the state and the two speeds.
		String stateString =
				task.getState() == 12
						|| task.getState() == 38 ? RemoteDownloadManger
						.getErrorMessage(task.getFailCode()) : RemoteDownloadManger.getTaskStatusText(task.getState(), task.getSpeed(), speed);
		// This report runs on every bind of a state-12 task whose progress is still 0.
		if ((task.getState() == 12) && task.getProgress() == 0) {
			SiteStatisCache.getInstance().reportByKey(task.getUrl(), task.getFailCode());
		}
		switch (getItemViewType(position)) {
			case 0:
				UnfinishedViewHolder holder = null;
				if (convertView == null) {
					holder = new UnfinishedViewHolder();
					// Inflated with parent for its layout params but not attached; the ListView
					// attaches the returned view.
					convertView = inflater.inflate(R.layout.item_transit_unfinished, parent, false);

					holder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
					holder.taskSize = (TextView) convertView.findViewById(R.id.tv_task_size);
					holder.taskTypeIcon = (ImageView) convertView.findViewById(R.id.iv_task_type);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
					holder.operateButton = (ImageView) convertView.findViewById(R.id.iv_operate);
					holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.ll_checkbox);
					holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
					holder.taskStatus = (TextView) convertView.findViewById(R.id.tv_task_status);
					convertView.setTag(holder);
				} else {
					holder = (UnfinishedViewHolder) convertView.getTag();
				}

				if (task.getType() == 2) {
					holder.taskTypeIcon.setImageResource(R.drawable.query_dir_bt);
				} else {
					holder.taskTypeIcon.setImageResource(FileTypeHelper.getIconResId(task.getName()));
				}
				holder.taskName.setText(stripWatermarks(task.getName()));
				// The listener is attached before the setChecked calls below, so any call that
				// changes the box runs through it. Outside select mode, unchecking a checked box
				// drops this position from the selection. In select mode, restoring true re-puts
				// the same key without changing the count.
				holder.selectCheckBox.setOnCheckedChangeListener(new TaskCheckListener(this, position, task));

				if (isSelectMode()) {
					holder.checkBoxLayout.setVisibility(View.VISIBLE);
					// INVISIBLE keeps the status text's space in the row, while the operate button
					// is removed with GONE.
					holder.taskStatus.setVisibility(View.INVISIBLE);
					holder.operateButton.setVisibility(View.GONE);
				} else {
					holder.selectCheckBox.setChecked(false);
					holder.checkBoxLayout.setVisibility(View.GONE);
					holder.taskStatus.setVisibility(View.VISIBLE);
					holder.operateButton.setVisibility(View.VISIBLE);
				}

				if (task.getProgress() > 0) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(task.getProgress());
				} else {
					// Reset to 0 so a recycled row does not keep the previous task's progress.
					holder.progressBar.setVisibility(View.GONE);
					holder.progressBar.setProgress(0);
				}

				holder.taskStatus.setText(buildHighlightedName(stateString));
				// getStateDrawableRes also swaps the bar's progress drawable; a result of 0 clears
				// the button background.
				holder.operateButton.setBackgroundResource(getStateDrawableRes(task, holder.progressBar));
				holder.taskSize.setText(RemoteDownloadManger.formatFileSize(task.getSize()));
				holder.operateButton.setOnClickListener(new TaskOperateClickListener(this, task));
				// Restores the check from checkedStates after the visibility block, because a
				// recycled checkbox may still show another position's state.
				if (isSelectMode()) {
					if (checkedStates.containsKey(position)) {
						holder.selectCheckBox.setChecked(checkedStates.get(position));
					} else {
						holder.selectCheckBox.setChecked(false);
					}
				}
				break;
			case 1:
				FinishedViewHolder finishedHolder = null;
				if (convertView == null) {
					finishedHolder = new FinishedViewHolder();
					convertView = inflater.inflate(R.layout.item_transit_finished, parent, false);
					finishedHolder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
					finishedHolder.taskSize = (TextView) convertView.findViewById(R.id.tv_task_size);
					finishedHolder.taskTypeIcon = (ImageView) convertView.findViewById(R.id.iv_task_type);
					finishedHolder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.ll_checkbox);
					finishedHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
					finishedHolder.taskTime = (TextView) convertView.findViewById(R.id.tv_task_time);
					convertView.setTag(finishedHolder);
				} else {
					finishedHolder = (FinishedViewHolder) convertView.getTag();
				}

				if (task.getType() == 2) {
					finishedHolder.taskTypeIcon.setImageResource(R.drawable.query_dir_bt);
				} else {
					finishedHolder.taskTypeIcon.setImageResource(FileTypeHelper.getIconResId(task.getName()));
				}

				finishedHolder.taskName.setText(stripWatermarks(task.getName()));

				finishedHolder.selectCheckBox.setOnCheckedChangeListener(new TaskCheckListener(this, position, task));

				if (task.getState() == 11) {
					if (isSelectMode()) {
						finishedHolder.selectCheckBox.setVisibility(View.VISIBLE);
						finishedHolder.checkBoxLayout.setVisibility(View.VISIBLE);
					} else {
						finishedHolder.selectCheckBox.setChecked(false);
						finishedHolder.selectCheckBox.setVisibility(View.GONE);
						finishedHolder.checkBoxLayout.setVisibility(View.GONE);
					}
					// Finished rows carry completion time and size only; they have no status,
					// progress bar or operate button.
					finishedHolder.taskTime.setText(TimeFormatter.format(task.getCompleteTime()));
					finishedHolder.taskSize.setText(RemoteDownloadManger.formatFileSize(task.getSize()));
				}
				if (isSelectMode()) {
					if (checkedStates.containsKey(position)) {
						finishedHolder.selectCheckBox.setChecked(checkedStates.get(position));
					} else {
						finishedHolder.selectCheckBox.setChecked(false);
					}
				}

				break;
		}

		return convertView;
	}

	@SuppressWarnings("deprecation")
	public static int getStateDrawableRes(TaskInfo taskInfo, ProgressBar pBar)
	{
		int taskState = taskInfo.getState();
		// Defaults to the pause icon, which states 0 and 8 and any unlisted state keep.
		int retRid = R.drawable.transit_task_pause;
		switch (taskState) {
			case 0:
				// States 0, 8, 9, 10, 12, 38 and 100 reset the bar to the normal progress
				// drawable; 11, 99 and unlisted states leave it unchanged.
				pBar.setProgressDrawable(pBar.getResources().getDrawable(R.drawable.remote_download_normal_progressbar_selector));
				break;

			case 8:
				pBar.setProgressDrawable(pBar.getResources().getDrawable(R.drawable.remote_download_normal_progressbar_selector));
				break;

			case 9:
			case 10:
				retRid = R.drawable.transit_task_resume;
				pBar.setProgressDrawable(pBar.getResources().getDrawable(R.drawable.remote_download_normal_progressbar_selector));
				break;

			case 11: //完成
				if (2 == FileTypeHelper.getFileType(taskInfo.getName())) {
				}
				// Returning 0 makes the caller's setBackgroundResource(0) remove the background.
				retRid = 0; //不用设置
				break;

			case 12: //失败
			case 38:
			case 100:
				retRid = R.drawable.transit_task_fail;
				pBar.setProgressDrawable(pBar.getResources().getDrawable(R.drawable.remote_download_normal_progressbar_selector));
				break;

			case 99:
				// State 99 shows the create button and leaves the progress drawable unchanged.
				retRid = R.drawable.task_create_btn;
				break;

			default:

				break;
		}

		return retRid;
	}

	public boolean isSelectMode()
	{
		return selectMode;
	}

	public void setSelectMode(boolean selectMode)
	{
		this.selectMode = selectMode;
		// Entering select mode clears any earlier selection and reports a zero count with all
		// flags false. Leaving it keeps the maps, but the rebind unchecks checked visible boxes
		// through their listeners.
		if (selectMode) {
			clearSelection();
			callback.setSelectionState(0, false, false, false, false);
		}
		// Rebinds every visible row so its checkbox shows or hides.
		notifyDataSetChanged();
	}

	public int getSelectedCount()
	{
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount)
	{
		this.selectedCount = selectedCount;
	}

	/**
	 * Views of item_transit_finished, stored as the row's tag.
	 */
	class FinishedViewHolder
	{
		ImageView taskTypeIcon;
		TextView taskName;
		TextView taskSize;
		TextView taskTime;
		CheckBox selectCheckBox;
		LinearLayout checkBoxLayout;
	}

	/**
	 * Views of item_transit_unfinished, which adds the status text, progress bar and operate
	 * button.
	 */
	class UnfinishedViewHolder
	{
		ImageView taskTypeIcon;
		TextView taskName;
		TextView taskSize;
		TextView taskStatus;
		ProgressBar progressBar;
		ImageView operateButton;
		CheckBox selectCheckBox;
		LinearLayout checkBoxLayout;
	}

	public Map<Integer, Boolean> getCheckedStates()
	{
		return checkedStates;
	}

	/**
	 * Order follows HashMap iteration over positions, not list order. The same list instance is
	 * returned each time, so its content is replaced on the next call, including the calls made
	 * inside hasSelectedRunning, hasSelectedPaused and hasSelection.
	 */
	public List<TaskInfo> getSelectedTasks()
	{
		selectedTasks.clear();
		for (TaskInfo selectedtask : selectedTaskMap.values()) {
			selectedTasks.add(selectedtask);
		}
		return selectedTasks;
	}

	public Map<Integer, TaskInfo> getSelectedTaskMap()
	{
		return selectedTaskMap;
	}

	public void clearSelection()
	{
		// Only the data is cleared; checkboxes are not redrawn and the callback is not told.
		checkedStates.clear();
		selectedTaskMap.clear();
		selectedTasks.clear();
		selectedCount = 0;
	}

	/**
	 * Colors from the first "(" to the end with theme_blue read through the callback, so the
	 * callback must be set. For example, "abc(12)" gets the span from index 3 to 7. Text without
	 * "(" is returned unstyled.
	 */
	public Spannable buildHighlightedName(String name)
	{
		Spannable highLightSpan = new SpannableString(name);
		int highLightStart = name.indexOf("(");
		if (highLightStart != -1) {
			highLightSpan.setSpan(new ForegroundColorSpan(callback.getResourceProvider().getColor(R.color.theme_blue)), highLightStart,
					name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return highLightSpan;
	}

	public static String stripWatermarks(String taskName)
	{
		return taskName.replaceAll("(\\[[^\\]]*www\\.[^\\]]*\\.[^\\]]*\\])" + "|" + "(【[^】]*www\\.[^】]*\\.[^】]*】)", "");
	}

	private void openTask(TaskInfo taskInfo)
	{
		String name = taskInfo.getName();
		String path = XZBDeviceManager.getInstance().getCurrentDevice().getPlayUrl(taskInfo.getPath() + name);
		long fileSize = taskInfo.getSize();
		int fileType = FileTypeHelper.getFileType(taskInfo.getName());
		if (2 == fileType) {
			OperateResourceUtil.openResourceSource((Activity) callback, path, OperateResourceUtil.OpenResourceSource.download_done_list);
		} else if (5 == fileType) {
			ArrayList<XLFile> fileList = new ArrayList<XLFile>();
			Map<Integer, Integer> idMap = new HashMap<Integer, Integer>();
			XLImageWithoutId file = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
			file.setFilePath(taskInfo.getPath() + name);
			file.setFileSize(fileSize);
			file.mLocalId = 0;
			idMap.put(0, fileList.size());
			fileList.add(file);
			ImageListCollection imageContainer = new ImageListCollection(fileList);
			imageContainer.setCurrentFile(imageContainer.getFile(idMap.get(0)));
			OperateResourceUtil.openImages((Activity) callback, imageContainer, 0);
		} else if (6 == fileType) {
			OperateResourceUtil.openDownloadedFile((Activity) callback, path, name, 1, "下载管理-已完成");
		} else if (taskInfo.getType() == 2) {
			Intent intent =
					MineQueryDirActivity.createIntent((Activity) callback, taskInfo.getPath() + taskInfo.getName(), taskInfo.getName(), null,
							false, false, null);
			((Activity) callback).startActivity(intent);
		} else { //其他文件,走传入文件大小的打开方式
			OperateResourceUtil.openFileWithSize((Activity) callback, path, name, fileSize);
		}
	}

	
	/**
	 * Neither this nor addTasks notifies the list; a notifyDataSetChanged must follow.
	 */
	public void clearTasks() {
		tasks.clear();
	}

	public void addTasks(List<TaskInfo> tasks) {
		this.tasks.addAll(tasks);
	}

	// whether a selected task is in a state other than 11 and 0
	public boolean hasSelectedRunning() {
		// Rebuilds the shared selected list. For example, a selection of one task in state 11 and
		// one in state 9 returns true at the second task.
		List<TaskInfo> selectedTasks = getSelectedTasks();
		if(selectedTasks == null || selectedTasks.isEmpty()) return false;
		for(TaskInfo taskInfo : selectedTasks) {
			if(taskInfo.getState() == 11 || taskInfo.getState() == 0) continue;
			return true;
		}
		return false;
	}

	// whether a selected task is in a state other than 11 and 9
	public boolean hasSelectedPaused() {
		// Rebuilds the shared selected list. A selection of one task in state 11 and one in state
		// 9 gives false; one task in state 0 gives true.
		List<TaskInfo> selectedTasks = getSelectedTasks();
		if(selectedTasks == null || selectedTasks.isEmpty()) return false;
		for(TaskInfo taskInfo : selectedTasks) {
			if(taskInfo.getState() == 11 || taskInfo.getState() == 9) continue;
			return true;
		}
		return false;
	}

	public boolean hasSelection() {
		// True when selectedTaskMap holds at least one position.
		List<TaskInfo> selectedTasks = getSelectedTasks();
		return selectedTasks != null && !selectedTasks.isEmpty();
	}



}
