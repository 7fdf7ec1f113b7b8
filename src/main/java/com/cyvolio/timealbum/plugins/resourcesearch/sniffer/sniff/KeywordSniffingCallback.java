/*
 * Receives the URL produced by keyword sniffing, removes the first match of a fixed text, and
 * parses the rest with SniffUrlParser. A non-empty result is loaded as a page. If the user has
 * agreed to the terms, the activity also switches into baiduSearchMode with an empty count and a
 * visible result view.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.text.TextUtils;

import com.cyvolio.thundercomponent.model.search.ThunderSearch;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model.SniffUrlParser;

class KeywordSniffingCallback implements ThunderSearch.KeywordSniffingUrlListener {
    final SniffResultActivity activity;

    KeywordSniffingCallback(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onKeywordSniffingUrlCallback(String keyword, String sniffingUrl) {
        // replaceFirst treats its first argument as a regular expression and removes only its
        // first match.
        String pageUrl = SniffUrlParser.parseUrl(sniffingUrl.replaceFirst("\u8FC5\u96F7\u4E0B\u8F7D", ""));
        if(!TextUtils.isEmpty(pageUrl))
        {
            if(activity.sharePrefs.isAgreeTerms())
            {
                activity.baiduSearchMode = true;
                activity.resultCountText.setText("");
                activity.showResultView();
            }
            // The page is loaded whether or not the terms were agreed; only the result-view setup
            // depends on them.
            activity.loadPageUrl(pageUrl);
        }
    }
}
