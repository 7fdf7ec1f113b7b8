/*
 * Click handler that launches the phone login screen from the owning upload list fragment's
 * activity field, whichever view was clicked.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final UploadListFragment fragment;

    LoginClickListener(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PhoneLoginActivity.launch(fragment.activity);
    }
}
