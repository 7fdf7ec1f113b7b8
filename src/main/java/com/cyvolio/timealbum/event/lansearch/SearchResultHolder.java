/*
 * Mutable wrapper around one SearchResult. It keeps whatever reference the constructor or setter
 * receives, null included.
 */
package com.cyvolio.timealbum.event.lansearch;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;

public class SearchResultHolder {

    private SearchResult searcher;

    public SearchResultHolder(SearchResult searcher) {
        this.searcher = searcher;
    }

    public SearchResult getSearcher() {
        return searcher;
    }

    public void setSearcher(SearchResult searcher) {
        this.searcher = searcher;
    }
}
