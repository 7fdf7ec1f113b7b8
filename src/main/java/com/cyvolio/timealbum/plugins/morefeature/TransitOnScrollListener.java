/*
 * Extends Universal Image Loader's pause-on-scroll listener, so image loading can pause while a
 * list scrolls. It also reports the direction of finger-driven scrolls to an optional
 * ScrollCallback by comparing the first visible row between calls.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cyvolio.library.utils.XLLog;

/**
 * Desc: 用于监听滚动事件
 */
public class TransitOnScrollListener extends PauseOnScrollListener {

    private static final String TAG = TransitOnScrollListener.class.getSimpleName();
    private ScrollCallback callback;

    //记录上一次的第一个可见item
    private int lastVisibleItem;
    /**
     * Latest state from onScrollStateChanged; it starts at 0, AbsListView's idle state.
     */
    private int scrollState;

    public interface ScrollCallback {

        void onScrollUp();
        void onScrollDown();
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    public TransitOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        // No extra scroll listener is chained behind the image loader's handling.
        super(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Direction is tracked only during touch scrolling; fling and idle calls neither notify
        // nor update lastVisibleItem. Example: last 3 and first 5 gives onScrollDown and stores 5,
        // while an equal value notifies nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (firstVisibleItem > lastVisibleItem) {
                XLLog.d(TAG, "下滑");
                notifyScrollDown();
            } else if (firstVisibleItem < lastVisibleItem) {
                XLLog.d(TAG, "上滑");
                notifyScrollUp();
            }
            lastVisibleItem = firstVisibleItem;
        } else {
            XLLog.d(TAG, "发生滚动");
        }
    }

    private void notifyScrollUp() {

        if (null != this.callback) {
            this.callback.onScrollUp();
        }
    }

    private void notifyScrollDown() {

        if (null != this.callback) {
            this.callback.onScrollDown();
        }
    }


}
