package com.cyvolio.timealbum.helper;

import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final ClipboardHelper helper;
    DownloadConfirmListener(ClipboardHelper helper) {
        this.helper = helper;
    }
    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (e.g.
     *               {@link android.content.DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The links are copied into an array sized to the list's current length, so every link
        // goes to the download manager in one createTasks call.
        XLDownloadManager.getInstance().createTasks(false, helper.clipDialog.getSelectedUrls().toArray(new String[helper.clipDialog.getSelectedUrls().size()]));
    }
}
