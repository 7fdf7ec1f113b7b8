package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

/**
 * Passes the checkbox state as the flag to deleteCurrentTask on the detail fragment, then dismisses the
 * shared dialog.
 */
class DetailDeleteConfirmClickListener
    implements android.view.View.OnClickListener
{

    final DetailDeleteClickListener parent;

    @Override
    public void onClick(View view)
    {
        boolean flag;
        if (parent.fragment.deleteDialog.checkBox.isChecked())
            flag = true;
        else
            flag = false;
        parent.fragment.deleteCurrentTask(flag);
        parent.fragment.deleteDialog.dismiss();
    }

    DetailDeleteConfirmClickListener(DetailDeleteClickListener parent)
    {
        this.parent = parent;
    }
}
