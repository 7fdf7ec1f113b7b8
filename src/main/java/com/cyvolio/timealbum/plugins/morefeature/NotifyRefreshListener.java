/*
 * Handles the retry action of the notify loading-more item by calling the fragment's
 * reloadMessages, the same call a load-more request makes.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyLoadingMoreViewHolder;

class NotifyRefreshListener implements NotifyLoadingMoreViewHolder.LoadMoreListener {

    final NotifyFragment fragment;

    NotifyRefreshListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reloadMessages();
    }
}
