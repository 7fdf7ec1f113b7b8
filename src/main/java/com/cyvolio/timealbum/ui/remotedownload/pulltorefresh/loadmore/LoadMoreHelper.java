package com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;

/**
 * Ends a pull-to-refresh list's refresh and shows the load-more state in a footer row under the
 * list: more to come, nothing more, or an error.
 */
public class LoadMoreHelper<V extends XzbPullToRefreshListView> {

    public enum LoadMoreState {
        SUCCESS, ERROR
    }

    private final V refreshListView;
    private TextView footerView;
    private LoadMoreState state = LoadMoreState.SUCCESS;
    private boolean hasMore;

    public LoadMoreHelper(V refreshListView) {
        this.refreshListView = refreshListView;
    }

    public LoadMoreState getState() {
        return state;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * An empty list shows no footer; otherwise the footer tells whether more pages follow or the
     * last load failed.
     */
    public void onLoadComplete(LoadMoreState state, boolean isEmpty, boolean hasMore) {
        this.state = state;
        this.hasMore = hasMore;
        refreshListView.onRefreshComplete();
        // nothing more: no further page is asked for until a load says there is more (or failed)
        refreshListView.setLoadMoreEnabled(hasMore || state == LoadMoreState.ERROR);

        TextView footer = getFooterView();
        if (isEmpty) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
            if (state == LoadMoreState.ERROR) {
                footer.setText("加载失败，上拉重试");
            } else if (hasMore) {
                footer.setText("上拉加载更多");
            } else {
                footer.setText("没有更多了");
            }
        }
    }

    private TextView getFooterView() {
        if (footerView == null) {
            ListView listView = refreshListView.getRefreshableView();
            footerView = new TextView(listView.getContext());
            int padding = (int) (12 * listView.getResources().getDisplayMetrics().density);
            footerView.setPadding(padding, padding, padding, padding);
            footerView.setGravity(android.view.Gravity.CENTER);
            listView.addFooterView(footerView, null, false);
        }
        return footerView;
    }
}
