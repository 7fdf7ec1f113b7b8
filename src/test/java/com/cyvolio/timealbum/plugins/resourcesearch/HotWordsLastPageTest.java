/*
 * Opens SearchActivity, waits for the first hot words, and then replaces them by posting a
 * HotSearchKeyEvent whose reply holds the first twelve seed words. One tap on 换一批 must then show
 * words 8 to 11, the four left after the first page of eight.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.GetHotSearchKeyWordResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.HotSearchKeyEvent;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** 换一批 also reaches the hot words past the last full page of eight. */
@RunWith(RobolectricTestRunner.class)
public class HotWordsLastPageTest {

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
    public void twelveWordsGiveASecondPageOfFour() throws Exception {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView keys = activity.findViewById(R.id.ls_hotkeys);
        // Waiting for the first load lets the posted reply come after it, so the twelve words are
        // the ones being paged.
        assertTrue(MineEnv.await(() -> keys.getVisibility() == View.VISIBLE));
        GetHotSearchKeyWordResponse reply = new GetHotSearchKeyWordResponse();
        reply.allreci = new ArrayList<>();
        // Twelve words: indices 0–7 fill the first page and 8–11 the second.
        for (String word : SearchScreens.SEED_WORDS.subList(0, 12)) {
            GetHotSearchKeyWordResponse.HotSearchKeyModel key = new GetHotSearchKeyWordResponse.HotSearchKeyModel();
            key.title = word;
            reply.allreci.add(key);
        }
        EventBus.getDefault().post(new HotSearchKeyEvent(0, reply));
        // Runs posted main-looper work so the list holds the twelve words before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rl_hotkeys_change).performClick();
        List<String> second = SearchScreens.texts(keys, R.id.tv_hotsearchkey_one, R.id.tv_hotsearchkey_two);
        // containsAll accepts a page that also shows other words, as long as all four are present.
        // The message lists what was shown.
        assertTrue(second.toString(), second.containsAll(SearchScreens.SEED_WORDS.subList(8, 12)));
    }
}
