/*
 * Handles the operate button of an unfinished row by sending a one-task list to the callback's
 * list fragment.
 */
package com.cyvolio.timealbum.ui.remotedownload.adapter;

import android.view.View;

import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.ArrayList;
import java.util.List;

class TaskOperateClickListener implements android.view.View.OnClickListener {

	final TaskInfo task;

	final RemoteDownloadAdapter adapter;

	TaskOperateClickListener(final RemoteDownloadAdapter adapter, TaskInfo task) {
		super();
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		List<TaskInfo> tasks = new ArrayList<TaskInfo>();
		// States 9, 10, 12 and 38, which getStateDrawableRes shows with the resume or fail icon,
		// are submitted; any other state is paused.
		if (task.getState() == 9
				|| task.getState() == 10
				|| task.getState() == 12
				|| task.getState() == 38) {
				tasks.add(task);
				adapter.callback.getListFragment().submitTasks(tasks);
			} else {
				tasks.add(task);
				adapter.callback.getListFragment().pauseTasks(tasks);
        }
	}
}
