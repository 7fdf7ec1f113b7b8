/*
 * Wraps a GridView for pull-to-refresh. The four constructors pass straight to the adapter-view
 * base, and createRefreshableView supplies the grid with a fixed id. The grid sends setEmptyView
 * calls to the container, while the grid's own version stays reachable through
 * setEmptyViewInternal.
 */
package com.cyvolio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.internal.EmptyViewMethodAccessor;
import com.cyvolio.moviebar.R;

/**
 * Pull-to-refresh around a GridView.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new InternalGridView(context, attrs);
        gridView.setId(R.id.gridview);
        return gridView;
    }

    class InternalGridView extends GridView implements EmptyViewMethodAccessor {
        InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Sends an empty view set on the grid to the container instead, so code that holds only
         * the grid still goes through the container.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
