/*
 * Signs out and waits for the logged-out state. It then opens the main screen with a url-kind
 * promotion extra and signs in through MineEnv.login. Started activities are cleared between
 * opening and signing in, so only starts that follow the sign-in are scanned. Among those, a
 * CinemaWebPageActivity must carry the movie's page address under yingHashBaseUrl.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A link promotion met while signed out opens its page once the user signs in. */
public class PromotionUrlAfterLoginTest extends MineEnv {

    @Test
    public void theLinkOpensAfterSignIn() {
        LoginHelper.getInstance().logout(false);
        // Polls because the logout finishes asynchronously. The promotion must be met while signed
        // out.
        await("logout", () -> LoginHelper.getInstance().getUserInfo().isNotLoggedIn());
        // as BootActivity hands on a promotion link of the url kind
        open(MainActivity.class, new Intent().putExtra("PluginId", "PersonalCenterPlugin")
                .putExtra(MainActivity.EXTRA_SHOW_PROMOTION, "url_movie_123"));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        login();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened;
        // Takes recorded starts one by one, skipping any that are not the web page. The loop stops
        // on the first match or on null once the queue is empty, and the next assertion reports
        // the null case.
        while ((opened = app.getNextStartedActivity()) != null
                && !CinemaWebPageActivity.class.getName().equals(opened.getComponent().getClassName())) {
        }
        assertNotNull("no page opened", opened);
        // The extra url_movie_123 is expected to become movie/123 under yingHashBaseUrl, with
        // ?from=mobile appended.
        assertEquals(ServerConfig.yingHashBaseUrl + "movie/123?from=mobile", opened.getStringExtra("url"));
    }
}
