/*
 * Dismiss listener that takes no action when its dialog closes.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener{
	final SniffProxyImpl proxy ;
	EmptyDismissListener(SniffProxyImpl proxy){
		this.proxy = proxy;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
