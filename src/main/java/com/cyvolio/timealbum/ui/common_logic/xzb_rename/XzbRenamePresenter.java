package com.cyvolio.timealbum.ui.common_logic.xzb_rename;

/**
 * Renames the current box through a name dialog.
 */
public interface XzbRenamePresenter {
    void unregister();

    void showRenameDialog();
}
