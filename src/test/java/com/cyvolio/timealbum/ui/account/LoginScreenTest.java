/*
 * Drives account login from PhoneLoginActivity's account_login link into LoginActivity, with
 * StandIns running for the class. A wrong password must show 密码错误 and leave the user anonymous.
 * The right one signs in user 100001 and closes both screens. A later visit shows a saved-password
 * placeholder that signs in without typing, and typed keys replace that placeholder.
 */
package com.cyvolio.timealbum.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Job: sign-in through the login screens against the account stand-in; a wrong password shows the error. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    /**
     * Fills both fields and taps the login button.
     */
    private static void login(Activity screen, String name, String password) {
        ((EditText) screen.findViewById(R.id.textview_login_user_name)).setText(name);
        ((EditText) screen.findViewById(R.id.textview_login_user_pwd)).setText(password);
        screen.findViewById(R.id.login_ok_layout).performClick();
    }

    @Test
    public void wrongPasswordShowsErrorThenRightOneSignsIn() throws Exception {
        MineEnv.wifiUp();
        Activity phone = MineEnv.open(PhoneLoginActivity.class, null);
        phone.findViewById(R.id.account_login).performClick();
        Activity screen = MineEnv.follow(phone);
        assertTrue(screen instanceof LoginActivity);
        TextView tip = screen.findViewById(R.id.login_bottom_tip);

        login(screen, "tester", "wrong");
        // Waits for any tip text, then checks its exact wording, so a different error fails with a
        // clear message.
        assertTrue(MineEnv.await(() -> tip.getText().length() > 0));
        assertEquals("密码错误", tip.getText().toString());
        assertTrue(LoginHelper.getInstance().getUserInfo().isAnonymous());

        // Each try opens a fresh LoginActivity from the same phone screen, since the first try's
        // screen is left behind.
        phone.findViewById(R.id.account_login).performClick();
        screen = MineEnv.follow(phone);
        assertTrue(screen instanceof LoginActivity);
        login(screen, "tester", "test1234");
        Activity second = screen;
        assertTrue("signed in", MineEnv.await(second::isFinishing));
        assertTrue("user info", MineEnv.await(() -> "tester".equals(LoginHelper.getInstance().getUserInfo().getUserName())));
        assertEquals("100001", LoginHelper.getInstance().getUserInfo().getUserId());
        // A successful login must close the phone screen too, not just the login screen.
        assertTrue("the phone screen closes too", MineEnv.await(phone::isFinishing));

        Activity again = MineEnv.open(PhoneLoginActivity.class, null);
        again.findViewById(R.id.account_login).performClick();
        Activity saved = MineEnv.follow(again);
        // Seven asterisks mark the saved password. Tapping login with them uses the saved session,
        // and an empty tip afterwards means no error was shown.
        assertEquals("*******", ((TextView) saved.findViewById(R.id.textview_login_user_pwd)).getText().toString());
        saved.findViewById(R.id.login_ok_layout).performClick();
        assertTrue(MineEnv.await(() -> !LoginHelper.getInstance().isLoggingIn()));
        assertEquals("signed in with the saved session", "", ((TextView) saved.findViewById(R.id.login_bottom_tip)).getText().toString());

        // signed in, the screen shows the saved session's placeholder: keys typed replace it
        EditText pwd = MineEnv.open(LoginActivity.class, null).findViewById(R.id.textview_login_user_pwd);
        assertEquals("*******", pwd.getText().toString());
        // Keys are inserted one at a time at the cursor, as typing does. The result must be only
        // the typed password, with the placeholder gone.
        for (char key : "test1234".toCharArray()) {
            pwd.getText().insert(pwd.getSelectionEnd(), String.valueOf(key));
        }
        assertEquals("test1234", pwd.getText().toString());
    }
}
