/*
 * Starts BootActivity with hand-off extras carrying a session the account server does not accept,
 * follows it to MainActivity, and taps 切换 on the switch prompt. The loading dialog must show at
 * once and then close, so a refused login does not leave the main screen waiting.
 */
package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvolio.timealbum.ui.account.AccountAppConfig;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: hand-off login whose session the account server refuses. Switching shows
 * "切换用户中，请稍等"; the failed login queries no boxes, and the dialog still goes.
 */
public class FailedSwitchLoginTest extends MineEnv {

    @Test
    public void refusedSessionEndsTheWait() throws Exception {
        // The app id comes from AccountAppConfig like a real hand-off, while no-such-session is a
        // session id the account server refuses.
        Intent handOff = new Intent(RuntimeEnvironment.getApplication(), BootActivity.class)
                .putExtra(BootActivity.USER_ID_EXTRA, 100099L)
                .putExtra(BootActivity.SESSION_ID_EXTRA, "no-such-session")
                .putExtra(BootActivity.BUSINESS_TYPE_EXTRA, AccountAppConfig.getAppId())
                .putExtra(BootActivity.USER_NAME_EXTRA, "other");
        Robolectric.buildActivity(BootActivity.class, handOff).setup();
        Intent[] next = new Intent[1];
        // Polls the application's started-activity queue; the one-element array lets the lambda
        // hand the intent out so MainActivity can be built with it.
        assertTrue(await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        assertTrue(await(() -> find(null, "切换") != null));
        find(null, "切换").performClick();
        // Checked right after the click, so the dialog must appear as part of the click itself.
        assertTrue(main.isLoadingDialogShowing());
        assertTrue(await(() -> !main.isLoadingDialogShowing()));
    }
}
