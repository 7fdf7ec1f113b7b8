/*
 * Footer row of the detail list that shows either a loading text or a tappable error text; tapping
 * the error asks the adapter's retry callback to load again.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

class LoadingMoreViewHolder extends BaseMessageViewHolder {
    /**
     * Field initializers run right after super(view) and before bindViews, so this listener
     * already exists when it is attached to the error text.
     */
    private View.OnClickListener retryListener = new LoadingRetryClickListener(this);
    private TextView loadingText;
    private TextView errorText;
    private NotificationDetailMessageAdapter adapter;

    public interface LoadingMoreRetryCallback {
        void onRetry();
    }

    public LoadingMoreViewHolder(View view, NotificationDetailMessageAdapter adapter) {
        super(view);
        this.adapter = adapter;
        bindViews(view);
    }

    public static LoadingMoreViewHolder create(Context context, ViewGroup parent,
                                               NotificationDetailMessageAdapter adapter) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_notification_loading_more, parent, false);
        return new LoadingMoreViewHolder(view, adapter);
    }

    private void bindViews(View view) {
        loadingText = (TextView) view.findViewById(R.id.tv_loadingmore);
        errorText = (TextView) view.findViewById(R.id.tv_loadmore_error);
        errorText.setOnClickListener(retryListener);
    }

    /**
     * State 0 shows the loading text and hides the error, state 1 does the reverse; any other
     * value leaves both as they are.
     */
    public void showState(int state) {
        switch (state) {
            case 0:
                loadingText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                break;
            case 1:
                loadingText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    final void onRetryClicked() {
        // The callback is looked up from the adapter on each tap, so one set after the holder was
        // built still applies, and a null one makes the tap do nothing.
        LoadingMoreRetryCallback retryCallback = adapter.getLoadingRetryCallback();
        if (retryCallback != null) {
            retryCallback.onRetry();
        }
    }

}
