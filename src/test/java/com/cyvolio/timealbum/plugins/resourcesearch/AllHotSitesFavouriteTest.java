/*
 * With StandIns started for the class, the test signs in and stars the second hot site on
 * SearchActivity. It then opens AllHotSitesActivity, checks that this site shows the selected
 * star, and stars the third site. A fresh AllFavoritesActivity must then list three addresses: the
 * stored one plus the two added. Half-second sleeps after each star keep the update ahead of the
 * next screen's read.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.AllFavoritesActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.AllHotSitesActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** A favourite added on the all-hot-sites screen joins the cloud's favourites and keeps the others. */
@RunWith(RobolectricTestRunner.class)
public class AllHotSitesFavouriteTest {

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
    public void anAddedFavouriteKeepsTheLoadedOnes() throws Exception {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        // Sign-in completes asynchronously, so this polls until the user is no longer logged out.
        assertTrue(MineEnv.await(() -> !LoginHelper.getInstance().getUserInfo().isNotLoggedIn()));
        // the search page stars a second site beside the stored one
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ListView shown = search.findViewById(R.id.lv_websiteview_hotsites);
        // The starting data is four hot sites and one stored favourite. Index 1 below is the
        // second site.
        assertTrue(MineEnv.await(() -> shown.getAdapter().getCount() == 4 && SearchScreens.favourites(search).size() == 1));
        // The row comes from the adapter, and its star layout is clicked directly.
        shown.getAdapter().getView(1, null, shown).findViewById(R.id.ll_hotsite_addedfavorite).performClick();
        Thread.sleep(500); // the update reaches the cloud before the next read

        ListView sites = Robolectric.setupActivity(AllHotSitesActivity.class).findViewById(R.id.lv_allhotsites);
        assertTrue(MineEnv.await(() -> sites.getAdapter().getCount() == 4));
        // Compares the drawable's source resource id to tell the selected star from the plain one.
        // The check is polled because the star state may arrive after the count.
        assertTrue("the favourite is starred", MineEnv.await(() -> shadowOf(((ImageView) sites.getAdapter()
                .getView(1, null, sites).findViewById(R.id.img_hotsite_addedfavorite)).getDrawable())
                .getCreatedFromResId() == R.drawable.favorite_selected_mine));
        // Index 2 is the third site, so the favourites grow from one to three.
        sites.getAdapter().getView(2, null, sites).findViewById(R.id.ll_hotsite_addedfavorite).performClick();
        Thread.sleep(500);

        ListView now = Robolectric.setupActivity(AllFavoritesActivity.class).findViewById(R.id.lv_favoritesites);
        assertTrue(MineEnv.await(() -> now.getAdapter().getCount() == 3));
        // Compared as sets, so the order in which the favourites screen lists them does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("http://site.example/", "http://music.site.example/", "http://files.site.example/")),
                new HashSet<>(SearchScreens.texts(now, R.id.tv_favorite_url)));
    }
}
