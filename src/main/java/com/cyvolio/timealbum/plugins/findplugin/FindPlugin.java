/*
 * Registers the find screen as a plugin that takes part only at PluginManager.POSITION_MAIN, where
 * it supplies a tab label and icon, an order of 1000 and a new FindFragment; at every other
 * position it returns null or DEFAULT_ORDER.
 */
package com.cyvolio.timealbum.plugins.findplugin;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;

/**
 * 发现插件
 */
public class FindPlugin extends PluginBase {

	public static final String PLUGIN_NAME="FindPlugin";

	@Override
	public String getPluginName() {
		return PLUGIN_NAME;
	}

	@Override
	public boolean isVisibleAt(int plugin) {
		// False at every position, including POSITION_MAIN.
		return false;
	}

	@Override
	public TabInfo getTabInfo(int position) {
		if (position == PluginManager.POSITION_MAIN) {
			return new TabInfo("发现", R.drawable.icon_plugin_search_maintab);
		}
		return null;
	}

	@Override
	public int getOrder(int plugin) {
		return plugin == PluginManager.POSITION_MAIN ? 1000 : DEFAULT_ORDER;
	}

	@Override
	public TABaseFragment createFragment(Context context, int plugin) {
		if (plugin == PluginManager.POSITION_MAIN) {
			return new FindFragment();
		}
		return null;
	}

}
