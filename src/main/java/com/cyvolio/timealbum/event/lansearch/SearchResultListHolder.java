/*
 * Mutable wrapper around a list of SearchResult objects. The constructor and setter store the
 * caller's list reference itself, so later changes to that list show through the getter.
 */
package com.cyvolio.timealbum.event.lansearch;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;

import java.util.List;

public class SearchResultListHolder {

    private List<SearchResult> searchers;

    public SearchResultListHolder(List<SearchResult> searchers) {
        this.searchers = searchers;
    }

    public List<SearchResult> getSearchers() {
        return searchers;
    }

    public void setSearchers(List<SearchResult> searchers) {
        this.searchers = searchers;
    }
}
