/*
 * Serves a small site from a local HTTP server and sniffs it through the search presenter. The
 * link page holds a page link, one file linked twice, a magnet, an ed2k link in plain text and a
 * thunder link. The dialog must list four resources with the expected urls, names, format and
 * size. A send to the box while signed out must report that the task waits, and a page without
 * links must show the no-resource status.
 */
package com.cyvolio.sniffer;

import static com.cyvolio.timealbum.ui.mine.MineEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchPresenter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** A site opened from the search screen is sniffed; its download links reach the sniffer dialog's list. */
@RunWith(RobolectricTestRunner.class)
public class SnifferDialogTest {

    /**
     * Wraps the url between AA and ZZ, Base64-encodes it with NO_WRAP so no line break lands
     * inside the href, and adds the scheme.
     */
    static final String THUNDER = "thunder://" + Base64.encodeToString(
            "AAhttp://files.example/movie/%E6%B5%B7.mkvZZ".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void serve() throws Exception {
        StandIns.start();
        // Port 0 lets the system pick a free port on loopback; base reads it back after start. The
        // 8 is the connection backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 8);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String html = "/site/index.html".equals(path)
                    ? "<html><head><title>资源站</title></head><body>"
                    + "<a href=\"about.html\">关于</a>"
                    + "<a href=\"files/%E7%BA%AA%E5%BD%95.mp4\">纪录片</a>"
                    + "<a href='magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&amp;dn=blue.mkv&amp;xl=1572864'>磁力</a>"
                    + "<p>ed2k://|file|%E5%85%AC%E5%BC%80%E8%AF%BE.avi|734003200|0123456789ABCDEF0123456789ABCDEF|/</p>"
                    + "<a href=\"" + THUNDER + "\">x</a>"
                    + "<a href=\"files/%E7%BA%AA%E5%BD%95.mp4\">again</a></body></html>"
                    : "<html><body>nothing</body></html>";
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // Paths ending in .html answer 200 and all others 404, so /site/empty.html is a
            // readable page with no links.
            exchange.sendResponseHeaders(path.endsWith(".html") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        StandIns.stop();
    }


    /** Opens the sniffer dialog the way a tapped site does, and waits for its sniff to end. */
    static Dialog sniff(String url) throws Exception {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        new SearchPresenter(null).showSnifferFromSearch(activity, url);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View progress = dialog.findViewById(R.id.pb_sniffer_progress);
        // MineEnv's await returns whether the condition came true; the sniff has finished once the
        // progress bar is GONE.
        assertTrue(await(() -> progress.getVisibility() == View.GONE));
        return dialog;
    }

    /**
     * True when the view, or any view under it, is a TextView whose text contains the given text;
     * used to find a message anywhere in a dialog.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSitesDownloadLinksReachTheDialogListOrItSaysThereAreNone() throws Exception {
        Dialog dialog = sniff(base + "/site/index.html");
        // Seven links give four resources: about.html is a page, not a file, and the second link
        // to the same mp4 is not listed again.
        assertEquals("找到 4 个资源", ((TextView) dialog.findViewById(R.id.tv_sniffer_status)).getText().toString());
        ListView list = dialog.findViewById(R.id.lv_sniffer_result);
        SniffResultAdapter adapter = (SniffResultAdapter) list.getAdapter();
        List<String> urls = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            SniffingResource resource = adapter.getItem(i);
            urls.add(resource.downloadUrl);
            names.add(resource.resourceName);
        }
        // The magnet's &amp; entities come out as plain &. The ed2k link, found in paragraph text,
        // is listed after the anchor links.
        assertEquals(Arrays.asList(base + "/site/files/%E7%BA%AA%E5%BD%95.mp4",
                "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=blue.mkv&xl=1572864", THUNDER,
                "ed2k://|file|%E5%85%AC%E5%BC%80%E8%AF%BE.avi|734003200|0123456789ABCDEF0123456789ABCDEF|/"), urls);
        // The mp4 and the magnet take their anchor text as name. The thunder link is named by the
        // file in the url it wraps, not by its text x, and the ed2k link by its file field.
        assertEquals(Arrays.asList("纪录片", "磁力", "海.mkv", "公开课.avi"), names);

        View magnetRow = adapter.getView(1, null, list);
        assertEquals("MAGNET", ((TextView) magnetRow.findViewById(R.id.resource_format_text)).getText().toString());
        // The magnet's xl of 1572864 bytes is 1572864 / 1048576 = 1.5 MB, shown with two decimals.
        assertEquals("1.50MB", ((TextView) magnetRow.findViewById(R.id.size_text)).getText().toString());

        // sending a link to the box while signed out keeps the task until sign-in, and says so
        adapter.getView(0, null, list).findViewById(R.id.download_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sniffer dialog must still be showing behind the message dialog.
        assertTrue(dialog.isShowing() && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "创建成功，任务将在登录及关联下载宝后开始下载"));
        // a page without download links
        dialog = sniff(base + "/site/empty.html");
        assertEquals("未嗅探到可下载的资源", ((TextView) dialog.findViewById(R.id.tv_sniffer_status)).getText().toString());
    }
}
