/*
 * Opens the directory page at the root and focuses the search field to reach the local search
 * fragment. It searches jpg, then cat, and opens the single cat result. The image viewer reached
 * through follow must then hold exactly one page.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Two searches in a row, then an image result: the viewer holds the last search's images only. */
public class SearchImageViewerTest extends MineEnv {

    @Test
    public void viewerShowsTheLastSearchOnly() throws Exception {
        MineQueryDirActivity page = open(MineQueryDirActivity.class, MineQueryDirActivity.createIntent(
                RuntimeEnvironment.getApplication(), "", "根目录", null, false, false, null));
        // Focusing the field comes before the fragment lookup, which expects the search fragment
        // in its container.
        page.findViewById(R.id.edt_localsearch).requestFocus();
        LocalSearchFragment search = (LocalSearchFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_local_search_container);
        ListView results = search.getView().findViewById(R.id.listview_search_result);
        search.searchEditText.setText("jpg");
        // onEditorAction(0) submits the typed text, as the keyboard's action key would.
        search.searchEditText.onEditorAction(0);
        // More than one jpg result means the first search left several images behind.
        await("the jpg results", () -> search.resultAdapter.getCount() > 1);
        search.searchEditText.setText("cat");
        search.searchEditText.onEditorAction(0);
        // Waiting for exactly one result makes sure the jpg results are replaced before the click.
        await("the cat result", () -> search.resultAdapter.getCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        ViewPager pager = follow(page).findViewById(R.id.image_pager);
        // One page means the viewer got only the cat result and none of the earlier jpg results.
        assertEquals(1, pager.getAdapter().getCount());
    }
}
