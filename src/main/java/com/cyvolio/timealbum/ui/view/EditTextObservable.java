package com.cyvolio.timealbum.ui.view;

import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;

/**
 * The text of an EditText as an Observable: the current text first, then every change. The
 * watcher is removed when the subscriber unsubscribes.
 */
public final class EditTextObservable {
    private EditTextObservable() {
    }

    public static Observable<CharSequence> textChanges(EditText editText) {
        return Observable.create(new TextInputHolder(editText));
    }

    /** Attaches a TextWatcher for each subscriber. */
    static final class TextInputHolder implements Observable.OnSubscribe<CharSequence> {
        final EditText editText;

        TextInputHolder(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void call(final Subscriber<? super CharSequence> subscriber) {
            TextWatcher watcher = TextViewObservables.newWatcher(subscriber);
            editText.addTextChangedListener(watcher);
            subscriber.add(new RemoveWatcherTask(this, watcher));
            subscriber.onNext(editText.getText());
        }
    }

    /** Undoes a subscription's listener once, on the main thread. */
    abstract static class CleanupTask extends TextViewObservables.BaseUnbinder {
        protected abstract void removeWatcher();

        @Override
        protected final void unbind() {
            removeWatcher();
        }
    }
}
