/*
 * Dialog that asks for a new folder name under a parent path. show must be called before the
 * create button does anything, since it stores the path, clears the field, raises the keyboard and
 * attaches NewFolderConfirmListener. The fields are package-private so the cancel and confirm
 * listeners read them directly.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;

public class NewFolderDialog extends TimeAlbumDialog {

	OnNewFolderListener listener;
	TABaseActivity activity;
	EditText nameInput;
	String parentPath;

	public NewFolderDialog(TABaseActivity activity, OnNewFolderListener listener) {
		super(activity, R.style.BaseDialog);
		setContentView(R.layout.dialog_cloud_new_folder);
		this.activity = activity;
		this.listener = listener;
		findViewById(R.id.btn_cancel).setOnClickListener(
				new NewFolderCancelListener(this));
		nameInput = (EditText) findViewById(R.id.et_edit_folder_name);
	}

	/**
	 * Does not display the dialog itself; the caller still has to show it.
	 */
	public void show(String parentPath) {
		this.parentPath = parentPath;
		nameInput.setText("");
		KeyboardUtil.showKeyboard(nameInput, activity);
		findViewById(R.id.btn_create_folder).setOnClickListener(
				new NewFolderConfirmListener(this));
	}

	public static interface OnNewFolderListener {
		public void onNewFolderResult(int state, String msg, String path);
	}
}
