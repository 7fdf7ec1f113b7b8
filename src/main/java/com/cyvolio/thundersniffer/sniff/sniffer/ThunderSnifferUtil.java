/*
 * Reads download links out of raw HTML with regular expressions rather than a parser. Anchors are
 * matched, resolved against the page URL and stripped of markup, and links written as plain text
 * are matched separately. toResource decides from a link's scheme and extension whether it
 * downloads something, and fills in name, size, format and category. findResources collects such
 * links once each into a group, while getSearchResultUrls keeps the other kind: ordinary pages on
 * hosts other than the search host. A URL counts as a search page by host suffix, path and a
 * non-empty search word parameter.
 */
package com.cyvolio.thundersniffer.sniff.sniffer;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the download links in a page's HTML, and tells search pages apart.
 */
public class ThunderSnifferUtil {

    /**
     * Groups 1 to 3 hold the href in double-quoted, single-quoted or unquoted form, and only one
     * of them matches. Group 4 is the anchor's inner HTML; it is non-greedy, so it ends at the
     * first closing tag, and DOTALL lets it span lines.
     */
    private static final Pattern ANCHOR = Pattern.compile(
            "<a\\s[^>]*?href\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))[^>]*>(.*?)</a\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** Links written out as text, outside any anchor. */
    private static final Pattern BARE_LINK = Pattern.compile(
            "(thunder://[A-Za-z0-9+/=]+|ed2k://\\|file\\|[^|<>\"']+\\|\\d+\\|[0-9A-Fa-f]{32}\\|[^\\s<>\"']*|magnet:\\?[^\\s<>\"']+|ftp://[^\\s<>\"']+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches any tag, so cleanText can remove all markup, including nested tags inside anchor
     * text.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final String[] VIDEO = {"mp4", "mkv", "avi", "rmvb", "rm", "wmv", "flv", "mov", "mpg", "mpeg", "ts", "m4v", "3gp", "webm", "vob", "f4v"};
    private static final String[] AUDIO = {"mp3", "wav", "flac", "ape", "aac", "ogg", "wma", "m4a"};
    private static final String[] DOCUMENT = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub", "chm", "mobi"};
    private static final String[] ARCHIVE = {"zip", "rar", "7z", "gz", "tar", "bz2", "iso"};
    private static final String[] SOFTWARE = {"apk", "exe", "msi", "dmg", "ipa"};

    /** True for a search engine's result page carrying a search word. */
    public static boolean isBaiduSearchPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost();
        // The host only has to end with the suffix, so subdomains such as the mobile and www hosts
        // both match.
        if (host == null || !host.toLowerCase(Locale.ENGLISH).endsWith("baidu.com")) {
            return false;
        }
        String path = uri.getPath();
        if (path == null || !(path.equals("/s") || path.startsWith("/s/") || path.startsWith("/s?"))) {
            return false;
        }
        // A URL also needs a non-empty search word, so a search URL like ".../s?wd=" is not
        // treated as a search page.
        return !TextUtils.isEmpty(getBaiduSearchWordFromUrl(url));
    }

    /** The search word of a search page URL, or null. */
    public static String getBaiduSearchWordFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The query starts after the first '?' and has its fragment cut off. For
        // "?ie=utf-8&wd=a%20b#x" the result is "a b".
        String query = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?') + 1) : "";
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped.
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            if (name.equals("word") || name.equals("wd")) {
                String value = decode(pair.substring(eq + 1));
                // The first word or wd parameter decides the result. If its value is empty, null
                // is returned without looking at later pairs.
                return TextUtils.isEmpty(value) ? null : value;
            }
        }
        return null;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A bad escape such as "%zz" throws IllegalArgumentException, and then the text is
            // returned undecoded.
            return text;
        }
    }

    /** The text of the page's title, or "". */
    public static String getTitle(String html) {
        if (html == null) {
            return "";
        }
        Matcher m = TITLE.matcher(html);
        // Only the first title element is used. Null HTML or a page with no title gives "".
        return m.find() ? cleanText(m.group(1)) : "";
    }

    static String cleanText(String html) {
        // Tags are removed before entities are replaced. &amp; is replaced last, so "&amp;lt;"
        // becomes "&lt;" and not "<".
        String text = TAG.matcher(html).replaceAll("");
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return text.replaceAll("\\s+", " ").trim();
    }

    /** The anchors of a page as pairs of absolute link and text, in page order. */
    public static List<String[]> getLinks(String baseUrl, String html) {
        List<String[]> links = new ArrayList<String[]>();
        if (html == null) {
            return links;
        }
        Matcher m = ANCHOR.matcher(html);
        while (m.find()) {
            String href = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            if (href == null) {
                continue;
            }
            // Hrefs in HTML carry encoded ampersands, so "a?x=1&amp;y=2" becomes "a?x=1&y=2".
            href = href.trim().replace("&amp;", "&");
            // Empty, fragment-only and javascript: hrefs are skipped before they are resolved.
            if (href.length() == 0 || href.startsWith("#") || href.toLowerCase(Locale.ENGLISH).startsWith("javascript:")) {
                continue;
            }
            links.add(new String[]{resolve(baseUrl, href), cleanText(m.group(4))});
        }
        return links;
    }

    static String resolve(String baseUrl, String href) {
        String lower = href.toLowerCase(Locale.ENGLISH);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.indexOf(':') > 0 && !lower.startsWith("/")) {
            return href;
        }
        try {
            // java.net.URI rejects spaces, so they are escaped first. A base or href it still
            // can't parse comes back unchanged.
            return new URI(baseUrl).resolve(href.replace(" ", "%20")).toString();
        } catch (Exception e) {
            return href;
        }
    }

    /** The download links of a page, each once, as one group of the page. */
    public static SniffingResourceGroup findResources(String pageUrl, String html, int pageType) {
        SniffingResourceGroup group = new SniffingResourceGroup(pageUrl, pageType);
        group.title = getTitle(html);
        // Links are kept once by download URL. Anchors are scanned first, so a link found both as
        // an anchor and as plain text keeps the anchor's text as its name.
        Set<String> seen = new HashSet<String>();
        for (String[] link : getLinks(pageUrl, html)) {
            SniffingResource resource = toResource(link[0], link[1]);
            if (resource != null && seen.add(resource.downloadUrl)) {
                group.addResource(resource);
            }
        }
        if (html != null) {
            Matcher m = BARE_LINK.matcher(html);
            while (m.find()) {
                // Plain-text links have no anchor text, so their names come from the links
                // themselves.
                SniffingResource resource = toResource(m.group(1).replace("&amp;", "&"), null);
                if (resource != null && seen.add(resource.downloadUrl)) {
                    group.addResource(resource);
                }
            }
        }
        return group;
    }

    /** A resource for a link that downloads something, or null for an ordinary page link. */
    public static SniffingResource toResource(String url, String text) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String lower = url.toLowerCase(Locale.ENGLISH);
        String name = null;
        long size = 0;
        String format;
        SniffingResource.Category category;
        // For a magnet link, the name comes from dn and the size from xl. The parameter names are
        // matched case-sensitively, and a missing or non-numeric xl leaves the size at 0.
        if (lower.startsWith("magnet:?")) {
            format = "magnet";
            category = SniffingResource.Category.BT;
            String query = url.substring("magnet:?".length());
            for (String pair : query.split("&")) {
                if (pair.startsWith("dn=")) {
                    name = decode(pair.substring(3));
                } else if (pair.startsWith("xl=")) {
                    size = parseLong(pair.substring(3));
                }
            }
        } else if (lower.startsWith("ed2k://")) {
            // ed2k://|file|NAME|SIZE|HASH|/
            String[] parts = url.split("\\|");
            if (parts.length < 5 || !"file".equalsIgnoreCase(parts[1])) {
                return null;
            }
            name = decode(parts[2]);
            size = parseLong(parts[3]);
            format = extension(name);
            category = categoryOf(format);
        } else if (lower.startsWith("thunder://")) {
            // thunder://BASE64("AA" + real link + "ZZ"): the real link tells the name and kind
            String inner = decodeThunder(url);
            // If the inner link can't be decoded, the format comes from the anchor text instead,
            // and the name from the text or the link itself.
            String path = inner == null ? null : Uri.parse(inner).getPath();
            format = extension(path != null ? path : text);
            category = categoryOf(format);
            if (path != null && path.lastIndexOf('/') >= 0) {
                name = decode(path.substring(path.lastIndexOf('/') + 1));
            }
        } else if (lower.startsWith("ftp://") || lower.startsWith("http://") || lower.startsWith("https://")) {
            String path = Uri.parse(url).getPath();
            format = extension(path);
            category = categoryOf(format);
            // An http or https link with no extension, or one outside the lists other than
            // torrent, is an ordinary page: "x/a.html" gives null while "x/b.torrent" gives BT.
            // ftp links are always kept.
            if (lower.startsWith("http") && (format.equals("") || category == SniffingResource.Category.NONE && !format.equals("torrent"))) {
                // an ordinary web page
                return null;
            }
            if (path != null && path.lastIndexOf('/') >= 0) {
                name = decode(path.substring(path.lastIndexOf('/') + 1));
            }
        } else {
            return null;
        }
        // Anchor text replaces the name taken from the link when it is longer than one character
        // and is not just the link repeated. A one-character text is used only when there is no
        // other name.
        if (!TextUtils.isEmpty(text) && (TextUtils.isEmpty(name) || text.length() > 1 && !text.equalsIgnoreCase(url))) {
            name = text;
        }
        if (TextUtils.isEmpty(name)) {
            name = url;
        }
        return new SniffingResource(name, url, size, format, category);
    }

    /** The link inside a thunder:// link, or null when it is not one. */
    static String decodeThunder(String url) {
        try {
            // Text that is not valid Base64 throws IllegalArgumentException, and the catch below
            // turns that into null.
            byte[] bytes = android.util.Base64.decode(url.substring("thunder://".length()).trim(), android.util.Base64.DEFAULT);
            String inner = new String(bytes, "UTF-8");
            if (inner.startsWith("AA") && inner.endsWith("ZZ")) {
                return inner.substring(2, inner.length() - 2);
            }
        } catch (Exception e) {
            // not a thunder link
        }
        return null;
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text gives 0, which SniffingResource reads as an unknown size.
            return 0;
        }
    }

    static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // No dot, a trailing dot, or more than seven characters after the last dot all give "".
        // "a.tar.gz" gives "gz", while "v1.2/readme" gives "" because nine characters follow the
        // dot.
        if (dot < 0 || dot == name.length() - 1 || name.length() - dot > 8) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    static SniffingResource.Category categoryOf(String format) {
        // torrent is tested before the lists and is the only extension that gives BT.
        if (format.equals("torrent")) {
            return SniffingResource.Category.BT;
        }
        if (contains(VIDEO, format)) {
            return SniffingResource.Category.VIDEO;
        }
        if (contains(AUDIO, format)) {
            return SniffingResource.Category.AUDIO;
        }
        if (contains(DOCUMENT, format)) {
            return SniffingResource.Category.DOCUMENT;
        }
        if (contains(ARCHIVE, format)) {
            return SniffingResource.Category.ARCHIVE;
        }
        if (contains(SOFTWARE, format)) {
            return SniffingResource.Category.SOFTWARE;
        }
        return SniffingResource.Category.NONE;
    }

    private static boolean contains(String[] list, String value) {
        for (String item : list) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The result pages linked from a search page: links to other sites, each once, in page order. */
    public static List<String> getSearchResultUrls(String pageUrl, String html, int max) {
        List<String> urls = new ArrayList<String>();
        String searchHost = Uri.parse(pageUrl).getHost();
        for (String[] link : getLinks(pageUrl, html)) {
            String url = link[0];
            String lower = url.toLowerCase(Locale.ENGLISH);
            if (!(lower.startsWith("http://") || lower.startsWith("https://"))) {
                continue;
            }
            String host = Uri.parse(url).getHost();
            // Only http or https links count. The host is compared exactly with the search page's
            // host, so another subdomain of the search engine counts as another site. Download
            // links and repeats are skipped.
            if (host == null || host.equals(searchHost) || toResource(url, null) != null || urls.contains(url)) {
                continue;
            }
            urls.add(url);
            // Collection stops once max result pages are held, in page order.
            if (urls.size() >= max) {
                break;
            }
        }
        return urls;
    }
}
