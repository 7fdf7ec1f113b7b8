/*
 * Contract for a local device search: one result callback, event registration around a search,
 * starting it, and listeners on the shared LAN searcher.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

public interface LocalSearchModule {

    void setCallback(LocalSearchDeviceModule.SearchCallback callback);
    void register();
    void unregister();

    //开始查找设备
    void startSearch();

    void addSearchListener(XZBLanSearcher.SearchCallback listener);
    void removeSearchListener(XZBLanSearcher.SearchCallback listener);

}
