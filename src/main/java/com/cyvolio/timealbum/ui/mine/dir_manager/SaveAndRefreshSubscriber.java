/*
 * Rx source that, on subscription, saves the given history list through the manager, reloads the
 * fragment's history with getHistory and emits one empty string. It does not call onCompleted, so
 * subscribers receive only that single item.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SaveAndRefreshSubscriber implements Observable.OnSubscribe<String> {
    final LocalSearchFragment fragment;
    final List items;

    SaveAndRefreshSubscriber(LocalSearchFragment localSearchFragment, List list) {
        this.fragment = localSearchFragment;
        this.items = list;
    }

    public void call(Subscriber<? super String> subscriber) {
        saveAndRefresh(subscriber);
    }

    public void saveAndRefresh(Subscriber<? super String> subscriber) {
        fragment.searchManager.saveHistory(items);
        fragment.historyItems = fragment.getHistory();
        subscriber.onNext("");
    }
}
