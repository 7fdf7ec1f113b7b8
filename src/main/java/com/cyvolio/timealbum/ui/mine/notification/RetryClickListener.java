/*
 * Click handler for the footer's error text that forwards each tap to the holder's onRetryClicked.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoadingMoreViewHolder holder;

    RetryClickListener(LoadingMoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.onRetryClicked();
    }
}
