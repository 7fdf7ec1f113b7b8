/*
 * Takes one remote download task through its life with RemoteDownloadManger: create it from a URL,
 * find it in the list, query its status for a web page, pause, start, read the box's space and
 * delete. Each manager call returns an id that the matching event carries as its cookie.
 * Events.await waits for that event, so the steps stay in order. listed() re-reads the list every
 * time, so state checks see the latest list.
 */
package com.cyvolio.timealbum.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadStatusReqTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebViewEvent;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger.TaskUrlInfo;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The remote download jobs, through the app's RemoteDownloadManger against the cloud stand-in. */
public class RemoteDownloadTasksTest extends MineEnv {

    /**
     * Created with the test instance, before any request, so it holds the events this test's calls
     * post.
     */
    private final Events events = new Events();
    private final RemoteDownloadManger manager = RemoteDownloadManger.getInstance();

    /**
     * Requests the first 100 tasks of the given type and returns the one whose URL equals url. It
     * returns null if none matches, including a matching task beyond the first 100.
     */
    private TaskInfo listed(int type, String url) {
        int id = manager.queryTaskListPage(0, 100, type, "test");
        RemoteDownloadTaskListEvent list = events.await(RemoteDownloadTaskListEvent.class, e -> e.getCookie() == id);
        assertEquals(0, list.getErrorCode());
        for (TaskInfo task : list.response.getTasks()) {
            if (url.equals(task.getUrl())) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void createsListsPausesStartsAndDeletesATaskFromAUrl() {
        XLDevice device = currentDevice();
        String url = "http://files.site.example/docs/report.pdf";
        TaskUrlInfo info = new TaskUrlInfo();
        // The spaces around the URL must be dropped: the task is later found by the bare URL and
        // named report.pdf.
        info.url = " " + url + " ";
        int created = manager.createUrlTasks(null, device, new TaskUrlInfo[] {info}, false, "test");
        CreateTaskEvent create = events.await(CreateTaskEvent.class, e -> e.getCookie() == created);
        assertEquals(0, create.getErrorCode());
        // Checks both the request's error code and the result of the single created task.
        assertEquals(0, create.getResponse().getTasks().get(0).getResult());

        TaskInfo task = listed(4, url);
        assertNotNull(task);
        assertEquals("report.pdf", task.getName());

        RemoteDownloadStatusReqTask status = new RemoteDownloadStatusReqTask(PID, 1, "page1",
                new String[] {"{\"taskId\":\"" + task.getId() + "\",\"name\":\"report.pdf\"}"});
        status.submit();
        WebViewEvent web = events.await(WebViewEvent.class, e -> "page1".equals(e.getUrl()));
        assertTrue(web.isEnabled());
        assertTrue(web.getName(), web.getName().contains("\"taskId\":\"" + task.getId() + "\""));

        List<TaskInfo> one = Collections.singletonList(task);
        int paused = manager.pauseTasks(one);
        assertEquals(0, events.await(TasksEvent.class, e -> e.getCookie() == paused).getErrorCode());
        assertEquals(RemoteDownloadManger.STATUS_PAUSED_ALT, listed(4, url).getState());

        // Starts the freshly listed copy, not the task captured before pausing.
        int started = manager.startTasks(Collections.singletonList(listed(4, url)));
        assertEquals(0, events.await(TasksEvent.class, e -> e.getCookie() == started).getErrorCode());
        int state = listed(4, url).getState();
        // Right after starting, the state may still be waiting or already downloading, so either
        // passes.
        assertTrue(String.valueOf(state), state == RemoteDownloadManger.STATUS_WAITING || state == RemoteDownloadManger.STATUS_DOWNLOADING);

        manager.loadBoxSpace(device);
        // loadBoxSpace fills the device's space entries asynchronously; the first entry must be
        // path C.
        await("box space", () -> device.getSpaceEntries() != null);
        assertEquals("C", device.getSpaceEntries().get(0).path);

        // Deletes with the flag set to true, then expects the URL to be gone from the list.
        int deleted = manager.deleteTasks(Collections.singletonList(listed(4, url)), true);
        assertEquals(0, events.await(TasksEvent.class, e -> e.getCookie() == deleted).getErrorCode());
        assertNull(listed(4, url));
    }
}
