/*
 * Positive-button handler of a delete confirmation: it closes the dialog, then passes the item it
 * was built with to the fragment's presenter for deletion.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final RealVideoFragment fragment;
   final Object item;

   DeleteConfirmListener(RealVideoFragment fragment, Object item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.fragment.presenter.deleteItem(this.item);
   }
}
