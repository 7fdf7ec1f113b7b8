package com.cyvolio.timealbum.ui.update;

/**
 * The update view together with the callbacks of its two dialogs.
 */
public interface UpdateDialogs extends UpdateView {

	/** Button texts and actions of an update dialog. */
	interface UpdateDialogListener {
		String getConfirmText();

		String getCancelText();

		void onConfirm();

		void onCancel();
	}

	/** Told when the user stops a running download from the progress dialog. */
	interface DownloadProgressListener {
		void onCancel();
	}
}
