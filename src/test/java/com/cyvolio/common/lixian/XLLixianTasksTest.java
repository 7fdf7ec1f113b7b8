package com.cyvolio.common.lixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.common.lixian.request.XLLixianGetBtChildrenTask;
import com.cyvolio.common.lixian.request.XLLixianGetLixianTaskList;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/** The offline tasks (commands 2, 7, 21, 22, 24) of the signed-in account, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XLLixianTasksTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Polls for up to 15 s of wall time, idling the main looper 50 ms at a time so that work
     * queued on it, such as a listener callback, can run. Fails with "no answer in 15 s" if the
     * reference is still null, and otherwise returns its value.
     */
    static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("no answer in 15 s", ref.get());
        return ref.get();
    }

    /** Signs in as the app's login screen does; the login callback hands the user to XLLixianUtil. */
    static void signIn() {
        // The call returns before sign-in has finished, so the loop below polls for its effect.
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        AtomicReference<Long> user = new AtomicReference<Long>();
        long end = System.currentTimeMillis() + 15000;
        while (user.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (XLLixianUtil.getInstance().getInitData().userId == 100001L) {
                user.set(100001L);
            }
        }
        assertNotNull("sign-in did not reach XLLixianUtil", user.get());
        assertFalse(XLLixianUtil.getInstance().getInitData().userJumpKey.isEmpty());
    }

    static Object[] list(long begin, int max) {
        AtomicReference<Object[]> got = new AtomicReference<Object[]>();
        XLLixianGetLixianTaskList request = new XLLixianGetLixianTaskList();
        request.initTask(begin, true, 0, max);
        request.attachListener(new XLLixianListener() {
            @Override
            public boolean OnObtainLixianTasks(int errcode, String strErr, int taskid, XLLixianTask[] tasks,
                                               int totalNum, Object userData) {
                got.set(new Object[] {errcode, tasks, totalNum});
                return false;
            }
        });
        // A zero return from commitTask fails the test here, instead of leaving await to time out.
        assertTrue(request.commitTask() != 0);
        return await(got);
    }

    /**
     * Finds a task by its detail name, so the assertions do not depend on the order of the list;
     * throws AssertionError when no task has that name.
     */
    private static XLLixianTask named(XLLixianTask[] tasks, String name) {
        for (XLLixianTask task : tasks) {
            if (name.equals(task.getDetailInfo().taskname)) {
                return task;
            }
        }
        throw new AssertionError("no task " + name);
    }

    @Test
    public void signedInUserSeesOfflineTasksWithDetailsAndBtSubTasks() {
        signIn();
        Object[] answer = list(0, 30);
        assertEquals(0, answer[0]);
        assertEquals(2, answer[2]);
        XLLixianTask[] tasks = (XLLixianTask[]) answer[1];
        assertEquals(2, tasks.length);
        XLLixianTask film = named(tasks, "风景纪录片.mp4");
        assertFalse(film.isBtTask());
        assertEquals(XLLX_DOWNLOADSTATUS.ds_finished, film.getDetailInfo().download_status);
        assertEquals(734003200L, film.getDetailInfo().filesize);
        XLLixianTask course = named(tasks, "公开课合集");
        assertTrue(course.isBtTask());
        assertEquals(XLLX_DOWNLOADSTATUS.ds_downloading, course.getDetailInfo().download_status);
        assertEquals(40, course.getDetailInfo().progress);

        AtomicReference<Object[]> subs = new AtomicReference<Object[]>();
        XLLixianGetBtChildrenTask children = new XLLixianGetBtChildrenTask();
        // The parent id comes from the listed task, so this request needs the list answer above.
        children.setMainBtTaskId(course.getTaskId());
        children.setRequestInfo(0, 0, 50, 0);
        children.attachListener(new XLLixianListener() {
            @Override
            public boolean OnObtainBtSubTasks(int errcode, String strErr, int taskid, XLLixianTask mainTask,
                                              XLLixianTask[] subTasks, int readCount, int totalCount, Object userData) {
                // Stored as {errcode, mainTask, subTasks, readCount, totalCount}; the assertions
                // below read it by these indexes.
                subs.set(new Object[] {errcode, mainTask, subTasks, readCount, totalCount});
                return false;
            }
        });
        assertTrue(children.commitTask() != 0);
        Object[] got = await(subs);
        assertEquals(0, got[0]);
        assertEquals(course, got[1]);
        // readCount and totalCount are both 3, so every sub-task arrived in one answer.
        assertEquals(3, got[3]);
        assertEquals(3, got[4]);
        List<String> names = new ArrayList<String>();
        for (XLLixianTask sub : (XLLixianTask[]) got[2]) {
            names.add(sub.getDetailInfo().taskname);
        }
        // Each sub-task name has the parent task's name as a folder prefix.
        assertEquals(Arrays.asList("公开课合集/第一讲.mp4", "公开课合集/第二讲.mp4", "公开课合集/讲义.pdf"), names);
        assertEquals(XLLixianFileType.VIDEO, ((XLLixianTask[]) got[2])[0].getDetailInfo().filetype.getValue());
    }
}
