package com.cyvolio.thundercomponent.model.search;

/**
 * One search word shown as a hot word.
 */
public class SearchItem {
    private String keyword;

    public SearchItem() {
    }

    public SearchItem(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
