package com.cyvolio.timealbum.ui.mine.cinema_page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** 我的影院 lists the answers the signed-in user holds in the cinema stand-in. */
public class MyCinemaListTest extends MineEnv {

    @Test
    public void myCinemaListsTheUsersTwoMovies() {
        MyCinemaActivity page = open(MyCinemaActivity.class, new Intent());
        ListView list = ((com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView) page.findViewById(R.id.my_cinema_list))
                .getRefreshableView();
        await("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= 2);
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            MyCinemaItem item = (MyCinemaItem) list.getAdapter().getItem(i);
            names.add(item.movieName + " " + item.downloadUrl);
        }
        assertEquals(Arrays.asList(
                "蓝色星球 magnet:?xt=urn:btih:0000000000000000000000000000000000000001&dn=blue-planet.mkv",
                "星际旅途 magnet:?xt=urn:btih:0000000000000000000000000000000000000002&dn=star-journey.mp4"), names);
    }
}
