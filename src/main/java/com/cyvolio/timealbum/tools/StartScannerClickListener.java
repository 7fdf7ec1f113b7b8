/*
 * Dialog button handler that closes the dialog and then starts the QR code scanner activity, using
 * the context supplied when the listener was built.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

final class StartScannerClickListener implements DialogInterface.OnClickListener{
    final Context context;
    
    StartScannerClickListener(final Context context){
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, QRCodeScannerActivity.class);
        context.startActivity(intent);

    }
}
