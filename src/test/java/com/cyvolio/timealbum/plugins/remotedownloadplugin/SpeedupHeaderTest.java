/*
 * Waits until the current device reports server state 1. It then opens RemoteDownloadListActivity
 * and waits for the no-speed-up header to become visible.
 */
package com.cyvolio.timealbum.plugins.remotedownloadplugin;

import android.content.Intent;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;

/** 远程下载 for a signed-in non-VIP with the box's download service online: the no-speed-up header. */
public class SpeedupHeaderTest extends MineEnv {

    @Test
    public void nonVipSeesTheNoSpeedupHeader() {
        await("the box's download service online", () -> currentDevice().getServerState() == 1);
        RemoteDownloadListActivity page = open(RemoteDownloadListActivity.class, new Intent());
        await("no-speed-up header", () -> {
            // Looked up inside the poll because the header may appear later. A missing view counts
            // as not shown.
            View header = page.findViewById(R.id.layout_no_speedup);
            return header != null && header.getVisibility() == View.VISIBLE;
        });
    }
}
