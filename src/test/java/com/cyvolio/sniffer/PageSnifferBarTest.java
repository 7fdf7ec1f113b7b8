/*
 * Opens the cinema page and asks its JS interface to show the resource choice for a page url. It
 * then taps the sniff option and waits until the sniffer dialog lists that page's three links. The
 * select bar next to the list must then be GONE.
 */
package com.cyvolio.sniffer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaDetailActivity;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaJSInterface;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The cinema page's sniffer hands a pick back to the page: it has no SniffProxy, so no 多选 / 下载选中 bar. */
public class PageSnifferBarTest extends MineEnv {

    @Test
    public void pageSnifferShowsNoSelectBar() {
        CinemaDetailActivity page = open(CinemaDetailActivity.class, new Intent());
        CinemaJSInterface.getInstance(page).showSelectResourceViewWithName("http://video.site.example/docs/blue-planet.html");
        tapDialog(text(R.string.resource_choice_sniff_text));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_sniffer_result);
        // The adapter is swapped in when the links arrive, so the wait checks both its type and
        // its count of 3.
        await("the links", () -> list.getAdapter() instanceof SniffResultAdapter && list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.ll_sniffer_select).getVisibility());
    }
}
