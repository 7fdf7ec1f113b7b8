/*
 * Click listener the loading-more footer puts on its error text; it hands the tap back to that
 * holder's retry handling.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

class LoadingRetryClickListener implements View.OnClickListener {
    final LoadingMoreViewHolder loadingHolder;
    LoadingRetryClickListener(LoadingMoreViewHolder loadingHolder) {
        this.loadingHolder = loadingHolder;
    }

    @Override
    public void onClick(View v) {
        loadingHolder.onRetryClicked();
    }

}
