/*
 * Tapping a history entry puts its keyword in the search box, hides the keyboard and searches for
 * that keyword.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;

class LocalSearchHistoryClickListener implements AdapterView.OnItemClickListener {
    final LocalSearchFragment fragment;

    LocalSearchHistoryClickListener(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the history adapter to hold HistoryItem objects, and the tapped
        // position is used directly as the adapter index.
        HistoryItem item = (HistoryItem) fragment.historyAdapter.getItem(position);
        fragment.searchEditText.setText(item.getKeyWord());
        fragment.toggleKeyboard(false);
        fragment.doSearch(item.getKeyWord());
    }
}
