/*
 * Extends a grid so a custom panel view rides along the right edge as a scroll thumb that can also
 * be dragged. onScroll places the panel from the scroll extent, range and offset, and reports the
 * item under its centre through OnPositionChangedListener. onTouchEvent turns a press on the panel
 * into a drag that keeps the panel under the finger. awakenScrollBars shows the panel and
 * schedules hidePanelRunnable on the shared handler, while showPanel and hidePanel switch its
 * state and fade. Separately, updateScrollState builds a pixel scroll offset from cached child
 * heights and reports it to a PanelCallback.
 */
package com.cyvolio.timealbum.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.moviebar.R;

import java.util.LinkedList;
import java.util.List;

public class ScrollPanelGridView extends GridView implements AbsListView.OnScrollListener {
    private static final String TAG = ScrollPanelGridView.class.getSimpleName();

    /** Callback invoked when the item under the scroll bar panel changes. */
    public interface OnPositionChangedListener {
        void onPositionChanged(ScrollPanelGridView listView, int position, View scrollBarPanel);
    }

    /**
     * Extra pixels added above and below the panel's bounds when routing touches to it, and the
     * distance from the bottom within which jumpToTouchY treats the panel as being at the end.
     */
    private static final int TOUCH_MARGIN = 5;

    private OnPositionChangedListener positionListener;
    private OnScrollListener externalScrollListener = null;

    /**
     * Panel shown beside the scroll bar; this class measures, lays out and draws it itself.
     */
    View scrollBarPanel = null;

    /**
     * Top of the panel in this view's coordinates, set by onScroll and positionPanel and reused by
     * onLayout so a relayout keeps the panel where it was.
     */
    private int panelTop = 0;
    /**
     * Adapter position last reported to positionListener; -1 until the first report, so the first
     * item found always fires.
     */
    private int currentPosition = -1;
    private Animation fadeInAnimation = null;
    Animation fadeOutAnimation = null;
    boolean isDragging = false;
    /**
     * Distance from the panel's top to the finger at ACTION_DOWN, subtracted on each move so the
     * panel keeps its grip point instead of jumping its top to the finger.
     */
    private float dragOffsetY = 0;
    /**
     * Runs hidePanelRunnable and dragRunnable on the thread that created the view.
     */
    final Handler handler = new Handler();
    private final Runnable hidePanelRunnable = new AutoHideRunnable(this);

    /**
     * Y positions recorded during a drag: the first move, later moves more than 40 pixels from the
     * last entry, and the release point.
     */
    List<Float> touchYHistory = new LinkedList<Float>();
    private final Runnable dragRunnable = new ScrollAnimRunnable(this);

    /**
     * Height of the child that was first visible at the previous update, added to
     * totalScrollOffset when that child scrolls off the top; starts at -1.
     */
    private int lastChildHeight = -1;

    /**
     * Parent specs from the last onMeasure, reused when the panel is re-measured outside a measure
     * pass.
     */
    private int measureWidthSpec;
    private int measureHeightSpec;

    private OnTouchListener onTouchListener = new PanelTouchListener(this);

    /**
     * Map of view positions to their heights.
     */
    private SparseIntArray childHeights;

    /**
     * Direction derived by comparing currentScrollY with its previous value; UP means the offset
     * grew.
     */
    public enum ScrollDirection {
        STOP, UP, DOWN
    }

    private PanelCallback scrollViewCallbacks;
    private int previousScrollY;
    private int currentScrollY;
    /**
     * True from an ACTION_DOWN outside a panel drag until the first onSelect report after it.
     */
    private boolean scrollStarting;
    private boolean touchActive;
    private int lastFirstVisiblePosition;
    /**
     * Accumulated height of the children that have scrolled past the top, in pixels;
     * currentScrollY is this minus the first child's top.
     */
    private int totalScrollOffset;
    private ScrollDirection scrollState;


    public ScrollPanelGridView(Context context) {
        this(context, null);
    }

    public ScrollPanelGridView(Context context, AttributeSet attrs) {
        // Uses the list view style as the default style attribute.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ScrollPanelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The override of setOnScrollListener only stores a caller's listener, so super is called
        // here to make this view the grid's real listener; onScrollStateChanged and onScroll then
        // forward to the caller's listener.
        super.setOnScrollListener(this);
        childHeights = new SparseIntArray();

        // Index 0 holds the panel layout, 1 the fade-in animation and 2 the fade-out animation;
        // the panel defaults to -1, meaning none.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedGridView);
        int resScrollBarPanel = a.getResourceId(0, -1);

        int inAnimResId = a.getResourceId(1, R.anim.scrollpanel_in_animation);
        int outAnimResId = a.getResourceId(2, R.anim.scrollpanel_out_animation);
        a.recycle();

        // set scroll bar panel if one was provided in XML
        if (resScrollBarPanel != -1) {
            setScrollBarPanel(resScrollBarPanel);
            setScrollbarFadingEnabled(true);

            int fadeTime = ViewConfiguration.getScrollBarFadeDuration();
            if (inAnimResId > 0)
                fadeInAnimation = AnimationUtils.loadAnimation(getContext(), inAnimResId);
            if (outAnimResId > 0) {
                fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), outAnimResId);
                // The fade-out lasts as long as the system scroll bar fade and waits one second
                // before starting.
                fadeOutAnimation.setDuration(fadeTime);
                fadeOutAnimation.setStartOffset(1000);
                fadeOutAnimation.setAnimationListener(new FadeOutAnimListener(this));
            }
            // Friction is changed only when a panel is configured.
            setFriction(0.0075f);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null)
            externalScrollListener.onScrollStateChanged(view, scrollState);
    }

    /**
     * Places the panel proportionally to the scroll offset unless a drag is in progress
     * (positionPanel owns the panel then), the grid is empty or no position listener is set; then
     * forwards to the caller's listener and updates the scroll tracking.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // move scroll bar panels
        if(positionListener != null && scrollBarPanel != null && !isDragging && totalItemCount > 0) {
            int scrollBarWidth = getVerticalScrollbarWidth();
            int rangeHeight = computeVerticalScrollExtent();
            int verticalRange = computeVerticalScrollRange();
            int verticalOffset = computeVerticalScrollOffset();
            // The thumb length is the visible share of the content scaled to the view height, and
            // panelY maps the offset onto the free track. Example: height 800, extent 100, range
            // 400, offset 150 give minScrollHeight round(800*100/400) = 200 and panelY
            // round(150*600/300) = 300, so midY below is 400.
            int minScrollHeight = Math.round((float) getMeasuredHeight() * rangeHeight / verticalRange);
            int panelY = Math.round((float) verticalOffset
                    * (getMeasuredHeight() - minScrollHeight)
                    / (verticalRange - rangeHeight));
            // The thumb is at least twice the scroll bar width, and panelY is then pulled back so
            // the thumb ends inside the view.
            if(minScrollHeight < scrollBarWidth * 2)
                minScrollHeight = scrollBarWidth * 2;

            if(panelY + minScrollHeight > getMeasuredHeight()) panelY = getMeasuredHeight() - minScrollHeight;
            int midY = panelY + minScrollHeight / 2;
            int count = getChildCount();
            // find the child under the middle of the panel
            for(int i = 0;i < count;++i) {
                View child = getChildAt(i);
                if(child == null) continue;

                // The first child whose vertical span contains midY decides the position; the
                // listener fires only when that position changes.
                if(midY > child.getTop() && midY < child.getBottom()) {
                    if(currentPosition != firstVisibleItem + i) {
                        currentPosition = firstVisibleItem + i;
                        positionListener.onPositionChanged(this, currentPosition, scrollBarPanel);

                        // re-measure in case the panel's content has changed
                        this.measureChild(scrollBarPanel, measureWidthSpec, measureHeightSpec);
                    }
                    break;
                }
            }

            // The panel is centred on the thumb's middle and clamped into the view. Example: midY
            // 400 with a 120-pixel panel gives panelTop 340; with height 800 the allowed range is
            // 0 to 680.
            panelTop = midY - scrollBarPanel.getMeasuredHeight() / 2;
            if (panelTop < 0) {
                panelTop = 0;
            } else if (panelTop > getMeasuredHeight() - scrollBarPanel.getMeasuredHeight()) {
                panelTop = getMeasuredHeight() - scrollBarPanel.getMeasuredHeight();
            }
            // Right-aligned against this view's measured width.
            int panelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth();

            scrollBarPanel.layout(panelLeft, panelTop, panelLeft
                    + scrollBarPanel.getMeasuredWidth(), panelTop + scrollBarPanel.getMeasuredHeight());
        }

        // call external listener
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Runs on every scroll callback, whether or not a panel is set.
        updateScrollState();
    }

    /**
     * Register callback, called when the user is navigating the list by the fast scroll handle.
     *
     * @param listener The object to call.
     */
    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        externalScrollListener = listener;
    }

    /**
     * Set scrolling panel
     * @param scrollBarPanel - Panel to show when scrolling
     */
    public void setScrollBarPanel(View scrollBarPanel) {
        // The panel starts hidden; awakenScrollBars or a drag makes it visible.
        this.scrollBarPanel = scrollBarPanel;
        this.scrollBarPanel.setVisibility(GONE);
    }

    /**
     * Set the scroll bar panel with a layout resource id
     *
     * @param resourceId - An id of a layout for the panel
     */
    public void setScrollBarPanel(int resourceId) {
        // Inflated with this grid as the layout-params parent but not attached to it.
        setScrollBarPanel(LayoutInflater.from(getContext()).inflate(resourceId, this, false));
    }

    /**
     * Get the current scroll bar panel
     * @return The default or custom scroll bar panel
     */
    public View getScrollBarPanel() {
        return scrollBarPanel;
    }


    /**
     * Whenever super wakes the scroll bars and there are children, a hidden panel is reset to its
     * normal state and faded in, and the pending hide is moved to startDelay after now, so
     * repeated scrolling keeps postponing it. The panel must be a FastScroller or the cast throws.
     */
    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        boolean result = super.awakenScrollBars(startDelay, invalidate);
        if (result && scrollBarPanel != null && getChildCount() > 0) {
            if (scrollBarPanel.getVisibility() == View.GONE) {
                ((FastScroller) scrollBarPanel).setNormalState();

                scrollBarPanel.setVisibility(View.VISIBLE);
                if (fadeInAnimation != null)
                    scrollBarPanel.startAnimation(fadeInAnimation);
            }

            handler.removeCallbacks(hidePanelRunnable);
            handler.postAtTime(hidePanelRunnable, AnimationUtils.currentAnimationTimeMillis() + startDelay);
        }

        return result;
    }

    /**
     * The panel is measured against the grid's own specs, and those specs are kept for
     * re-measuring it later; nothing happens until an adapter is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(scrollBarPanel != null && getAdapter() != null) {
            measureWidthSpec = widthMeasureSpec;
            measureHeightSpec = heightMeasureSpec;
            measureChild(scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (scrollBarPanel != null) {
            int panelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth();
            scrollBarPanel.layout(panelLeft, panelTop, panelLeft
                    + scrollBarPanel.getMeasuredWidth(), panelTop + scrollBarPanel.getMeasuredHeight());
        }
    }

    /**
     * The panel is drawn after the grid's children so it sits above them, and only while VISIBLE.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE)
            drawChild(canvas, scrollBarPanel, getDrawingTime());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops a pending hide so it cannot run against a detached view.
        handler.removeCallbacks(hidePanelRunnable);
    }

    /**
     * Hit test against the panel's current bounds using getX and getY, which include any
     * translation; edges count as inside, and a panel that is not VISIBLE never matches.
     */
    private boolean isTouchOnPanel(float x, float y) {
        if(scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE) {
            float px = scrollBarPanel.getX();
            float py = scrollBarPanel.getY();
            int pw = scrollBarPanel.getWidth();
            int ph = scrollBarPanel.getHeight();
            if(x >= px && x <= px + pw
                    && y >= py && y <= py + ph) {
                return true;
            }
        }
        return false;
    }

    /**
     * A press on the visible panel starts a drag that consumes every event until release; other
     * gestures go to the grid and set touchActive and scrollStarting for updateScrollState.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if(isTouchOnPanel(event.getX(), event.getY())) {
                    // Image loading is paused when the drag starts.
                    ImageLoader.getInstance().pause();
                    isDragging = true;
                    // Example: a press at y 520 on a panel whose top is 500 stores 20.
                    dragOffsetY = event.getY() - scrollBarPanel.getY();

                    this.showPanel();
                    this.positionPanel(event.getX(), event.getY());
                    this.notifyPositionChanged(event.getX(), event.getY());
                }

                if(!isDragging) {
                    touchActive = true;
                    scrollStarting = true;
                    if (scrollViewCallbacks != null) {
                        // reset is called at the start of each ordinary touch, before any onSelect
                        // that touch causes.
                        scrollViewCallbacks.reset();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isDragging) {
                    // The release point ends the history, and dragRunnable is rescheduled 20 ms
                    // out, replacing any runs still pending from the moves.
                    this.positionPanel(event.getX(), event.getY());

                    touchYHistory.add(event.getY());
                    handler.removeCallbacks(dragRunnable);
                    handler.postDelayed(dragRunnable, 20);

                    isDragging = false;
                    this.hidePanel();

                    // consume the event so the list does not treat it as an item press
                    return true;
                }

                touchActive = false;
                // After an ordinary touch ends, the callback receives the last direction computed
                // by updateScrollState.
                if (scrollViewCallbacks != null)
                    scrollViewCallbacks.setCallback(scrollState);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    this.showPanel();
                    this.positionPanel(event.getX(), event.getY());

                    // A Y is recorded, and dragRunnable posted 50 ms later, only for the first
                    // move or once the finger has travelled more than 40 pixels from the last
                    // recorded Y; each such move adds another post without removing earlier ones.
                    int size = touchYHistory.size();
                    if(size <= 0) {
                        touchYHistory.add(event.getY());
                        handler.postDelayed(dragRunnable, 50);
                    } else if(size > 0) {
                        if(Math.abs(touchYHistory.get(size - 1) - event.getY()) > 40) {
                            touchYHistory.add(event.getY());
                            handler.postDelayed(dragRunnable, 50);
                        }
                    }
                    this.notifyPositionChanged(event.getX(), event.getY());
                }
                break;
        }

        // Returns true for every event during a drag so the grid neither scrolls nor presses
        // items.
        return isDragging ? true : super.onTouchEvent(event);
    }

    public void setScrollViewCallbacks(PanelCallback scrollViewCallbacks) {
        this.scrollViewCallbacks = scrollViewCallbacks;
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    public ScrollDirection getScrollState() {
        return scrollState;
    }

    /**
     * Builds a pixel scroll position for a grid whose children may differ in height: heights are
     * cached per position, each change of the first visible position adds or subtracts the heights
     * of the children that crossed the top, and the first child's top supplies the partial offset.
     */
    private void updateScrollState() {
        // Does nothing without a callback or without children.
        if (scrollViewCallbacks == null || getChildCount() <= 0) {
            return;
        }

        int firstVisiblePosition = getFirstVisiblePosition();

        // keep track of visible child's height
        for (int i = 0, position = getFirstVisiblePosition(); position <= getLastVisiblePosition(); i++, position++) {
            // Refreshes the cached height of every visible position, so changed sizes are picked
            // up.
            if (childHeights.indexOfKey(position) < 0
                    || getChildAt(i).getHeight() != childHeights.get(position)) {
                childHeights.put(position, getChildAt(i).getHeight());
            }
        }

        View firstChild = getChildAt(0);
        if (firstChild == null) {
            return;
        }

        // Example: the first visible position moves from 3 to 4 with lastChildHeight 120, so
        // totalScrollOffset grows by 120; a jump from 3 to 6 also adds the cached heights of
        // positions 5 and 4.
        if (lastFirstVisiblePosition < firstVisiblePosition) {
            // scroll down
            int extendedByScroll = 0;
            if ((firstVisiblePosition - lastFirstVisiblePosition) != 1) {
                for (int i = (firstVisiblePosition - 1); i > lastFirstVisiblePosition; i--) {
                    if (childHeights.indexOfKey(i) > 0) {
                        extendedByScroll += childHeights.get(i);

                    }
                }
            }
            lastChildHeight = lastChildHeight + extendedByScroll;

            totalScrollOffset = totalScrollOffset + lastChildHeight;
            lastChildHeight = firstChild.getHeight();

        } else if (firstVisiblePosition < lastFirstVisiblePosition) {
            // scroll up
            int extendedByScroll = 0;
            // Scrolling back subtracts the cached heights of the positions in between plus the new
            // first child's height; from 6 to 3 that is positions 5 and 4 plus the child at 3.
            if ((lastFirstVisiblePosition - firstVisiblePosition) != 1) {
                for (int i = (lastFirstVisiblePosition - 1); i > firstVisiblePosition; i--) {
                    if (childHeights.indexOfKey(i) > 0) {
                        extendedByScroll += childHeights.get(i);
                    }
                }
            }

            totalScrollOffset = totalScrollOffset - (extendedByScroll + firstChild.getHeight());
            lastChildHeight = firstChild.getHeight();

        } else if (firstVisiblePosition == 0) {
            // At the very top the offset is left alone and only the first child's height is
            // refreshed.
            lastChildHeight = firstChild.getHeight();
        }

        // Raises the initial -1 to zero.
        if (lastChildHeight < 0) {
            lastChildHeight = 0;
        }
        int top = firstChild.getTop();
        // Example: totalScrollOffset 480 with the first child's top at -30 gives currentScrollY
        // 510.
        currentScrollY = totalScrollOffset - top;
        lastFirstVisiblePosition = firstVisiblePosition;

        // UP means the offset grew since the last update, DOWN that it shrank.
        if (previousScrollY < currentScrollY) {
            scrollState = ScrollDirection.UP;
        } else if (currentScrollY < previousScrollY) {
            scrollState = ScrollDirection.DOWN;
        } else {
            scrollState = ScrollDirection.STOP;
        }

        // scrollStarting is passed as true only on the first report after an ordinary ACTION_DOWN.
        scrollViewCallbacks.onSelect(currentScrollY, scrollStarting, touchActive);

        if (scrollStarting) {
            scrollStarting = false;
        }

        previousScrollY = currentScrollY;
    }

    /**
     * Touches inside the panel's layout bounds, widened by TOUCH_MARGIN above and below, go to the
     * panel first, and the grid gets them only if the panel does not consume them. Example: a
     * panel from top 300 to bottom 400 accepts y from 295 up to but not including 405.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scrollBarPanel != null) {
            Rect rect = new Rect(scrollBarPanel.getLeft(), scrollBarPanel.getTop() - TOUCH_MARGIN, scrollBarPanel.getRight(),
                    scrollBarPanel.getBottom() + TOUCH_MARGIN);

            // let the panel handle touches inside its (slightly enlarged) bounds
            if (rect.contains((int)event.getX(), (int) event.getY()) && scrollBarPanel.dispatchTouchEvent(event)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns min below the range, max above it, otherwise value; for example clampFloat(1.5f, 0f,
     * 1f) is 1.
     */
    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Integer form of clampFloat; for example clampInt(200, 0, 199) is 199.
     */
    public static int clampInt(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Cancels a pending hide and any fade so the panel shows fully, then switches it to its
     * pressed state; the panel must be set and be a FastScroller.
     */
    final void showPanel(){
        handler.removeCallbacks(hidePanelRunnable);
        if (fadeOutAnimation != null) fadeOutAnimation.cancel();

        scrollBarPanel.clearAnimation();
        if (scrollBarPanel.getVisibility() == View.GONE) {
            scrollBarPanel.setVisibility(View.VISIBLE);
        }
        ((FastScroller)scrollBarPanel).setPressedState();
    }

    /**
     * Returns the panel to its normal state and restarts the fade-out with its one-second delay;
     * this method itself never changes the panel's visibility.
     */
    final void hidePanel(){
        ((FastScroller)scrollBarPanel).setNormalState();
        if (fadeOutAnimation != null) {
            fadeOutAnimation.setStartOffset(1000);
            scrollBarPanel.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Moves the panel with the finger while dragging: re-measures it, sets its top to the touch Y
     * minus the grip offset clamped into the view, lays it out at the right edge, then re-lays out
     * the grid and invalidates the panel's new rectangle. Example: y 700, offset 20, view 800 and
     * panel 150 give 680, clamped to 650.
     */
    @SuppressLint("WrongCall")
    private void positionPanel(float x, float y) {
        if (scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE && isDragging) {
            this.measureChild(scrollBarPanel, measureWidthSpec, measureHeightSpec);

            int panelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth();
            panelTop = (int)(y - dragOffsetY);
            if (panelTop < 0) {
                panelTop = 0;

            } else if (panelTop > getMeasuredHeight() - scrollBarPanel.getMeasuredHeight()) {
                panelTop = getMeasuredHeight() - scrollBarPanel.getMeasuredHeight();
            }

            scrollBarPanel.layout(panelLeft, panelTop, panelLeft
                    + scrollBarPanel.getMeasuredWidth(), panelTop + scrollBarPanel.getMeasuredHeight());

            // Calling the layout callback directly is what lint flags, hence the WrongCall
            // suppression.
            super.onLayout(true, 0, 0, getMeasuredWidth(), getMeasuredHeight());

            invalidate(panelLeft, panelTop, panelLeft
                    + scrollBarPanel.getMeasuredWidth(), panelTop + scrollBarPanel.getMeasuredHeight());
        }
    }

    /**
     * Same lookup as in onScroll but from the dragged panelTop; the listener is called only when
     * the position under the panel's middle changes.
     */
    private void notifyPositionChanged(float x, float y) {
        int midY = this.panelTop + scrollBarPanel.getMeasuredHeight() / 2;

        // find the child under the middle of the panel
        int firstVisiblePosition = this.getFirstVisiblePosition();
        int count = getChildCount();
        for(int i = 0;i < count;++i) {
            View child = getChildAt(i);
            if(child == null) continue;

            if(midY > child.getTop() && midY < child.getBottom()) {
                if(currentPosition != firstVisiblePosition + i) {
                    currentPosition = firstVisiblePosition + i;
                    if (positionListener != null) {
                        positionListener.onPositionChanged(this, currentPosition, scrollBarPanel);
                    }
                }
                break;
            }
        }
    }

    /**
     * Maps the panel to an adapter position and selects it: a panel at the very top gives 0, one
     * within TOUCH_MARGIN of the bottom gives the last item, otherwise y as a fraction of the
     * height. Example: 200 items, height 1000 and y 250 give position 50; the bottom case gives
     * 200, clamped to 199.
     */
    final void jumpToTouchY(float y) {
        int count = this.getAdapter().getCount();
        float position;

        if(scrollBarPanel.getY() == 0)
            position = 0.0f;
        else if (scrollBarPanel.getY() + scrollBarPanel.getHeight() >= getHeight()-TOUCH_MARGIN)
            position = 1.0f;
        else
            position = y / this.getHeight();

        int newPosition = (int)(count * position);
        newPosition = clampInt(newPosition, 0, count - 1);

        this.setSelection(newPosition);
    }
}
