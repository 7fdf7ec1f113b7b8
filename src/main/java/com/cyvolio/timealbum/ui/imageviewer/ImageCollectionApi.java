package com.cyvolio.timealbum.ui.imageviewer;

import android.graphics.Rect;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

/**
 * What the image viewer's pager reads from its data. Offsets are relative to the file the viewer
 * was opened on, which stands at getStartIndex.
 */
public interface ImageCollectionApi {
    /** Pages in all. */
    int getTotalCount();

    /** True once no more files are left to load. */
    boolean isEndReached();

    /** The file offset pages away from the start file, or null. */
    XLFile getFileAtOffset(int offset);

    /** Pager position of the start file. */
    int getStartIndex();

    /** Tells the owner which file (by offset) is on screen now. */
    void setCurrentIndex(int offset);

    /** Screen bounds of the thumbnail the file at offset was opened from, or null. */
    Rect getThumbRect(int offset);
}
