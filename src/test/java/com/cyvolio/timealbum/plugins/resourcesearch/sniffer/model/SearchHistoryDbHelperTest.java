/*
 * Exercises the search history store against a bare Application. A blank word is refused, and a
 * repeated word moves to the top instead of adding a second entry. A negative limit returns
 * everything, and both bulk removal and clearing empty the list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryDbHelperTest {

    @Test
    public void keepsNewestFirstAndMovesARepeatedWordToTheTop() {
        SearchHistoryDbHelper history = new SearchHistoryDbHelper(RuntimeEnvironment.getApplication());
        assertFalse(history.add("  "));
        assertTrue(history.add("电影"));
        assertTrue(history.add("a b&c"));
        assertTrue(history.add("电影"));

        // The first word was added, then the mixed word, then the first word again. Newest-first
        // order puts the repeated word on top and keeps only one copy of it.
        assertEquals(Arrays.asList("电影", "a b&c"), history.getRecent(-1));
        assertEquals(Arrays.asList("电影"), history.getRecent(1));
        // A limit of zero gives an empty list, while -1 above gives no limit.
        assertEquals(0, history.getRecent(0).size());

        assertTrue(history.removeAll(new ArrayList<>(Arrays.asList("电影"))));
        assertEquals(Arrays.asList("a b&c"), history.getRecent(-1));
        history.clear();
        assertEquals(0, history.getRecent(-1).size());
    }
}
