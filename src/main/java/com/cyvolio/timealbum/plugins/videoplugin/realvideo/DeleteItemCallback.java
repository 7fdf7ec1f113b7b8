/*
 * Handles the device's answer to a single-file delete. It hides the progress dialog and reads only
 * the first result entry. On success it removes the file from the view, and in every case it shows
 * one of three messages.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class DeleteItemCallback extends DeviceCallback {
   final RealVideoPresenterImpl presenter;
   final XLFile file;

   DeleteItemCallback(RealVideoPresenterImpl presenter, XLFile file) {
      this.presenter = presenter;
      this.file = file;
   }

   @Override
   public boolean onDeleteFile(int rtn, String msg, int extra, XLRtnResult[] results) {
      this.presenter.view.hideDialog();
      boolean deleted;
      // 0: not authorized, 1: other failure
      byte failReason;
      // A non-zero rtn, a null array and an empty array are all treated as plain failure, before
      // any entry is read.
      if(rtn == 0 && results != null && results.length > 0) {
         XLRtnResult first = results[0];
         // result 0 or 2 counts as deleted, 3 as not authorized
         if(first.result != 0 && first.result != 2) {
            // Example: rtn 0 with results[0].result 3 leaves the file in the view and shows the
            // unauthorized text, while result 1 shows the generic failure text.
            if(first.result == 3) {
               deleted = false;
               failReason = 0;
            } else {
               deleted = false;
               failReason = 1;
            }
         } else {
            this.presenter.view.removeFile(this.file);
            // Assigned only so the variable is definitely set; it is not read when deleted is
            // true.
            failReason = 1;
            deleted = true;
         }
      } else {
         failReason = 1;
         deleted = false;
      }

      if(!deleted) {
         if(failReason == 0) {
            this.presenter.view.showMessage(this.presenter.context.getString(R.string.timeline_delete_some_unAuthorized));
         } else {
            this.presenter.view.showMessage(this.presenter.context.getString(R.string.timeline_delete_fail));
         }
      } else {
         this.presenter.view.showMessage(this.presenter.context.getString(R.string.timeline_delete_success));
      }

      // True is returned on every path, whatever the outcome.
      return true;
   }
}
