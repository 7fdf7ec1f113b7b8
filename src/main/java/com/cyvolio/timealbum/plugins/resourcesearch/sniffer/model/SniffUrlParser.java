package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns a search page URL with a plain keyword into one that can be loaded: the keyword, trimmed,
 * is URL-encoded. Returns "" when there is no keyword.
 */
public class SniffUrlParser {
    private static final String WORD = "word=";

    public static String parseUrl(String sniffingUrl) {
        if (TextUtils.isEmpty(sniffingUrl)) {
            return "";
        }
        int index = sniffingUrl.indexOf(WORD);
        if (index < 0) {
            return sniffingUrl.trim();
        }
        String prefix = sniffingUrl.substring(0, index + WORD.length());
        String word = sniffingUrl.substring(index + WORD.length()).trim();
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        try {
            return prefix + URLEncoder.encode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return prefix + word;
        }
    }
}
