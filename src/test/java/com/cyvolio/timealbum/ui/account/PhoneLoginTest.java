/*
 * Logs out, opens PhoneLoginActivity, requests an SMS code and reads it back from the StandIns
 * cloud by phone number. A code that differs from it must give 登录失败 验证码错误 and keep the user
 * anonymous, while the real code must sign in user 100001.
 */
package com.cyvolio.timealbum.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Job: phone login. The SMS code is sent; a wrong code is refused, the right one signs the phone's account in. */
public class PhoneLoginTest extends MineEnv {

    private static final String PHONE = "13800138000";

    private static void login(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_vertifyCode)).setText(code);
        screen.findViewById(R.id.login_layout).performClick();
    }

    @Test
    public void smsCodeSignsInAndAWrongOneIsRefused() throws Exception {
        // Starting anonymous makes the later sign-in observable through isAnonymous.
        LoginHelper.getInstance().logout(false);
        assertTrue(await(() -> LoginHelper.getInstance().getUserInfo().isAnonymous()));
        Activity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phoneNumber)).setText(PHONE);
        screen.findViewById(R.id.btn_vertifycode).performClick();
        // valueOf turns the toast's CharSequence into a String so equals can match it.
        assertTrue(await(() -> "验证码发送成功,请注意查收短信".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        String code = StandIns.cloud().lastPhoneCode(PHONE);
        assertNotNull(code);

        TextView tip = screen.findViewById(R.id.login_bottom_tip);
        // Sends 000000 unless that is the real code, in which case 111111, so the wrong code
        // always differs from the sent one.
        login(screen, code.equals("000000") ? "111111" : "000000");
        assertTrue(await(() -> tip.getText().length() > 0));
        assertEquals("登录失败 验证码错误", tip.getText().toString());
        assertTrue(LoginHelper.getInstance().getUserInfo().isAnonymous());

        // The same screen is reused after the refusal, so a failed attempt must leave it usable.
        login(screen, code);
        assertTrue(await(() -> !LoginHelper.getInstance().getUserInfo().isAnonymous()));
        assertEquals("100001", LoginHelper.getInstance().getUserInfo().getUserId());
    }
}
