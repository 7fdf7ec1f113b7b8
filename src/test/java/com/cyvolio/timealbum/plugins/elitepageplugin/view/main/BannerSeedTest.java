/*
 * Opens the main screen on the ResourcesearchPlugin page and waits for two things: the featured
 * banner must hold two items, and the image loader's disk cache must hold both pictures, bar1 and
 * bar2. It then taps the banner's first child and checks that a CinemaWebPageActivity is started
 * with the expected page address in its url extra. The cached helper and the IMAGE prefix build
 * the cache keys that the second wait polls.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The featured page's banner loads the seeded pictures and opens its pages under the base address. */
public class BannerSeedTest extends MineEnv {

    /**
     * Prefix of the picture addresses. Appending bar1 and bar2 gives the two disk-cache keys the
     * test waits on.
     */
    static final String IMAGE = "http://yb.bx.vendor.example/cinema/api/v1/movie-bar/image/";

    /**
     * True only when the disk cache returns a file for the url and that file has content. A
     * missing entry and a zero-length file both count as not cached yet.
     */
    static boolean cached(String url) {
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file != null && file.length() > 0;
    }

    @Test
    public void theBannerShowsTheSeededPicturesAndOpensItsPage() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("PluginId", "ResourcesearchPlugin"));
        // The view is null-checked before the cast because the banner may not be inflated when
        // polling starts. The count must be exactly 2.
        await("the banner's items", () -> main.findViewById(R.id.elite_page_banner_layout) != null
                && ((BGABanner) main.findViewById(R.id.elite_page_banner_layout)).getItemCount() == 2);
        await("the seeded pictures", () -> cached(IMAGE + "bar1") && cached(IMAGE + "bar2"));

        BGABanner banner = main.findViewById(R.id.elite_page_banner_layout);
        // Clears the recorded starts first, so the read after the tap returns the page opened by
        // the tap, not an activity started while the main screen came up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        banner.getChildAt(0).performClick();
        // Runs queued main-looper work, so a start that the click handler posts is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CinemaWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ying.bx.vendor.example/#/act/winter?from=mobile",
                page.getStringExtra("url"));
    }
}
