/*
 * An RxJava zero-argument action that keeps a TaskProgressSearcher reference and does nothing when
 * called.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import rx.functions.Action0;

class TaskProgressNoopAction implements Action0 {
    final TaskProgressSearcher searcher;

    TaskProgressNoopAction(TaskProgressSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void call() {
    }
}
