/*
 * Serializable pair of speed and downloaded bytes for a task's VIP channel, shaped like
 * LixianChannel. It has to stay Serializable because TaskInfo holds it.
 */
package com.cyvolio.timealbum.net.response;

import java.io.Serializable;

/**
 * The VIP acceleration channel of a remote download task.
 */
public class VipChannel implements Serializable {
    public long speed;
    public long dlBytes;

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getDlBytes() {
        return dlBytes;
    }

    public void setDlBytes(long dlBytes) {
        this.dlBytes = dlBytes;
    }
}
