package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * The third choice closes the dialog, then passes the click on to the caller's listener, if any.
 */
class ResourceChoiceThirdListener implements View.OnClickListener {
    final ResourceChoiceDialog dialog;
    final View.OnClickListener listener;

    ResourceChoiceThirdListener(ResourceChoiceDialog dialog, View.OnClickListener listener) {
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
