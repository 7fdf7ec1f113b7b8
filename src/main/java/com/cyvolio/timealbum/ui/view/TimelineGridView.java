/*
 * Pull-to-refresh container whose refreshable child is a vertically scrolling GridView built here.
 * On API 9 and later the child overrides overScrollBy to forward over-scroll to the container; on
 * older versions a plain compat grid is used. Both grid variants route setEmptyView back to the
 * container and expose the grid's own empty-view setter under another name.
 */
package com.cyvolio.timealbum.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.PullToRefreshAdapterViewBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.moviebar.R;

public class TimelineGridView extends PullToRefreshAdapterViewBase<GridView> {


    public TimelineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineGridView(Context context) {
        super(context);
    }

    public TimelineGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public TimelineGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animationStyle) {
        super(context, mode, animationStyle);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    protected final GridView createGridView(Context context, AttributeSet attrs) {
        final GridView gridView;
        // overScrollBy exists only from API 9 (Gingerbread), so the over-scrolling subclass is
        // chosen only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new OverScrollGridView(context, attrs);
        } else {
            gridView = new CompatGridView(context, attrs);
        }
        // A fixed id on the created grid lets it be found with findViewById like an inflated view.
        gridView.setId(R.id.gridview);
        return gridView;
    }


    @TargetApi(9)
    final class OverScrollGridView extends CompatGridView {

        public OverScrollGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                       int maxOverScrollY, boolean isTouchEvent) {

            // The grid's own result is computed first and returned unchanged; the container is
            // told about the over-scroll only afterwards.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Forward the over-scroll to the pull-to-refresh container
            com.cyvolio.library.pulltorefresh.internal.OverscrollHelper.overScrollBy(TimelineGridView.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);

            return returnValue;
        }
    }

    class CompatGridView extends ScrollPanelGridView implements com.cyvolio.library.pulltorefresh.internal.EmptyViewMethodAccessor {

        public CompatGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }


        /**
         * Redirects to the container's setEmptyView, so the empty view is set at the container
         * level rather than directly on the grid.
         */
        @Override
        public void setEmptyView(View emptyView) {
            TimelineGridView.this.setEmptyView(emptyView);
        }

        /**
         * Bypasses the redirect above and applies the empty view with GridView's own
         * implementation.
         */
        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }


}
