/*
 * Cancel handler for the loading dialog shown while file attributes are being set. It shows a tip
 * message from resources, clears the view's cancel listener so this handler is detached, and then
 * hides loading through the presenter.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;

class AttrSetCancelListener implements android.content.DialogInterface.OnCancelListener{
   final MineQueryDirPresenter presenter;
   
    AttrSetCancelListener(MineQueryDirPresenter p)
    {
        super();
        presenter = p;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		 presenter.view.showMessage(R.string.str_fileattrset_changetobackground_tips);
         presenter.view.setCancelListener(null);
         presenter.hideLoading();
	}
}
