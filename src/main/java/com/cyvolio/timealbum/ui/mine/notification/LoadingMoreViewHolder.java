/*
 * RecyclerView footer holder that shows either a loading text or a tappable error text while
 * paging. A tap on the error text goes through RetryClickListener to onRetryClicked. That method
 * looks up the adapter's load-more listener at tap time and calls its onRetry, so a retry reaches
 * whatever listener the adapter holds at that moment.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * 显示加载更多的ViewHolder
 *
 */
class LoadingMoreViewHolder extends NotificationViewHolder {
    private TextView loadingText, errorText;

    /**
     * The field initializer runs before the constructor body, so this listener already exists when
     * bindViews attaches it to the error text.
     */
    private View.OnClickListener retryListener = new RetryClickListener(this);
    private NotificationMessageAdapter adapter;

    public LoadingMoreViewHolder(View view, NotificationMessageAdapter adapter) {
        super(view);
        this.adapter = adapter;
        bindViews(view);
    }

    public static LoadingMoreViewHolder create(Context context, ViewGroup parent, NotificationMessageAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_loading_more, parent, false);
        return new LoadingMoreViewHolder(view, adapter);
    }

    private void bindViews(View view) {
        loadingText = (TextView) view.findViewById(R.id.tv_loadingmore);
        errorText = (TextView) view.findViewById(R.id.tv_loadmore_error);

        errorText.setOnClickListener(retryListener);
    }

    // 0: loading, 1: error
    public void showState(int state) {
        // Values other than 0 and 1 leave both texts as they were.
        switch (state) {
            case 0:
                loadingText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                break;
            case 1:
                loadingText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                break;
        }
    }

    final void onRetryClicked() {
        LoadingMoreViewHolder.RetryListener retryListener = this.adapter.getLoadMoreListener();
        // If the adapter has no listener, a tap does nothing.
        if (retryListener != null) retryListener.onRetry();
    }

    public interface RetryListener {
        void onRetry();
    }
}
