package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSnifferUtil;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * What the sniff screen needs to know about the URLs it shows.
 */
public class UrlHelper {
    /** A host name with at least one dot and a letter top-level domain, an optional port and path. */
    private static final Pattern WEB_SITE = Pattern.compile(
            "^(https?://)?([\\w-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/\\S*)?$|^(https?://)?(\\d{1,3}\\.){3}\\d{1,3}(:\\d+)?(/\\S*)?$");

    /** True when the text typed is an address rather than a keyword. */
    public static boolean isWebSite(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return WEB_SITE.matcher(text.trim()).matches();
    }

    /** The address with http:// put before it when it has no scheme. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (!url.contains("://") && !url.startsWith("javascript:") && !url.startsWith("about:")) {
            url = "http://" + url;
        }
        return url;
    }

    /** True for a search result page, whose sniff gives groups of result pages. */
    public static boolean isSearchPageUrl(String url) {
        return ThunderSnifferUtil.isBaiduSearchPageUrl(url);
    }

    /** True for a web page whose results may be cached under its URL. */
    public static boolean isCacheableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ENGLISH);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** True for pages that are not sniffed: no page, a blank page, or a search engine's home page. */
    public static boolean isSniffExcluded(String url) {
        if (!isCacheableUrl(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host != null && host.toLowerCase(Locale.ENGLISH).endsWith("baidu.com")
                && (TextUtils.isEmpty(path) || "/".equals(path))) {
            return true;
        }
        return false;
    }
}
