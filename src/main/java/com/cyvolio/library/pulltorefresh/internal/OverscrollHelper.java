package com.cyvolio.library.pulltorefresh.internal;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * Lets a refreshable view's own over-scroll (a fling past its end) show the header or footer.
 */
public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    /**
     * Called from the refreshable view's overScrollBy. Only a fling (not a touch drag, which the
     * container handles itself) moves the container, and only while it is not refreshing.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    boolean isTouchEvent) {
        if (isTouchEvent || view.isRefreshing() || !view.getMode().permitsPullToRefresh()) {
            return;
        }
        int delta = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL
                ? deltaX : deltaY;
        int scroll = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL
                ? scrollX : scrollY;
        if (scroll + delta == 0 && delta != 0) {
            view.smoothScrollToStart();
        }
    }
}
