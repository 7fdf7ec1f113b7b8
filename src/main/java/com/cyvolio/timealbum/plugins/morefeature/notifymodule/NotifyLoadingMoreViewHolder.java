/*
 * Holds the footer row shown at the end of the list while more notifications exist. setState
 * switches between the loading text and the clickable error text. A click on the error text goes
 * through LoadMoreClickListener to onRetryClick, which asks the adapter for its current load-more
 * listener and calls onRetry.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

public class NotifyLoadingMoreViewHolder extends BaseNotifyViewHolder {

    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;

    private TextView loadingView;
    private TextView errorView;

    private NotifyMessageAdapter adapter;

    public NotifyLoadingMoreViewHolder(View view, NotifyMessageAdapter adapter) {
        super(view);
        this.adapter = adapter;
        bindViews(view);
    }

    public static NotifyLoadingMoreViewHolder create(Context context, ViewGroup parent, NotifyMessageAdapter adapter) {
        return new NotifyLoadingMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_notify_loading_more, parent, false), adapter);
    }

    private void bindViews(View view) {
        this.loadingView = (TextView) view.findViewById(R.id.tv_loadingmore);
        this.errorView = (TextView) view.findViewById(R.id.tv_loadmore_error);

        errorView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new LoadMoreClickListener(NotifyLoadingMoreViewHolder.this);

    /**
     * Any value other than the two states leaves both views as they were.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    final void onRetryClick() {
        // The listener is fetched at click time, so one set on the adapter after this row was
        // created still gets the retry; with none set the click does nothing.
        NotifyLoadingMoreViewHolder.LoadMoreListener listener = adapter.getLoadMoreListener();
        if (listener != null) {
            listener.onRetry();
        }
    }

    public interface LoadMoreListener {
        void onRetry();
    }
}
