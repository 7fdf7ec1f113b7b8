/*
 * Wraps a ListView for pull-to-refresh the same way as the grid wrapper. Constructors pass to the
 * adapter-view base, and createRefreshableView builds the list. The inner list hands setEmptyView
 * to the container and keeps ListView's own version behind setEmptyViewInternal. The list gets one
 * empty, unselectable header before anything else is added to it.
 */
package com.cyvolio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        // Takes the platform list id rather than an app id, so lookups by android.R.id.list find
        // this view.
        listView.setId(android.R.id.list);
        // The list's own header (the pull's frame); the item click listeners count it in their positions.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    class InternalListView extends ListView implements EmptyViewMethodAccessor {
        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // The only way to reach ListView's own setEmptyView, since the override above sends
            // that call to the container.
            super.setEmptyView(emptyView);
        }
    }
}
