/*
 * Waits for the box disk to connect, then opens the video file view activity in my-video mode with
 * id 0 and checks that it shows the my-video title string. After the adapter fills, it collects
 * the listed file names and expects exactly three, among them the holiday and trailer files.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** "My videos": the box's real videos, listed by the video plugin's grid. */
public class BoxVideosListTest extends MineEnv {

    @Test
    public void myVideosListsTheBoxVideos() throws Exception {
        awaitDiskConnected();
        // EXTRA_TYPE set to TYPE_MY_VIDEO selects the listing this test checks, and that listing
        // is what makes the title the my-video string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFileViewActivity.class)
                .putExtra(VideoFileViewActivity.EXTRA_TYPE, VideoFileViewActivity.TYPE_MY_VIDEO)
                .putExtra(VideoFileViewActivity.EXTRA_ID, 0);
        VideoFileViewActivity activity = Robolectric.buildActivity(VideoFileViewActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.video_my_video),
                ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // The box reply arrives asynchronously, so the adapter is polled until it has at least one
        // entry before the names are read.
        await("videos listed", () -> activity.adapter.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            names.add(activity.adapter.getVideo(i).getFileName());
        }
        // The joined names serve as the failure message, so a wrong count shows what was actually
        // listed.
        assertEquals(names.toString(), 3, names.size());
        assertTrue(names.toString(), names.toString().contains("holiday") && names.toString().contains("trailer"));
    }
}
