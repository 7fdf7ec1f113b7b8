package com.cyvolio.timealbum.plugins.personalcenterplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 我的 shows the 关注/文章/影单/收藏夹 grid; 收藏夹 opens the favourites page. */
public class MyPageFavouritesTest extends MineEnv {

    @Test
    public void theFavouritesCellOpensTheFavouritesPage() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("PluginId", "PersonalCenterPlugin"));
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.mine_item_grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("收藏夹", ((PersonalCenterItem) grid.getAdapter().getItem(3)).title);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CinemaWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServerConfig.FAVORITES_URL, page.getStringExtra("url"));
        assertEquals("收藏夹", page.getStringExtra("title"));
    }
}
