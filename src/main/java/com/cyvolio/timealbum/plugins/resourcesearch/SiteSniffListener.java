/*
 * When a site is tapped in the web-site view, passes its name through the presenter to open the
 * sniff dialog, which appears only if the activity is a TABaseActivity.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;

class SiteSniffListener implements WebSiteView.SiteClickListener {
    final SearchFragment searchFragment;

    SiteSniffListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSiteClick(String siteName) {
        searchFragment.presenter.showSnifferFromSearch(searchFragment.activity, siteName);
    }
}
