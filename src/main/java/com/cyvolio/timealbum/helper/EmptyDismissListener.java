/*
 * Dismiss listener whose callback does nothing; it holds a ClipboardHelper reference that the
 * shown code never uses.
 */
package com.cyvolio.timealbum.helper;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final ClipboardHelper helper;
    EmptyDismissListener(ClipboardHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
