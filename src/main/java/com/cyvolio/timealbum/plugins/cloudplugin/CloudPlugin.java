/*
 * Cloud plugin shown at the main and home positions. At main it supplies a tab and its own disk
 * fragment ranked 1000. At home it supplies a transfer-list entry ranked 999.
 */
package com.cyvolio.timealbum.plugins.cloudplugin;

import android.content.Context;
import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudDiskFragment;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.TransmitListActivity;

public class CloudPlugin extends PluginBase {

	public static final String PLUGIN_NAME = "CloudPlugin";

	@Override
	public String getPluginName() {
		return PLUGIN_NAME;
	}

	@Override
	public boolean isVisibleAt(int position) {
		return position == PluginManager.POSITION_MAIN
				|| position == PluginManager.POSITION_HOME;
	}

	@Override
	public TabInfo getTabInfo(int position) {
		if (position == PluginManager.POSITION_MAIN) {
			return new TabInfo("放映机", R.drawable.icon_plugin_cloud_maintab);
		}
		if (position == PluginManager.POSITION_HOME) {
			return new TabInfo("云盘传输列表",
					R.drawable.morefeature_btn_transferlist_selector);
		}

		return null;
	}

	@Override
	public int getOrder(int position) {
		// 999 and 1000 exceed DEFAULT_ORDER, so under the descending comparator this plugin sorts
		// ahead of any plugin that keeps the default at these positions.
		if (position == PluginManager.POSITION_HOME) {
			return 999;
		}

		if (position == PluginManager.POSITION_MAIN) {
			return 1000;
		}

		return super.getOrder(position);
	}

	@Override
	public TABaseFragment createFragment(Context mContext, int position) {
		// At home no fragment is built: the call opens TransmitListActivity and returns null, so
		// callers must handle a null fragment. POSITION_NONE also yields CloudDiskFragment, though
		// isVisibleAt is false for that position.
		if (position == PluginManager.POSITION_MAIN) {
			return new CloudDiskFragment();
		} else if (position == PluginManager.POSITION_HOME) {
			mContext.startActivity(new Intent(mContext, TransmitListActivity.class));
		} else if (position == PluginManager.POSITION_NONE) {
			return new CloudDiskFragment();
		}

		return null;
	}

}
