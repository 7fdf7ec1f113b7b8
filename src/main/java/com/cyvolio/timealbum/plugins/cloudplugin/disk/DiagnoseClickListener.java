/*
 * Click handler that launches the diagnose screen from the host fragment's activity field.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;

class DiagnoseClickListener implements View.OnClickListener {

	final DiskBaseFragment fragment;

	DiagnoseClickListener(DiskBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DiagnoseNewActivity.launch(fragment.activity);
	}
}
