/*
 * Button handler whose only effect is dismissing the clicked dialog, leaving fragment and
 * presenter state untouched.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   final RealVideoFragment fragment;

   DismissDialogListener(RealVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
