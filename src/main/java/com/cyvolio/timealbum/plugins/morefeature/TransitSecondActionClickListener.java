/*
 * Cancels the transit fragment's current selection when the second action view is clicked,
 * delegating entirely to cancelCurrentSelection.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class TransitSecondActionClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitSecondActionClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelCurrentSelection();
    }
}
