/*
 * Answers a login click from the web-site view by showing the login-required dialog over the
 * fragment's activity, which must already be set when the click arrives.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;
import com.cyvolio.timealbum.tools.DialogUtil;

class DisclaimerListener implements WebSiteView.LoginClickListener {
    final SearchFragment searchFragment;

    DisclaimerListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onLoginClick() {
        DialogUtil.showLoginRequiredDialog(searchFragment.activity);
    }
}
