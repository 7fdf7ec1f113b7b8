package com.cyvolio.timealbum.ui.dialog;

import android.widget.CompoundButton;

/**
 * Keeps the dialog's "also delete the files" flag in step with its check box.
 */
class DeleteFileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ConfirmDialog dialog;

    DeleteFileCheckListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.setDeleteFileChecked(isChecked);
    }
}
