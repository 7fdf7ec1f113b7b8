/*
 * Tells the picker's list view that a focusable view is available within it.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

class FocusRequestRunnable
    implements Runnable
{
	final FilePickerActivity activity;
	FocusRequestRunnable(FilePickerActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.focusableViewAvailable(activity.listView);
	}
}
