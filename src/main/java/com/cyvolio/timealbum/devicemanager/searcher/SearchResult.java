/*
 * Abstract view of a device found on the LAN, with a read-only id and an IP and name that can be
 * read and changed.
 */
package com.cyvolio.timealbum.devicemanager.searcher;

/**
 * 搜索到的设备信息
 *
 */
public abstract class SearchResult {
    public abstract String getDeviceId();

    public abstract String getIp();

    public abstract void setIp(String ip);

    public abstract String getName();

    public abstract void setName(String name);
}
