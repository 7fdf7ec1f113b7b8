/*
 * Wraps one BaseEvent so it can be run later; run posts it to the default EventBus on whatever
 * thread runs the Runnable.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import com.cyvolio.timealbum.event.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts one event to EventBus when run; postEventDelayed schedules it.
 */
class DelayedPostRunnable implements Runnable {
    final RemoteDownloadManger manager;
    final BaseEvent event;

    DelayedPostRunnable(RemoteDownloadManger manager, BaseEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // Subscribers receive it according to their EventBus thread modes, starting from the
        // running thread.
        EventBus.getDefault().post(event);
    }
}
