/*
 * Click handler that only calls showCheckingToast on the version info activity; it starts no query
 * itself.
 */
package com.cyvolio.timealbum.ui.mine;

import android.view.View;

class VersionInfoRefreshClickListener implements View.OnClickListener {

    final MineVersionInfoActivity activity;

    VersionInfoRefreshClickListener(MineVersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCheckingToast();
    }
}
