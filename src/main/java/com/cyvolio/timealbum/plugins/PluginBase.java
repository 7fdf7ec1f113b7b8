/*
 * Abstract base for plugins that supply, per numeric screen position, a tab label and icon and a
 * fragment. register appends the instance to the PluginManager singleton list, where visibility
 * and order decide where and how it shows.
 */
package com.cyvolio.timealbum.plugins;

import android.content.Context;

import com.cyvolio.timealbum.application.TABaseFragment;

public abstract class PluginBase {
	public static int DEFAULT_ORDER = 1;

	public PluginBase() {

	}

	public void register() {
		PluginManager.getInstance().registerPlugin(this);
	}

	/**
	 * Same rank for every position; PositionComparator puts higher values first.
	 */
	public int getOrder(int position) {
		return DEFAULT_ORDER;
	}

	public boolean isVisibleAt(int position) {
		return position == PluginManager.POSITION_HOME;
	}

	public abstract String getPluginName();

	public abstract TabInfo getTabInfo(int position);

	public abstract TABaseFragment createFragment(Context context, int position);

	public TABaseFragment createFragmentWithExtra(Context context, int position,
			String extra) {
		return null;
	}

	public static class TabInfo {
		public String title;
		public int iconRes;

		public TabInfo() {
		}

		public TabInfo(String title, int iconRes) {
			this.title = title;
			this.iconRes = iconRes;
		}
	}
}
