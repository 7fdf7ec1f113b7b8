/*
 * Starts a LAN device search with a 3000 ms timeout and forwards its events to a single
 * SearchCallback: onSearchStart before the search, onDeviceFound for each device event, and
 * onSearchEnd with the result list. Search events arrive through the event bus, so they reach the
 * callback only between register and unregister. With no callback set, they are dropped.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;
import com.cyvolio.timealbum.event.lansearch.SearchResultListHolder;
import com.cyvolio.timealbum.tools.EventBusHelper;

import java.util.List;

public class LocalSearchDeviceModule implements LocalSearchModule {

    private static final String TAG = LocalSearchDeviceModule.class.getSimpleName();

    public interface SearchCallback {
        void onSearchStart();
        void onDeviceFound(SearchResult device);
        void onSearchEnd(List<SearchResult> results);
    }

    /**
     * Passed to the shared searcher on every startSearch.
     */
    private static final int SEARCH_TIMEOUT_MS = 3000;
    private SearchCallback callback;
    private LocalSearchController controller;

    public LocalSearchDeviceModule(LocalSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        EventBusHelper.register(this);
    }

    @Override
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    @Override
    public void startSearch() {
        //开始搜索
        if (callback != null) {
            // The start callback runs before the searcher starts, so a listener can clear old
            // results and show progress first.
            callback.onSearchStart();
        }
        XZBLanSearcher.getInstance().startSearch(SEARCH_TIMEOUT_MS);
    }

    /**
     * The method name follows the event-bus convention for delivery on the main thread, which lets
     * the callbacks change views directly.
     */
    public void onEventMainThread(LanSearchEvent event) {
        if (callback != null) {
            callback.onDeviceFound(event.getSearcher());
        }
    }

    public void onEventMainThread(SearchResultListHolder holder) {
        if (callback != null) {
            // The list from the holder is passed on as is, and the callback has to cope with it
            // being null.
            callback.onSearchEnd(holder.getSearchers());
        }
    }

    @Override
    public void addSearchListener(XZBLanSearcher.SearchCallback listener) {
        XZBLanSearcher.getInstance().addListener(listener);
    }

    @Override
    public void removeSearchListener(XZBLanSearcher.SearchCallback listener) {
        XZBLanSearcher.getInstance().removeListener(listener);
    }
}
