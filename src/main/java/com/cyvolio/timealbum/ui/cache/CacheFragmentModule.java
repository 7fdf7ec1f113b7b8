/*
 * Abstract fragment type held in CacheActivity's modules list, one per tab, which the activity
 * drives through refreshList, setSelectMode and the select-mode enter and exit hooks.
 */
package com.cyvolio.timealbum.ui.cache;

import com.cyvolio.timealbum.application.TABaseFragment;

public abstract class CacheFragmentModule extends TABaseFragment {
	protected static final String TASK_LIST_KEY = "TaskInfoList";
    public abstract void refreshList();
    public abstract void setSelectMode(boolean isSelectMode);
    public abstract void onSelectModeEnter();
    public abstract void onSelectModeExit();
    public abstract boolean hasData();
}
