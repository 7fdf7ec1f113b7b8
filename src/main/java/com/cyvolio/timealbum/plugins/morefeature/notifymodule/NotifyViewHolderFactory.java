/*
 * Builds the row holder for a view type: 0 gives a message row and 1 the load-more footer,
 * matching the adapter's TYPE_ITEM and TYPE_LOADING_MORE.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.content.Context;
import android.view.ViewGroup;

public class NotifyViewHolderFactory {

    public static BaseNotifyViewHolder createViewHolder(int viewType, Context context, ViewGroup parent, NotifyMessageAdapter adapter) {
        BaseNotifyViewHolder holder = null;

        switch (viewType) {
            case BaseNotifyViewHolder.TYPE_MESSAGE:
                holder = MessageViewHolder.create(context, parent, adapter);
                break;
            case BaseNotifyViewHolder.TYPE_LOADING:
                holder = NotifyLoadingMoreViewHolder.create(context, parent, adapter);
                break;
        }

        // Any other type returns null.
        return holder;
    }

}
