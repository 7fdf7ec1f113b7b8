package com.cyvolio.timealbum.ui.remotedownload.adapter;

import android.widget.CompoundButton;

import com.cyvolio.timealbum.net.response.TaskInfo;

/**
 * Selection listener for finished rows, with the same bookkeeping as UnfinishedCheckListener.
 */
class FinishedCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final int position;
	final TaskInfo task;

	final RemoteDownloadAdapter adapter;

	FinishedCheckListener(final RemoteDownloadAdapter adapter, int position, TaskInfo task) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.task = task;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A repeat check of an already stored position only overwrites its entries and leaves
		// selectedCount unchanged.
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
		// Reports the count, whether every row is selected, and the running, paused and
		// any-selection flags after each change.
		adapter.callback.setSelectionState(adapter.getSelectedCount(), adapter.getSelectedCount() == adapter.getCount(), adapter.hasSelectedRunning(), adapter.hasSelectedPaused(), adapter.hasSelection());
	}
}
