package com.cyvolio.thundercomponent.model.search;

import android.text.TextUtils;

import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSnifferUtil;

/**
 * Search page URLs.
 */
public class SearchUrl {
    /** The search page that a keyword is looked up on; the keyword follows, URL-encoded. */
    public static final String SEARCH_PAGE_URL = "http://m.baidu.com/s?&t_kt=0&sa=ihr_1&ss=001&word=";

    /** True for a later result page (one with a page offset) of a search. */
    public static boolean isBaiduNextPageUrl(String url) {
        if (TextUtils.isEmpty(url) || !ThunderSnifferUtil.isBaiduSearchPageUrl(url)) {
            return false;
        }
        return url.contains("&pn=") || url.contains("?pn=");
    }
}
