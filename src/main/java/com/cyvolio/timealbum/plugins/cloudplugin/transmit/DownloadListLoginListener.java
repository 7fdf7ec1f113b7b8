/*
 * Click handler that opens the phone login screen from the download list fragment's activity, so
 * tapping the login prompt leads straight to sign-in.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class DownloadListLoginListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    DownloadListLoginListener(DownloadListFragment downloadListFragment) {
        fragment = downloadListFragment;
    }

    @Override
    public void onClick(View v) {
        PhoneLoginActivity.launch(fragment.activity);
    }
}
