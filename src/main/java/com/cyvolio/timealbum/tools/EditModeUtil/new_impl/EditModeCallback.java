package com.cyvolio.timealbum.tools.EditModeUtil.new_impl;

/**
 * An edit action made with its icon and label resources; subclasses say what it does.
 */
public abstract class EditModeCallback<T> implements EditAction<T> {
    private final int iconRes;
    private final int textRes;

    public EditModeCallback(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getTextRes() {
        return textRes;
    }
}
