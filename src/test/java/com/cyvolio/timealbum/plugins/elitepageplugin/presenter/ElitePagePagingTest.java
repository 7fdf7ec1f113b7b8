/*
 * Checks recommendation paging through ElitePagePresenter with StandIns running. With a range of 1
 * to 3, the first load returns three of four movies and reports more to come. loadMoreRecommend
 * then returns the last movie and reports none. The test is both callback and recommend listener:
 * the two finish callbacks store each page and its flag in fields, which a local await polls while
 * pumping the main looper.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageListener;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.base.ElitePageDataCallback;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Recommend paging: the first page says whether more follow, the next page continues and ends the list. */
@RunWith(RobolectricTestRunner.class)
public class ElitePagePagingTest implements ElitePageDataCallback, ElitePageListener {

    private ElitePageRecommendResponse first;
    private ElitePageRecommendResponse more;
    private boolean firstHasMore;
    /**
     * Starts true so the assertFalse below proves onLoadMoreFinish set it; firstHasMore starts
     * false for the opposite reason.
     */
    private boolean moreHasMore = true;

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Polls the condition in rounds of 100 ms of main-looper time plus 50 ms of sleep, for up to
     * 15 seconds. It returns quietly on timeout, so the assertNotNull calls after it carry the
     * failure message.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void recommendPagesUntilTheTotalIsReached() throws Exception {
        ElitePagePresenter presenter = new ElitePagePresenter(this);
        presenter.setRecommendListener(this);
        // Worked: four movies at three a page give page one with 3 and page two with 1. Since 3 +
        // 1 = 4 reaches the total, the second page reports no more.
        presenter.setRecommendRange(1, 3);
        presenter.loadRecommend();
        await(() -> first != null);
        assertNotNull("no first page", first);
        assertEquals(3, first.getData().size());
        assertTrue("4 movies, 3 a page: more follow", firstHasMore);
        // Called only after the first page has arrived, so the presenter continues from that page.
        presenter.loadMoreRecommend();
        await(() -> more != null);
        assertNotNull("no second page", more);
        assertEquals(1, more.getData().size());
        assertEquals("海底两万里", more.getData().get(0).getTitle());
        assertFalse(moreHasMore);
    }

    @Override
    public void onLoadFirstFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore) {
        first = result;
        firstHasMore = hasMore;
    }

    @Override
    public void onLoadMoreFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore) {
        more = result;
        moreHasMore = hasMore;
    }

    /**
     * The banner, top, grid, refresh and start callbacks are not exercised here.
     */
    @Override
    public void onMovieTopLoaded(ElitePageMovieTopResponse response) {
    }

    @Override
    public void onBannerLoaded(ElitePageBannerResponse response) {
    }

    @Override
    public void onGridTypeLoaded(ElitePageGridTypeResponse response) {
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMoreStart() {
    }
}
