/*
 * Round-trips a banner reply through the preference helper's saveString and getString. It then
 * checks that parseCachedResponse turns JSON into the response type its key names: banners, top
 * list or suggestions. It also checks for null on an unknown key, on malformed JSON and on an
 * empty string.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The featured page's cached sections: saved replies read back by key, bad ones dropped. */
@RunWith(RobolectricTestRunner.class)
public class ElitePageCacheRulesTest {

    @Test
    public void cachedRepliesParseByKeyAndBadOnesGiveNull() {
        ElitePagePreferencesHelper.saveString(RuntimeEnvironment.getApplication(), ElitePagePreferencesHelper.KEY_BANNERS,
                "{\"code\":\"0\",\"codeValue\":0,\"banner_info_forms\":[{\"id\":\"b1\",\"cinema_name\":\"冬日影展\",\"location\":1}]}");
        String banners = ElitePagePreferencesHelper.getString(RuntimeEnvironment.getApplication(),
                ElitePagePreferencesHelper.KEY_BANNERS, "");
        // The key picks the class, so the result is cast to the banner type.
        ElitePageBannerResponse banner = (ElitePageBannerResponse) ElitePagePreferencesHelper.parseCachedResponse(
                banners, ElitePagePreferencesHelper.KEY_BANNERS);
        // The JSON's banner_info_forms array is what getData returns, and cinema_name is read
        // through getCinema_name.
        assertEquals("冬日影展", banner.getData().get(0).getCinema_name());
        ElitePageMovieTopResponse top = (ElitePageMovieTopResponse) ElitePagePreferencesHelper.parseCachedResponse(
                "{\"hottest_movies_count\":2,\"hottest_movies\":[{\"title\":\"蓝色星球\"}]}", ElitePagePreferencesHelper.KEY_MOVIE_TOP);
        assertEquals("蓝色星球", top.getHottest_movies().get(0).getTitle());
        ElitePageRecommendResponse suggest = (ElitePageRecommendResponse) ElitePagePreferencesHelper.parseCachedResponse(
                "{\"total_num\":4,\"data\":[{\"title\":\"星际旅途\"}]}", ElitePagePreferencesHelper.KEY_MOVIE_SUGGEST);
        assertEquals("星际旅途", suggest.getData().get(0).getTitle());
        // Valid banner JSON under a key with no response type still gives null, so the key, not
        // the content, decides.
        assertNull(ElitePagePreferencesHelper.parseCachedResponse(banners, "OTHER_KEY"));
        assertNull(ElitePagePreferencesHelper.parseCachedResponse("{broken", ElitePagePreferencesHelper.KEY_BANNERS));
        // An empty string, the default this test passes to getString, also gives null.
        assertNull(ElitePagePreferencesHelper.parseCachedResponse("", ElitePagePreferencesHelper.KEY_BANNERS));
    }
}
