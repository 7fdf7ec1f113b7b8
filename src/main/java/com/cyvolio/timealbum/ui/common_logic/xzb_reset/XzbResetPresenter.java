package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

/**
 * Restores the current box to its factory settings after checks and a confirmation.
 */
public interface XzbResetPresenter {
    void startReset();
}
