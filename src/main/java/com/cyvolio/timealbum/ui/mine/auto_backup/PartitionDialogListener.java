/*
 * Routes the remote-download path save result to the fragment's success or failure dialog; the
 * reason text is passed through unchanged.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

class PartitionDialogListener implements ChoosePartitionFragment.DialogResultListener {
    final ChoosePartitionFragment fragment;

    PartitionDialogListener(ChoosePartitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String mCurDownloadPath) {
        fragment.showSuccessDialog();
    }

    @Override
    public void onFailure(String reason) {
        fragment.showFailDialog(reason);
    }
}
