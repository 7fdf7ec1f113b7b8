package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import java.io.File;
import java.util.List;

/**
 * Callbacks for tab visibility and switching, title text and the chosen files.
 */
public interface SelectCallback {
    void hideTabs(boolean z);

    void setSelectedFiles(List<File> list);

    void setRightTitleText(String str);

    void switchTab(int i);
}
