/*
 * Forwards two event-bus events to listeners: the constructor registers with EventBusHelper, then
 * a LoginSuccessEvent calls onLoginChanged and a DeviceFlagEvent calls onDeviceChanged on each
 * added listener in insertion order, until unregister detaches it.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 登录与设备事件控制类
 */

public class MoreFeatureContronl {
    private static final String TAG = MoreFeatureContronl.class.getSimpleName();
    private List<ControlListener> controlListeners;

    public MoreFeatureContronl() {
        register();
    }
    /**
     * Each call replaces the listener list with an empty one, so calling it again drops every
     * listener added before.
     */
    public void register() {
        controlListeners = new LinkedList<>();
        EventBusHelper.register(this);
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent e) {
        notifyLoginChanged();
    }
    public void onEventMainThread(DeviceFlagEvent e) {
        notifyDeviceChanged(e);
    }

    private void notifyLoginChanged() {
        for (ControlListener listener : controlListeners) {
            listener.onLoginChanged();
        }
    }
    private void notifyDeviceChanged(DeviceFlagEvent e) {
        for (ControlListener listener : controlListeners) {
            listener.onDeviceChanged(e);
        }
    }
    /**
     * Duplicates are checked with equals, so adding the same listener twice still notifies it only
     * once.
     */
    public void addListener(ControlListener listener) {
        if (!controlListeners.contains(listener)) {
            controlListeners.add(listener);
        }
    }
    public void unregister() {
        EventBusHelper.unregister(this);
    }
    /**
     * Its methods are empty, so a subclass overrides only the callbacks it needs.
     */
    public static class ControlListener {
        public void onLoginChanged() {}
        public void onRefresh() {}
        public void onDeviceChanged(DeviceFlagEvent e) {}
    }
}
