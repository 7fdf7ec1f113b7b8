package com.cyvolio.timealbum.ui.mine.dlna;

/**
 * A screen that shows the box's DLNA state; DlnaPresenter reports failures to it.
 */
public interface DlnaStatusListener {

    void showMessage(String message);
}
