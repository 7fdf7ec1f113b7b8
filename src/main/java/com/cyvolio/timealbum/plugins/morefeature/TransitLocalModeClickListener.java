/*
 * Returns the transit fragment to bottom mode 0 on click, the same mode that the file-select
 * listeners and page changes set.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class TransitLocalModeClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitLocalModeClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setBottomMode(0);
    }
}
