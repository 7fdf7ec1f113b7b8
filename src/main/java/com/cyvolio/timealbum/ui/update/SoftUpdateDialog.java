/*
 * Two-button update notice: setUpdateInfo fills title, version and notes, takes button labels from
 * the listener when it supplies them, and blocks the back key and outside touches when the update
 * is forced. Both buttons go through onClick, which hands the choice to the listener and leaves
 * closing the dialog to it; only without a listener does the dialog close itself.
 */
package com.cyvolio.timealbum.ui.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * The update notice: a title, the version line, the release notes and two buttons whose texts and
 * actions come from the listener. A forced update can't be cancelled.
 */
public class SoftUpdateDialog extends Dialog implements View.OnClickListener {
	private TextView titleText;
	private TextView versionText;
	private TextView notesText;
	private Button confirmButton;
	private Button cancelButton;
	private UpdateDialogs.UpdateDialogListener listener;

	public SoftUpdateDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update_soft);
		titleText = (TextView) findViewById(R.id.update_title);
		versionText = (TextView) findViewById(R.id.update_version);
		notesText = (TextView) findViewById(R.id.update_notes);
		confirmButton = (Button) findViewById(R.id.update_confirm);
		cancelButton = (Button) findViewById(R.id.update_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setUpdateInfo(String title, String version, String notes, boolean forceUpdate,
			UpdateDialogs.UpdateDialogListener listener) {
		// Stored first, so every click after this call reaches the new listener.
		this.listener = listener;
		titleText.setText(title);
		versionText.setText(version);
		notesText.setText(notes);
		if (listener != null) {
			// A null label keeps the text from the layout.
			if (listener.getConfirmText() != null) {
				confirmButton.setText(listener.getConfirmText());
			}
			if (listener.getCancelText() != null) {
				cancelButton.setText(listener.getCancelText());
			}
		}
		// With forceUpdate true neither the back key nor a touch outside closes the dialog.
		setCancelable(!forceUpdate);
		setCanceledOnTouchOutside(!forceUpdate);
	}

	@Override
	public void onClick(View v) {
		// Without a listener either button just closes the dialog.
		if (listener == null) {
			dismiss();
			return;
		}
		// Nothing here dismisses the dialog after onConfirm or onCancel; UpdatePresenterImpl's
		// listeners call dismissUpdateDialog themselves.
		if (v == confirmButton) {
			listener.onConfirm();
		} else if (v == cancelButton) {
			listener.onCancel();
		}
	}
}
