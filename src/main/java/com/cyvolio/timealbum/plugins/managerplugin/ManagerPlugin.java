/*
 * Declares a plugin shown only at PluginManager.POSITION_HOME, where it has order 997 and a tab
 * with its own selector icon. When asked for a fragment at that position it launches
 * ManagerActivity instead, and it returns null in every case.
 */
package com.cyvolio.timealbum.plugins.managerplugin;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;

public class ManagerPlugin extends PluginBase {

    @Override
    public String getPluginName() {
        return "AppManagerPlugin";
    }

    @Override
    public boolean isVisibleAt(int plugin) {
        return plugin == PluginManager.POSITION_HOME;
    }

    @Override
    public int getOrder(int plugin) {
        return plugin == PluginManager.POSITION_HOME ? 997 : DEFAULT_ORDER;
    }

    @Override
    public TabInfo getTabInfo(int position) {
        if (position == PluginManager.POSITION_HOME) {
            return new TabInfo("管理", R.drawable.morefeature_btn_manager_selector);
        }
        return null;
    }

    @Override
    public TABaseFragment createFragment(Context context, int plugin) {
        if (plugin == PluginManager.POSITION_HOME) {
            // Opening the activity is a side effect of the fragment request; the method still
            // returns null at this position.
            ManagerActivity.start(context);
        }
        return null;
    }
}
