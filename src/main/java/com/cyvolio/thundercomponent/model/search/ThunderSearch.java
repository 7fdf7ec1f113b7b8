/*
 * Keeps the user's search words and one sniffing switch in a private preferences file. The words
 * are stored newest first, at most twenty, as one newline-joined string. The sniffing switch
 * defaults to on. One shared instance is made on the first call to instance(). Its constructor
 * reads the saved words once, and after that only addSearchWord changes both the list in memory
 * and the stored string. getKeywordSniffingUrl builds a search page URL from a keyword and hands
 * it to the listener before returning.
 */
package com.cyvolio.thundercomponent.model.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's search words (newest first, kept in preferences) and the search page a keyword is
 * sniffed on.
 */
public class ThunderSearch {
    private static final String PREFS = "thunder_search";
    private static final String KEY_WORDS = "search_words";
    private static final String KEY_SNIFF_OPEN = "sniff_open";
    private static final String SEPARATOR = "\n";
    private static final int MAX_WORDS = 20;
    private static ThunderSearch instance;

    public interface KeywordSniffingUrlListener {
        void onKeywordSniffingUrlCallback(String keyword, String sniffingUrl);
    }

    private final SharedPreferences prefs;
    private final List<String> searchWords = new ArrayList<String>();

    private ThunderSearch(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_WORDS, "");
        // The saved string is split back on the separator, and empty pieces are dropped, so a
        // missing or empty value loads as an empty list.
        for (String word : saved.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(word)) {
                searchWords.add(word);
            }
        }
    }

    public static synchronized ThunderSearch instance(Context context) {
        if (instance == null) {
            instance = new ThunderSearch(context);
        }
        return instance;
    }

    /** Puts the word first, once. */
    public synchronized void addSearchWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Removing the word before inserting it keeps each word once and moves a repeated word to
        // the front: adding a to [b, a] gives [a, b].
        searchWords.remove(word);
        searchWords.add(0, word);
        // Past twenty words, the oldest ones at the end are dropped. apply() then writes the
        // joined list without waiting for the disk.
        while (searchWords.size() > MAX_WORDS) {
            searchWords.remove(searchWords.size() - 1);
        }
        prefs.edit().putString(KEY_WORDS, TextUtils.join(SEPARATOR, searchWords)).apply();
    }

    public synchronized List<String> getSearchWords() {
        // Returns a copy, so callers can neither change the held list nor see it change while
        // addSearchWord runs.
        return new ArrayList<String>(searchWords);
    }

    public boolean isSniffOpen() {
        return prefs.getBoolean(KEY_SNIFF_OPEN, true);
    }

    public void setSniffOpen(boolean open) {
        prefs.edit().putBoolean(KEY_SNIFF_OPEN, open).apply();
    }

    /** Hands the listener the search page URL for the keyword (the keyword not yet encoded). */
    public void getKeywordSniffingUrl(String keyword, KeywordSniffingUrlListener listener) {
        if (listener == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Only surrounding spaces are trimmed. The listener runs on the caller's thread before
        // this method returns.
        listener.onKeywordSniffingUrlCallback(keyword, SearchUrl.SEARCH_PAGE_URL + keyword.trim());
    }
}
