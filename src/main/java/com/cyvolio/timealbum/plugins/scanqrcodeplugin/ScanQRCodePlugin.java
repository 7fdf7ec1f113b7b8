/*
 * Plugin entry that shows a scan tab only at the home position and opens the scan screen when that
 * tab's fragment is requested. It creates no fragment: createFragment starts ScanQRCodeActivity
 * and returns null for every position.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;

public class ScanQRCodePlugin extends PluginBase {
    @Override
    public String getPluginName() {
        return "ScanQRCodePlugin";
    }

    @Override
    public boolean isVisibleAt(int position) {
        return position == PluginManager.POSITION_HOME;
    }

    @Override
    public int getOrder(int position) {
        if (position == PluginManager.POSITION_HOME) {
            // Fixed sort key for the home position; every other position gets DEFAULT_ORDER.
            return 998;
        }
        return DEFAULT_ORDER;
    }

    @Override
    public TabInfo getTabInfo(int position) {
        if (position == PluginManager.POSITION_HOME) {
            return new TabInfo("扫一扫", R.drawable.morefeature_btn_scan_selector);
        }
        return null;
    }

    @Override
    public TABaseFragment createFragment(Context context, int position) {
        if (position == PluginManager.POSITION_HOME) {
            ScanQRCodeActivity.start(context);
        }
        return null;
    }

}
