/*
 * Rx error callback: any throwable, whatever its type, becomes an UnbindDeviceEvent with code -6
 * for the constructor's user and device, posted on the default EventBus. The throwable is neither
 * logged nor inspected.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

class UnbindUserErrorAction implements Action1<Throwable> {


    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;
    public UnbindUserErrorAction(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void call(Throwable throwable) {
        handleUnbindUserError(throwable);
    }

    public void handleUnbindUserError(Throwable throwable) {
        UnbindDeviceEvent event = new UnbindDeviceEvent(-6, userId, deviceId);
        EventBus.getDefault().post(event);
    }

}
