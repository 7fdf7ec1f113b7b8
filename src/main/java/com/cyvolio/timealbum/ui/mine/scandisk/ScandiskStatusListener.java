package com.cyvolio.timealbum.ui.mine.scandisk;

/**
 * A screen that shows the box's scan-disk setting and its messages.
 */
public interface ScandiskStatusListener {

    void showMessage(String message);
}
