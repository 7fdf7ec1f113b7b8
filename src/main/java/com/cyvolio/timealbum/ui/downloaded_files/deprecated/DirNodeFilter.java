package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

/**
 * Hides BT seed files in a downloaded folder, as the list of downloaded files does.
 */
class DirNodeFilter extends XLDirChildren.DirTreeNodeFilter {
    private static final long serialVersionUID = 1L;

    final transient OtherFragment.FileListAdapter adapter;

    DirNodeFilter(OtherFragment.FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isFilterOut(XLDirChildren.DirTreeNode node) {
        String name = node.getName();
        return name != null && name.endsWith(".torrent");
    }
}
