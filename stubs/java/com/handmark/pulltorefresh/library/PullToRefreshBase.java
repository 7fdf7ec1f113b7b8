/*
 * Stand-in for the pull-to-refresh library's base view (a third-party widget that no package registry
 * serves): a vertical layout with an optional header above a refreshable view; pulling the view down
 * past the header's content size and letting go starts a refresh. Only the members the app uses.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Pulled distance is divided by this, so the header follows the finger at half speed. */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private LoadingLayoutBase headerLayout;
    private OnRefreshListener<T> onRefreshListener;
    protected OnLastItemVisibleListener onLastItemVisibleListener;

    private final int touchSlop;
    private float initialY;
    private boolean beingDragged;
    private boolean refreshing;
    private boolean releaseState;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top, so a pull may begin. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Puts header above the refreshable view, collapsed until the user pulls. */
    public void setHeaderLayout(LoadingLayoutBase header) {
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        headerLayout = header;
        if (header != null) {
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            super.addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            header.reset();
        }
    }

    public LoadingLayoutBase getHeaderLayout() {
        return headerLayout;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header in its refreshing state and tells the listener. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerLayout != null) {
            setHeaderHeight(headerContentSize());
            headerLayout.refreshing();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Ends a refresh: the header goes back to idle and collapses. */
    public final void onRefreshComplete() {
        refreshing = false;
        releaseState = false;
        if (headerLayout != null) {
            headerLayout.reset();
            setHeaderHeight(0);
        }
    }

    /**
     * The header's full height. While collapsed or half pulled the header reports less than that,
     * so it is also measured without a height limit and the larger value is taken.
     */
    private int headerContentSize() {
        headerLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(headerLayout.getContentSize(), headerLayout.getMeasuredHeight());
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        lp.height = Math.max(0, height);
        headerLayout.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (headerLayout == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerLayout == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || isReadyForPull()) {
                    beingDragged = true;
                    int pulled = Math.round(Math.max(0, event.getY() - initialY) / FRICTION);
                    int size = headerContentSize();
                    setHeaderHeight(pulled);
                    if (size > 0) {
                        headerLayout.onPull((float) pulled / size);
                    }
                    boolean release = pulled >= size;
                    if (release != releaseState) {
                        releaseState = release;
                        if (release) {
                            headerLayout.releaseToRefresh();
                        } else {
                            headerLayout.pullToRefresh();
                        }
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (releaseState) {
                        setRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
