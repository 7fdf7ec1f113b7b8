package com.cyvolio.timealbum.XZBMessageCenter;

import rx.functions.Action0;

/**
 * Does nothing when called. The stored searcher is never read.
 */
class NotifySearcherNoopAction implements Action0 {
    final NotifyMessageSearcher searcher;

    NotifySearcherNoopAction(NotifyMessageSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void call() {
    }
}
