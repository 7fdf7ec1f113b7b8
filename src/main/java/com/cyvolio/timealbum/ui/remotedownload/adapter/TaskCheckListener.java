/*
 * Installed on a row's checkbox in each getView, it writes the adapter's package-visible selection
 * fields directly, then reports the new count and flags to the adapter's callback.
 */
package com.cyvolio.timealbum.ui.remotedownload.adapter;

import android.widget.CompoundButton;

import com.cyvolio.timealbum.net.response.TaskInfo;

/**
 * Selection listener for task rows, finished or not. It keeps checkedStates, selectedTaskMap and
 * selectedCount in step for one position.
 */
class TaskCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	/**
	 * Position captured at bind time; it keys both checkedStates and selectedTaskMap.
	 */
	final int position;
	final TaskInfo task;

	final RemoteDownloadAdapter adapter;

	TaskCheckListener(final RemoteDownloadAdapter adapter, int position, TaskInfo task) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.task = task;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 若列表项没有被选中
			if (!adapter.checkedStates.containsKey(position)) {
				// 选中列表项 总数加1
				 adapter.selectedCount++;
			}
			adapter.checkedStates.put(position, isChecked);
			adapter.selectedTaskMap.put(position, task);
		} else {
			// 取消选中 若列表项已经被选中
			if (adapter.checkedStates.containsKey(position)) {
				// 取消选中列表项 总数减1
				if(adapter.selectedCount > 0) adapter.selectedCount--;
				adapter.checkedStates.remove(position);
				adapter.selectedTaskMap.remove(position);
			}

		}
		// All-selected is true only when the count equals getCount, for example 5 checked of 5
		// rows; the other flags come from the adapter's own checks.
		adapter.callback.setSelectionState(adapter.getSelectedCount(),adapter.getSelectedCount()==adapter.getCount(), adapter.hasSelectedRunning(), adapter.hasSelectedPaused(), adapter.hasSelection());
	}
}
