/*
 * Opens the main screen on the PersonalCenterPlugin page and checks that the grid holds four
 * cells, with 收藏夹 at index 3. Clicking that cell must start CinemaWebPageActivity titled 收藏夹.
 * awaitRoute opens that intent and waits until the web view's last loaded url contains index.html
 * followed by the route of ServerConfig.FAVORITES_URL. The current device is then unbound, and the
 * 我的设备 row must lead to the DEVICE_BUY_GUIDE_URL route through the same helper.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.PullToRefreshWebView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * 我的 shows the 关注/文章/影单/收藏夹 grid; 收藏夹 opens the favourites page, and 我的设备 with no box
 * the buy guide, each loading its own route of the local web pages.
 */
public class MyPageFavouritesTest extends MineEnv {

    @Test
    public void theFavouritesCellOpensTheFavouritesPage() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("PluginId", "PersonalCenterPlugin"));
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.mine_item_grid);
        // Exactly four cells are expected, so index 3 is the last one.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("收藏夹", ((PersonalCenterItem) grid.getAdapter().getItem(3)).title);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The cell view comes from the adapter rather than from the grid's children, so the click
        // does not depend on layout. Position and id are both 3.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CinemaWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("收藏夹", page.getStringExtra("title"));
        awaitRoute(page, ServerConfig.FAVORITES_URL);

        // Unbinding the current device leaves the user with no box, which is the case the device
        // row is then tapped in.
        XZBDeviceManager.getInstance().handleUnbindDevice(LoginHelper.getInstance().getUserInfo().getUserId(),
                currentDevice().getDeviceId());
        main.findViewById(R.id.mine_item_device).performClick();
        // No clear is needed here, because the earlier read already took the favourites page off
        // the queue of started activities.
        awaitRoute(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), ServerConfig.DEVICE_BUY_GUIDE_URL);
    }

    /** Opens the page and waits until its web view loads the local pages at the url's route. */
    private static void awaitRoute(Intent page, String url) {
        // Keeps everything from the '#' on. For a url ending in #/a/b, the route is #/a/b. A url
        // without '#' makes indexOf return -1, and substring then throws.
        String route = url.substring(url.indexOf('#'));
        WebView web = ((PullToRefreshWebView) open(CinemaWebPageActivity.class, page)
                .findViewById(R.id.webview_cinema_pulltorefresh_webview)).getRefreshableView();
        // String.valueOf turns a not-yet-loaded null into "null", so the contains check stays
        // false instead of throwing.
        await(route, () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("index.html" + route));
    }
}
