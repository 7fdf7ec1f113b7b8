/*
 * Sets abnormalState to 2 on click, then calls updateAbnormalState. Value 2 is what the scroll and
 * pull listeners look for.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class TransitSelectModeClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitSelectModeClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.abnormalState = 2;
        fragment.updateAbnormalState();
    }
}
