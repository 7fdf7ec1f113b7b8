/*
 * Opens 我的影院, waits for 10 rows, and fakes reaching the list's end so that 13 rows load. Reaching
 * the end again must leave the count at 13. It then checks the first and last titles and the 没有更多了
 * row after the items.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;

/** 我的影院 lists the signed-in user's 13 answers a page of 10 at a time; the short last page ends the list. */
public class MyCinemaListTest extends MineEnv {

    @Test
    public void loadMoreAppendsTheShortLastPageAndSaysNoMore() throws Exception {
        MyCinemaActivity page = open(MyCinemaActivity.class, new Intent());
        XzbPullToRefreshListView view = page.findViewById(R.id.my_cinema_list);
        ListView list = view.getRefreshableView();
        MyCinemaAdapter adapter = (MyCinemaAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 10 of the 13 answers, so more remain to load.
        await("the first page", () -> adapter.getCount() == 10);
        reachEnd(view, list);
        // The second page adds the remaining 3, making 13.
        await("the second page", () -> adapter.getCount() == 13);
        reachEnd(view, list);
        // await returns false here only if the count stays at 13 for its whole wait, which is what
        // the assertion needs.
        assertFalse("the end reached again asks for no more", await(() -> adapter.getCount() != 13));
        assertEquals("蓝色星球", adapter.getItems().get(0).movieName);
        assertEquals("草原之歌", adapter.getItems().get(12).movieName);
        // The wrapping adapter's positions include headers, so position header count + 13 is the
        // row just past the 13 items. The test expects that row to read 没有更多了.
        assertEquals("没有更多了", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 13, null, list)).getText().toString());
    }

    /** The finger leaves the list at its last row. */
    static void reachEnd(XzbPullToRefreshListView view, ListView list) {
        // firstVisible 0 with visibleCount equal to totalCount says every row is on screen, the
        // last one included.
        view.onScroll(list, 0, list.getCount(), list.getCount());
        // The view is told the scroll went idle only after that onScroll, in the order a real
        // scroll would produce.
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
