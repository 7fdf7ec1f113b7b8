/*
 * Checks that the search screen lays out every hot word row at once. It starts the search activity
 * from a base activity and waits until the hot word list has more than one entry and is shown. It
 * then compares the adapter count with the list's child views and with its last visible position.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search page's hot words all show inside its scroll view, not one row of them. */
public class HotWordsAllShownTest extends MineEnv {

    @Test
    public void everyHotWordRowIsShown() throws Exception {
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        SearchActivity.start(main);
        SearchActivity screen = (SearchActivity) follow(main);
        ListView hotKeys = (ListView) screen.findViewById(R.id.ls_hotkeys);
        // Waiting for more than one row matters, because with a single row the counts would match
        // even if the list had room for only one row.
        await("the hot words", () -> hotKeys.getAdapter() != null && hotKeys.getAdapter().getCount() > 1
                && hotKeys.isShown());

        // If the list were cut to one row's height, it would hold fewer child views than adapter
        // entries, and its last visible position would stop short.
        assertEquals(hotKeys.getAdapter().getCount(), hotKeys.getChildCount());
        assertEquals(hotKeys.getAdapter().getCount(), hotKeys.getLastVisiblePosition() + 1);
    }
}
