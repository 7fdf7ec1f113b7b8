/*
 * Opens SearchActivity and waits for the hot-word list, which must show eight words, all taken
 * from SearchScreens.SEED_WORDS. Typing 纪录片 must bring suggestions that start with the typed word
 * and include two expansions, and every suffix must be one of four labels. The test then posts
 * HotSearchKeyEvent replies on the EventBus directly. A code-0 reply of five words must show those
 * words first. A code-1 event with no reply must hide the list and show the refresh button.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.GetHotSearchKeyWordResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.HotSearchKeyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Hot search words and suggestions for a typed word, from the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotWordsAndSuggestionsTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void hotWordsShowAndATypedWordGetsCloudSuggestions() throws Exception {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView keys = activity.findViewById(R.id.ls_hotkeys);
        // The first load arrives asynchronously, so the list's visibility is polled.
        assertTrue(MineEnv.await(() -> keys.getVisibility() == View.VISIBLE));
        // Both word view ids are read, so a word in either view counts toward the eight.
        List<String> shown = SearchScreens.texts(keys, R.id.tv_hotsearchkey_one, R.id.tv_hotsearchkey_two);
        assertEquals(8, shown.size());
        assertTrue(SearchScreens.SEED_WORDS.containsAll(shown));

        ((EditText) activity.findViewById(R.id.edt_localsearch)).setText("纪录片");
        ListView suggest = activity.findViewById(R.id.ls_associate);
        // The adapter may be unset until the suggestions arrive. More than one item is required
        // because the typed word alone is always listed first.
        assertTrue(MineEnv.await(() -> suggest.getAdapter() != null && suggest.getAdapter().getCount() > 1));
        List<String> words = SearchScreens.texts(suggest, R.id.tv_keywordassociate_keywordname);
        assertEquals("纪录片", words.get(0));
        assertTrue(words.toString(), words.containsAll(Arrays.asList("纪录片 自然", "纪录片 宇宙")));
        for (String suffix : SearchScreens.texts(suggest, R.id.tv_keywordassociate_suffix)) {
            assertTrue(suffix, Arrays.asList("下载", "高清", "种子", "全集").contains(suffix));
        }

        // a reply shorter than a page still shows; a failed one offers a retry
        GetHotSearchKeyWordResponse reply = new GetHotSearchKeyWordResponse();
        // Builds a reply with the first five seed words, fewer than the eight shown per page.
        reply.allreci = new ArrayList<>();
        for (String word : SearchScreens.SEED_WORDS.subList(0, 5)) {
            GetHotSearchKeyWordResponse.HotSearchKeyModel key = new GetHotSearchKeyWordResponse.HotSearchKeyModel();
            key.title = word;
            reply.allreci.add(key);
        }
        // Code 0 with a reply is the success event. Posting it here sets the word list exactly,
        // with no fetch involved.
        EventBus.getDefault().post(new HotSearchKeyEvent(0, reply));
        // Runs any delivery posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        shown = SearchScreens.texts(keys, R.id.tv_hotsearchkey_one, R.id.tv_hotsearchkey_two);
        // Only the first five positions are compared, since the reply has just five words.
        assertEquals(SearchScreens.SEED_WORDS.subList(0, 5), shown.subList(0, 5));

        // A non-zero code with no reply is the failure event, which must offer the retry.
        EventBus.getDefault().post(new HotSearchKeyEvent(1, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, keys.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_refreshhotsearchkey).getVisibility());
    }
}
