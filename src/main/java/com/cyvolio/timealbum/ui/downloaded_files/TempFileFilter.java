/*
 * Directory-tree filter that hides nodes whose names end in one of the listed temporary or
 * partial-download suffixes.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

class TempFileFilter extends XLDirChildren.DirTreeNodeFilter {
    static final long serialVersionUID = -6919461967497580385L;
    final DownloadedFilesFragment fragment;
    final String[] suffixes = {".td", ".td.cfg", ".td.crs", ".tmp", ".tmp.cfg"};

    TempFileFilter(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFilterOut(XLDirChildren.DirTreeNode node) {
        boolean result = false;
        // A null node is kept, because result stays false. Otherwise the first matching suffix
        // ends the scan, so a name like "a.td.cfg" is filtered out on ".td.cfg".
        if (node != null) {
            String fileName = node.getName();
            for (String suffix : suffixes) {
                if (fileName.endsWith(suffix)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
