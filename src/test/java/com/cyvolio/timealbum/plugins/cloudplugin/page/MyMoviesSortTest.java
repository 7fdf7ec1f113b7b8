/*
 * Opens CloudSeriesVideosActivity with id -1 and the 我的影片 title, then checks the order of its
 * videos list by name first and, after setSortType, by time descending.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 我的影片 lists the box's videos by name first (首字母), and newest first when 时间降序 is chosen. */
public class MyMoviesSortTest extends MineEnv {

    private static String names(CloudSeriesVideosActivity page) {
        List<String> names = new ArrayList<>();
        for (XLFile f : page.videos) {
            names.add(f.getFileName());
        }
        // List.toString gives the bracketed, comma-separated form that the waits compare against.
        return names.toString();
    }

    @Test
    public void myMoviesSortByNameThenByNewest() throws Exception {
        awaitDiskConnected();
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudSeriesVideosActivity.start(main, -1L, "我的影片");
        CloudSeriesVideosActivity page = (CloudSeriesVideosActivity) follow(main);
        // The Latin names sort ahead of the Chinese one in the default order.
        await("sorted by name", () -> names(page).equals("[holiday.mp4, trailer.mp4, 风景纪录片.mp4]"));
        page.setSortType(SortableView.SortType.Time_Desc);
        // Time_Desc reverses the three, so on the box holiday.mp4 is the oldest and 风景纪录片.mp4 the
        // newest.
        await("newest first", () -> names(page).equals("[风景纪录片.mp4, trailer.mp4, holiday.mp4]"));
    }
}
