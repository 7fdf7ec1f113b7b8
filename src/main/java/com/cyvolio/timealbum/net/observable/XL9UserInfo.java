package com.cyvolio.timealbum.net.observable;

/**
 * The account's settings as the device manager tells them (getnearbyshare): ret 0 is success;
 * nearbyshare is 1 when the account's boxes are shown to people nearby.
 */
public class XL9UserInfo {
    public int ret;
    public String userid;
    public int nearbyshare;

    public boolean isNearbyShareOn() {
        return nearbyshare == 1;
    }
}
