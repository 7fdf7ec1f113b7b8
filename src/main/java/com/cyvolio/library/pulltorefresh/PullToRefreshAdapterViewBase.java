/*
 * Adapts PullToRefreshBase to lists and grids. Each constructor registers this object as the
 * list's scroll listener. Scroll events go on to a listener the caller sets here, and are also
 * used to track whether the end of the list is near, so that a last-item callback can fire when
 * scrolling stops. The edge checks the base class asks for are answered from the adapter and from
 * the positions of the first and last child views. The class also places an empty view inside the
 * wrapper frame the base class provides.
 */
package com.cyvolio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.cyvolio.library.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a list or grid: ready to pull when its first (or last) item is fully
 * shown; tells a listener when the last item comes into view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private boolean lastItemVisible;
    private AbsListView.OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // AbsListView holds one scroll listener, so calling setOnScrollListener on the list itself
        // would cut this class off from scroll events. Callers use this class's
        // setOnScrollListener, which stores the listener and forwards to it.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        // The base class uses this for the layout orientation, the padding and the drag axis.
        return Orientation.VERTICAL;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Computed only while a last-item listener is set. Example: 20 items, first visible 12 and
        // 7 shown (items 12 to 18) gives 19 >= 19, so the flag is true one item before the last
        // item is on screen.
        if (onLastItemVisibleListener != null) {
            lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest, so one fling toward the end gives one call, not
        // one per onScroll. It fires again each time scrolling stops while the flag is still true.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && onLastItemVisibleListener != null
                && lastItemVisible) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * AbsListView is an AdapterView of ListAdapter, so this cast holds for every T.
     */
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    /** Shows the view (in place of the list) while the adapter is empty. */
    public final void setEmptyView(View newEmptyView) {
        // Passing the current view again does nothing; passing null removes the current one and
        // clears the list's empty view.
        if (newEmptyView == emptyView) {
            return;
        }
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            // A clickable view consumes the touches it receives.
            newEmptyView.setClickable(true);
            // A view can have only one parent, and addView throws if it still has one, so the view
            // is detached from any old parent first.
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // The default is match parent and centred; a view that already has layout params keeps
            // its own width and height.
            ViewGroup.LayoutParams given = newEmptyView.getLayoutParams();
            if (given != null) {
                lp.width = given.width;
                lp.height = given.height;
            }
            wrapper.addView(newEmptyView, lp);
        }
        T refreshableView = getRefreshableView();
        // Lists that implement EmptyViewMethodAccessor receive the view through
        // setEmptyViewInternal; all others use AbsListView.setEmptyView.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    private boolean isFirstItemVisible() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        // A missing or empty adapter counts as being at the edge, so an empty list can still be
        // pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Positions 0 and 1 both qualify; then the list is ready only if the first child's top is
        // at or below view.getTop().
        if (view.getFirstVisiblePosition() <= 1) {
            View first = view.getChildAt(0);
            if (first != null) {
                return first.getTop() >= view.getTop();
            }
        }
        return false;
    }

    private boolean isLastItemVisible() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = view.getCount() - 1;
        int lastVisiblePosition = view.getLastVisiblePosition();
        // Accepts being within one item of the end. Example: 20 items (last position 19) with last
        // visible 18 passes, and the child at index 18 minus the first visible position must end
        // at or above view.getBottom().
        if (lastVisiblePosition >= lastItemPosition - 1) {
            int childIndex = lastVisiblePosition - view.getFirstVisiblePosition();
            View last = view.getChildAt(childIndex);
            if (last != null) {
                return last.getBottom() <= view.getBottom();
            }
        }
        return false;
    }
}
