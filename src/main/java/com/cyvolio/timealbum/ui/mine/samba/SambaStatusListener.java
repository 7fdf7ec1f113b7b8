package com.cyvolio.timealbum.ui.mine.samba;

/**
 * A screen that shows the box's Samba state; SambaPresenter reports failures to it.
 */
public interface SambaStatusListener {

    void showMessage(String message);
}
