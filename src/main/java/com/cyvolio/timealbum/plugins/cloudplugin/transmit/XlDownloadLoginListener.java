/*
 * Click handler for the download fragment's login prompt: a tap opens the phone login screen from
 * the fragment's activity, and a later login event refreshes the list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class XlDownloadLoginListener implements View.OnClickListener {

        final XlDownloadFragment fragment;

        XlDownloadLoginListener(XlDownloadFragment downloadListFragment) {
            fragment = downloadListFragment;
        }

        @Override
        public void onClick(View v) {
            PhoneLoginActivity.launch(fragment.activity);
        }
    }
