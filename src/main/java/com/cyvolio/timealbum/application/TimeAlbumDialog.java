/*
 * Thin subclass of BaseDialog that passes on its three constructor forms unchanged: context only,
 * context with cancel behaviour and listener, or context with a theme.
 */
package com.cyvolio.timealbum.application;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvolio.library.dialog.BaseDialog;

public class TimeAlbumDialog extends BaseDialog {
    public TimeAlbumDialog(Context context) {
        super(context);
    }

    public TimeAlbumDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TimeAlbumDialog(Context context, int theme) {
        super(context, theme);
    }
}
