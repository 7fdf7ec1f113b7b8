/*
 * Contract for showing and hiding a loading dialog and for posting a plain message.
 */
package com.cyvolio.timealbum.application;

import com.cyvolio.timealbum.ui.dialog.LoadingDialog;

public interface ProgressCallback {
	LoadingDialog showDialog(String message, boolean cancellable);
	void showMessage(String message);
	void hideDialog();
}
