/*
 * Reacts to each change of the search text, delivered as an RxJava Action1 callback. Non-empty
 * text shows the clear button and, when sniff keywords exist, requests suggestions. Empty text
 * hides the clear button and collapses the suggestion list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;

import rx.functions.Action1;

class SearchInputObserver implements Action1<CharSequence> {
    final SearchFragment searchFragment;

    SearchInputObserver(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void call(CharSequence charSequence) {
        onSearchTextChanged(charSequence);
    }

    public void onSearchTextChanged(CharSequence s) {
        if (!TextUtils.isEmpty(s.toString())) {
            searchFragment.clearButton.setVisibility(View.VISIBLE);
            if (SniffKeywordStore.getInstance().getKeywords().size() > 0) {
                // Reads the edit text again rather than using s, so the request uses the box's
                // current content.
                searchFragment.requestKeywordSuggestions(searchFragment.searchEditText.getText().toString());
            }
        } else {
            searchFragment.clearButton.setVisibility(View.INVISIBLE);
            if (searchFragment.associateLayout.getVisibility() == View.VISIBLE) {
                searchFragment.associateLayout.setVisibility(View.GONE);
            }
        }
    }
}
