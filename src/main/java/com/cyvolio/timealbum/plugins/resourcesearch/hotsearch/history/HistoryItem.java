/*
 * Holds one keyword string, read and written through its getter and setter.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history;

/**
 * One searched keyword.
 */
public class HistoryItem {
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
