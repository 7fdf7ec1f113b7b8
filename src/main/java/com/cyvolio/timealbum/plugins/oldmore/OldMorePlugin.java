/*
 * Plugin offering a more tab and a more fragment at the main position. isVisibleAt returns false
 * for every position, so getPluginsByPosition never includes it.
 */
package com.cyvolio.timealbum.plugins.oldmore;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.ui.xzb_more.MoreFragment;

public class OldMorePlugin extends PluginBase{
	@Override
	public String getPluginName() {
		return "OldMorePlugin";
	}
	
	@Override
	public boolean isVisibleAt(int position) {
		if(position == PluginManager.POSITION_HOME) {
			
		}
		return false;
	}
	
	@Override
	public TabInfo getTabInfo(int position) {

		if (position == PluginManager.POSITION_MAIN) {
			return new TabInfo("更多", R.drawable.icon_xzb_main_tab_selector);
		}
		if (position == PluginManager.POSITION_HOME) {
			return new TabInfo("主界面", R.drawable.icon_xzb_main_tab_selector);
		}
		return null;
	}
	
	@Override
	public TABaseFragment createFragment(Context mContext, int position) {
		// Only the main position builds MoreFragment; every other position, home included, returns
		// null.
		if (position == PluginManager.POSITION_MAIN) {
			return MoreFragment.newInstance();
		} else if (position == PluginManager.POSITION_HOME) {
			
		}
		return null;
	}
}
