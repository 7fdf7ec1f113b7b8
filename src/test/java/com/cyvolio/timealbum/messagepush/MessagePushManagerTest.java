/*
 * Feeds custom push messages into PushAgent's onMessageReceived and checks what
 * MessagePushManager's handlers do after startPush. A remoteDownloadTaskComplete message must post
 * one notification naming the file and a TaskFinishEvent. A bindRemoteDevice message must raise
 * the matching box's status flags to 7 and set the user id as its remote password. StandIns run
 * once for the class.
 */
package com.cyvolio.timealbum.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import com.cyvolio.timealbum.XZBMessageCenter.TaskFinishEvent;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** Push messages from the push SDK stand-in, handed by MessagePushManager to the app's handlers. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushManagerTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Builds {"msgType":type,"msg":body} with body inserted raw as a JSON value. For example,
     * push("x", "{}") sends {"msgType":"x","msg":{}}.
     */
    private static void push(String type, String body) {
        PushAgent.getInstance(RuntimeEnvironment.getApplication())
                .onMessageReceived(a_2.customMessage("{\"msgType\":\"" + type + "\",\"msg\":" + body + "}"));
        // Idles the main looper so handlers posted there run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDownloadCompletePushNotifiesAndABindPushRefreshesTheBinding() {
        MineEnv.login();
        // Event recording starts before the first push so no event is missed.
        MineEnv.Events events = new MineEnv.Events();
        MessagePushManager.getInstance().startPush();

        push("remoteDownloadTaskComplete", "{\"pid\":\"" + MineEnv.PID
                + "\",\"userId\":\"100001\",\"taskId\":\"3\",\"taskName\":\"report.pdf\",\"type\":1}");
        List<Notification> shown = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification text quotes the task name from the message.
        assertEquals("\"report.pdf\"下载完成", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(events.seen.stream().anyMatch(e -> e instanceof TaskFinishEvent));

        XZBDeviceManager.getInstance().addDevice(XZBDeviceManager.createXZBDevice(MineEnv.BOX_ID));
        XLDevice box = XZBDeviceManager.getInstance().findDeviceById(MineEnv.BOX_ID);
        box.setUserName(MineEnv.PID);
        // Gives the box the PID as user name and clears its status, so the bind push itself has to
        // raise it to 7.
        box.setStatusValue(0);
        push("bindRemoteDevice", "{\"deviceId\":\"" + MineEnv.BOX_ID + "\",\"userId\":\"100001\",\"isMasterBind\":1}");
        // The binding refresh is asynchronous, so the test waits for the flags instead of reading
        // them right after the push.
        MineEnv.await("the box bound remotely", () -> box.getStatusFlagsValue() == 7);
        assertEquals("100001", box.getRemotePassword());
    }
}
