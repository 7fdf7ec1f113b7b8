package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

/**
 * Passes the checkbox state as deleteLocal to deleteCurrentTask on the detail fragment, then dismisses the
 * shared dialog.
 */
class DetailDeleteConfirmClickListener
    implements android.view.View.OnClickListener
{

    final DetailDeleteClickListener parent;

    @Override
    public void onClick(View view)
    {
        boolean deleteLocal;
        if (parent.fragment.deleteDialog.checkBox.isChecked())
            deleteLocal = true;
        else
            deleteLocal = false;
        parent.fragment.deleteCurrentTask(deleteLocal);
        parent.fragment.deleteDialog.dismiss();
    }

    DetailDeleteConfirmClickListener(DetailDeleteClickListener parent)
    {
        this.parent = parent;
    }
}
