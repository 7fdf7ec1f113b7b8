/*
 * Bridges a text view's editor-action callback to an Rx subscriber, emitting the action id only
 * when the holder's filter accepts it.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.KeyEvent;
import android.widget.TextView;

import rx.Subscriber;

class EditorActionFilter implements TextView.OnEditorActionListener {

    final TextViewObservables.FilteredEditorHolder owner;
    final Subscriber subscriber;
    EditorActionFilter(TextViewObservables.FilteredEditorHolder compoundButtonView, Subscriber subscriber) {
        this.owner = compoundButtonView;
        this.subscriber = subscriber;
    }

    @Override public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Accepted ids are consumed by returning true, even after the subscriber has unsubscribed;
        // rejected ids return false, so the text view's default handling still runs.
        if (owner.filter.call(actionId)) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(actionId);
            }
            return true;
        }
        return false;
    }

}
