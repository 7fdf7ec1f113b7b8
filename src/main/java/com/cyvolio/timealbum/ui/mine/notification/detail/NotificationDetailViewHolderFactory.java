/*
 * Builds the list's row holders from the view type: TYPE_MESSAGE gives a message holder,
 * TYPE_LOADING_MORE gives the loading-more footer, and any other type yields null.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.content.Context;
import android.view.ViewGroup;

class NotificationDetailViewHolderFactory {
    public static BaseMessageViewHolder createViewHolder(int viewType, Context context, ViewGroup parent, NotificationDetailMessageAdapter adapter){
        BaseMessageViewHolder viewHolder = null;
        switch (viewType){
            case BaseMessageViewHolder.TYPE_MESSAGE:
                viewHolder = NotificationDetailMessageViewHolder.create(context,parent,adapter);
                break;
            case BaseMessageViewHolder.TYPE_LOADING_MORE:
                viewHolder = LoadingMoreViewHolder.create(context,parent,adapter);
                break;
            default:
                break;
        }
        return viewHolder;
    }
}
