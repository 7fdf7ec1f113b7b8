package com.cyvolio.common.lixian;

/**
 * The signed-in user as the offline-task requests send it.
 */
public class XLLX_INITDATA {
    public long userId;
    public String userJumpKey = "";
    public String userSessionId = "";
    public byte userVipLevel;
}
