/*
 * Dismisses the CloudControllerDialog it was built with when that dialog's cancel icon is clicked.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

class ControllerCloseClickListener implements View.OnClickListener {

	final CloudControllerDialog dialog;

	ControllerCloseClickListener(CloudControllerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
