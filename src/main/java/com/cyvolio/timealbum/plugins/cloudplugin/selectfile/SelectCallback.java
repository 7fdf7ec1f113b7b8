/*
 * Declares four calls a file-selection host offers: hide tabs, receive the selected files, set the
 * right title text and switch tab.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import java.io.File;
import java.util.List;

public interface SelectCallback {
    void hideTabs(boolean hide);

    void setSelectedFiles(List<File> selectedFiles);

    void setRightTitleText(String title);

    void switchTab(int position);
}
