/*
 * Links an UpdateInfoView to the UpdateInfoModule it creates. start registers the module for
 * device events and runs a first check, stop unregisters it, and results come back through
 * notifyUpdate.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

public class UpdateInfoManager {
    private UpdateInfoPresenter presenter;
    private UpdateInfoView view;

    public UpdateInfoManager(UpdateInfoView view) {
        this.view = view;
        this.presenter = new UpdateInfoModule(this);
    }

    public void checkUpdate() {
        presenter.checkVersion();
    }

    public void notifyUpdate(boolean upgrade) {
        // With a null view, results are dropped.
        if (view != null) {
            view.showUpdateTip(upgrade);
        }
    }

    public void start() {
        presenter.register();
        checkUpdate();
    }

    public void stop() {
        presenter.unregister();
    }
}
