/*
 * Stand-in for the ultimate-recycler-view widget (a third-party widget that no package registry
 * serves): a pull-to-refresh WrapRecyclerView that can show a header while pulling, a footer after the
 * items, and tells a listener when the last item comes into view. Only the members the app uses.
 */
package com.kevin.ultimaterecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapRecyclerView;

public class UltimateRecyclerView extends PullToRefreshBase<WrapRecyclerView> {

    public UltimateRecyclerView(Context context) {
        super(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WrapRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        WrapRecyclerView view = new WrapRecyclerView(context);
        view.setId(View.generateViewId());
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down until the last visible position is the last item shows its last item.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (dy > 0 && manager instanceof LinearLayoutManager && onLastItemVisibleListener != null
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
        return view;
    }

    @Override
    protected boolean isReadyForPull() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    /** Shows view after the list's items (and after any footer set before it). */
    public void setSecondFooterLayout(View view) {
        getRefreshableView().addFooterView(view);
    }
}
