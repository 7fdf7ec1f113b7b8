package com.cyvolio.timealbum.ui.remotedownload.manager;

import static com.cyvolio.timealbum.ui.remotedownload.BoxSession.box;
import static com.cyvolio.timealbum.ui.remotedownload.BoxSession.task;
import static com.cyvolio.timealbum.ui.remotedownload.BoxSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.remotedownload.BoxSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Jobs: list the box's unfinished tasks, then start, pause and delete one, as the list screens call the manager. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDownloadTaskControlTest {

    public static class Lists {
        final List<RemoteDownloadTaskListEvent> got = new ArrayList<>();

        public void onEventMainThread(RemoteDownloadTaskListEvent event) {
            got.add(event);
        }
    }

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    @Test
    public void listStartPauseDelete() throws Exception {
        BoxSession.signInWithBox();
        RemoteDownloadManger manager = RemoteDownloadManger.getInstance();
        Lists lists = new Lists();
        EventBus.getDefault().register(lists);
        int id = manager.queryTaskListPage(0, 20, 4, "RemoteDownloadTaskListFragment");
        waitFor("the list", () -> !lists.got.isEmpty() && lists.got.get(lists.got.size() - 1).getCookie() == id);
        RemoteDownloadTaskListEvent listed = lists.got.get(lists.got.size() - 1);
        assertEquals(0, listed.getErrorCode());
        List<TaskInfo> unfinished = listed.response.getTasks();
        assertEquals(1, unfinished.size());
        assertEquals("开源系统镜像.iso", unfinished.get(0).getName());
        assertEquals(1, listed.response.getCompleteNum());
        String url = "http://mirror.site.example/images/system.iso";

        manager.startTasks(unfinished);
        waitFor("started", () -> task(url).state == 0);
        manager.pauseTasks(unfinished);
        waitFor("paused", () -> task(url).state == 10);
        manager.deleteTasks(unfinished, true);
        waitFor("deleted", () -> task(url) == null);
        assertEquals(1, box().tasks.size());
        assertNull(task(url));
    }
}
