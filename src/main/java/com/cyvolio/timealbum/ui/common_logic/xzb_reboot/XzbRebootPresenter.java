/*
 * Entry points a screen uses to start the reboot flow and to release its event and timer
 * resources.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

public interface XzbRebootPresenter {

    void requestReboot();

    void unregister();
}
