/*
 * Same shape as HeartbeatDialogDismissListener: it keeps an XZBDeviceHeartbeat reference and runs
 * an empty onDismiss, so a dismissal has no effect.
 */
package com.cyvolio.timealbum.devicemanager;

import android.content.DialogInterface;

class HeartbeatDismissListener implements DialogInterface.OnDismissListener {


    private final XZBDeviceHeartbeat heartbeat;

    public HeartbeatDismissListener(XZBDeviceHeartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

}
