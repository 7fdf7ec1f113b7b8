/*
 * Common holder type for the detail list, with the two view-type codes the factory switches on:
 * message rows and the loading-more footer.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOADING_MORE = 1;

    public BaseMessageViewHolder(View itemView){
        super(itemView);
    }


}
