/*
 * On the first touch of a search box that already holds text, asks the fragment for keyword
 * suggestions, but only while the suggestion list is hidden and the sniff keyword store has
 * keywords.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;

class SearchBoxTouchListener implements View.OnTouchListener {
    final SearchFragment searchFragment;

    SearchBoxTouchListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(searchFragment.searchEditText.getText().toString())) {
                if (searchFragment.associateLayout.getVisibility() == View.GONE && SniffKeywordStore.getInstance().getKeywords().size() > 0) {
                    searchFragment.requestKeywordSuggestions(searchFragment.searchEditText.getText().toString());
                }
            }
        }
        // Returning false leaves the touch to the edit text, so focus and cursor placement still
        // work.
        return false;
    }
}
