/*
 * Runs MyPageFragment inside a bare TABaseActivity with the Robolectric runner alone, without
 * MineEnv. It asserts up front that the user is not logged in, then taps the file-manager row. It
 * expects no activity to start and a dialog carrying the login popup title to appear. The
 * application flag is set before the fragment is added, so the page is built with it already in
 * place.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的 → 文件管理 while signed out asks for a login, as the other account rows do. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerRowSignedOutTest {

    @Test
    public void fileManagerRowAsksSignedOutUserToLogIn() {
        TimeAlbumApplication.getInstance().setFlagR(true);
        assertTrue(LoginHelper.getInstance().getUserInfo().isNotLoggedIn());
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        MyPageFragment page = new MyPageFragment();
        // commitNow adds the fragment synchronously, so getView is non-null when the row is looked
        // up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.getView().findViewById(R.id.mine_item_file_manager).performClick();
        // Runs posted main-looper work so that either an activity start or the dialog has happened
        // before the two assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("a screen opened", shadowOf(activity).getNextStartedActivity());
        // The dialog is recognised by its title text from the string resource, not by its class.
        assertNotNull("no login dialog", MineEnv.find(null, MineEnv.text(R.string.yingbar_login_popup_title)));
    }
}
