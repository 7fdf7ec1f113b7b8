package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

import com.cyvolio.timealbum.plugins.cloudplugin.utils.FileNameComparator;

import java.util.Comparator;

/**
 * Orders a box listing: by type first (placeholder 0, disks 11, folders 12, files 13), then by name
 * in the order of FileNameComparator (letters, digits, then Chinese).
 */
public class DirEntryComparator implements Comparator<RemoteFileItem> {

    @Override
    public int compare(RemoteFileItem item1, RemoteFileItem item2) {
        if (item1.getType() != item2.getType()) {
            return item1.getType() - item2.getType();
        }
        String name1 = item1.getName() == null ? "" : item1.getName();
        String name2 = item2.getName() == null ? "" : item2.getName();
        return FileNameComparator.compareNamesIgnoreCase(name1, name2, "GBK");
    }
}
