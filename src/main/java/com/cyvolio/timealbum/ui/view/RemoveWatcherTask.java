/*
 * Cleanup task bound to one input holder and one TextWatcher; when run, it detaches that watcher
 * from the holder's EditText.
 */
package com.cyvolio.timealbum.ui.view;

import android.text.TextWatcher;

/**
 * 清理时从输入框上移除对应的TextWatcher
 * */
class RemoveWatcherTask extends EditTextObservable.CleanupTask {
    final EditTextObservable.TextInputHolder owner;
    final TextWatcher watcher;

    RemoveWatcherTask(EditTextObservable.TextInputHolder target, TextWatcher watcher) {
        this.owner = target;
        this.watcher = watcher;
    }

    @Override
    protected void removeWatcher() {
        owner.editText.removeTextChangedListener(watcher);
    }
}
