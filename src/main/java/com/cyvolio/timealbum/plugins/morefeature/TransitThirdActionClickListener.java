/*
 * Reloads the transit fragment's current tab when the third action view is clicked, via
 * reloadCurrentTab.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class TransitThirdActionClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitThirdActionClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadCurrentTab();
    }
}
