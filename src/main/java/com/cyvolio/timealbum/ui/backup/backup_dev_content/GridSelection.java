/*
 * Holds the grid's check marks: the fragment toggles positions, and the adapter reads them through
 * EditModeChecker.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeChecker;

import java.util.Set;
import java.util.TreeSet;

/**
 * Edit mode of the backup grid and the positions checked in it, in ascending order.
 */
class GridSelection implements EditModeChecker {
    private boolean editMode;
    private final TreeSet<Integer> selected = new TreeSet<Integer>();

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean isItemChecked(int position) {
        return selected.contains(position);
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Any change of mode, on or off, starts with nothing checked.
        selected.clear();
    }

    void toggle(int position) {
        // remove returns false when the position was not checked, so one call checks or unchecks
        // it; two taps cancel out.
        if (!selected.remove(position)) {
            selected.add(position);
        }
    }

    /**
     * Returns the live set, not a copy, so callers see later toggles.
     */
    Set<Integer> getSelectedPositions() {
        return selected;
    }
}
