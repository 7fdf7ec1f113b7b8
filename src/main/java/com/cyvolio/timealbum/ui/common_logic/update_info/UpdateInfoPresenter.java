/*
 * Calls the manager makes on its module: run a version check, and start or stop listening for
 * device events.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

public interface UpdateInfoPresenter {

    void checkVersion();

    void register();

    void unregister();
}
