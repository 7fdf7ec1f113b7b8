/*
 * Receives keyword suggestion results and errors for numbered requests and acts only on the one
 * whose id equals the fragment's keywordRequestCount, so replies to older requests are dropped.
 * Each suggested word gets a random suffix from the fragment's sniff keywords, and then the list
 * is handed to the adapter.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.GetKeyWordSuggestResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeyWordSuggestTask;

import java.util.List;
import java.util.Random;

class SuggestResultCallbackImpl implements SniffKeyWordSuggestTask.SuggestCallback {
    final SearchFragment searchFragment;
    final Random random;

    SuggestResultCallbackImpl(SearchFragment searchFragment, Random random) {
        this.searchFragment = searchFragment;
        this.random = random;

    }

    @Override
    public void onSuccess(int reqid, List<GetKeyWordSuggestResponse.SuggestWord> suggestWordList) {
        // only the latest request's results are shown
        if (reqid == searchFragment.keywordRequestCount) {
            for (GetKeyWordSuggestResponse.SuggestWord word : suggestWordList) {
                SearchFragment.KeywordSuggestion keywordSuggestion = searchFragment.new KeywordSuggestion();
                keywordSuggestion.keyword = word.name;
                // Requires sniffKeywords to be non-empty, since nextInt throws for a bound of 0;
                // with 3 keywords the index is 0, 1 or 2.
                keywordSuggestion.suffix = searchFragment.sniffKeywords.get(random.nextInt(searchFragment.sniffKeywords.size()));
                searchFragment.keywordSuggestions.add(keywordSuggestion);
            }
            searchFragment.keywordAdapter.setItems(searchFragment.keywordSuggestions);
        }
    }

    @Override
    public void onError(int reqid, String errMsg) {
        // Errors from older requests are dropped the same way.
        if (searchFragment.keywordRequestCount == reqid) {
            searchFragment.showToast(errMsg);
        }
    }
}
