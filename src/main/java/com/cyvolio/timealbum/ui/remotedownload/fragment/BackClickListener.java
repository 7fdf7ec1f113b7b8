/*
 * Finishes the activity that hosts the given CreateTaskFragment. The fragment must be attached
 * when the click arrives, because getActivity() is dereferenced.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

/**
 * Closes the hosting activity.
 */
class BackClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    BackClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
