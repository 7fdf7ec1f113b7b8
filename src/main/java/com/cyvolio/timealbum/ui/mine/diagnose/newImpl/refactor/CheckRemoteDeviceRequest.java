package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

/**
 * Sends a heartbeat to the current device through its remote address; RemoteDeviceStatusCallback
 * reports the outcome. With no current device nothing is reported.
 */
public class CheckRemoteDeviceRequest extends LanRequest {

    static final String TAG = CheckRemoteDeviceRequest.class.getSimpleName();

    @Override
    public void execute() {
        new Thread(new DeviceCheckTask(this)).start();
    }
}
