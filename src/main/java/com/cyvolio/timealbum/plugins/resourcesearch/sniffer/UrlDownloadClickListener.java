/*
 * Dialog button handler that records the URLs on the proxy, hides the clipboard dialog and hands
 * every URL to the download manager as new tasks. false is passed as the first flag.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

class UrlDownloadClickListener implements DialogInterface.OnClickListener{
	final String[] urls ;
	final SniffProxyImpl proxy ;
	UrlDownloadClickListener(SniffProxyImpl proxy, final String[] urls){
		this.proxy = proxy;
		this.urls = urls;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		proxy.sUrls = urls ;
		proxy.hideClipboardDialog();
		XLDownloadManager.getInstance().createTasks(false, urls);

	}
}
