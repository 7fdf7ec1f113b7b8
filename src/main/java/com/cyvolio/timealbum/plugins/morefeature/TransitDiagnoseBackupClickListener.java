/*
 * Opens the diagnose screen from the transit fragment's stored activity on click; it makes the
 * same launch call as TransitDiagnoseClickListener and changes no other state.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;

class TransitDiagnoseBackupClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitDiagnoseBackupClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiagnoseNewActivity.launch(fragment.activity);
    }
}
