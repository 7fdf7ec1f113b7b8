/*
 * Routes a click on a holder's view to the adapter's item-click handling for the holder's current
 * position field.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

class HolderDeleteClickListener implements View.OnClickListener {
    final NotificationDetailMessageViewHolder holder;
    HolderDeleteClickListener(NotificationDetailMessageViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        holder.adapter.onItemClicked(holder.position);
    }
}
