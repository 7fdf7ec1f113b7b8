/*
 * Forwards a tap on a hot-site item to the owning WebSiteView: the URL at the tapped position in
 * its hotSites list goes to its siteClickListener, and a click statistic is recorded for that URL.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

/**
 * 网址点击listener
 */
class WebSiteItemClickListener implements AdapterView.OnItemClickListener{

	final WebSiteView webSiteView;
	
	WebSiteItemClickListener(WebSiteView webSiteView){
		this.webSiteView = webSiteView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a registered site listener the tap is ignored and no statistic is sent.
		if (webSiteView.siteClickListener != null) {
			webSiteView.siteClickListener.onSiteClick(webSiteView.hotSites.get(position).url);
			StatHelper.hotSiteClicked(webSiteView.hotSites.get(position).url).onEvent();
		}
	}

}
