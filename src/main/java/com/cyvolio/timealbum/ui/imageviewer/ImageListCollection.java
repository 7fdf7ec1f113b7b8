/*
 * Collection backed by an in-memory list of files. It serves neighbours of currentFile by offset
 * and reports its size through getCount. Removing a file takes it out of the list and records it
 * in a set that saveToCache returns. notifyFilesChanged pushes a list to each registered
 * LoadListener.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 普通的图片列表的图片数据
 */
public class ImageListCollection extends ImagePagerCollection {

    private Set<XLFile> hiddenFiles = new HashSet<XLFile>();

    public ImageListCollection() {
    }

    /**
     * The list reference is stored as given, so removeFile also changes the caller's list.
     */
    public ImageListCollection(List<XLFile> files) {
        this.files = files;
    }

    /**
     * The file the viewer opens on.
     */
    public void setSelectedImage(XLFile file) {
        setCurrentFile(file);
    }

    @Override
    protected void reset() {
        this.files = null;
    }

    @Override
    public boolean isEndReached() {
        return false;
    }

    @Override
    public int getTotalCount() {
        return getCount();
    }

    @Override
    public XLFile getFile(int index) {
        // Indexes out of range, negatives included, return null instead of throwing.
        if (index >= 0 && index < files.size()) {
            return files.get(index);
        }
        return null;
    }
    
    public Set<XLFile> saveToCache() {
        return hiddenFiles;
    }

    @Override
    public XLFile getFileAtOffset(int offset) {
        // Overrides the parent without its loadBehind check, so paging through this collection
        // never asks for more files.
        return getAdjacentFile(currentFile, offset);
    }

    public void notifyFilesChanged(List<XLFile> files) {
        if (listeners != null) {
            for (LoadListener listener : listeners) {
                // Each listener gets 1 and the list size as its first two arguments, together with
                // the list itself.
                listener.onLoaded(1, files.size(), files);
            }
        }
    }
    
    @Override
    public void removeObserver(LoadListener listener) {
    }
    
    @Override
    public void removeFile(XLFile file) {
        // hiddenFiles is a set, so removing the same file twice records it only once.
        files.remove(file);
        hiddenFiles.add(file);
    }
}
