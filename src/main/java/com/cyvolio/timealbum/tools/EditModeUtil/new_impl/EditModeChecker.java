package com.cyvolio.timealbum.tools.EditModeUtil.new_impl;

/**
 * What a list adapter asks of its edit mode: whether it is on and which items are checked.
 */
public interface EditModeChecker {
    boolean isEditMode();

    boolean isItemChecked(int position);
}
