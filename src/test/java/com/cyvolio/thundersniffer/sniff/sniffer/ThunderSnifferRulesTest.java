/*
 * Tests ThunderSnifferUtil's rules for turning one link into a resource and for collecting a
 * page's resources, and ThunderSniffer's handling of a search page. For a search page url, the
 * sniffer reads each linked result page and groups the links found there by page; direct file
 * links are not read. Pages it has read are cached, but a page whose read failed is read again
 * later. sniff and finishedInto turn the sniffer's finish callback into a value the test can wait
 * on.
 */
package com.cyvolio.thundersniffer.sniff.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.thundercomponent.model.search.SearchUrl;
import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sniffer's rules: which links are resources, their kind, name and size; search pages sniffed by result page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThunderSnifferRulesTest {

    @Test
    public void linksAreKindedNamedAndSizedOrSkipped() {
        // Ordinary pages, a bare host, an ed2k server link and a mailto link are not resources, so
        // toResource returns null for each.
        assertNull(ThunderSnifferUtil.toResource("http://h.example/news/page.html", "新闻"));
        assertNull(ThunderSnifferUtil.toResource("http://h.example/", null));
        assertNull(ThunderSnifferUtil.toResource("ed2k://|server|10.0.0.1|4661|/", null));
        assertNull(ThunderSnifferUtil.toResource("mailto:a@h.example", null));

        // A .torrent url is BT, and its name is the percent-decoded last path segment: %20 becomes
        // a space.
        SniffingResource torrent = ThunderSnifferUtil.toResource("http://h.example/bt/a%20b.torrent", null);
        assertEquals(SniffingResource.Category.BT, torrent.category);
        assertEquals("a b.torrent", torrent.resourceName);
        assertEquals(SniffingResource.Category.ARCHIVE, ThunderSnifferUtil.toResource("ftp://h.example/pub/os.iso", null).category);
        // A magnet is named by its dn parameter and sized by its xl, 2048 bytes; the empty anchor
        // text is not used as the name.
        SniffingResource magnet = ThunderSnifferUtil.toResource("magnet:?xt=urn:btih:00ff&dn=%E8%AF%BE.mp4&xl=2048", "");
        assertEquals("课.mp4", magnet.resourceName);
        assertEquals(2048, magnet.fileSize);
        // An ed2k file link's kind follows its .mp3 extension, and its size is the number after
        // the name, 5242880 bytes.
        SniffingResource ed2k = ThunderSnifferUtil.toResource("ed2k://|file|song.mp3|5242880|0123456789ABCDEF0123456789ABCDEF|/", null);
        assertEquals(SniffingResource.Category.AUDIO, ed2k.category);
        assertEquals(5242880, ed2k.fileSize);

        SniffingResourceGroup group = ThunderSnifferUtil.findResources("http://h.example/site/x/index.html",
                "<a href=\"../files/a.mp3\">歌</a><a href=\"#top\">a.mp4</a><a href=\"javascript:void(0)\">b</a>", 0);
        assertEquals(1, group.count);
        assertEquals("http://h.example/site/files/a.mp3", group.resources.get(0).downloadUrl);

        // getBaiduSearchWordFromUrl decodes the word back from the url. A url with an empty word,
        // and a query url on another host, are not search pages.
        assertTrue(ThunderSnifferUtil.isBaiduSearchPageUrl(SearchUrl.SEARCH_PAGE_URL + "%E7%BA%AA%E5%BD%95%E7%89%87"));
        assertEquals("纪录片", ThunderSnifferUtil.getBaiduSearchWordFromUrl(SearchUrl.SEARCH_PAGE_URL + "%E7%BA%AA%E5%BD%95%E7%89%87"));
        assertFalse(ThunderSnifferUtil.isBaiduSearchPageUrl("http://m.baidu.com/s?word="));
        assertFalse(ThunderSnifferUtil.isBaiduSearchPageUrl("http://h.example/s?wd=x"));
    }

    @Test
    public void aSearchPageHandedOverByThePageIsSniffedThroughItsResultPages() throws Exception {
        // Read counts per path, kept in a ConcurrentHashMap because the handler runs on the
        // server's own thread.
        ConcurrentHashMap<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 8);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            byte[] body = ("/r1.html".equals(path) ? "<title>结果一</title><a href=\"/f/a.mkv\">片</a>" : "<p>无</p>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            String search = SearchUrl.SEARCH_PAGE_URL + "%E7%89%87";
            // Two result pages, a relative next-page link and a direct file link.
            String html = "<a href=\"" + site + "/r1.html\">1</a><a href=\"/s?word=next&pn=10\">下一页</a>"
                    + "<a href=\"" + site + "/r2.html\">2</a><a href=\"" + site + "/f/direct.mp4\">3</a>";
            ThunderSniffer sniffer = new ThunderSniffer(RuntimeEnvironment.getApplication());
            SniffingPageResource[] result = new SniffingPageResource[1];
            sniffer.setSnifferListener(finishedInto(result));
            for (int round = 0; round < 2; round++) {
                sniff(sniffer, result, search, html);
                assertTrue(result[0].isGrouped);
                // Only r1 yields a group, because r2 holds no resources; the group carries r1's
                // url, its title and page type 1.
                assertEquals(1, result[0].groups.size());
                SniffingResourceGroup group = result[0].groups.get(0);
                assertEquals(site + "/r1.html", group.realUrl);
                assertEquals("结果一", group.title);
                assertEquals(1, group.pageType);
                assertEquals(site + "/f/a.mkv", group.resources.get(0).downloadUrl);
            }
            // result pages are read once, then come from the sniffer's cache; links to files are no result pages
            assertEquals(1, hits.get("/r1.html").get());
            assertEquals(1, hits.get("/r2.html").get());
            assertNull(hits.get("/f/direct.mp4"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aResultPageThatFailedOnceIsReadAgainAtTheNextSniff() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 8);
        server.createContext("/", exchange -> {
            // the first read of the result page meets a server error, later ones its links
            boolean failed = "/r1.html".equals(exchange.getRequestURI().getPath()) && reads.getAndIncrement() == 0;
            byte[] body = (failed ? "" : "<title>结果一</title><a href=\"/f/a.mkv\">片</a>").getBytes(StandardCharsets.UTF_8);
            // With HttpServer, a length of -1 means no response body, which is used for the empty
            // failed answer.
            exchange.sendResponseHeaders(failed ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            String html = "<a href=\"" + site + "/r1.html\">1</a>";
            ThunderSniffer sniffer = new ThunderSniffer(RuntimeEnvironment.getApplication());
            SniffingPageResource[] result = new SniffingPageResource[1];
            sniffer.setSnifferListener(finishedInto(result));
            for (int round = 0; round < 2; round++) {
                sniff(sniffer, result, SearchUrl.SEARCH_PAGE_URL + "%E7%89%87", html);
                // Round 0 finds no group because the read failed, and round 1 finds one, so the
                // failure was not cached; reads is therefore 2.
                assertEquals(round, result[0].groups.size());
            }
            assertEquals(2, reads.get());
        } finally {
            server.stop(0);
        }
    }

    /** A listener that puts the sniffer's finished page in result[0]. */
    private static SnifferListener finishedInto(SniffingPageResource[] result) {
        return new SnifferListener() {
            public void onSnifferStartPreSniffing(ThunderSniffer s, Object obj) { }
            public void onSnifferStartSniffing(ThunderSniffer s, Object obj) { }
            public void onSnifferProgress(ThunderSniffer s, float progress, Object obj) { }
            public void onSnifferResourceFound(ThunderSniffer s, SniffingResourceGroup group) { }
            public void onSnifferFinishSniffing(ThunderSniffer s, SniffingPageResource page) {
                result[0] = page;
            }
        };
    }

    /** Hands the search page url's html to the sniffer, as the page does, and waits up to 15 s for result[0]. */
    private static void sniff(ThunderSniffer sniffer, SniffingPageResource[] result, String url, String html)
            throws InterruptedException {
        // Cleared first so that the previous round's page is not taken for this round's. The url
        // is set before the html is handed over.
        result[0] = null;
        sniffer.setOriginalUrl(url);
        sniffer.getJsInterfaceThunderSniffer().startSniffing(html);
        // Each round idles the looper for 50 ms and sleeps 30 ms of real time, for up to 15 s. On
        // timeout the method returns with result[0] still null, and the caller's next use of it
        // fails.
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }
}
