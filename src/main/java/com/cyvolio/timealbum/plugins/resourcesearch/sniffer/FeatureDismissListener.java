/*
 * Dismiss listener that opens the more-features screen from the given activity each time its
 * dialog is dismissed, whatever caused the dismissal.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;

class FeatureDismissListener  implements DialogInterface.OnDismissListener{
	final SniffProxyImpl proxy ;
	final TABaseActivity activity ;
	FeatureDismissListener(SniffProxyImpl proxy, TABaseActivity activity){
		this.proxy = proxy;
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		MoreFeatureActivity.start(activity);
	}
}
