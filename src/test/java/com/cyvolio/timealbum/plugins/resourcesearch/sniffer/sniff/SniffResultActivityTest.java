package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.LoginListener;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The sniff result screen, opened and closed. */
public class SniffResultActivityTest extends MineEnv {

    @Test
    public void aClosedScreenIsNoLongerToldOfLogins() throws Exception {
        ActivityController<SniffResultActivity> screen =
                Robolectric.buildActivity(SniffResultActivity.class, new Intent()).setup();
        SniffResultActivity activity = screen.get();
        screen.pause().stop().destroy();

        Field helperListener = LoginHelper.class.getDeclaredField("listener");
        helperListener.setAccessible(true);
        Field listeners = LoginListener.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object listener : (List<?>) listeners.get(helperListener.get(LoginHelper.getInstance()))) {
            assertFalse(listener instanceof LoginStateListener && ((LoginStateListener) listener).activity == activity);
        }
    }
}
