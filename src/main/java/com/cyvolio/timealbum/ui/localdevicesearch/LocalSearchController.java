package com.cyvolio.timealbum.ui.localdevicesearch;

/**
 * Drives a LAN device search for a screen (or for no screen, as the phone login does): it owns the
 * search module, its event registration and the callback that gets the results.
 */
public class LocalSearchController {
    private final DeviceSearchView view;
    private final LocalSearchModule module;
    private boolean registered;

    public LocalSearchController(DeviceSearchView view) {
        this.view = view;
        this.module = new LocalSearchDeviceModule(this);
    }

    /** Gets ready for searches with no screen in front: search events are received from now on. */
    public void init() {
        register();
    }

    public void setCallback(LocalSearchDeviceModule.SearchCallback callback) {
        module.setCallback(callback);
    }

    public void setSearchCallback(LocalSearchDeviceModule.SearchCallback callback) {
        setCallback(callback);
    }

    public void register() {
        if (!registered) {
            registered = true;
            module.register();
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            module.unregister();
        }
    }

    public void startSearch() {
        module.startSearch();
    }

    /** Stops receiving search events and drops the callback. */
    public void release() {
        unregister();
        module.setCallback(null);
    }

    public DeviceSearchView getView() {
        return view;
    }
}
