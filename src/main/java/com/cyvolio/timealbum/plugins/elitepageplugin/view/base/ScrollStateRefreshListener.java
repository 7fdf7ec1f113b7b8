/*
 * Relays scroll events from a ViewGroup to a ScrollStateCallback. A scroll-state change is offered
 * to the callback, which may then visit the group's attached children in index order. Plain scroll
 * positions are passed straight through. With no callback, as after the no-argument constructor,
 * both dispatch methods return at once.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * @desc 滚动状态监听
 */
public class ScrollStateRefreshListener {
    private static final String TAG = ScrollStateRefreshListener.class
            .getSimpleName();

    private ScrollStateCallback listener;

    public ScrollStateRefreshListener() {
    }

    public ScrollStateRefreshListener(ScrollStateCallback listener) {
        this.listener = listener;
    }

    public void dispatchScrollState(final ViewGroup parent, final int scrollState) {
        if (parent == null || listener == null) {
            return;
        }

        // Children are visited only when the callback accepts this state. Returning false from
        // onChildVisited stops the walk, so the later children are skipped.
        if (listener.shouldHandleState(scrollState)) {
            int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = parent.getChildAt(i);
                // i is the child's index among the currently attached children, not an adapter
                // position.
                if (!listener.onChildVisited(parent, scrollState, child, i)) {
                    break;
                }
            }
        }
    }

    public void dispatchScroll(final ViewGroup parent, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (parent == null || listener == null) {
            return;
        }
        listener.onScrolled(parent, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public interface ScrollStateCallback {
        boolean shouldHandleState(int scrollState);

        boolean onChildVisited(ViewGroup parent, int scrollState,
                               View child, int position);

        void onScrolled(ViewGroup parent, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
