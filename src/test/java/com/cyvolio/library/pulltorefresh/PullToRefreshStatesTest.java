/*
 * Drives the app's pull-to-refresh list with synthetic touch events and checks its state, the
 * first text in its header, and the refresh listener. A pull of one header height stays in
 * PULL_TO_REFRESH and returns to RESET on release. A pull of four heights reaches
 * RELEASE_TO_REFRESH and, on release, enters REFRESHING and calls onPullDown once.
 * onRefreshComplete brings the list back to RESET and scrolls it back to 0.
 */
package com.cyvolio.library.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's pull-to-refresh list: the states a pull goes through, the header's words, the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshStatesTest {

    /**
     * Sends one event at x = 100 and the given y straight to dispatchTouchEvent, then recycles it,
     * because MotionEvent.obtain takes events from a shared pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Depth-first search that returns the text of the first TextView it finds, or null when the
     * subtree has none; used to read the header's current label.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pullPastTheHeaderRefreshesAndAShortPullDoesNot() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XzbPullToRefreshListView list = new XzbPullToRefreshListView(activity);
        List<String> calls = new ArrayList<String>();
        list.setRefreshListener(new XzbPullToRefreshListView.RefreshListener() {
            @Override
            public void onPullDown() {
                calls.add("down");
            }

            @Override
            public void onPullUp() {
                calls.add("up");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The header is the list's first child, and its content size is the unit for every pull
        // below. With a size of 60, the short pull travels 60 px and the long pull 240 px.
        View header = list.getChildAt(0);
        int size = ((com.cyvolio.library.pulltorefresh.internal.LoadingLayout) header).getContentSize();
        assertTrue(size > 0);
        assertEquals(State.RESET, list.getState());

        // A short pull: "下拉刷新", then released before the header shows whole: back to rest, no call.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 100 + size);
        touch(list, MotionEvent.ACTION_MOVE, 100 + size);
        assertEquals(State.PULL_TO_REFRESH, list.getState());
        assertEquals("下拉刷新", text(header));
        touch(list, MotionEvent.ACTION_UP, 100 + size);
        assertEquals(State.RESET, list.getState());
        assertTrue(calls.isEmpty());

        // A long pull: "松开刷新", released: refreshing, the list is told once, "正在加载...".
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 100 + size);
        touch(list, MotionEvent.ACTION_MOVE, 100 + size);
        // Moving four header heights past the down position takes the pull beyond the header,
        // which switches the label.
        touch(list, MotionEvent.ACTION_MOVE, 100 + 4 * size);
        assertEquals(State.RELEASE_TO_REFRESH, list.getState());
        assertEquals("松开刷新", text(header));
        touch(list, MotionEvent.ACTION_UP, 100 + 4 * size);
        assertEquals(State.REFRESHING, list.getState());
        assertTrue(list.isRefreshing());
        assertEquals("[down]", calls.toString());
        assertEquals("正在加载...", text(header));

        // While refreshing a new pull is swallowed; completing returns to rest and scrolls back.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 100 + 4 * size);
        touch(list, MotionEvent.ACTION_UP, 100 + 4 * size);
        assertEquals("[down]", calls.toString());
        list.onRefreshComplete();
        assertEquals(State.RESET, list.getState());
        assertFalse(list.isRefreshing());
        assertEquals("下拉刷新", text(header));
        // Bounds the wait for the scroll-back at 100 rounds, each a 20 ms sleep plus 20 ms of
        // looper time, which is about 2 s of wall time.
        for (int i = 0; i < 100 && list.getScrollY() != 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertEquals(0, list.getScrollY());

        // A refresh set by the code shows the header but tells no listener.
        list.setRefreshing(false);
        // Entered from code rather than by a touch, so the listener's call list stays unchanged.
        assertEquals(State.MANUAL_REFRESHING, list.getState());
        assertEquals("[down]", calls.toString());
    }
}
