/*
 * Callbacks that the presenter uses to draw device name, status, disk text and usage ratio, plus a
 * Context for resources.
 */
package com.cyvolio.timealbum.ui.my_xzb;

import android.content.Context;
import android.support.annotation.Nullable;

public interface MyXzbView {
    void updateNameAndStatus(String deviceName, @Nullable String status);
    void setDiskRoomText(String des);
    void setDiskUsedRatio(float ratio);
    Context getContext();

}
