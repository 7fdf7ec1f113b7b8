/*
 * Contract for the device screen's logic: refresh redraws it, and unregister stops its updates.
 */
package com.cyvolio.timealbum.ui.my_xzb;

public interface MyXzbPresenter {
    void refresh();
    void unregister();
}
