package com.cyvolio.timealbum.ui.common_logic.delete_xzb;

/**
 * Removes the current box from the account after the user confirms.
 */
public interface DeletePresenter {
    void onDestroy();

    void onDeleteClick();
}
