/*
 * Confirm handler of the offline-device dialog: it dismisses the dialog and opens the diagnose
 * screen from the presenter's activity.
 */
package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;

class DiagnoseClickListener
 implements DialogInterface.OnClickListener
{
	final MainActivityPresenterImpl presenter;

	DiagnoseClickListener(MainActivityPresenterImpl presenter){
		this.presenter = presenter;
	}

   public void onClick(DialogInterface dialog, int which){
       dialog.dismiss();
       DiagnoseNewActivity.launch(presenter.activity);
   }
}
