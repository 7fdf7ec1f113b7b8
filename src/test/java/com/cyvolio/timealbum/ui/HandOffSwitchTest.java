/*
 * Signs a second phone account in directly against the account server, as another app would, while
 * the test's own user stays signed in. It then launches BootActivity with that account's user id,
 * session and name as hand-off extras. After following to MainActivity and tapping 切换, it waits
 * until LoginHelper reports the other user id and the loading dialog is gone.
 */
package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvolio.common.member.XLUserUtil;
import com.cyvolio.timealbum.ui.account.AccountAppConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * Job: hand-off login from another app. Launched with another account's session while tester is
 * signed in, the app asks to switch; switching signs that account in and the wait dialog goes once
 * its boxes are loaded.
 */
public class HandOffSwitchTest extends MineEnv {

    /**
     * The other account's phone is also used as the user name extra and in the prompt text.
     */
    private static final String OTHER_PHONE = "13900139000";

    /** A form POST to the account stand-in, as the other app's account client makes it. */
    private static JsonObject account(String path, String form) throws Exception {
        // Posts a url-encoded form to XLUserUtil.SERVER_URL plus the path and parses the reply as
        // a JSON object. getInputStream throws on an HTTP error status, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(XLUserUtil.SERVER_URL + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // setDoOutput makes the request a POST, and the body must be written and closed before the
        // reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void anotherAccountIsAskedToSwitch() throws Exception {
        int appId = AccountAppConfig.getAppId();
        // Two steps: sendcode returns a session id for the code request, and the code itself is
        // read from the StandIns cloud. Login with both returns the other account's userId and
        // sessionId.
        String query = account("/phone/sendcode", "phone=" + OTHER_PHONE + "&type=2&appid=" + appId)
                .get("sessionId").getAsString();
        JsonObject other = account("/phone/login", "phone=" + OTHER_PHONE + "&code="
                + StandIns.cloud().lastPhoneCode(OTHER_PHONE) + "&sessionid=" + query + "&appid=" + appId);
        String otherId = other.get("userId").getAsString();

        // The extras carry the account just signed in, so its session is one the server accepts.
        Intent handOff = new Intent(RuntimeEnvironment.getApplication(), BootActivity.class)
                .putExtra(BootActivity.USER_ID_EXTRA, Long.parseLong(otherId))
                .putExtra(BootActivity.SESSION_ID_EXTRA, other.get("sessionId").getAsString())
                .putExtra(BootActivity.BUSINESS_TYPE_EXTRA, appId)
                .putExtra(BootActivity.USER_NAME_EXTRA, OTHER_PHONE);
        Robolectric.buildActivity(BootActivity.class, handOff).setup();
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        assertTrue(await(() -> find(null, "是否要将当前用户切换为\"" + OTHER_PHONE + "\"") != null));
        View confirm = find(null, "切换");
        confirm.performClick();
        // Both must hold in the same poll: the switched user is current and the loading dialog has
        // closed.
        assertTrue(await(() -> otherId.equals(LoginHelper.getInstance().getUserInfo().getUserId())
                && !main.isLoadingDialogShowing()));
    }
}
