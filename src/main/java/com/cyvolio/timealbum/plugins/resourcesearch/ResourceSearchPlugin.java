/*
 * Describes a plugin that shows up only at the all-tabs position, where it supplies a tab with its
 * label and icon, order 999 and a new elite-page fragment. At any other position it reports not
 * visible, no tab info, the default order and no fragment.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.elitepageplugin.presenter.ElitePageFragment;

public class ResourceSearchPlugin extends PluginBase {

	public static final String PLUGIN_NAME = "ResourcesearchPlugin";

	@Override
	public String getPluginName() {
	    return PLUGIN_NAME;
	}

	@Override
	public boolean isVisibleAt(int tabPosition) {
		return tabPosition == PluginManager.POSITION_ALL;
	}

	@Override
	public TabInfo getTabInfo(int tabPosition) {
		// Callers get null for every other position, so they must handle a missing tab.
		return tabPosition == PluginManager.POSITION_ALL ? new TabInfo("精选", R.drawable.icon_plugin_elite_maintab) : null;
	}

	@Override
	public int getOrder(int tabPosition) {
		return tabPosition == PluginManager.POSITION_ALL ? 999: DEFAULT_ORDER;
	}

	@Override
	public TABaseFragment createFragment(Context context, int tabPosition) {
		return tabPosition == PluginManager.POSITION_ALL ? ElitePageFragment.newInstance() : null;
	}

}
