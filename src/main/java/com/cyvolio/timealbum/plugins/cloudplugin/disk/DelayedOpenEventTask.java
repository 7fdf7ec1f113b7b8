/*
 * TimerTask that rebuilds a CloudPluginOpenEvent from the saved tab, refresh flag and extra data,
 * and posts it to the default EventBus. It runs on the Timer's thread, not the UI thread.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

final class DelayedOpenEventTask extends TimerTask {
	final int tabIndex;
	final String extraData;
	final boolean forceRefresh;

	DelayedOpenEventTask(int tabIndex, boolean forceRefresh, String extraData) {
		this.tabIndex = tabIndex;
		this.forceRefresh = forceRefresh;
		this.extraData = extraData;
	}

	@Override
	public void run() {
		CloudPluginOpenEvent event = new CloudPluginOpenEvent(tabIndex, forceRefresh);
		event.setExtraData(extraData);
		EventBus.getDefault().post(event);
	}
}
