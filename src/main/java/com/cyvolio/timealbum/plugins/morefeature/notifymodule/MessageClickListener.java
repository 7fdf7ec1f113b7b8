/*
 * Forwards a message row's click to the adapter, passing the row's last bound position as the
 * dispatched state.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final MessageViewHolder holder;

    MessageClickListener(MessageViewHolder holder) {
        this.holder = holder;
    }
    public void onClick(View v) {
        holder.adapter.dispatchState(holder.position);
    }
}
