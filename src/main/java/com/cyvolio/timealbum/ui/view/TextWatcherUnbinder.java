/*
 * Removes only the TextWatcher passed in from the holder's edit text when the binding is released;
 * any other watchers on that text view stay attached.
 */
package com.cyvolio.timealbum.ui.view;

import android.text.TextWatcher;

class TextWatcherUnbinder extends TextViewObservables.BaseUnbinder {
    final TextViewObservables.WatcherHolder owner;
    final TextWatcher watcher;

    TextWatcherUnbinder(TextViewObservables.WatcherHolder owner, TextWatcher watcher) {
        this.owner = owner;
        this.watcher = watcher;
    }

    @Override
    protected void unbind() {
        owner.editText.removeTextChangedListener(watcher);
    }
}
