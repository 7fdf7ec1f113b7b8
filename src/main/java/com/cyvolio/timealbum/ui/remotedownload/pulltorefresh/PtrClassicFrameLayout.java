/*
 * Touch handling decides when the frame takes a gesture: onInterceptTouchEvent takes it over once
 * the finger has moved down more than the touch slop and canPull agrees, then onTouchEvent moves
 * content and header together through moveTo, and on release either starts a refresh or animates
 * back to zero. The offset field is the shared position of both views; moveTo sets it at once,
 * animateTo sets it to the target before the animation runs. While refreshing is true no new pull
 * can start, so the owner must call refreshComplete after each onRefreshBegin.
 */
package com.cyvolio.timealbum.ui.remotedownload.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-down-to-refresh frame around one content view (a list). Pulling moves the content down,
 * slowed by the resistance, under a header that tells whether letting go starts a refresh; the
 * handler decides when a pull may start and runs the refresh, and refreshComplete closes the
 * header again.
 */
public class PtrClassicFrameLayout extends FrameLayout {

    /**
     * Converted to pixels once in the constructor with the display density: 60 dp at density 2.0
     * gives a 120 px header.
     */
    private static final int HEADER_HEIGHT_DP = 60;

    private PtrHandler ptrHandler;
    private Object lastUpdateTimeRelateObject;
    /**
     * Finger travel is divided by this, so a 170 px drag moves the content 100 px.
     */
    private float resistance = 1.7f;
    /**
     * Refresh threshold as a multiple of header height: with a 120 px header the offset must reach
     * 144 px.
     */
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Milliseconds, used both to snap back after a short pull and to move into the refreshing
     * position; durationToCloseHeader is used only by refreshComplete.
     */
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh = false;
    /**
     * When false the header slides away during a refresh, yet refreshing still blocks new pulls.
     */
    private boolean keepHeaderWhenRefresh = true;

    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private boolean refreshing;
    /**
     * True only while this frame owns the current gesture; otherwise onTouchEvent passes
     * everything to FrameLayout.
     */
    private boolean dragging;
    /**
     * Reset to the finger position when the drag is taken over, so the content starts from zero
     * instead of jumping by the slop.
     */
    private float downY;
    private float offset;
    private long lastUpdateTime;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        // The header starts hidden, one header height above the top; moveTo shows it only while
        // offset is positive.
        headerView.setVisibility(View.INVISIBLE);
        // Added in the constructor, before children from layout inflation, so the content ends up
        // after the header in child order.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        this.lastUpdateTimeRelateObject = object;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    /**
     * True refreshes as soon as the pull passes the threshold; false waits for the release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepHeaderWhenRefresh) {
        this.keepHeaderWhenRefresh = keepHeaderWhenRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled.
     */
    public void autoRefresh() {
        // A running refresh makes this a no-op, so onRefreshBegin is not called twice.
        if (refreshing) {
            return;
        }
        // Jumps straight to header height; startRefresh then animates to header height or to zero.
        moveTo(headerHeight);
        startRefresh();
    }

    /**
     * Ends the running refresh and closes the header.
     */
    public void refreshComplete() {
        // Without a running refresh the call has no effect.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        lastUpdateTime = System.currentTimeMillis();
        headerView.setText("刷新完成");
        animateTo(0, durationToCloseHeader);
    }

    private View getContentView() {
        // Searches from the last child down and returns the first that is not the header; null
        // when the header is the only child.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = getContentView();
        // No pull without content or handler or during a refresh; beyond that the handler decides.
        return !refreshing && content != null && ptrHandler != null
                && ptrHandler.checkCanDoRefresh(this, content, headerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears dragging so a drag flag from an earlier gesture does not
                // carry over.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel past the slop counts; returning true takes the rest of the
                // gesture from the list, which then receives ACTION_CANCEL.
                if (ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches arrive here without dragging when no child consumed ACTION_DOWN; they get
        // FrameLayout's default handling.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Travel since takeover divided by resistance, never below zero: 255 px at 1.7
                // gives 150 px, and dragging back above the start pins it at 0.
                moveTo(Math.max(0, (ev.getY() - downY) / resistance));
                // With pullToRefresh the refresh starts mid-gesture at the threshold; clearing
                // dragging sends the remaining moves of the gesture to FrameLayout instead of
                // moveTo.
                if (pullToRefresh && offset >= refreshThreshold()) {
                    dragging = false;
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // ACTION_CANCEL counts as a release, so a cancelled gesture past the threshold
                // still refreshes.
                if (offset >= refreshThreshold()) {
                    startRefresh();
                } else {
                    animateTo(0, durationToClose);
                }
                return true;
            default:
                return true;
        }
    }

    private float refreshThreshold() {
        return headerHeight * ratioOfHeaderHeightToRefresh;
    }

    private void startRefresh() {
        // Set before onRefreshBegin so a handler that calls refreshComplete from within it finds a
        // running refresh.
        refreshing = true;
        headerView.setText("正在刷新...");
        animateTo(keepHeaderWhenRefresh ? headerHeight : 0, durationToClose);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Moves without animation; the header's translation is offset minus its height, so its bottom
     * edge follows the top of the content.
     */
    private void moveTo(float newOffset) {
        offset = newOffset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.setTranslationY(offset - headerHeight);
        headerView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        // During a refresh the text set by startRefresh stays.
        if (!refreshing && offset > 0) {
            headerView.setText(offset >= refreshThreshold() ? "释放立即刷新" : "下拉刷新");
        }
    }

    private void animateTo(final float target, int duration) {
        View content = getContentView();
        // offset takes the target at once, so later reads see the destination rather than the
        // on-screen position.
        offset = target;
        if (content != null) {
            content.animate().translationY(target).setDuration(duration).start();
        }
        headerView.animate().translationY(target - headerHeight).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the animation ends; if a later move has put offset above
                        // zero the header stays visible.
                        if (offset == 0) {
                            headerView.setVisibility(View.INVISIBLE);
                        }
                    }
                }).start();
    }
}
