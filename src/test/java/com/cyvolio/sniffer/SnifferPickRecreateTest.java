/*
 * Checks that the pick dialog shown by SnifferManager sniffs its page again after a screen
 * recreation. A local server answers every path with one page holding two file links. The dialog
 * is shown on a plain activity's fragment manager, and the activity is then recreated. The
 * fragment restored under the tag SnifferPick must reach the status for two resources. The server
 * is stopped in finally, whether the test passes or fails.
 */
package com.cyvolio.sniffer;

import static com.cyvolio.timealbum.ui.mine.MineEnv.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/** The pick dialog of a page (SnifferManager) sniffs its page again when its screen is recreated, e.g. turned. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SnifferPickRecreateTest {

    @Test
    public void thePickDialogSniffsItsPageAgainWhenTheScreenIsRecreated() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 8);
        // The handler ignores the path, so any url on this server gets the same two links.
        server.createContext("/", exchange -> {
            byte[] body = "<title>资源站</title><a href=\"/f/a.mkv\">片</a><a href=\"/f/b.mp3\">歌</a>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String page = "http://127.0.0.1:" + server.getAddress().getPort() + "/site/index.html";
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            SnifferManager.getInstance().showSnifferDialog(screen.get().getFragmentManager(), page,
                    EventBus.getDefault(), null);
            // Idling lets the dialog fragment be committed before recreate, so there is a fragment
            // for the new activity to restore.
            shadowOf(Looper.getMainLooper()).idle();
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // After recreate, screen.get() is the new activity, so the lookup goes through its
            // fragment manager.
            Dialog dialog = ((DialogFragment) screen.get().getFragmentManager().findFragmentByTag("SnifferPick"))
                    .getDialog();
            TextView status = dialog.findViewById(R.id.tv_sniffer_status);
            // The failure message is the status read before the wait; contentEquals compares the
            // CharSequence without converting it first.
            assertTrue(status.getText().toString(), await(() -> "找到 2 个资源".contentEquals(status.getText())));
        } finally {
            server.stop(0);
        }
    }
}
