/*
 * Dialog button handler whose only effect is to hide the proxy's clipboard dialog, whatever button
 * index is passed.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.DialogInterface;

class  HideDialogClickListener implements DialogInterface.OnClickListener{
	final SniffProxyImpl proxy ;
	HideDialogClickListener(SniffProxyImpl proxy){
		this.proxy = proxy;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		proxy.hideClipboardDialog();
	}
}
