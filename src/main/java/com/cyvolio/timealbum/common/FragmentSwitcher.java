/*
 * Switches which plugin page is visible in one container of an activity. Each page is a fragment
 * tagged with its plugin name, and the previous page is hidden rather than removed. showFragment
 * reuses the fragment with the matching tag or asks a FragmentProvider to create one, then reports
 * the switch. currentTag records the visible page so that the next switch can hide it.
 */
package com.cyvolio.timealbum.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;

public class FragmentSwitcher {
    private String currentTag;
    private int containerId;
    private TABaseActivity activity;
    /**
     * Stays null until setListener is called. While it is null, showFragment can only show
     * fragments the FragmentManager already holds under that tag, and no switch callback is sent.
     */
    private FragmentProvider listener = null;
    public FragmentSwitcher(Bundle savedInstanceState, TABaseActivity activity, int containerId, int defaultFragmentId) {
        this.activity = activity;
        this.containerId = containerId;
        if (savedInstanceState != null) { // 状态恢复时FragmentManager会自动还原fragment，因此这里先把它们隐藏
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The lookup uses each plugin's name as the tag, which matches the tag that
            // showFragmentInternal adds fragments under. Fragments restored under any other tag
            // are not hidden by this loop.
            for (PluginBase plugin : PluginManager.getInstance().getPlugins()) { // 隐藏其他页面
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(plugin.getPluginName());
                if (fragment != null && fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commit();
        }
    }
    public void setListener(FragmentProvider listener) {
        this.listener = listener;
    }
    public void showFragment(String pluginName) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(pluginName);
        // The provider is asked only when no fragment exists under that tag, so each plugin page
        // is created once and reused afterwards.
        if (fragment == null && listener != null) {
            fragment = listener.createFragment(pluginName);
        }
        showFragmentInternal(fragment, pluginName);
        // The callback runs even when no fragment was found or created, and in that case the
        // visible page is unchanged.
        if (listener != null) {
            listener.onFragmentSwitched(this, pluginName);
        }
    }
    private void showFragmentInternal(Fragment fragment, String pluginName) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The previous fragment is hidden, not removed, so its view and state survive a later
            // switch back. Showing the current tag again hides and then shows the same fragment in
            // one transaction.
            if (getCurrentFragment() != null) {
                fragmentTransaction.hide(getCurrentFragment());
            }
            if (!fragment.isAdded()) {
                fragmentTransaction.add(containerId, fragment, pluginName);
            }
            fragmentTransaction.show(fragment);
            // commitAllowingStateLoss lets a switch happen after the activity has saved its state
            // without throwing. The cost is that this transaction may be lost when the activity is
            // restored.
            fragmentTransaction.commitAllowingStateLoss();
            // currentTag changes only after a fragment was actually committed.
            setCurrentTag(pluginName);
        }
    }
    public Fragment getCurrentFragment() {
        return activity.getSupportFragmentManager().findFragmentByTag(currentTag);
    }
    private void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public interface FragmentProvider {
        Fragment createFragment(String pluginName);
        void onFragmentSwitched(FragmentSwitcher switcher, String currentTag);
    }

}
