/*
 * Tests PhotoView on its own. It is laid out at 200x200 inside a FrameLayout that records every
 * requestDisallowInterceptTouchEvent call, and it shows a 400x200 bitmap. The tests drive it
 * through applyScale and raw MotionEvents. They then compare three things: the scale, the strings
 * the two tap listeners add, and the recorded disallow flags in order.
 */
package com.cyvolio.timealbum.ui.imageviewer.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Zoom rules of the image viewer's PhotoView: scale bounds, tap mapping, when the pager may take a swipe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {

    private PhotoView view;
    /**
     * Each flag the view passes to its parent's requestDisallowInterceptTouchEvent, in order. True
     * keeps the parent, standing in for a pager, from taking the gesture.
     */
    private final List<Boolean> disallowed = new ArrayList<>();
    /**
     * Photo taps add image fractions and view taps add view pixels. The prefix tells the two
     * listeners apart in one list.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
            }
        };
        view = new PhotoView(RuntimeEnvironment.getApplication());
        pager.addView(view);
        // Laid out by hand because no window measures it here; the fit and every tap mapping below
        // depend on these 200x200 bounds.
        view.layout(0, 0, 200, 200);
        // 400x200 fits as 200x100, centred: rows 50..150 of the view
        view.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        view.setOnPhotoTapListener((v, x, y) -> taps.add("photo " + x + "," + y));
        view.setOnViewTapListener((v, x, y) -> taps.add("view " + x + "," + y));
    }

    /**
     * Down time and event time are the same instant, and the meta state is 0.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Moves the looper clock on a second, so any delayed tap callback runs before the next tap
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scaleStaysBetweenFitAndFourTimes() {
        assertEquals(1f, view.getScale(), 0.001f);
        view.applyScale(10f, false);
        assertEquals(PhotoViewGestureHandler.MAX_SCALE, view.getScale(), 0.001f);
        view.applyScale(0.2f, false);
        assertEquals(PhotoViewGestureHandler.MIN_SCALE, view.getScale(), 0.001f);
        view.applyScale(3f, false);
        view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals("a new image drops the zoom", 1f, view.getScale(), 0.001f);
    }

    @Test
    public void tapOnTheImageGivesItsFractionElseTheViewPoint() {
        // At scale 1 the image fills rows 50..150. (150,100) is inside it and maps to x 150/200 =
        // 0.75 and y (100-50)/100 = 0.5. (100,20) lies above row 50, so only the view listener
        // fires, with raw pixels. At 2x about the centre, (100,100) is still the image's middle,
        // giving 0.5,0.5.
        tap(150, 100);
        tap(100, 20);
        view.applyScale(2f, false);
        tap(100, 100);
        assertEquals(List.of("photo 0.75,0.5", "view 100.0,20.0", "photo 0.5,0.5"), taps);
    }

    @Test
    public void pagerMaySwipeOnlyWhileTheImageCannotPan() {
        // At fit scale the image cannot pan, so the first down records false. After zooming to 2x,
        // the same down records true.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        view.applyScale(2f, false);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(List.of(false, true), disallowed);
    }

    @Test
    public void zoomedImageDraggedPastItsEdgeLetsThePagerSwipe() {
        view.applyScale(2f, false);
        // At 2x the fit width of 200 becomes 400, spanning x -100..300. The 50px drag to 100
        // shifts it to -50..350, still inside. The next 100px drag would carry its left edge past
        // 0, and the final recorded flag turns false so the pager may swipe.
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        assertEquals(List.of(true, true, true, false), disallowed);
    }
}
