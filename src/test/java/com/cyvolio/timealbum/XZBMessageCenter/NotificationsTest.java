/*
 * Drives the notification flow end to end through the app's own request tasks, against the cloud
 * server that StandIns runs: the unread count, the message manager's badge, the grouped list,
 * reading one group, reading all, then clearing. One test runs these steps in order, because each
 * expected count depends on what the step before it left on the server. The unread and groups
 * helpers each wrap a task and block on its first emitted value through MineEnv.first.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;
import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.net.task.message.MessageClient;
import com.cyvolio.timealbum.net.task.message.v2.QueryNotificationTask;
import com.cyvolio.timealbum.net.task.message.v2.ReadAllNotificationTask;
import com.cyvolio.timealbum.net.task.message.v2.ReadNotificationTask;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The cinema notifications: counter, list, read, read all and clear, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * StandIns runs once for the whole class, so every request in the test reaches the same server
     * state.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Asks RemoteNotifyMsgReqTask for the signed-in account's unread count, so MineEnv.login must
     * have run first.
     */
    private static int unread() {
        return MineEnv.first(new RemoteNotifyMsgReqTask(LoginHelper.getInstance().getUserInfo().getUserId())
                .getObservable());
    }

    /**
     * Fetches the grouped notification list for the given session with the arguments 1 and 20, and
     * returns the first reply.
     */
    private static NotificationResponse groups(String session) {
        return MineEnv.first(new QueryNotificationTask(session, 1, 20).asObservable(NotificationResponse.class));
    }

    @Test
    public void countsListsReadsReadsAllAndClearsTheNotifications() {
        // Signing in comes first: the session id feeds the v2 tasks and the user id feeds the
        // count and clear requests.
        MineEnv.login();
        String session = LoginHelper.getInstance().getUserInfo().getSessionId();
        assertEquals(4, unread());
        List<CenterMessage> badges = new CopyOnWriteArrayList<CenterMessage>();
        // The listener is registered before the query so the badge message cannot arrive unseen;
        // the list is copy-on-write because the listener may run on another thread.
        MessageManager.getInstance().addListener(badges::add);
        MessageManager.getInstance().getNotifySearcher().query();
        MineEnv.await("the notice badge", () -> badges.stream().anyMatch(m -> m.messageType == 9 && m.count == 4));

        NotificationResponse list = groups(session);
        assertEquals(0, list.codeValue);
        assertEquals(2, list.total_num);
        // The two groups can come in either order, so the one with notice_group_type 2 is picked
        // by its type.
        NotificationResponse.DataBean movieBar = list.data.get(0).notice_group_type == 2 ? list.data.get(0) : list.data.get(1);
        assertEquals(2, movieBar.not_read_count);
        assertEquals("有人回答了你的求片。", movieBar.notice_content);

        ReadNotificationResponse read = MineEnv.first(new ReadNotificationTask(session, movieBar.id)
                .asObservable(ReadNotificationResponse.class));
        assertEquals(1, read.total_num);
        // Reading that one group takes the unread count from 4 to 3.
        assertEquals(3, unread());

        MineEnv.first(new ReadAllNotificationTask(session).asObservable(ReadNotificationResponse.class));
        assertEquals(0, unread());

        // Clearing reports the 4 notifications it removed, and the group list is then empty.
        NotifyMessageResponse cleared = MineEnv.first(new MessageClient(LoginHelper.getInstance().getUserInfo().getUserId())
                .getObservable(NotifyMessageResponse.class));
        assertEquals(4, cleared.total_num);
        assertEquals(0, groups(session).total_num);
    }
}
