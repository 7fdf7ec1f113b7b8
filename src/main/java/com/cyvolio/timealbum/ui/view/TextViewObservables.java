/*
 * Static factories that wrap a TextView's editor-action listener or its text watchers in
 * Observable.create. Each subscription attaches a listener that forwards values while the
 * subscriber is still subscribed, and adds a Subscription whose unsubscribe runs its unbind once,
 * on the main thread. The editor-action forms set the view's single listener, so a newer
 * subscription replaces an older one's. The text form adds one watcher per subscriber and emits
 * the current text first.
 */
package com.cyvolio.timealbum.ui.view;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Observables over a TextView: its editor actions (all, or those a filter accepts) and its text.
 * Each listener is taken off again when its subscriber unsubscribes.
 */
public final class TextViewObservables {
    private TextViewObservables() {
    }

    public static Observable<Integer> editorActions(TextView view) {
        return Observable.create(new EditorHolder(view));
    }

    public static Observable<Integer> editorActions(TextView view, Func1<? super Integer, Boolean> filter) {
        return Observable.create(new FilteredEditorHolder(view, filter));
    }

    public static Observable<CharSequence> textChanges(TextView view) {
        return Observable.create(new WatcherHolder(view));
    }

    static final class EditorHolder implements Observable.OnSubscribe<Integer> {
        final TextView editText;

        EditorHolder(TextView editText) {
            this.editText = editText;
        }

        @Override
        public void call(final Subscriber<? super Integer> subscriber) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(actionId);
                    }
                    // Returning true marks the action as handled, so TextView's own default
                    // handling of it, such as moving focus on Next, does not run.
                    return true;
                }
            });
            subscriber.add(new SearchEditorUnbinder(this));
        }
    }

    static final class FilteredEditorHolder implements Observable.OnSubscribe<Integer> {
        final TextView editText;
        final Func1<? super Integer, Boolean> filter;

        FilteredEditorHolder(TextView editText, Func1<? super Integer, Boolean> filter) {
            this.editText = editText;
            this.filter = filter;
        }

        @Override
        public void call(Subscriber<? super Integer> subscriber) {
            editText.setOnEditorActionListener(new EditorActionFilter(this, subscriber));
            subscriber.add(new InputEditorUnbinder(this));
        }
    }

    static final class WatcherHolder implements Observable.OnSubscribe<CharSequence> {
        final TextView editText;

        WatcherHolder(TextView editText) {
            this.editText = editText;
        }

        @Override
        public void call(final Subscriber<? super CharSequence> subscriber) {
            TextWatcher watcher = newWatcher(subscriber);
            editText.addTextChangedListener(watcher);
            subscriber.add(new TextWatcherUnbinder(this, watcher));
            // Emitted only after the watcher is attached, so no change between the first value and
            // the later ones can be missed.
            subscriber.onNext(editText.getText());
        }
    }

    /** A watcher that hands each change of the text to the subscriber while it is subscribed. */
    static TextWatcher newWatcher(final Subscriber<? super CharSequence> subscriber) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unsubscribing may only schedule the removal on the main thread, so the watcher
                // can still fire in the meantime; this check drops those changes.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /** Takes a listener off once, on the main thread. */
    abstract static class BaseUnbinder implements Subscription {
        /**
         * Volatile, so a read on one thread sees a flag set on another.
         */
        private volatile boolean unsubscribed;

        protected abstract void unbind();

        @Override
        public final void unsubscribe() {
            if (unsubscribed) {
                return;
            }
            // Set before unbind runs, so a second unsubscribe returns at once, and isUnsubscribed
            // reads true even while the unbind is still queued.
            unsubscribed = true;
            // Listeners are changed on the main thread: directly when the call is already there,
            // otherwise through a worker of the main-thread scheduler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                unbind();
            } else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        unbind();
                    }
                });
            }
        }

        @Override
        public final boolean isUnsubscribed() {
            return unsubscribed;
        }
    }
}
