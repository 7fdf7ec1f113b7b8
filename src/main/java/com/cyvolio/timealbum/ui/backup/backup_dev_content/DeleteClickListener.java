/*
 * Confirms deletion from a dialog. It shows a progress dialog, turns the fragment's selected grid
 * positions into file ids, passes them to the presenter's deleteFiles, and then dismisses the
 * confirmation.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final BackUpDevContentFragment fragment;

     DeleteClickListener(BackUpDevContentFragment backUpDevContentFragment) {
        this.fragment = backUpDevContentFragment;
    }

    @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.loadingView.showDialog("正在删除", true);

                // The array is sized from the selection once, and ids follow the selection's
                // iteration order.
                long[] dels = new long[fragment.editModeUtil.getSelectedPositions().size()];
                int i = 0;
                for (Integer index : fragment.editModeUtil.getSelectedPositions()) {
                    dels[i++] = fragment.files.get(index).getId();
                }
                fragment.presenter.deleteFiles(dels);

                dialog.dismiss();
            }
        }
