/*
 * Checks that the downloaded-videos grid recovers after a page load fails. It waits for the box's
 * three videos, takes the box offline and resets the presenter so the next page fails and shows
 * the failure toast. It then brings the box back and expects one refresh to load exactly one page,
 * with the presenter's loading flag as the state under test.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The 影视 grid of the downloaded screen: a next page that fails (box off the network) leaves it free to refresh once the box is back. */
public class BoxVideosNextPageErrorTest extends MineEnv {

    @Test
    public void aFailedNextPageLeavesTheGridFreeToRefresh() throws Exception {
        awaitDiskConnected();
        RealVideoFragment videos = BoxVideosLoadOnceTest.openVideos();
        RealVideoPresenterImpl presenter = (RealVideoPresenterImpl) videos.presenter;
        await("videos listed", () -> videos.adapter.getCount() == 3);
        final String failed = text(R.string.video_realVideo_fail) + ": exception";
        // The finally puts the box back online even if the toast wait fails, so the refresh below
        // always runs against a reachable box.
        StandIns.box().setOnline(false);
        try {
            presenter.reset();
            await("the failed next page", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIns.box().setOnline(true);
        }
        // A failed page has to clear the loading flag here. The page counter is set up only after
        // this, so the page loaded by the refresh is the first one counted.
        assertFalse("still loading after the failed page", presenter.loading.get());
        AtomicInteger pages = BoxVideosLoadOnceTest.countPages(presenter);
        presenter.refresh();
        assertTrue("a refresh after the failed page loads the videos again", await(() -> pages.get() == 1));
    }
}
