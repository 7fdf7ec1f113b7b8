/*
 * Starts StandIns once for the class and has an ElitePagePresenter load grid types, banners, the
 * top list and recommendations. The test itself serves as both its callback and its recommend
 * listener. The callbacks only save their replies into fields. The test pumps the main looper
 * until banner, top and recommendations are set, then asserts on their contents and on the top
 * list the load wrote to the preference cache.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageListener;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.base.ElitePageDataCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The featured page's sections, loaded by its presenter from the cinema host, with the fragment's settings. */
@RunWith(RobolectricTestRunner.class)
public class ElitePageLoadTest implements ElitePageDataCallback, ElitePageListener {

    private ElitePageBannerResponse banner;
    private ElitePageMovieTopResponse top;
    private ElitePageGridTypeResponse grid;
    private ElitePageRecommendResponse recommend;
    /**
     * Starts at 99 so the later assertion of 0 proves onLoadFirstFinish set it.
     */
    private int recommendCode = 99;

    /**
     * Shared by the test methods of the class and stopped again after the last one.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void bannerTopGridAndRecommendComeFromTheCinemaHost() throws Exception {
        // The test is handed to the presenter twice, through the constructor and again as the
        // recommend listener, so every callback lands in its fields.
        ElitePagePresenter presenter = new ElitePagePresenter(this);
        presenter.setRecommendListener(this);
        // Paging, page size and range are all set before any load starts.
        presenter.setRecommendPaging(1, 3);
        presenter.setPageSize(10);
        presenter.setRecommendRange(1, 20);
        presenter.loadGridTypes();
        presenter.loadBanner();
        presenter.loadMovieTop();
        presenter.loadRecommend();
        long end = System.currentTimeMillis() + 15000;
        // Grid types are not part of this condition; the loop waits for banner, top and
        // recommendations, for at most 15 seconds.
        while ((banner == null || top == null || recommend == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(8, grid.getData().size());
        assertEquals("4K高清", grid.getData().get(0).getTitle());
        assertNotNull("no banners", banner);
        List<String> banners = new ArrayList<>();
        for (ElitePageBannerResponse.DataBean b : banner.getData()) {
            banners.add(b.getCinema_name());
        }
        // Names are gathered in reply order, so the order of the banners is checked too.
        assertEquals("[冬日影展, 动画小站]", banners.toString());
        assertNotNull("no top movies", top);
        assertEquals(2, top.getHottest_movies_count());
        assertEquals("蓝色星球", top.getHottest_movies().get(0).getTitle());
        assertEquals("森林里的小熊", top.getPlan_movies().get(0).getTitle());
        assertNotNull("no recommendations", recommend);
        assertEquals(0, recommendCode);
        assertEquals(4, recommend.getData().size());
        assertEquals("蓝色星球", recommend.getData().get(0).getTitle());
        // the fragment shows the cached top list first on its next start
        ElitePageMovieTopResponse cached = (ElitePageMovieTopResponse) ElitePagePreferencesHelper.parseCachedResponse(
                ElitePagePreferencesHelper.getString(RuntimeEnvironment.getApplication(), ElitePagePreferencesHelper.KEY_MOVIE_TOP, ""),
                ElitePagePreferencesHelper.KEY_MOVIE_TOP);
        // Read from preferences, not from the callback: the load stored the top reply under
        // KEY_MOVIE_TOP, and its second hottest entry is checked.
        assertEquals("星际旅途", cached.getHottest_movies().get(1).getTitle());
    }

    /**
     * The callbacks below only store what arrives; the wait loop polls these fields.
     */
    @Override
    public void onMovieTopLoaded(ElitePageMovieTopResponse response) {
        top = response;
    }

    @Override
    public void onBannerLoaded(ElitePageBannerResponse response) {
        banner = response;
    }

    @Override
    public void onGridTypeLoaded(ElitePageGridTypeResponse response) {
        grid = response;
    }

    @Override
    public void onLoadFirstFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore) {
        recommendCode = resultCode;
        recommend = result;
    }

    /**
     * The refresh, load-more and start notices are not used by this test.
     */
    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore) {
    }

    @Override
    public void onLoadMoreFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMoreStart() {
    }
}
