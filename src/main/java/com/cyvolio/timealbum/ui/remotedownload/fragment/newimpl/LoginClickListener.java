/*
 * Opens the phone login screen from the activity hosting the fragment, and keeps only the fragment
 * reference needed to reach that activity.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

/**
 * Click handler that opens the phone login screen.
 */
class LoginClickListener implements View.OnClickListener {

    final RemoteDownloadListFragment fragment;

    LoginClickListener(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhoneLoginActivity.launch(this.fragment.getActivity());
    }
}
