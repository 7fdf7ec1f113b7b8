/*
 * Opens 我的影院, waits for its first page of 10 rows, and empties the cloud's myAnswers map through
 * reflection. It then drags the list down with dispatched touch events. The adapter must end with
 * no rows and the empty view must be visible. pullDown builds that drag from a down event, a run
 * of moves and an up event.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

import standin.StandIns;

/** A pull-down after the user's answers are gone on the server leaves no rows and shows the empty view. */
public class MyCinemaEmptiedListTest extends MineEnv {

    @Test
    public void pullDownOnAnEmptiedListClearsTheRows() throws Exception {
        MyCinemaActivity page = open(MyCinemaActivity.class, new Intent());
        XzbPullToRefreshListView view = page.findViewById(R.id.my_cinema_list);
        ListView list = view.getRefreshableView();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
        // Unwrapping gives the MyCinemaAdapter whose count the waits read.
        MyCinemaAdapter adapter = (MyCinemaAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await("the first page", () -> adapter.getCount() == 10);

        // The cloud keeps its cinema API in a private field named cinema, and the answers in that
        // object's private myAnswers map.
        Field cinema = StandIns.cloud().getClass().getDeclaredField("cinema");
        cinema.setAccessible(true);
        Object api = cinema.get(StandIns.cloud());
        Field answers = api.getClass().getDeclaredField("myAnswers");
        // Clearing the map in place empties the server's side while the app still shows the 10
        // rows it loaded.
        answers.setAccessible(true);
        ((Map<?, ?>) answers.get(api)).clear();

        pullDown(view);
        // The rows are cleared only by the refresh, since nothing else asks the server again.
        await("the rows cleared", () -> adapter.getCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.my_cinema_empty_view).getVisibility());
    }

    /** A finger's drag down from the top of the list. */
    static void pullDown(View view) {
        // Every event shares down as its downTime, which makes them one gesture.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts 10 pixels below the list's top, at its horizontal middle.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The moves run from y 30 in steps of 20 up to the view's height, each with a fresh event
        // time. For a 400-pixel view that is 30, 50, …, 390, which is 19 moves.
        for (int y = 30; y <= view.getHeight(); y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the bottom edge, which ends the pull.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, view.getHeight(), 0));
    }
}
