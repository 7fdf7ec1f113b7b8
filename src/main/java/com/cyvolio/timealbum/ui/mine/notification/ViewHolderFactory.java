/*
 * Maps the adapter's view types to holders. VIEW_TYPE_ITEM builds a message row and
 * VIEW_TYPE_FOOTER a loading-more footer; both receive the adapter.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.content.Context;
import android.view.ViewGroup;

class ViewHolderFactory {

    public static NotificationViewHolder create(int viewType, Context context,
							 ViewGroup container, NotificationMessageAdapter adapter) {
        NotificationViewHolder viewHolder = null;
        switch (viewType) {
            case NotificationMessageAdapter.VIEW_TYPE_ITEM:
                viewHolder = NotificationMessageViewHolder.create(context,
								container, adapter);
                break;
            case NotificationMessageAdapter.VIEW_TYPE_FOOTER:
                viewHolder = LoadingMoreViewHolder.create(context,
                        container, adapter);
                break;
        }
        // Any other view type leaves viewHolder null, and null is returned.
        return viewHolder;
    }
}
