/*
 * Hides the suggestion list when a touch starts and consumes only that down event, so the touched
 * view's own handling does not receive it.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.view.MotionEvent;
import android.view.View;

class SuggestDismissTouchListener implements View.OnTouchListener {
    final SearchFragment searchFragment;

    SuggestDismissTouchListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean halt = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchFragment.associateLayout.setVisibility(View.GONE);
            halt = true;
        }
        return halt;
    }
}
