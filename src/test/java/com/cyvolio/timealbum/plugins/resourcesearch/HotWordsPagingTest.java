/*
 * Opens SearchActivity and records the first page of hot words, then taps 换一批. The two pages
 * together must equal the whole SEED_WORDS set. A second tap must show the first page again in the
 * same order, so paging returns to the start after two pages.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.moviebar.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** 换一批 turns the hot words to the other page of the stand-in's answer, then back. */
@RunWith(RobolectricTestRunner.class)
public class HotWordsPagingTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Runs once before any test in the class.
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        // Runs once after all tests in the class.
        StandIns.stop();
    }

    @Test
    public void changeBringsTheOtherHotWords() throws Exception {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView keys = activity.findViewById(R.id.ls_hotkeys);
        assertTrue(MineEnv.await(() -> keys.getVisibility() == View.VISIBLE));
        List<String> first = SearchScreens.texts(keys, R.id.tv_hotsearchkey_one, R.id.tv_hotsearchkey_two);

        // Read right after the click with no wait, so paging must work from the words already
        // loaded.
        activity.findViewById(R.id.rl_hotkeys_change).performClick();
        List<String> second = SearchScreens.texts(keys, R.id.tv_hotsearchkey_one, R.id.tv_hotsearchkey_two);
        Set<String> all = new HashSet<>(first);
        all.addAll(second);
        // Compared as sets, which ignores order and any word repeated across the two pages.
        assertEquals(new HashSet<>(SearchScreens.SEED_WORDS), all);

        activity.findViewById(R.id.rl_hotkeys_change).performClick();
        // Compared as lists, so the first page must return in its original order.
        assertEquals(first, SearchScreens.texts(keys, R.id.tv_hotsearchkey_one, R.id.tv_hotsearchkey_two));
    }
}
