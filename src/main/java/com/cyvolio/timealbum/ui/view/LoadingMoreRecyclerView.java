package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when it is scrolled to its footer row, while load
 * more is on and no page is loading. With the footer enabled, the adapter ends in a footer row (a
 * view type other than its first row's) only while more is to come. Without a network the request
 * is reported as an error instead. setHasMore / setLoadMoreVisible / setLoadingMore(more) turn load
 * more on or off after a page; loadMoreComplete and its aliases end a page without changing it.
 */
public class LoadingMoreRecyclerView extends RecyclerView {
    public static final int ERROR_TYPE_DEFAULT = 0;
    public static final int ERROR_TYPE_RETRY = 1;
    public static final int MESSAGE_LOGIN_ERROR = 2;

    /** Told when the next page is wanted, or could not be asked for. */
    public interface LoadMoreCallback {
        void onLoadMore();

        default void onLoadMoreError() {
            onLoadMoreFailed();
        }

        default void onLoadMoreFailed() {
        }
    }

    private LoadMoreCallback loadMoreListener;
    private boolean footEnable;
    private boolean hasMore = true;
    private boolean loadingMore;
    private int loadMoreErrorType = ERROR_TYPE_DEFAULT;

    public LoadingMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!footEnable || !hasMore || loadingMore || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last < 1 || last < getAdapter().getItemCount() - 1
                || getAdapter().getItemViewType(last) == getAdapter().getItemViewType(0)) {
            return;
        }
        if (!isNetworkAvailable()) {
            loadMoreListener.onLoadMoreError();
            return;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setLoadMoreListener(LoadMoreCallback listener) {
        this.loadMoreListener = listener;
    }

    public void setFootEnable(boolean enable) {
        this.footEnable = enable;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
    }

    public void setLoadMoreVisible(boolean visible) {
        setHasMore(visible);
    }

    public void setLoadingMore(boolean more) {
        setHasMore(more);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void stopLoadingMore() {
        loadMoreComplete();
    }

    public void setLoadMoreErrorType(int type) {
        this.loadMoreErrorType = type;
    }

    public int getLoadMoreErrorType() {
        return loadMoreErrorType;
    }
}
