/*
 * Resets the transit fragment's current tab when the first action view is clicked, through
 * resetCurrentTab and nothing else.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class TransitFirstActionClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitFirstActionClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetCurrentTab();
    }
}
