/*
 * Stand-in for the push SDK's register callback (com.umeng.message), which no registry serves:
 * told the device token once the push agent is enabled.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
