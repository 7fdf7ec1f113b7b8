/*
 * Pins several helper rules in one test. It covers how FileSizeFormat prints byte counts and
 * builds query strings, how StorageUtil orders version strings and names a box, and how UrlUtil
 * finds, filters, deduplicates and converts links. It also checks whether DnsHijackUtil resolves
 * host names and how JsonManager's Gson treats nulls, HTML characters and unknown fields. It runs
 * with a plain Application in place of the app's own application class.
 */
package com.cyvolio.timealbum.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Rules of the tools the jobs lean on: sizes as shown, version order for upgrades, names, links, DNS, JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolsRulesTest {

    /**
     * A small Gson target; url is left null so the serialiser's null handling shows in the output.
     */
    static class Item {
        String name;
        String url;
        long size;
    }

    @Test
    public void sizesVersionsNamesLinksDnsAndJson() {
        // Negatives print as 0B and counts below 1024 get no decimals. From 1024 up, the value
        // gets two decimals in the largest unit, e.g. 1610612736 / 1024^3 = 1.5, printed as
        // 1.50GB. TB is the top unit, so 2^50 / 2^40 prints as 1024.00TB.
        assertEquals("0B", FileSizeFormat.format(-5));
        assertEquals("1023B", FileSizeFormat.format(1023));
        assertEquals("1.00KB", FileSizeFormat.format(1024));
        assertEquals("700.00MB", FileSizeFormat.format(734003200L));
        assertEquals("1.50GB", FileSizeFormat.format(1610612736L));
        assertEquals("1024.00TB", FileSizeFormat.format(1L << 50));

        // Parts compare as numbers, not text, so 10 beats 9, and a missing part counts as zero, so
        // 2.0 equals 2.0.0. A -beta suffix is ignored, and an empty or null version sorts below a
        // real one.
        assertEquals(1, StorageUtil.compareVersion("1.10.0", "1.9.9"));
        assertEquals(-1, StorageUtil.compareVersion("2.0", "2.0.1"));
        assertEquals(0, StorageUtil.compareVersion("2.0.0", "2.0"));
        assertEquals(0, StorageUtil.compareVersion("3.1.2-beta", "3.1.2"));
        assertEquals(-1, StorageUtil.compareVersion("", "1.0"));
        assertEquals(1, StorageUtil.compareVersion("1.0", null));

        // The default name appends the id's last four characters; a shorter id is appended whole,
        // and null gives the bare prefix.
        assertEquals("下载宝_1A27", StorageUtil.getDefaultName("730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27"));
        assertEquals("下载宝_ab", StorageUtil.getDefaultName("ab"));
        assertEquals("下载宝", StorageUtil.getDefaultName(null));

        // LinkedHashMap keeps insertion order, which fixes the expected string. Values are
        // percent-encoded as UTF-8 with space as + and & as %26, and a null value becomes an empty
        // one.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("name", "公开 课&1");
        params.put("empty", null);
        assertEquals("name=%E5%85%AC%E5%BC%80+%E8%AF%BE%261&empty=", FileSizeFormat.toQueryString(params));

        // Links in copied text: each protocol, one per line, web pages are not downloads.
        String text = "看 http://a.example/x.mp4\nhttps://b.example/index.html\nmagnet:?xt=urn:btih:AB&dn=z ed2k://|file|f.mkv|1|A|/";
        // Four links are found across spaces and line breaks, in the order they appear in the
        // text.
        java.util.List<String> urls = UrlUtil.extractUrls(text);
        assertEquals(4, urls.size());
        assertEquals("http://a.example/x.mp4", urls.get(0));
        // Filtering drops the .html page and keeps http, magnet and ed2k links; an empty list
        // gives null, not an empty list.
        java.util.List<String> downloads = UrlUtil.filterDownloadUrls(urls);
        assertEquals(java.util.Arrays.asList("http://a.example/x.mp4", "magnet:?xt=urn:btih:AB&dn=z",
                "ed2k://|file|f.mkv|1|A|/"), downloads);
        assertNull(UrlUtil.filterDownloadUrls(new java.util.ArrayList<String>()));
        // Duplicates and empty strings are dropped, keeping the order of first appearance.
        assertEquals(java.util.Arrays.asList("a", "b"),
                UrlUtil.removeDuplicates(java.util.Arrays.asList("a", "", "b", "a")));
        assertEquals("http://site.example/a.zip", UrlUtil.thunderToHttp("thunder://QUFodHRwOi8vc2l0ZS5leGFtcGxlL2EuemlwWlo="));

        // The start's DNS check: names that resolve are kept, others are not.
        assertTrue(DnsHijackUtil.resolves("http://yc.box.vendor.example:8182"));
        assertTrue(DnsHijackUtil.resolves("dt.box.vendor.example"));
        assertFalse(DnsHijackUtil.resolves("http://no-such-host.vendor.example"));

        Item item = new Item();
        item.name = "a<b>&c";
        item.size = 5;
        // toJsonTree shows the null url is left out. toJson keeps <, > and & as written, so this
        // Gson does not escape HTML. The parser skips the unknown extra field and reads 734003200
        // into the long.
        JsonObject json = JsonManager.getInstance().getGson().toJsonTree(item).getAsJsonObject();
        assertNull(json.get("url"));
        assertEquals("{\"name\":\"a<b>&c\",\"size\":5}", JsonManager.getInstance().getGson().toJson(item));
        Item back = JsonManager.getInstance().getParser().fromJson("{\"name\":\"x\",\"size\":734003200,\"extra\":1}", Item.class);
        assertEquals(734003200L, back.size);
    }
}
