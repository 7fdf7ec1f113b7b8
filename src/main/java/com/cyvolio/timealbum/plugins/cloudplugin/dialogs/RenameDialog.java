/*
 * Dialog for renaming a file. show fills the field with the current name, puts the cursor at its
 * end, raises the keyboard and attaches the confirm listener. Two helpers split and rebuild
 * slash-separated paths.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.text.TextUtils;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumDialog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;

public class RenameDialog extends TimeAlbumDialog {
	OnRenameListener listener;
	TABaseActivity activity;
	EditText nameInput;
	XLFile file;

	public RenameDialog(TABaseActivity activity, OnRenameListener listener) {
		super(activity, R.style.BaseDialog);
		setContentView(R.layout.dialog_cloud_rename_file);
		this.activity = activity;
		this.listener = listener;
		findViewById(R.id.btn_cancel).setOnClickListener(
				new RenameCancelListener(this));
		nameInput = (EditText) findViewById(R.id.et_edit_name);
	}

	public void show(XLFile file) {
		this.file = file;
		nameInput.setText(file.getFileName());
		nameInput.setSelection(nameInput.getText().length());
		KeyboardUtil.showKeyboard(nameInput, activity);
		findViewById(R.id.btn_ok).setOnClickListener(new RenameConfirmListener(this));
	}
	
	public static interface OnRenameListener {
		public void onRenamed(int state, String msg, String fileName, String path);
	}
	
	/**
	 * Strips all trailing slashes, then keeps the part after the last slash: a/b/c/ gives c, and
	 * null or empty gives an empty string.
	 */
	private String getFileName(String full) {
		if (TextUtils.isEmpty(full)) {
			full = "";
		} else {
			while (full.endsWith("/")) {
				full = full.substring(0, full.length() - 1);
			}
			if (full.contains("/")) {
				full = full.substring(full.lastIndexOf("/") + 1);
			}
		}
		return full;
	}
	
	/**
	 * Replaces the last path segment with fileName after stripping trailing slashes, so a/b/c/
	 * with d gives a/b/d. A path with no slash returns fileName alone. An empty path returns an
	 * empty string whatever fileName is.
	 */
	final String replaceFileName(String full, String fileName) {
		if (TextUtils.isEmpty(full)) {
			fileName = "";
		} else {
			while (full.endsWith("/")) {
				full = full.substring(0, full.length() - 1);
			}
			if (full.contains("/")) {
				fileName = full.substring(0, full.lastIndexOf("/") + 1)
						+ fileName;
			}
		}
		return fileName;
	}
}
