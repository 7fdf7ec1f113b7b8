/*
 * Shared RecyclerView holder base for the notification list, holding the view type constants 0 for
 * items and 1 for the footer.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基类ViewHolder
 *
 */
class NotificationViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_FOOTER = 1;

    public NotificationViewHolder(View view) {
        super(view);
    }
}
