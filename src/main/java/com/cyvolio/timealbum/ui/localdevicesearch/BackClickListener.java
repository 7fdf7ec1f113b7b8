/*
 * Closes the search screen's host activity when the title bar's back button is tapped.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LocalDeviceSearchFragment fragment;

    BackClickListener(LocalDeviceSearchFragment localDeviceSearchFragment) {
        this.fragment = localDeviceSearchFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hostActivity.finish();
    }
}
