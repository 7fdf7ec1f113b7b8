/*
 * Deletes any unpacked index page, opens the cinema activity from its recorded start intent, and
 * checks that the title from the start call is shown. It then polls for up to 15 seconds until the
 * index file appears, idling the main looper in 100 ms steps with short real sleeps so that
 * background network replies can land. Afterwards it checks the stored web cache version and the
 * index content.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;

/** A cinema page fetches the web cache version and the page bundle from the cinema web host. */
@RunWith(RobolectricTestRunner.class)
public class CinemaWebPageTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void firstOpenStoresTheCacheVersionAndUnpacksThePages() throws Exception {
        File index = new File(TimeAlbumApplication.cachePath + ServerConfig.yingbaDirName + ServerConfig.indexHtmlPath);
        // Removing the index first makes this a first open, so the page bundle has to be fetched
        // and unpacked again. A file left from an earlier run would end the wait at once.
        index.delete();
        CinemaWebPageActivity.start(RuntimeEnvironment.getApplication(),
                ServerConfig.yingBaseUrl + "/#/choiceness/1?from=mobile", "4K高清", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        ActivityController<CinemaWebPageActivity> controller = Robolectric.buildActivity(CinemaWebPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("4K高清", ((TextView) controller.get().findViewById(R.id.cinema_web_page_title)).getText().toString());
        long end = System.currentTimeMillis() + 15000;
        while (!index.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The cache version is read back from the cinema cache store under cur_web_cache_version
        // and must equal the version the cinema host's reply carries.
        assertEquals("2026.12.1", CinemaCacheUtil.getString(RuntimeEnvironment.getApplication(), "cur_web_cache_version", null));
        // The wait loop ends without failing when time runs out, so this assert is what reports a
        // bundle that never unpacked.
        assertTrue("pages not unpacked", index.exists());
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("影吧"));
    }
}
