/*
 * Turns a byte count into display text through FileSizeUtil. It also joins map entries, in the
 * map's iteration order, into a query or cookie string.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.FileSizeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sizes as text, and maps of parameters as a query string or a cookie header.
 */
public final class FileSizeFormat {
    private FileSizeFormat() {
    }

    public static String format(long size) {
        return FileSizeUtil.formatSize(size, 2).getText();
    }

    /**
     * String.valueOf turns any value, such as a number, into text before it is encoded.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /** "k1=v1&k2=v2", values URL-encoded. */
    public static String toQueryString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys are written as given and only values are URL-encoded; a null value gives an
                // empty one, e.g. {a="x y", b=null} yields "a=x+y&b=".
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /** "&k1=v1&k2=v2", to append to a URL that has its query started. */
    public static String buildQueryString(Map<String, ?> params) {
        String query = toQueryString(params);
        // An empty or null map gives "", so no lone '&' is added to the URL.
        return query.length() == 0 ? "" : "&" + query;
    }

    /** "k1=v1; k2=v2". */
    public static String toCookieString(Map<String, ?> cookies) {
        StringBuilder sb = new StringBuilder();
        if (cookies != null) {
            for (Map.Entry<String, ?> entry : cookies.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Values are appended as they are, without encoding.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
