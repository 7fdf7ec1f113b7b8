/*
 * Click handler that calls the fragment's openFileSelector for any clicked view, the same action
 * the upload row triggers.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

class DocRetryClickListener implements View.OnClickListener {
    final DocFragment fragment;

    DocRetryClickListener(DocFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.openFileSelector();
    }
}
