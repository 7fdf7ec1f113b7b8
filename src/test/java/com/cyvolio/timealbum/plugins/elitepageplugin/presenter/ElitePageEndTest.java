package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.kevin.ultimaterecyclerview.UltimateRecyclerView;
import com.kevin.wraprecyclerview.WrapRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Job: the featured page's "guess you like" rows load the next page once the user scrolls to their
 * end; the seed's one page of movies is followed by an empty page, and the footer then says so.
 * On the console's phone screen, where the rows differ in height.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ElitePageEndTest extends MineEnv {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_btn_left_1).performClick();
        assertTrue("featured page shown", await(() -> main.findViewById(R.id.elite_page_list) != null));
        UltimateRecyclerView list = main.findViewById(R.id.elite_page_list);
        WrapRecyclerView rows = (WrapRecyclerView) list.getRefreshableView();
        // four fixed sections, then the first page of recommendations
        assertTrue("first page", await(() -> rows.getAdapter().getItemCount() > 4));
        // a finger's drags down the list, as far as it goes
        for (int drag = 0; drag < 6; drag++) {
            rows.scrollBy(0, rows.getHeight() * 4 / 5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("end of the list reached and the next page answered", await(() -> {
            TextView footer = rows.findViewById(R.id.pull_to_refresh_tv);
            return footer != null && footer.isShown() && "已经看到最后啦".contentEquals(footer.getText());
        }));
    }
}
