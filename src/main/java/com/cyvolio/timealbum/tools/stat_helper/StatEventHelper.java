/*
 * Builds the search keyword click event with its keyword attribute. The caller sends it with
 * onEvent().
 */
package com.cyvolio.timealbum.tools.stat_helper;

/**
 * Events of the resource search.
 */
public final class StatEventHelper {
    private StatEventHelper() {
    }

    public static StatEvent keywordClickEvent(String keyword) {
        return new StatEvent("search_keyword_click").add("keyword", keyword);
    }
}
