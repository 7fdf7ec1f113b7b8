/*
 * Runs one poll step and reschedules itself: while the searcher's running flag is set, it runs one
 * query and then posts itself again on the same handler after the searcher's current interval.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import android.os.Handler;

class PollTask implements Runnable {
    final MessageSearcher searcher;
    final Handler handler;

    PollTask(MessageSearcher searcher, Handler handler) {
        this.searcher = searcher;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (searcher.running) {
            searcher.query();
            handler.postDelayed(this, searcher.interval);
        }
    }
}
