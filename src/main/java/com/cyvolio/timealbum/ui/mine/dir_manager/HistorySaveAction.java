/*
 * Rx action that refreshes the search history list. Whatever string arrives, it copies the
 * fragment's current history items into a new list and gives that list to the history adapter.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import java.util.ArrayList;

import rx.functions.Action1;

class HistorySaveAction implements Action1<String> {
    final LocalSearchFragment fragment;

    HistorySaveAction(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public void call(String s) {
        saveHistory(s);
    }

    public void saveHistory(String keyword) {
        fragment.historyAdapter.setItems(new ArrayList<>(fragment.historyItems));
    }
}
