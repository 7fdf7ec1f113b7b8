package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * The first choice closes the dialog, then passes the click on to the caller's listener, if any.
 */
class ResourceChoiceFirstListener implements View.OnClickListener {
    final ResourceChoiceDialog dialog;
    final View.OnClickListener listener;

    ResourceChoiceFirstListener(ResourceChoiceDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
