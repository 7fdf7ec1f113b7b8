/*
 * Thin front for local search that forwards searching, history loading and history saving to a
 * LocalSearchRepositoryImpl it creates for itself.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;

import java.util.List;

public class LocalSearchManager {
	private LocalSearchContext context;
	private LocalSearchRepository repository;

	public LocalSearchManager(LocalSearchContext context) {
		this.context = context;
		// The repository keeps a back reference to this manager, so each manager owns its own
		// repository.
		repository = new LocalSearchRepositoryImpl(this);
	}

	public void search(String keyword, LocalSearchFragment.SearchCallback callback){
		repository.search(keyword, callback);
	}

	public List<HistoryItem> loadHistory() {
		return repository.loadHistory();
	}

	public void saveHistory(List<HistoryItem> items) {
		repository.saveHistory(items);
	}

}
