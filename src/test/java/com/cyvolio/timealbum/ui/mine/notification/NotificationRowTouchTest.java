/*
 * Taps the row titled 影吧消息 on the real notification list with a synthetic down/up pair at the
 * title's on-screen centre. It then checks that the started activity is the detail screen with
 * KEY_GROUP_TYPE "2". The touch is dispatched through the decor view, so the row is chosen by
 * hit-testing the laid-out views rather than by calling a listener.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.mine.notification.detail.NotificationDetailMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A finger on the second row's title (影吧消息) opens that row's group, not the first's. */
public class NotificationRowTouchTest extends MineEnv {

    @Test
    public void touchOnSecondRowOpensItsGroup() throws Exception {
        NotificationMessageActivity list = Robolectric.buildActivity(NotificationMessageActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Waits for the list to load before the title's rectangle is looked up.
        assertTrue(await(() -> find(root, "影吧消息") != null));
        Rect at = new Rect();
        assertTrue(find(root, "影吧消息").getGlobalVisibleRect(at));
        long now = SystemClock.uptimeMillis();
        // The coordinates come from getGlobalVisibleRect, which uses the window coordinates that
        // the decor view dispatches in.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationDetailMessageActivity.class.getName(), next.getComponent().getClassName());
        // Group type 2 belongs to the touched row; any other value means the tap landed on a
        // different row.
        assertEquals("2", next.getStringExtra("KEY_GROUP_TYPE"));
    }
}
