/*
 * A Robolectric test that runs the offline-task requests against servers that StandIns starts once
 * for the class. It pages the task list one task at a time and reads a BT task's file list and
 * seed file. It then checks that requests with nothing to send return 0, the stale-session error,
 * the task cache after a change of user, and an unreachable server. Answers arrive through
 * listeners into AtomicReferences that XLLixianTasksTest.await reads.
 */
package com.cyvolio.common.lixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.cyvolio.common.lixian.request.XLLixianGetBtChildrenTask;
import com.cyvolio.common.lixian.request.XLLixianGetBtEditList;
import com.cyvolio.common.lixian.request.XLLixianGetBtSeedFile;
import com.cyvolio.common.lixian.request.XLLixianGetTaskIdList;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.ServerConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/** Rules of the offline-task requests: paging by id, BT file names, seed file, nothing to send, stale session. */
@RunWith(RobolectricTestRunner.class)
public class XLLixianRulesTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Cuts the hash out of the task's url, between "btih:" and the next '&': a url holding
     * btih:ABC&dn=x gives ABC. The url needs a parameter after the hash, or substring throws.
     */
    private static String infohash(XLLixianTask task) {
        String url = task.getDetailInfo().url;
        int at = url.indexOf("btih:") + 5;
        return url.substring(at, url.indexOf('&', at));
    }

    @Test
    public void pagingFileListSeedAndExpiredSession() {
        XLLixianTasksTest.signIn();
        // One task a page: the second page starts after the first page's id and repeats nothing.
        XLLixianTask[] first = (XLLixianTask[]) XLLixianTasksTest.list(0, 1)[1];
        assertEquals(1, first.length);
        // The first task's id is the starting point for the next page, and the third slot of the
        // result must read 2.
        Object[] next = XLLixianTasksTest.list(first[0].getTaskId(), 1);
        assertEquals(2, next[2]);
        XLLixianTask[] second = (XLLixianTask[]) next[1];
        assertEquals(1, second.length);
        assertFalse(first[0].equals(second[0]));
        // Nothing is left after the second id, so the list holds exactly two tasks.
        XLLixianTask[] end = (XLLixianTask[]) XLLixianTasksTest.list(second[0].getTaskId(), 1)[1];
        assertEquals(0, end.length);

        XLLixianTask course = first[0].isBtTask() ? first[0] : second[0];
        AtomicReference<Object[]> files = new AtomicReference<Object[]>();
        XLLixianGetBtEditList edit = new XLLixianGetBtEditList();
        edit.setMainID(course.getTaskId());
        edit.putInfoHash(infohash(course));
        edit.attachListener(new XLLixianListener() {
            @Override
            public boolean OnObtainBtFileList(int errcode, String strErr, int taskid, XLLX_BTFILE[] list,
                                              String taskName, Object userData) {
                files.set(new Object[] {errcode, list, taskName});
                return false;
            }
        });
        // A non-zero return means a request went out, unlike the empty requests below, which
        // return 0.
        assertTrue(edit.commitTask() != 0);
        Object[] got = XLLixianTasksTest.await(files);
        assertEquals(0, got[0]);
        assertEquals("公开课合集", got[2]);
        XLLX_BTFILE[] btFiles = (XLLX_BTFILE[]) got[1];
        assertEquals(3, btFiles.length);
        assertEquals("公开课合集/讲义.pdf", btFiles[2].filename);
        assertEquals(0, btFiles[2].pitchon);
        // 300 × 1024 × 1024 bytes, that is 300 MiB.
        assertEquals(314572800L, btFiles[0].filesize);

        AtomicReference<byte[]> seed = new AtomicReference<byte[]>();
        XLLixianGetBtSeedFile seedFile = new XLLixianGetBtSeedFile();
        seedFile.putInfoHash(infohash(course));
        seedFile.attachListener(new XLLixianListener() {
            @Override
            public boolean OnObtainBtSeedFileContent(int errcode, String strErr, int taskid, byte[] content,
                                                     Object userData) {
                // An error or null content stores an empty array, so the listener always sets the
                // reference and the byte check below fails on an error.
                seed.set(errcode == 0 && content != null ? content : new byte[0]);
                return false;
            }
        });
        assertTrue(seedFile.commitTask() != 0);
        // The seed must open the way bencode opens a torrent, with 'd' starting a dictionary and
        // 8:announce as a key. copyOf pads a shorter array with zeros, so an empty seed fails the
        // comparison instead of throwing.
        assertEquals("d8:announce", new String(Arrays.copyOf(XLLixianTasksTest.await(seed), 11)));

        // Nothing to send: no request.
        assertEquals(0, new XLLixianGetBtChildrenTask().commitTask());
        assertEquals(0, new XLLixianGetBtSeedFile().commitTask());

        // A stale jump key: the id list answers the session error.
        XLLX_INITDATA stale = new XLLX_INITDATA();
        stale.userId = 100001L;
        stale.userJumpKey = "stale";
        XLLixianUtil.getInstance().init(TimeAlbumApplication.getContext(), stale);
        AtomicReference<Integer> code = new AtomicReference<Integer>();
        XLLixianGetTaskIdList ids = new XLLixianGetTaskIdList();
        ids.attachListener(new XLLixianListener() {
            @Override
            public boolean OnObtainLixianTasks(int errcode, String strErr, int taskid, XLLixianTask[] tasks,
                                               int totalNum, Object userData) {
                code.set(errcode);
                return false;
            }
        });
        ids.commitTask();
        // 4 is the error code this request is expected to report for the stale session.
        assertEquals(4, (int) XLLixianTasksTest.await(code));

        // Another user signs in: the tasks met so far are forgotten.
        assertNotNull(XLLixianUtil.getInstance().getLixianTask(course.getTaskId()));
        XLLX_INITDATA other = new XLLX_INITDATA();
        other.userId = 100002L;
        // Initialising for another user id clears the tasks held from the earlier user.
        XLLixianUtil.getInstance().init(TimeAlbumApplication.getContext(), other);
        assertNull(XLLixianUtil.getInstance().getLixianTask(course.getTaskId()));

        // The server out of reach: -1 and no tasks.
        String url = ServerConfig.lixianUrl;
        // A local port where nothing is expected to listen, so the request fails to connect.
        ServerConfig.lixianUrl = "http://127.0.0.1:9/";
        Object[] failed = XLLixianTasksTest.list(0, 30);
        // Restored before the assertions, so a failed assertion does not leave the static url
        // pointing elsewhere for later tests.
        ServerConfig.lixianUrl = url;
        assertEquals(-1, failed[0]);
        assertEquals(0, ((XLLixianTask[]) failed[1]).length);
    }
}
