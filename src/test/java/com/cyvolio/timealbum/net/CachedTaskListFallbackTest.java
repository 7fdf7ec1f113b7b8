/*
 * Stores one task through CachedDownloadTaskManager, then sends a cached-type list request for a
 * PID with no bound box. The answer must still succeed and contain exactly that locally stored
 * task. The reply is matched to the request by its cookie, which equals the task's request id.
 */
package com.cyvolio.timealbum.net;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListReqTask;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;

import org.junit.Test;

/** A cached-tasks list that the remote download server refuses falls back to the tasks cached on the phone. */
public class CachedTaskListFallbackTest extends MineEnv {

    @Test
    public void aRefusedListShowsTheTasksCachedOnThePhone() {
        Events events = new Events();
        String url = "http://files.site.example/docs/manual.pdf";
        // The phone-side record the fallback must return; its URL is checked at the end.
        CachedDownloadTaskManager.getInstance().insertTask(null, null, url, "manual.pdf");

        // The PID matches no bound box, so the list cannot come from the server.
        RemoteDownloadListReqTask task = new RemoteDownloadListReqTask("NOT-BOUND-PID", 0, 100,
                RemoteDownloadListReqTask.TYPE_CACHED, 1);
        NetRequestManager.getInstance().addTask(task);
        RemoteDownloadTaskListEvent list = events.await(RemoteDownloadTaskListEvent.class,
                e -> e.getCookie() == task.getRequestId());
        // Error code 0 even though the server refused: the local list replaces the failure.
        assertEquals(0, list.getErrorCode());
        assertEquals(1, list.response.getTasks().size());
        assertEquals(url, list.response.getTasks().get(0).getUrl());
    }
}
