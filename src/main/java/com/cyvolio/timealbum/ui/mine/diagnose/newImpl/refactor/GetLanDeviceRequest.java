package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

/**
 * Searches the LAN for the current device; LanDeviceFoundCallback reports whether it was found.
 */
public class GetLanDeviceRequest extends LanRequest {

    static final String TAG = GetLanDeviceRequest.class.getSimpleName();

    @Override
    public void execute() {
        new LanDeviceTask(this).run();
    }
}
