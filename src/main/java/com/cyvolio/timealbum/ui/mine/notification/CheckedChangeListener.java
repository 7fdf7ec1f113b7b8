/*
 * Forwards check-box changes from one message row to the adapter. It uses the holder's current
 * position, so a recycled row updates the item it now shows.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationMessageViewHolder holder;

    CheckedChangeListener(NotificationMessageViewHolder messageViewHolder) {
        holder = messageViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        holder.adapter.setSelected(holder.position, isChecked);
    }
}
