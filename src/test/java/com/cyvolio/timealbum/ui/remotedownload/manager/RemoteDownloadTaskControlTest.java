/*
 * Calls RemoteDownloadManger the way the list screens do and checks the results in two ways. List
 * replies arrive as RemoteDownloadTaskListEvent on the default EventBus. Start, pause and delete
 * are checked in the box's task records by URL. The unfinished tasks from the list reply are the
 * ones passed to each later call, so the list step must come first.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Jobs: list the box's unfinished tasks, then start, pause and delete one, as the list screens call the manager. */
public class RemoteDownloadTaskControlTest extends MineEnv {

    /**
     * Subscriber that keeps every list event; the bus finds onEventMainThread by name and delivers
     * on the main thread.
     */
    public static class Lists {
        final List<RemoteDownloadTaskListEvent> got = new ArrayList<>();

        public void onEventMainThread(RemoteDownloadTaskListEvent event) {
            got.add(event);
        }
    }

    @Test
    public void listStartPauseDelete() throws Exception {
        RemoteDownloadManger manager = RemoteDownloadManger.getInstance();
        Lists lists = new Lists();
        EventBus.getDefault().register(lists);
        // The returned id is the reply's cookie, which picks out this reply among list events from
        // other requests.
        int id = manager.queryTaskListPage(0, 20, 5, "RemoteDownloadTaskListFragment");
        await("the list", () -> !lists.got.isEmpty() && lists.got.get(lists.got.size() - 1).getCookie() == id);
        RemoteDownloadTaskListEvent listed = lists.got.get(lists.got.size() - 1);
        assertEquals(0, listed.getErrorCode());
        List<TaskInfo> unfinished = listed.response.getTasks();
        assertEquals(1, unfinished.size());
        assertEquals("开源系统镜像.iso", unfinished.get(0).getName());
        // The reply lists one unfinished task and counts one complete task.
        assertEquals(1, listed.response.getCompleteNum());
        String url = "http://mirror.site.example/images/system.iso";

        manager.startTasks(unfinished);
        // In the box's task record, state 0 follows start and state 10 follows pause.
        await("started", () -> task(url).state == 0);
        manager.pauseTasks(unfinished);
        await("paused", () -> task(url).state == 10);
        manager.deleteTasks(unfinished, true);
        await("deleted", () -> task(url) == null);
        // After the delete only the box's finished task remains.
        assertEquals(1, boxTasks().size());
        assertNull(task(url));
    }
}
