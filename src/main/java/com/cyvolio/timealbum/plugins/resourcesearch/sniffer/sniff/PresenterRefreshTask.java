/*
 * Refresh step posted by the presenter's handler. It calls updateTaskCount(true) only while the
 * presenter is not paused.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

class PresenterRefreshTask implements Runnable {
    final NetSearchResultNewPresenter presenter;

    PresenterRefreshTask(NetSearchResultNewPresenter snifferActivity) {
        presenter = snifferActivity;
    }

    @Override
    public void run() {
        if (!presenter.paused) {
            presenter.updateTaskCount(true);
        }
    }
}
