/*
 * Mutable result holder for a file search: its category, a total count and the matched files.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import java.util.LinkedList;
import java.util.List;

public class XLFileSearchCategory {
    public static final long CATEGORY_DATABASE = 0x01;

    public long mCategory = CATEGORY_DATABASE;
    public int mTotleCount = 0;
    public List<XLFile> mfileList = new LinkedList<XLFile>();
}
