package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.downloaded_files.DownloadedActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The 影视 grid of the downloaded screen: a next page that fails (box off the network) leaves it free to refresh once the box is back. */
public class BoxVideosNextPageErrorTest extends MineEnv {

    @Test
    public void aFailedNextPageLeavesTheGridFreeToRefresh() throws Exception {
        awaitDiskConnected();
        DownloadedActivity screen = Robolectric.setupActivity(DownloadedActivity.class);
        RealVideoFragment videos = RealVideoFragment.newTimeSortedInstance();
        screen.getSupportFragmentManager().beginTransaction().add(R.id.container, videos).commitNow();
        RealVideoPresenterImpl presenter = (RealVideoPresenterImpl) videos.presenter;
        await("videos listed", () -> videos.adapter.getCount() == 3);
        final String failed = text(R.string.video_realVideo_fail) + ": exception";
        StandIns.box().setOnline(false);
        try {
            presenter.reset();
            await("the failed next page", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIns.box().setOnline(true);
        }
        assertFalse("still loading after the failed page", presenter.loading.get());
        final VideoListView<?> view = presenter.view;
        final AtomicInteger pages = new AtomicInteger();
        presenter.view = (VideoListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setFiles")) {
                        pages.incrementAndGet();
                    }
                    return method.invoke(view, args);
                });
        presenter.refresh();
        assertTrue("a refresh after the failed page loads the videos again", await(() -> pages.get() == 1));
    }
}
