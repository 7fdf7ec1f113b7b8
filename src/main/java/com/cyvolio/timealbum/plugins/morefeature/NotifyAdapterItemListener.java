/*
 * Receives state changes from NotifyMessageAdapter for the notify fragment; onStateChanged ignores
 * the reported type and takes no action.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyMessageAdapter;

class NotifyAdapterItemListener implements NotifyMessageAdapter.AdapterListener {

    final NotifyFragment fragment;

    NotifyAdapterItemListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int type) {
    }
}
