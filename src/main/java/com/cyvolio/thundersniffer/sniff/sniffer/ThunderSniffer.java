/*
 * Turns a page's HTML into a SniffingPageResource. An ordinary page gives at most one group, made
 * of its own download links. A search page's result links are fetched over HTTP one at a time and
 * each is sniffed into a group, with earlier groups reused from a cache. The HTML comes either
 * from the page's JavaScript call or from sniffUrl's own fetch, and the work runs on a new thread
 * while every event is posted to the main thread. A generation counter ties each posted event to
 * its run: a new sniff or stopSniffing bumps it, so events of older runs are dropped and a search
 * loop ends early.
 */
package com.cyvolio.thundersniffer.sniff.sniffer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyvolio.thundersniffer.context.ThunderSnifferContext;
import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sniffs the download links out of a loaded page. The page hands its HTML over through the
 * JavaScript interface (window.share.startSniffing(html)); a search page's result pages are then
 * fetched and sniffed one by one, each giving a group. Listener events come on the main thread.
 */
public class ThunderSniffer {
    private static final String TAG = "ThunderSniffer";
    /** How many result pages of a search page are sniffed. */
    private static final int MAX_SEARCH_RESULTS = 10;
    private static final int TIMEOUT_MS = 10000;
    /**
     * Takes the charset name from a Content-Type header, for example "text/html; charset=GBK"
     * gives GBK.
     */
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    public static class Settings {
        private boolean sniffingLogEnabled = true;

        public void setSniffingLogEnabled(boolean enabled) {
            sniffingLogEnabled = enabled;
        }

        public boolean isSniffingLogEnabled() {
            return sniffingLogEnabled;
        }
    }

    /** The object the page calls, added to the WebView under a name of the caller's choice. */
    public class JsInterfaceThunderSniffer {
        @JavascriptInterface
        public void startSniffing(String html) {
            // Called on the WebView's JavaScript thread. The page URL is taken from originalUrl,
            // so setOriginalUrl must name the page before its script calls in.
            sniff(originalUrl, html);
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Settings settings = new Settings();
    private final JsInterfaceThunderSniffer jsInterface = new JsInterfaceThunderSniffer();
    /** Result pages already sniffed, by URL, kept until clearSnifferCache. */
    private final Map<String, SniffingResourceGroup> pageCache = new HashMap<String, SniffingResourceGroup>();
    /**
     * These fields are volatile because the JavaScript thread, the worker threads and the main
     * thread all read and write them.
     */
    private volatile SnifferListener listener;
    private volatile String originalUrl;
    private volatile boolean sniffing;
    /** Bumped by each new sniff, so that an older run stops reporting. */
    private volatile int generation;

    public ThunderSniffer(Context context) {
        this.context = context;
    }

    public void setSnifferListener(SnifferListener listener) {
        this.listener = listener;
    }

    public Settings getSettings() {
        return settings;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String url) {
        this.originalUrl = url;
    }

    public boolean isSniffing() {
        return sniffing;
    }

    public JsInterfaceThunderSniffer getJsInterfaceThunderSniffer() {
        return jsInterface;
    }

    public void clearSnifferCache() {
        synchronized (pageCache) {
            pageCache.clear();
        }
    }

    /** Stops reporting the running sniff, if any. */
    public void stopSniffing() {
        synchronized (this) {
            // Bumping the generation makes post() drop every event still queued for the running
            // sniff and ends the search loop before its next page. A fetch that is already running
            // still goes on to its end.
            generation++;
        }
        // The flag is cleared here because the finish event of the stopped run, which would
        // otherwise clear it, is dropped.
        sniffing = false;
    }

    /** Fetches the page at url itself and sniffs it, for callers that show no WebView. */
    public void sniffUrl(final String url) {
        setOriginalUrl(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = fetch(url);
                // If another URL was set while the fetch ran, this result is not sniffed. A failed
                // fetch gives "", which sniffs to an empty result.
                if (url.equals(originalUrl)) {
                    sniff(url, html);
                }
            }
        }, TAG).start();
    }

    /** Sniffs the page at url whose HTML is given, on a thread of its own. */
    public void sniff(final String url, final String html) {
        final int run;
        synchronized (this) {
            // The run number is taken under the same lock as stopSniffing. Each sniff therefore
            // gets its own value, and any earlier run becomes stale at once.
            run = ++generation;
        }
        sniffing = true;
        // Both start events are posted together, so they reach the listener after this method
        // returns and only if no newer sniff has begun by then.
        post(run, new Runnable() {
            @Override
            public void run() {
                SnifferListener l = listener;
                if (l != null) {
                    l.onSnifferStartPreSniffing(ThunderSniffer.this, url);
                    l.onSnifferStartSniffing(ThunderSniffer.this, url);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Page fetches block, so the whole sniff runs on this worker thread and never on
                // the main thread.
                final SniffingPageResource result = sniffPage(run, url, html);
                post(run, new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag inside the posted task keeps it true until the finish
                        // event is delivered. If a newer run has taken over, the flag is left to
                        // that run.
                        sniffing = false;
                        SnifferListener l = listener;
                        if (l != null) {
                            l.onSnifferFinishSniffing(ThunderSniffer.this, result);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private SniffingPageResource sniffPage(int run, String url, String html) {
        // Whether a page is a search page is decided from its URL alone; its HTML plays no part.
        boolean searchPage = ThunderSnifferUtil.isBaiduSearchPageUrl(url);
        SniffingPageResource result = new SniffingPageResource(url, searchPage);
        try {
            if (!searchPage) {
                SniffingResourceGroup group = ThunderSnifferUtil.findResources(url, html, 0);
                log("page " + url + ": " + group.resources.size() + " resources");
                // A page with no download links adds no group and sends no found event, only the
                // final progress of 1.
                if (!group.resources.isEmpty()) {
                    result.groups.add(group);
                    found(run, group);
                }
                progress(run, 1f);
                return result;
            }
            List<String> pages = ThunderSnifferUtil.getSearchResultUrls(url, html, MAX_SEARCH_RESULTS);
            log("search page " + url + ": " + pages.size() + " result pages");
            // The generation is checked before each page. If stopSniffing runs during page 3 of
            // 10, page 3 still finishes and the loop exits before page 4.
            for (int i = 0; i < pages.size() && run == generation; i++) {
                String page = pages.get(i);
                SniffingResourceGroup group;
                synchronized (pageCache) {
                    group = pageCache.get(page);
                }
                // A cached group is reused across sniffs until clearSnifferCache, so the same
                // result page is fetched only once.
                if (group == null) {
                    String pageHtml = fetch(page);
                    group = ThunderSnifferUtil.findResources(page, pageHtml, 1);
                    // A failed fetch returns "", and its empty group is left out of the cache so
                    // the page is tried again next time.
                    if (!pageHtml.isEmpty()) {
                        synchronized (pageCache) {
                            pageCache.put(page, group);
                        }
                    }
                }
                if (!group.resources.isEmpty()) {
                    result.groups.add(group);
                    found(run, group);
                }
                // Progress rises by an equal step per page: with 10 pages the values are 0.1, 0.2
                // up to 1.0.
                progress(run, (i + 1) / (float) pages.size());
            }
            // The result is marked canceled when a newer sniff or stopSniffing changed the
            // generation during the loop.
            if (run != generation) {
                result.setErrorCode(SniffingPageResource.ERROR_CANCELED);
            }
            // When the search page had no result links, this is the only progress event sent.
            progress(run, 1f);
        } catch (RuntimeException e) {
            Log.w(TAG, "sniff failed: " + url, e);
            result.setErrorCode(SniffingPageResource.ERROR_FAILED);
        }
        return result;
    }

    /** The HTML of a page, or "" when it can't be read. */
    String fetch(String pageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(pageUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", ThunderSnifferContext.getClientInfo().toUserAgent());
            // Any status outside 2xx, for example 404 or 500, gives "" just like a network error.
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            // UTF-8 is used when the header names no charset.
            String charset = "UTF-8";
            String type = connection.getContentType();
            if (type != null) {
                Matcher m = CHARSET.matcher(type);
                if (m.find()) {
                    charset = m.group(1);
                }
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reading stops at the end of the stream or once 4 MiB are held. The size is checked
            // before each write, so up to 8191 more bytes can get in.
            while ((n = in.read(buffer)) > 0 && out.size() < 4 * 1024 * 1024) {
                out.write(buffer, 0, n);
            }
            in.close();
            // An unknown charset name throws here, and the catch below turns that into "".
            return out.toString(charset);
        } catch (Exception e) {
            log("fetch failed: " + pageUrl + " " + e);
            return "";
        } finally {
            // The connection is closed on every path, including the early return for a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void found(int run, final SniffingResourceGroup group) {
        post(run, new Runnable() {
            @Override
            public void run() {
                SnifferListener l = listener;
                if (l != null) {
                    l.onSnifferResourceFound(ThunderSniffer.this, group);
                }
            }
        });
    }

    private void progress(int run, final float value) {
        post(run, new Runnable() {
            @Override
            public void run() {
                SnifferListener l = listener;
                if (l != null) {
                    l.onSnifferProgress(ThunderSniffer.this, value, null);
                }
            }
        });
    }

    /**
     * Every listener event goes through here. The generation is compared on the main thread when
     * the event is delivered, not when it is posted.
     */
    private void post(final int run, final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run == generation) {
                    task.run();
                }
            }
        });
    }

    private void log(String message) {
        // This setting gates only the debug lines. The sniff-failure warning in sniffPage is
        // logged whatever it says.
        if (settings.isSniffingLogEnabled()) {
            Log.d(TAG, message);
        }
    }
}
