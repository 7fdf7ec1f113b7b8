package com.cyvolio.timealbum.tools.EditModeUtil.new_impl;

import java.util.List;

/**
 * A button of the edit-mode bottom bar: its icon and label, and what it does with the selection.
 */
public interface EditAction<T> {
    int getIconRes();

    int getTextRes();

    void onAction(List<T> selectedItems);
}
