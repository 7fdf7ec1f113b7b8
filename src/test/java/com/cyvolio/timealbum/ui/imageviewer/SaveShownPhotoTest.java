/*
 * Adds the cloud plugin's disk fragment to a bare TABaseActivity and taps the first photo frame to
 * start the image viewer. For pages 1 and 2 it moves the pager there, waits for that page and the
 * next one to finish loading, and presses save. Each save must leave the album toast, with the
 * file name as the failure message.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudDiskFragment;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.view.RotateImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 照片 → a photo → the next ones → 保存到相册 saves each picture on screen to the phone's album. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveShownPhotoTest extends MineEnv {

    /**
     * A page's view is found by using its position as the view id. It counts as loaded once its
     * loadingImage has stopped rotating; a missing view counts as not loaded.
     */
    private static boolean loaded(ImageViewerActivity viewer, int page) {
        View view = viewer.viewPager.findViewById(page);
        return view != null && !((RotateImageView) view.findViewById(R.id.loadingImage)).isRotating();
    }

    @Test
    public void shownPhotosAreSavedToAlbum() throws Exception {
        awaitDiskConnected();
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(main, PluginManager.POSITION_MAIN);
        // commitNow adds the fragment at once, so getView is not null when the wait below starts
        // reading it.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await("a photo row", () -> page.getView().findViewById(R.id.rl_photo_frame_1) != null);
        page.getView().findViewById(R.id.rl_photo_frame_1).performClick();
        ImageViewerActivity viewer = (ImageViewerActivity) follow(main);
        for (int shown = 1; shown <= 2; shown++) {
            // Copied into a local that is never reassigned, so the lambdas can capture it.
            int at = shown;
            viewer.viewPager.setCurrentItem(at);
            // this page's and the next one's pictures
            await("pictures loaded", () -> loaded(viewer, at) && loaded(viewer, at + 1));
            viewer.findViewById(R.id.btn_save_album).performClick();
            assertEquals(viewer.imageCollection.getFile(at).getFileName(), "已保存到系统相册",
                    String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
    }
}
