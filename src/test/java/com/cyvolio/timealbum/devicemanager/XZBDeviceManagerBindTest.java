/*
 * Unbinds the signed-in account's box through XZBDeviceManager and binds it back, checking the
 * answer event, the manager's list and the cloud server's own record of the box's accounts. That
 * record is read through CloudState's private box lookup by reflection. BOX, NO_BOX, bind and
 * cloudUsers are package-visible so XZBDeviceManagerBindErrorsTest can reuse them.
 */
package com.cyvolio.timealbum.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.event.devicemanager.DeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoxServer;
import standin.CloudState;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class XZBDeviceManagerBindTest extends DeviceTests {

    /**
     * The id the box server reports for itself, so the account's box and the LAN box are the same
     * one.
     */
    static final String BOX = BoxServer.DEVICE_ID;
    /**
     * An id that the tests use as a box the cloud has no record of.
     */
    static final String NO_BOX = "00000000-0000-0000-0000-000000000000";
    private final List<DeviceEvent> answers = new CopyOnWriteArrayList<>();

    /**
     * Every DeviceEvent is kept, including the box's own state events, so the checks below filter
     * for the answer type they want.
     */
    public void onEvent(DeviceEvent event) {
        answers.add(event);
    }

    /** The accounts the cloud device manager has bound to the box. */
    static List<String> cloudUsers() throws Exception {
        // box(String) is private in CloudState, so it is opened by reflection and called on the
        // running cloud's state with BOX; users lists the account ids bound to it.
        Method box = CloudState.class.getDeclaredMethod("box", String.class);
        box.setAccessible(true);
        return ((CloudState.Box) box.invoke(StandIns.cloud().state(), BOX)).users;
    }

    /**
     * The id is passed exactly as given, together with the display name StorageUtil derives from
     * it.
     */
    static void bind(String id) {
        // as the QR scan's BindDeviceHandler asks
        XZBDeviceManager.getInstance().bindDevice(id, LoginHelper.getInstance().getUserInfo().getUserId(),
                LoginHelper.getInstance().getUserInfo().getSessionId(), StorageUtil.getDisplayName(id));
    }

    @Test
    public void unbindsAndBindsTheBoxOfTheSignedInAccount() throws Exception {
        XZBDeviceManager manager = XZBDeviceManager.getInstance();
        signIn();
        await("the account's box", () -> manager.findDeviceById(BOX) != null);
        // Registering after the box appears keeps sign-in events out of the answers.
        EventBus.getDefault().register(this);
        String user = LoginHelper.getInstance().getUserInfo().getUserId();
        // the device manager screen's delete
        manager.unbindDevice(BOX, user);
        await("the unbind answer", () -> answers.stream().anyMatch(e -> e instanceof UnbindDeviceEvent));
        DeviceEvent unbound = answers.stream().filter(e -> e instanceof UnbindDeviceEvent).findFirst().get();
        assertEquals(0, unbound.getErrorCode());
        assertFalse(cloudUsers().contains(user));
        // The unbind answer names the box it removed.
        assertEquals(BOX, unbound.getName());
        assertNull(manager.findDeviceById(BOX));

        answers.clear();
        // The id goes in lower case and the box still comes back as BOX, so the manager matches
        // ids regardless of case.
        bind(BOX.toLowerCase());
        await("the box back in the account's list", () -> manager.findDeviceById(BOX) != null);
        assertEquals(0, answers.stream().filter(e -> e instanceof BindDeviceEvent).findFirst().get().getErrorCode());
        assertTrue(cloudUsers().contains(user));
        // The box that was bound back becomes the current one again.
        assertEquals(BOX, manager.getCurrentDeviceId());
    }
}
