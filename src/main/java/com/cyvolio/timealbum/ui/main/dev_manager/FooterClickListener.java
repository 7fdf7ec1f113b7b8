package com.cyvolio.timealbum.ui.main.dev_manager;

import android.view.View;

import com.cyvolio.timealbum.ui.localdevicesearch.LocalDeviceSearchActivity;

/**
 * The list's footer adds a box: it opens the LAN search, from which a found box is bound.
 */
class FooterClickListener implements View.OnClickListener {
    final DeviceManagerActivityNew activity;

    FooterClickListener(DeviceManagerActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalDeviceSearchActivity.start(activity);
    }
}
