/*
 * Passes a row tap to the adapter's toggleSelection with the holder's latest bound position. That
 * selects the row in edit mode and reports a click otherwise.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final NotificationMessageViewHolder holder;

    ToggleClickListener(NotificationMessageViewHolder messageViewHolder) {
        holder = messageViewHolder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.toggleSelection(holder.position);
    }
}
