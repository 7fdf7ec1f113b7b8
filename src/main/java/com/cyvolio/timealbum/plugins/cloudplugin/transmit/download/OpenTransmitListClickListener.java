/*
 * Dialog button handler that opens the transfer list screen on top of the current top activity and
 * then dismisses the dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.TransmitListActivity;

class OpenTransmitListClickListener
        implements DialogInterface.OnClickListener
{
    final FileDownloadManager manager;

    OpenTransmitListClickListener(FileDownloadManager fileDownloadManager)
    {
        this.manager = fileDownloadManager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Activity activity = TimeAlbumApplication.getInstance().getTopActivity();
        Intent intent = new Intent(activity, TransmitListActivity.class);
        // transmitType 0 goes to the list screen as an intent extra; the button that was pressed
        // makes no difference.
        intent.putExtra("transmitType", 0);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
