/*
 * Base row holder for the notification list; its type constants are the view types the factory
 * switches on.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseNotifyViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOADING = 1;

    public BaseNotifyViewHolder(View view) {
        super(view);
    }
}
