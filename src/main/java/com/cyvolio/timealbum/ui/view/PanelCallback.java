/*
 * Callbacks for resetting, setting a scroll direction and reporting a selected head item position.
 */
package com.cyvolio.timealbum.ui.view;

public interface PanelCallback {
    void reset();

    void setCallback(ScrollPanelGridView.ScrollDirection direction);

    void onSelect(int currentHeadItemPosition, boolean wipeData, boolean resetScroll);
}
