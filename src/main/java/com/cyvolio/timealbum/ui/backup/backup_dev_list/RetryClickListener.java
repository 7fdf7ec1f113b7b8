/*
 * Asks the host to refresh the whole page when the settings link or the empty-view button is
 * tapped.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BackUpDevListFragment fragment;
    RetryClickListener(BackUpDevListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.reloadData();
    }
}
