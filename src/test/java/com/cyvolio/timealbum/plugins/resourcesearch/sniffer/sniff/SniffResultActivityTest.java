/*
 * Shows a search page's cached sniff results twice on the sniff result screen and checks that the
 * list keeps a single footer. It then destroys the screen and walks the login helper's listener
 * list by reflection, checking that no login state listener still points at the destroyed
 * activity. A keyword sits in the shared keyword store only while the screen is built and is
 * removed right after.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.LoginListener;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The sniff result screen: a search page's grouped results shown again, then the screen closed. */
public class SniffResultActivityTest extends MineEnv {

    @Test
    public void groupedResultsShownAgainKeepOneFooterAndAClosedScreenIsNoLongerToldOfLogins() throws Exception {
        SniffKeywordStore.getInstance().getKeywords().add("高清");
        ActivityController<SniffResultActivity> screen =
                Robolectric.buildActivity(SniffResultActivity.class, new Intent()).setup();
        SniffResultActivity activity = screen.get();
        SniffKeywordStore.getInstance().getKeywords().remove("高清");
        String page = "http://m.baidu.com/s?&t_kt=0&sa=ihr_1&ss=001&word=%E7%BA%AA%E5%BD%95%E7%89%87";
        SniffingResourceGroup group = new SniffingResourceGroup("http://video.site.example/docs/blue-planet.html", 1);
        group.title = "蓝色星球 纪录片 全集";
        group.addResource(new SniffingResource("蓝色星球.第一集.mp4", "http://video.site.example/files/1.mp4", 0,
                "mp4", SniffingResource.Category.VIDEO));
        // The group is cached under the same page URL that tryShowCachedResult is then given. The
        // page is shown twice, so a footer added on each call would count as two.
        SniffCacheManager.getInstance().addGroup(page, group);
        activity.tryShowCachedResult(true, page, -20);
        activity.tryShowCachedResult(true, page, -20);
        assertEquals(1, activity.resultListView.getFooterViewsCount());

        // The full pause, stop, destroy sequence runs the screen's teardown, which is where it
        // must drop any login listener it registered.
        screen.pause().stop().destroy();

        Field helperListener = LoginHelper.class.getDeclaredField("listener");
        helperListener.setAccessible(true);
        Field listeners = LoginListener.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // The private listener field of the login helper singleton holds the object whose private
        // listeners list is walked. The field names must match those classes, or getDeclaredField
        // throws NoSuchFieldException.
        for (Object listener : (List<?>) listeners.get(helperListener.get(LoginHelper.getInstance()))) {
            assertFalse(listener instanceof LoginStateListener && ((LoginStateListener) listener).activity == activity);
        }
    }
}
