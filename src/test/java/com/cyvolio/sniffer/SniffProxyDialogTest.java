/*
 * Sends one sniffed link to the box and another to the phone through the where-to dialog, and
 * checks that each landed only where it was sent. The box side is read through task from MineEnv,
 * the phone side through XLDownloadManager.findTaskByUrl.
 */
package com.cyvolio.sniffer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchPresenter;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A sniffed link's download button asks, through the app's SniffProxy dialog, for the box or the phone. */
public class SniffProxyDialogTest extends MineEnv {

    /** The sniffer dialog's result list once the page is sniffed. */
    static SniffResultAdapter sniffed(ListView[] list) {
        // Fills list[0] as an out parameter next to the returned adapter, after opening the
        // sniffer for a page url and waiting for its three links.
        SearchActivity activity = open(SearchActivity.class, new Intent());
        new SearchPresenter(null).showSnifferFromSearch(activity, "http://video.site.example/docs/blue-planet.html");
        shadowOf(Looper.getMainLooper()).idle();
        list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.lv_sniffer_result);
        await("the links", () -> list[0].getAdapter() instanceof SniffResultAdapter && list[0].getAdapter().getCount() == 3);
        return (SniffResultAdapter) list[0].getAdapter();
    }

    @Test
    public void oneLinkGoesToTheBoxAndOneToThePhone() {
        ListView[] list = new ListView[1];
        SniffResultAdapter adapter = sniffed(list);
        String box = adapter.getItem(0).downloadUrl;
        String phone = adapter.getItem(1).downloadUrl;
        adapter.getView(0, null, list[0]).findViewById(R.id.download_btn).performClick();
        tapDialog("加入放映机");
        // adapter.createdUrls records each url once it has been sent, so it tells when a send is
        // done.
        await("the box's task", () -> adapter.createdUrls.contains(box));
        adapter.getView(1, null, list[0]).findViewById(R.id.download_btn).performClick();
        tapDialog("加入手机");
        await("the phone's download", () -> adapter.createdUrls.contains(phone));
        assertNotNull(task(box));
        assertNull(task(phone));
        assertNotNull(XLDownloadManager.getInstance().findTaskByUrl(phone));
        assertNull(XLDownloadManager.getInstance().findTaskByUrl(box));
    }
}
