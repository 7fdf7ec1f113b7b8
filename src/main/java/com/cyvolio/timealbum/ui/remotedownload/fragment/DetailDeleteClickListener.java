/*
 * Opens the detail fragment's delete confirmation: the dialog is created once and kept on the
 * fragment, then reset and given a fresh confirm listener on every click.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;

class DetailDeleteClickListener
    implements android.view.View.OnClickListener
{

    final RemoteDownloadTaskDetailFragment fragment;

    @Override
    public void onClick(View view)
    {
        if (fragment.deleteDialog == null)
            fragment.deleteDialog = new DeleteConfirmDialog(fragment.getActivity(), 4);
        // Reset on each show, since the reused dialog otherwise keeps the last checkbox choice.
        fragment.deleteDialog.checkBox.setChecked(false);
        fragment.deleteDialog.okButton.setOnClickListener(new DetailDeleteConfirmClickListener(this));
        fragment.deleteDialog.show();
    }

    DetailDeleteClickListener(RemoteDownloadTaskDetailFragment fragment)
    {
        this.fragment = fragment;
    }
}
