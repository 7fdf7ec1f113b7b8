/*
 * Opens the phone login screen on click with the notify fragment's host activity; the click must
 * come while the fragment is attached, since getActivity returns null otherwise.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class NotifyLoginClickListener implements View.OnClickListener {

    final NotifyFragment fragment;

    NotifyLoginClickListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhoneLoginActivity.launch(fragment.getActivity());
    }
}
