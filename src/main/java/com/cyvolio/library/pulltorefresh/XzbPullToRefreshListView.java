package com.cyvolio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's pull-to-refresh list: a pull down or up is told to a RefreshListener, and reaching the
 * last item asks an OnLoadMoreListener for the next page.
 */
public class XzbPullToRefreshListView extends PullToRefreshListView {

    public interface RefreshListener {
        void onPullDown();

        void onPullUp();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private RefreshListener refreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;

    public XzbPullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public XzbPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XzbPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    private void init() {
        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (onLoadMoreListener != null && loadMoreEnabled && !isRefreshing()) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** Told of pulls in addition to the refresh listener; a pull does not need a refresh listener. */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        if (listener != null) {
            setOnRefreshListener(new OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (refreshListener != null) {
                        refreshListener.onPullDown();
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (refreshListener != null) {
                        refreshListener.onPullUp();
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Off once the last page is in: reaching the last item then asks for nothing. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
