package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history;

import java.util.List;

/**
 * The history file's JSON: the list of keywords.
 */
public class HistoryJSONBean {
    public List<HistoryItem> historyList;
}
