/*
 * Uses the signed-in account and the bind helper and box ids from XZBDeviceManagerBindTest to
 * check three error answers. Binding the account's own box again, with its id in lower case,
 * answers code 1. Unbinding an id the account lacks answers -5. Binding an id the cloud does not
 * know answers a nonzero code and leaves the account's list and current device as they were. Only
 * bind and unbind answers are kept, in arrival order.
 */
package com.cyvolio.timealbum.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import static com.cyvolio.timealbum.devicemanager.XZBDeviceManagerBindTest.BOX;
import static com.cyvolio.timealbum.devicemanager.XZBDeviceManagerBindTest.NO_BOX;
import static com.cyvolio.timealbum.devicemanager.XZBDeviceManagerBindTest.bind;

import com.cyvolio.timealbum.event.devicemanager.DeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a box already bound, unbinding one unknown, binding one the cloud does not know. */
@RunWith(RobolectricTestRunner.class)
public class XZBDeviceManagerBindErrorsTest extends DeviceTests {

    /**
     * Copy-on-write, because EventBus may add answers from another thread while the test reads
     * them.
     */
    private final List<DeviceEvent> answers = new CopyOnWriteArrayList<>();

    public void onEvent(DeviceEvent event) {
        // the answers to bind and unbind; the box's heartbeat posts its own state events meanwhile
        if (event instanceof BindDeviceEvent || event instanceof UnbindDeviceEvent) {
            answers.add(event);
        }
    }

    @Test
    public void boundUnknownAndMissingBoxesAnswerTheirCodes() throws Exception {
        XZBDeviceManager manager = XZBDeviceManager.getInstance();
        signIn();
        // Both calls below need the account's box already known to the manager.
        await("the account's box", () -> manager.findDeviceById(BOX) != null);
        EventBus.getDefault().register(this);
        String user = LoginHelper.getInstance().getUserInfo().getUserId();
        // The two answers are read with no wait, so the test expects both to be posted before
        // these calls return, with the bind answer first.
        bind(BOX.toLowerCase());
        manager.unbindDevice(NO_BOX, user);
        assertEquals(1, answers.get(0).getErrorCode());
        assertEquals(UnbindDeviceEvent.class, answers.get(1).getClass());
        assertEquals(-5, answers.get(1).getErrorCode());

        answers.clear();
        // This bind goes to the cloud, so its answer is awaited.
        bind(NO_BOX);
        await("the bind answer", () -> !answers.isEmpty());
        assertEquals(BindDeviceEvent.class, answers.get(0).getClass());
        assertNotEquals(0, answers.get(0).getErrorCode());
        // A failed bind must not touch the account's list or its current box.
        assertEquals(List.of(BOX), manager.getXZBIdList());
        assertEquals(BOX, manager.getCurrentDeviceId());
    }
}
