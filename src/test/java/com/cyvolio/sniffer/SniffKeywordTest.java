/*
 * Sniffs keywords through the search presenter and follows one result page down to a box task. The
 * dialog first lists the pages that hold the keyword, each a SniffingResourceGroup. Clicking one
 * replaces the adapter with a SniffResultAdapter of that page's links, and a link's download
 * button opens the dialog that asks where to send it. Each send after the first starts from a
 * fresh dialog, made by sniffing the keyword again.
 */
package com.cyvolio.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchPresenter;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A keyword's search page lists the seeded pages that hold it; their links, picked, become box tasks. */
public class SniffKeywordTest extends MineEnv {

    static String status(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_sniffer_status)).getText().toString();
    }

    /** Opens the sniffer dialog for a keyword, as the search field does, and waits for its sniff. */
    static Dialog sniff(SearchActivity activity, String keyword) {
        // Idling lets the dialog appear before getLatestDialog reads it; the sniff counts as ended
        // once its progress bar is GONE.
        new SearchPresenter(null).showSnifferFromSearch(activity, keyword);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View progress = dialog.findViewById(R.id.pb_sniffer_progress);
        await("the sniff", () -> progress.getVisibility() == View.GONE);
        return dialog;
    }

    /** Picks the result page of that title and sends its first link to the box (the app's dialog asks where). */
    static void sendFirstLink(Dialog dialog, String page) {
        ListView list = dialog.findViewById(R.id.lv_sniffer_result);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The loop does not stop at the first match, so every row whose title equals the page
            // is clicked.
            if (page.equals(((SniffingResourceGroup) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Waits for both the new adapter and the hidden progress bar, so that row 0 below is a
        // link of the picked page and not a page row.
        await("the page's links", () -> list.getAdapter() instanceof SniffResultAdapter
                && dialog.findViewById(R.id.pb_sniffer_progress).getVisibility() == View.GONE);
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the where-to dialog appear before its box choice is tapped.
        tapDialog("加入放映机");
    }

    @Test
    public void aKeywordsPagesGiveLinksThatBecomeBoxTasks() {
        SearchActivity activity = open(SearchActivity.class, new Intent());
        Dialog dialog = sniff(activity, "纪录片");
        assertEquals("找到 3 个含资源的网页，点击查看", status(dialog));
        List<String> pages = new ArrayList<>();
        ListView list = dialog.findViewById(R.id.lv_sniffer_result);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            pages.add(((SniffingResourceGroup) list.getAdapter().getItem(i)).realUrl);
        }
        assertEquals(Arrays.asList("http://video.site.example/docs/scenery.html",
                "http://video.site.example/docs/blue-planet.html", "http://site.example/space/universe.html"), pages);

        sendFirstLink(dialog, "蓝色星球 纪录片 全集");
        // task, from MineEnv, is polled until the box holds a task for the page's first link url.
        await("the first box task", () -> task("http://video.site.example/files/"
                + "%E8%93%9D%E8%89%B2%E6%98%9F%E7%90%83.%E7%AC%AC%E4%B8%80%E9%9B%86.mp4") != null);
        sendFirstLink(sniff(activity, "纪录片"), "宇宙探索 纪录片");
        await("the second box task", () -> task("http://site.example/files/%E5%AE%87%E5%AE%99%E6%8E%A2%E7%B4%A2.mkv") != null);
        assertEquals("宇宙探索.mkv", task("http://site.example/files/%E5%AE%87%E5%AE%99%E6%8E%A2%E7%B4%A2.mkv").name);

        // A keyword that no page holds ends the sniff with the no-resource status.
        assertTrue(status(sniff(activity, "没有这个词")).equals("未嗅探到可下载的资源"));
    }
}
