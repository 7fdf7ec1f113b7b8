/*
 * Relays every scroll change of the CustomScrollView to the WebSiteView's scrollListener without
 * the coordinates, and does nothing while no listener is set.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite;

import com.cyvolio.timealbum.ui.view.CustomScrollView;

class WebSiteScrollListener implements CustomScrollView.OnScrollChangedListener{

	final WebSiteView webSiteView;
	
	WebSiteScrollListener(WebSiteView webSiteView){
		this.webSiteView = webSiteView;
	}
	
	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
		if (webSiteView.scrollListener != null) {
			webSiteView.scrollListener.onScroll();
		}
	}

}
