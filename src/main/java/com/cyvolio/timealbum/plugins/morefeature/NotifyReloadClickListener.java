/*
 * Calls the fragment's refresh on click, which is the full refresh path rather than the
 * reloadMessages used for load-more and retry.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class NotifyReloadClickListener implements View.OnClickListener {

    final NotifyFragment fragment;

    NotifyReloadClickListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
