/*
 * Drives NotificationMessageModule directly with a page size of 1 and checks the page counter and
 * the has-more flag across a first page, a next page and a reload. The anonymous callback ignores
 * the start and end notifications and turns each loaded result into one string in loads. Each
 * assertion therefore compares a load's kind, code, row count and more flag as text, and await
 * polls until the expected number of loads has arrived.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Paging of the notification list against the cloud: page numbers, sizes and the has-more rule. */
public class NotificationPagingTest extends MineEnv {

    /** Each load's outcome as the screen receives it: its rows and whether more follow. */
    final List<String> loads = new ArrayList<>();

    /**
     * Only the three result callbacks record anything; read-all and read-one results are ignored
     * here.
     */
    final NotificationRequestCallback screen = new NotificationRequestCallback() {
        public void showLoadingState() { }
        public void onFirstPageLoaded(int code, NotificationResponse r, boolean more) { record("first", code, r, more); }
        public void onLoadMoreStart() { }
        public void onLoadMoreLoaded(int code, NotificationResponse r, boolean more) { record("more", code, r, more); }
        public void onRefreshStart() { }
        public void onCountLoaded(int code, NotificationResponse r, boolean more) { record("reload", code, r, more); }
        public void onRequestStart() { }
        public void onRequestEnd() { }
        public void onReadAllFinished(int code, ReadNotificationResponse r) { }
        public void onReadOneFinished(int code, ReadNotificationResponse r) { }
    };

    void record(String what, int code, NotificationResponse r, boolean more) {
        // The format is "kind code rows more". Rows is -1 when the response or its data is null,
        // so a missing list reads differently from an empty one (0). For example, a first page
        // with one row and more to follow records "first 0 1 true".
        loads.add(what + " " + code + " " + (r == null || r.getData() == null ? -1 : r.getData().size()) + " " + more);
    }

    @Test
    public void pagesOfOne() throws Exception {
        NotificationMessageModule module = new NotificationMessageModule();
        module.setView(screen);
        // Setting pageSize before loadFirstPage makes one-row pages, so the group's notifications
        // spill onto a second page.
        module.pageSize = 1;
        module.loadFirstPage();
        assertTrue(await(() -> loads.size() == 1));
        assertEquals("first 0 1 true", loads.get(0));
        // After one page the module already points at page 2, which is the page loadNextPage asks
        // for.
        assertEquals(2, module.currentPage);
        module.loadNextPage();
        assertTrue(await(() -> loads.size() == 2));
        assertEquals("the second group ends the list", "more 0 1 false", loads.get(1));
        module.reloadPage();
        assertTrue(await(() -> loads.size() == 3));
        // The reload reports through onCountLoaded and must bring back 2 rows, the same count as
        // the two pages already shown.
        assertTrue(loads.get(2), loads.get(2).startsWith("reload 0 2"));
        // No load may claim that more rows follow while returning none.
        assertFalse(loads.toString(), loads.contains("more 0 0 true"));
    }
}
