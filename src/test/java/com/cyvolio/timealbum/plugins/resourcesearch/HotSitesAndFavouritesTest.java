/*
 * Signs in, then on SearchActivity checks the four hot-site titles in order and the single stored
 * favourite. Starring the second site puts its address first in the local favourites at once. A
 * fresh AllFavoritesActivity then reads back two favourites. Long-pressing the stored one and
 * tapping remove must leave only the music address. A further fresh screen confirms the removal
 * outlasts the screen. Sleeps separate each change from the next read.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.AllFavoritesActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Hot sites and the signed-in user's favourites, from the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotSitesAndFavouritesTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Runs once before any test in the class.
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        // Runs once after all tests in the class.
        StandIns.stop();
    }

    @Test
    public void hotSitesShowAndFavouritesAreStarredAndDeletedInTheCloud() throws Exception {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        assertTrue(MineEnv.await(() -> !LoginHelper.getInstance().getUserInfo().isNotLoggedIn()));
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView sites = activity.findViewById(R.id.lv_websiteview_hotsites);
        // The hot sites and the favourites both load asynchronously, so both counts are polled
        // together before anything is compared.
        assertTrue(MineEnv.await(() -> sites.getAdapter().getCount() == 4 && SearchScreens.favourites(activity).size() == 1));
        assertEquals(Arrays.asList("示例影视", "示例音乐", "示例资源", "示例门户"),
                SearchScreens.texts(sites, R.id.tv_localsearch_hotsite_title));
        assertEquals(Arrays.asList("http://site.example/"), SearchScreens.favourites(activity));

        sites.getAdapter().getView(1, null, sites).findViewById(R.id.ll_hotsite_addedfavorite).performClick();
        // Checked right after the click with no wait, which requires the local list to update
        // synchronously, with the new address ahead of the stored one.
        assertEquals(Arrays.asList("http://music.site.example/", "http://site.example/"), SearchScreens.favourites(activity));
        // the favourites screen reads them back from the cloud; a long-pressed one is deleted there
        Thread.sleep(500); // the update reaches the cloud before the next read
        AllFavoritesActivity all = Robolectric.setupActivity(AllFavoritesActivity.class);
        ListView list = all.findViewById(R.id.lv_favoritesites);
        assertTrue(MineEnv.await(() -> list.getAdapter().getCount() == 2));
        // The position is looked up by address because the cloud's order is not assumed. If the
        // address were absent, indexOf would give -1.
        int site = SearchScreens.texts(list, R.id.tv_favorite_url).indexOf("http://site.example/");
        // Calls the listener directly with a null view. Position and id are both the found index.
        list.getOnItemLongClickListener().onItemLongClick(list, null, site, site);
        all.findViewById(R.id.btn_remove_favoritesite).performClick();
        // Checked at once, so the remove must update the shown list without a reload.
        assertEquals(Arrays.asList("http://music.site.example/"), SearchScreens.texts(list, R.id.tv_favorite_url));
        Thread.sleep(500);
        // A new screen reads the favourites again, so this shows the delete outlasted the screen
        // it was made on.
        AllFavoritesActivity again = Robolectric.setupActivity(AllFavoritesActivity.class);
        ListView reread = again.findViewById(R.id.lv_favoritesites);
        assertTrue(MineEnv.await(() -> reread.getAdapter().getCount() == 1));
        assertEquals(Arrays.asList("http://music.site.example/"), SearchScreens.texts(reread, R.id.tv_favorite_url));
    }
}
