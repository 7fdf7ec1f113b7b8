/*
 * Event asking the cloud plugin to open a given tab, with an optional forced refresh and extra
 * data. The static open methods launch MainActivity on the plugin first. The event is then posted
 * 666 ms later from a one-shot Timer through DelayedOpenEventTask, so the switch comes before the
 * event.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.app.Activity;

import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.ui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CloudPluginOpenEvent extends BaseEvent {
	public static final int TYPE_VIDEO = 0;
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_DOC = 2;
	public static final int TYPE_ALL = 3;
	public static final int TYPE_RECENT = 4;
	
	/**
	 * Holds one of the TYPE constants, which also serve as the pager tab index.
	 */
	private int tabIndex;
	private String extraData;
	private boolean forceRefresh;
	
	public CloudPluginOpenEvent(int type) {
		this(type, false);
	}
	
	public CloudPluginOpenEvent(int type, boolean forceRefresh) {
		this.tabIndex = type;
		this.forceRefresh = forceRefresh;
	}

	public int getTabIndex() {
		return tabIndex;
	}
	
	public boolean isForceRefresh() {
		return forceRefresh;
	}
	
	public String getExtraData() {
		return extraData;
	}
	
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
	
	public static void open(Activity activity, int type, String extraData) {
		open(activity, type, false, extraData);
	}
	
	/*
	 * 先切換至雲盤插件，延遲後再發送事件。
	 */
	public static void open(Activity activity, int tabIndex, boolean forceRefresh, String extraData) {
		// 打開雲盤插件
		MainActivity.launchWithPluginId(activity, "CloudPlugin");
		
		// A new Timer is made per call. Its thread runs the task once, and the timer is cancelled
		// in finally so the thread ends even if posting throws.
		final Timer timer = new Timer();
		final TimerTask task = new DelayedOpenEventTask(tabIndex, forceRefresh, extraData);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 666);
	}
}
