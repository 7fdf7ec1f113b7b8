/*
 * Launches DiagnoseNewActivity on click using the transit fragment's activity field rather than
 * getActivity, so that field must be set first.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;

class TransitDiagnoseClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitDiagnoseClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiagnoseNewActivity.launch(fragment.activity);
    }
}
