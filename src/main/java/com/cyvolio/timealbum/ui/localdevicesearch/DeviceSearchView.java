package com.cyvolio.timealbum.ui.localdevicesearch;

/**
 * The screen that shows a LAN device search.
 */
public interface DeviceSearchView {
    void showProgress(String title, boolean cancelable);

    void onSearchFinished();
}
