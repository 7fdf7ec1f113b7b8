/*
 * Dismiss listener holding an XZBDeviceHeartbeat; its onDismiss body is empty, so dismissing the
 * dialog changes nothing in the heartbeat.
 */
package com.cyvolio.timealbum.devicemanager;

import android.content.DialogInterface;

class HeartbeatDialogDismissListener implements DialogInterface.OnDismissListener {


    private final XZBDeviceHeartbeat heartbeat;

    public HeartbeatDialogDismissListener(XZBDeviceHeartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
