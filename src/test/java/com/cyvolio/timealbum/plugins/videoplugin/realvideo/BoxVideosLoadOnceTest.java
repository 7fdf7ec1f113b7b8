/*
 * Adds a time-sorted real video fragment to the downloaded screen and wraps its presenter's view
 * in a counting proxy. It checks that the three-video result is delivered through a single
 * setFiles call and that the grid's refresh spinner has stopped. openVideos and countPages are
 * package-level static helpers.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.downloaded_files.DownloadedActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 影视 grid of the downloaded screen fetches the box's three videos (one short page) once, not over and over. */
public class BoxVideosLoadOnceTest extends MineEnv {

    @Test
    public void aShortListIsFetchedOnce() throws Exception {
        awaitDiskConnected();
        RealVideoFragment videos = openVideos();
        RealVideoPresenterImpl presenter = (RealVideoPresenterImpl) videos.presenter;
        // Only setFiles calls made after the proxy is installed are counted, so the first page
        // must arrive after this line for the count to reach 1.
        AtomicInteger pages = countPages(presenter);
        await("videos listed", () -> videos.adapter.getCount() == 3);
        long end = System.currentTimeMillis() + 3000;
        // For up to 3 more seconds the test waits for a second setFiles. A repeated fetch raises
        // the count above 1 and ends the wait early, and the assert below then fails.
        while (pages.get() == 1 && System.currentTimeMillis() < end) {
            await(() -> pages.get() > 1 || System.currentTimeMillis() >= end);
        }
        assertEquals("times the first page was fetched", 1, pages.get());
        assertFalse("the grid still shows its refresh spinner", videos.gridView.isRefreshing());
    }

    /** The 影视 grid, added to the downloaded screen. */
    static RealVideoFragment openVideos() {
        DownloadedActivity screen = Robolectric.setupActivity(DownloadedActivity.class);
        RealVideoFragment videos = RealVideoFragment.newTimeSortedInstance();
        // commitNow attaches the fragment at once, so its presenter exists when the caller reads
        // it.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.container, videos).commitNow();
        return videos;
    }

    /** Counts the pages that the presenter hands its view from now on. */
    static AtomicInteger countPages(RealVideoPresenterImpl presenter) {
        // The original view is kept, and every call, counted or not, is forwarded to it unchanged
        // by reflection, so the fragment behaves as before.
        final VideoListView<?> view = presenter.view;
        final AtomicInteger pages = new AtomicInteger();
        presenter.view = (VideoListView) Proxy.newProxyInstance(BoxVideosLoadOnceTest.class.getClassLoader(),
                new Class<?>[]{VideoListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setFiles")) {
                        pages.incrementAndGet();
                    }
                    return method.invoke(view, args);
                });
        return pages;
    }
}
