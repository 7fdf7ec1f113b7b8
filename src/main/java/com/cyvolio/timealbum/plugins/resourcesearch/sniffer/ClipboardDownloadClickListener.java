/*
 * Dialog button handler that closes the proxy's clipboard dialog and submits every captured URL as
 * a remote download task on the current device. The task id that comes back is stored on the
 * proxy, and the literal label string is passed as the source.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class ClipboardDownloadClickListener implements DialogInterface.OnClickListener{
	final String[] urls;
	final SniffProxyImpl proxy ;
	ClipboardDownloadClickListener(SniffProxyImpl proxy, final String[] urls){
		this.proxy = proxy;
		this.urls = urls;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		proxy.hideClipboardDialog();
		// Builds one TaskUrlInfo per URL in the same order, setting only the url field, so an
		// empty urls array gives an empty task list.
		RemoteDownloadManger.TaskUrlInfo[] infos = new RemoteDownloadManger.TaskUrlInfo[urls.length];
		int i = 0;
		for (String url : urls) {
			RemoteDownloadManger.TaskUrlInfo info = new RemoteDownloadManger.TaskUrlInfo();
			info.url = url;
			infos[i++] = info;
		}
		proxy.sTaskId = RemoteDownloadManger.getInstance().createUrlTasks(proxy.mActivity,
				XZBDeviceManager.getInstance().getCurrentDevice(), infos, true, "剪贴板") ;
	}
}
