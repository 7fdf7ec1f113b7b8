/*
 * Declares what a transmit page can report to its host: selection state with enable flags for
 * pause, resume, delete and select-all, plus edit mode, title, select-all state and path.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

public interface TransmitCallback {
    public abstract void setSelectionState(
            int menuNum, boolean pauseEnable, boolean resumeEnable, boolean deleteEnable, boolean selectAllEnable);

    public abstract void setEditMode(boolean enable);

    public abstract void setTitleText(String title);

    public abstract void setSelectAll(boolean selected);

    public abstract void setPath(String path);
}
