/*
 * Forwards a checkbox change to the adapter, using the holder's position field as it stands when
 * the event fires, so the holder's latest binding decides which item changes.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.widget.CompoundButton;

class HolderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationDetailMessageViewHolder holder;
    HolderCheckedChangeListener(NotificationDetailMessageViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.adapter.setItemChecked(holder.position, isChecked);
    }
}
