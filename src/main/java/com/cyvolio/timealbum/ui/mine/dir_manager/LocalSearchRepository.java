/*
 * Contract for running a keyword search that reports through a callback, and for reading and
 * writing the search history list.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;

import java.util.List;

public interface LocalSearchRepository {

    public void search(String keyword, LocalSearchFragment.SearchCallback callback);

    public List<HistoryItem> loadHistory();

    public void saveHistory(List<HistoryItem> items);
}
