package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history;

import android.content.Context;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model.SearchHistoryDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's keyword history, newest first, kept in the search history database.
 */
public class SearchHistoryManager {
    /** As many as the search page shows. */
    private static final int MAX_HISTORY = 6;

    public static List<HistoryItem> loadHistory(Context context) {
        SearchHistoryDbHelper db = new SearchHistoryDbHelper(context);
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        for (String word : db.getRecent(MAX_HISTORY)) {
            HistoryItem item = new HistoryItem();
            item.setKeyWord(word);
            items.add(item);
        }
        db.close();
        return items;
    }

    /** Puts the keyword first; an earlier entry of it goes. */
    public static void addHistoryItem(Context context, HistoryItem item) {
        if (item == null) {
            return;
        }
        SearchHistoryDbHelper db = new SearchHistoryDbHelper(context);
        db.add(item.getKeyWord());
        db.close();
    }

    public static void clearHistory(Context context) {
        SearchHistoryDbHelper db = new SearchHistoryDbHelper(context);
        db.clear();
        db.close();
    }
}
