/*
 * Click handler for the load-more row's error text: it forwards each click to the owning holder's
 * retry path.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final NotifyLoadingMoreViewHolder owner;

    LoadMoreClickListener(NotifyLoadingMoreViewHolder owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.onRetryClick();
    }
}
