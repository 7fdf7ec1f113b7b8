/*
 * Event carrying one device found by a local network search. The constructor builds a SearchResult
 * through XZBLanSearcher.createSearchedDevice, and the three getters read the id, name and IP back
 * from that object.
 */
package com.cyvolio.timealbum.event.lansearch;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.event.BaseEvent;

/**
 * 搜索到局域网设备
 */
public class LanSearchEvent extends BaseEvent {

    private SearchResult searcher;

    public LanSearchEvent(String id, String name, String ip) {
        searcher = XZBLanSearcher.createSearchedDevice(id, name, ip);
    }

    public String getDeviceId() {
        return searcher.getDeviceId();
    }

    public String getName() {
        return searcher.getName();
    }

    public String getIp() {
        return searcher.getIp();
    }

    public SearchResult getSearcher() {
        return searcher;
    }
}
