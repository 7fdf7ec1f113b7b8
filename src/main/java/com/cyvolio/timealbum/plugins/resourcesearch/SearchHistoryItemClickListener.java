/*
 * When a keyword suggestion row is tapped, joins the suggestion's keyword and suffix with one
 * space. That text is recorded in the visible and stored history and searched, and then the
 * keyboard is hidden.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.SearchHistoryManager;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment searchFragment;

    SearchHistoryItemClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter's items must be KeywordSuggestion objects, or this cast throws
        // ClassCastException.
        SearchFragment.KeywordSuggestion suggestion = (SearchFragment.KeywordSuggestion) searchFragment.keywordAdapter.getItem(position);
        HistoryItem item = new HistoryItem();
        // For keyword "abc" and suffix "x" the history entry and query are both "abc x".
        item.setKeyWord(suggestion.keyword + " " + suggestion.suffix);
        searchFragment.hotSearchView.addHistory(item);
        SearchHistoryManager.addHistoryItem(searchFragment.activity, item);
        searchFragment.search(suggestion.keyword + " " + suggestion.suffix);
        searchFragment.hideKeyboard(searchFragment.searchEditText);
    }
}
