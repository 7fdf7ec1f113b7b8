/*
 * Handles a tap on the no-hot-sites tip: if a refresh listener is registered, the tip shows a
 * loading text and is disabled before the refresh is requested.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite;

import android.view.View;

class WebSiteLoadClickListener implements View.OnClickListener{
	final WebSiteView webSiteView;
	
	WebSiteLoadClickListener(WebSiteView webSiteView){
		this.webSiteView=webSiteView;
	}

	@Override
	public void onClick(View v) {
		if (webSiteView.refreshHotSiteListener != null) {
			webSiteView.noHotSiteTips.setText("加载中...");
			webSiteView.noHotSiteTips.setEnabled(false);
			webSiteView.refreshHotSiteListener.onRefresh();
		}
	}
	
	
}
