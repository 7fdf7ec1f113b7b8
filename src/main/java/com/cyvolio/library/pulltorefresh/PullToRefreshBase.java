/*
 * Wraps the refreshable view in a FrameLayout and lays it out with the header before it and the
 * footer after it. Negative padding hides both until the layout's own scroll offset brings one
 * into view. onInterceptTouchEvent decides when a drag starts: the view is at an edge, the move
 * exceeds the touch slop and runs mostly along the scroll axis. onTouchEvent then moves the
 * content through pullEvent and, on release, either starts a refresh or slides back. Every state
 * change goes through setState, which updates the active layout and calls the single registered
 * listener only for a user-made refresh. mode decides which layouts exist; currentMode decides
 * which edge is in use.
 */
package com.cyvolio.library.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvolio.library.pulltorefresh.internal.LoadingLayout;
import com.cyvolio.moviebar.R;

/**
 * A view that wraps a scrolling view (the refreshable view) and shows a header (or footer) when the
 * user pulls past its start (or end); releasing past the header's height starts a refresh, which
 * the owner ends with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        /**
         * These ints are the values of the ptrMode attribute read in init; an unknown value maps
         * to PULL_FROM_START.
         */
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3),
        MANUAL_REFRESH_ONLY(0x4);

        /**
         * Aliases for the same constants, so == comparisons against them hold.
         */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY shows a footer but no header, and permitsPullToRefresh rejects
            // it. In that mode touch pulls are off and only setRefreshing shows a refresh.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        int getIntValue() {
            return value;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A refresh listener under its other name. */
    public interface OnPullRefreshListener<V extends View> extends OnRefreshListener<V> {
    }

    /** A two-way refresh listener under its other name. */
    public interface OnPullDownListener<V extends View> extends OnRefreshListener2<V> {
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The content moves half the finger's distance: a 120px drag scrolls 60px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every smoothScrollTo slide.
     */
    private static final int SCROLL_DURATION = 200;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Set from mode by updateUIForMode, with BOTH becoming PULL_FROM_START. In BOTH mode each
     * drag's direction switches it between start and end.
     */
    private Mode currentMode;
    private State state = State.RESET;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /**
     * When false, touches are consumed while a refresh runs, so the content cannot be scrolled.
     */
    private boolean scrollingWhileRefreshingEnabled;
    private boolean pullToRefreshEnabled = true;
    /**
     * Minimum movement, in pixels, before a move can start a drag.
     */
    private int touchSlop;
    /**
     * The last* fields hold the latest position counted for the drag; the initial* fields hold the
     * position at the down event. pullEvent measures the pull as initial minus last.
     */
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionX;
    private float initialMotionY;
    /**
     * True from the move that starts a pull until up, cancel or RESET.
     */
    private boolean isBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
        this(context, mode);
    }

    /** Makes the view that is refreshed (a list, a grid, a web view ...). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is scrolled to its very start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its very end. */
    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        // init runs inside this class's constructor, before subclass field initialisers, so
        // getPullToRefreshScrollDirection and createRefreshableView must not rely on subclass
        // fields.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        Drawable refreshableBackground = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                // A ptrMode set in XML replaces the default PULL_FROM_START.
                mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
            }
            if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
                refreshableBackground = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
            }
            scrollingWhileRefreshingEnabled = a.getBoolean(
                    R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
            // A TypedArray must be recycled once read.
            a.recycle();
        }

        refreshableView = createRefreshableView(context, attrs);
        if (refreshableBackground != null) {
            refreshableView.setBackgroundDrawable(refreshableBackground);
        }
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Calls super.addView because this class's own addView sends children into the refreshable
        // view. Index -1 appends.
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both layouts always exist; updateUIForMode decides which ones are attached.
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        updateUIForMode();
    }

    /**
     * The shorter ViewGroup addView overloads lead into this one, so children inflated from XML
     * end up here rather than beside the wrapper.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // children declared in XML go inside the refreshable view when it is a ViewGroup
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /** Puts the header before and the footer after the refreshable view, as the mode allows. */
    protected void updateUIForMode() {
        // Removing first lets setMode call this again without attaching a layout twice.
        if (headerLayout.getParent() == this) {
            removeViewInternal(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeViewInternal(footerLayout);
        }
        int size = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mode.showHeaderLoadingLayout()) {
            // Index 0 puts the header before the wrapper; -1 puts the footer after it.
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        refreshLoadingViewsSize();
        // BOTH starts at the start edge, and a drag toward the end switches it.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private void removeViewInternal(View view) {
        super.removeView(view);
    }

    /** Hides header and footer above and below the visible area through negative padding. */
    private void refreshLoadingViewsSize() {
        // Example: a vertical PULL_FROM_START view with an 80px header gets top padding -80 and
        // bottom padding 0, so the header stays hidden until the scroll reaches -80.
        int headerSize = mode.showHeaderLoadingLayout() ? headerLayout.getContentSize() : 0;
        int footerSize = mode.showFooterLoadingLayout() ? footerLayout.getContentSize() : 0;
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            setPadding(getPaddingLeft(), -headerSize, getPaddingRight(), -footerSize);
        } else {
            setPadding(-headerSize, getPaddingTop(), -footerSize, getPaddingBottom());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed here because the layouts' content sizes can change once they are measured.
        refreshLoadingViewsSize();
        // the wrapper takes the whole visible size, header and footer lie outside it
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            // Giving the wrapper height h makes it fill the visible area. requestLayout is posted
            // so that it runs after the current layout pass rather than during it.
            if (lp.height != h) {
                lp.height = h;
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        } else if (lp.width != w) {
            lp.width = w;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    // ---- public API ----

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    /**
     * Setting the same mode does nothing; a new mode reattaches the layouts and resets
     * currentMode.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        // Needs both the switch and a mode that allows pulling.
        return pullToRefreshEnabled && mode.permitsPullToRefresh();
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return scrollingWhileRefreshingEnabled;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // The two listener kinds exclude each other: setting one clears the other.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Labels of the header (start) and/or the footer (end). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // A new proxy is built on each call. Settings reach the layouts at once, so the proxy need
        // not be kept.
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public void setPullLabel(CharSequence label) {
        getLoadingLayoutProxy().setPullLabel(label);
    }

    public void setRefreshingLabel(CharSequence label) {
        getLoadingLayoutProxy().setRefreshingLabel(label);
    }

    public void setReleaseLabel(CharSequence label) {
        getLoadingLayoutProxy().setReleaseLabel(label);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /** Shows the header refreshing, as if the user had pulled, without calling the listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Does nothing while a refresh already runs. MANUAL_REFRESHING shows the refresh without
        // calling the listener.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: the header or footer slides away. */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    public void smoothScrollToStart() {
        smoothScrollTo(0);
    }

    // ---- states ----

    final void setState(State newState, boolean doScroll) {
        // The state is assigned before the switch, so onRefreshing reads the new state.
        state = newState;
        switch (state) {
            case RESET:
                isBeingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(doScroll);
                break;
            default:
                break;
        }
    }

    private void onRefreshing(boolean doScroll) {
        LoadingLayout layout;
        // A manual refresh in MANUAL_REFRESH_ONLY uses the footer, the only layout that mode
        // shows.
        if (currentMode == Mode.PULL_FROM_END || (currentMode == Mode.MANUAL_REFRESH_ONLY)) {
            layout = footerLayout;
        } else {
            layout = headerLayout;
        }
        // Every attached layout shows the refreshing look, not just the one that slides into view.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            int size = layout.getContentSize();
            // The footer needs a positive scroll and the header a negative one: an 80px header
            // scrolls to -80 and stays fully shown.
            smoothScrollTo(layout == footerLayout ? size : -size);
        }
        // Only a refresh started by a release (REFRESHING) reaches the listener.
        if (state == State.REFRESHING) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            // The two-way listener is told which edge was pulled; every currentMode other than
            // PULL_FROM_END counts as a pull down.
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    // ---- touch ----

    private boolean isReadyForPull() {
        // BOTH is ready at either edge. DISABLED and MANUAL_REFRESH_ONLY are never ready.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Up and cancel end any drag and are never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event of the gesture is taken from the child.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing with scrolling off, moves are intercepted so the content does
                // not scroll.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float x = event.getX();
                    float y = event.getY();
                    boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
                    float diff = vertical ? y - lastMotionY : x - lastMotionX;
                    float oppositeDiff = vertical ? x - lastMotionX : y - lastMotionY;
                    float absDiff = Math.abs(diff);
                    // Example: slop 16, dy 20 and dx 5 pass; dy 20 with dx 25 does not, because
                    // the gesture is mostly sideways.
                    if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
                        // A positive diff is a pull away from the start edge. The last* fields
                        // change only when a drag starts, so diff is measured from the down point.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    // Both the initial and the last position are reset, so the pull in pullEvent
                    // starts at zero.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // Consumes every event while a refresh runs with scrolling off.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        // A down with edge flags set is not claimed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture on down when at an edge, so that later moves reach this
                // method.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release in RELEASE_TO_REFRESH starts a refresh only when a listener is
                    // set; otherwise it falls through to RESET.
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // Dragging during a refresh only slides back, and the refresh goes on.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        float initial = vertical ? initialMotionY : initialMotionX;
        float last = vertical ? lastMotionY : lastMotionX;
        int newScroll;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // Example: pulling from the end with the finger going from y=500 to y=300 gives
            // max(200, 0) / 2 = 100. From the start, 300 to 500 gives min(-200, 0) / 2 = -100.
            newScroll = Math.round(Math.max(initial - last, 0) / FRICTION);
            itemDimension = footerLayout.getContentSize();
        } else {
            newScroll = Math.round(Math.min(initial - last, 0) / FRICTION);
            itemDimension = headerLayout.getContentSize();
        }
        setHeaderScroll(newScroll);
        // With an 80px header, a scroll of -60 gives PULL_TO_REFRESH and -100 gives
        // RELEASE_TO_REFRESH. Moving back to -60 from RELEASE_TO_REFRESH gives PULL_TO_REFRESH
        // again.
        if (newScroll != 0 && !isRefreshing()) {
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /**
     * Scrolling this layout moves all of its children together: header, wrapper and footer.
     */
    protected final void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    private void smoothScrollTo(final int target) {
        final boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        final int from = vertical ? getScrollY() : getScrollX();
        // Already at the target: no animation is posted.
        if (from == target) {
            return;
        }
        final long start = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                // Linear in elapsed time. Example: from -100 to 0, 100ms in gives fraction 0.5 and
                // a scroll of -50. The runnable reposts every 16ms until the fraction reaches 1.
                float fraction = Math.min(1f, (System.currentTimeMillis() - start) / (float) SCROLL_DURATION);
                setHeaderScroll(Math.round(from + (target - from) * fraction));
                if (fraction < 1f) {
                    postDelayed(this, 16);
                }
            }
        });
    }
}
