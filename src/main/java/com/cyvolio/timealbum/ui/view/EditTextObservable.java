package com.cyvolio.timealbum.ui.view;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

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
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            editText.addTextChangedListener(watcher);
            subscriber.add(new RemoveWatcherTask(this, watcher));
            subscriber.onNext(editText.getText());
        }
    }

    /** Undoes a subscription's listener once, on the main thread. */
    abstract static class CleanupTask implements Subscription {
        private volatile boolean done;

        protected abstract void removeWatcher();

        @Override
        public final void unsubscribe() {
            if (done) {
                return;
            }
            done = true;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                removeWatcher();
            } else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        removeWatcher();
                    }
                });
            }
        }

        @Override
        public final boolean isUnsubscribed() {
            return done;
        }
    }
}
