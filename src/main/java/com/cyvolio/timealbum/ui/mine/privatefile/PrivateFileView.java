/*
 * Callbacks the presenter uses to drive the screen: the loading indicator, messages, and delivery
 * of a loaded listing.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

public interface PrivateFileView {

    void showLoading();
    void hideLoading();
    void showToast(String message);
    void onDirLoaded(XLDirChildren value, String fileName);

}
