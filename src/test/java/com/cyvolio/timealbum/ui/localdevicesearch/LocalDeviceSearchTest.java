/*
 * Does not extend MineEnv. It starts StandIns once before the class and stops them after it, and
 * uses MineEnv's static helpers to bring Wi-Fi up and open the search screen. Once the fragment's
 * foundDeviceIds is set, it checks five things: a single expected id, one adapter row, an enabled
 * search button, a visible summary containing 1, and a visible device list.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Job: the local device search screen finds the box on the Wi-Fi and says how many it found. */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceSearchTest {

    /**
     * Runs once before any test in the class, so every test shares one started set.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    /**
     * Stops what up started, after the last test in the class.
     */
    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    @Test
    public void searchOnWifiListsTheBox() throws Exception {
        MineEnv.wifiUp();
        LocalDeviceSearchActivity screen = MineEnv.open(LocalDeviceSearchActivity.class, null);
        LocalDeviceSearchFragment fragment = (LocalDeviceSearchFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.local_search_container);
        // A non-null foundDeviceIds is taken as the end of the search.
        assertTrue("the search ends with a result", MineEnv.await(() -> fragment.foundDeviceIds != null));
        assertEquals("[730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27]", fragment.foundDeviceIds.toString());
        assertEquals(1, fragment.deviceAdapter.getItemCount());
        assertTrue(fragment.searchButton.isEnabled());
        TextView summary = fragment.searchText;
        assertEquals(View.VISIBLE, summary.getVisibility());
        // The summary's own text is the failure message, so a miss shows what the screen said.
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("1"));
        assertEquals(View.VISIBLE, ((RecyclerView) screen.findViewById(R.id.cy_searched_device)).getVisibility());
    }
}
