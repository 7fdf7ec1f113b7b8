/*
 * Starts sniffing with true only when the presenter has not already started, so running it after a
 * manual start does nothing.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

class PresenterAutoStartRunnable implements Runnable {
    final SniffPresenter presenter;

    PresenterAutoStartRunnable(SniffPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!presenter.sniffStarted) {
            presenter.startSniff(true);
        }
    }
}
