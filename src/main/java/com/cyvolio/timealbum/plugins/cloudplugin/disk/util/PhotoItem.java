/*
 * Holds one cell of the photo grid: a remote XLImage or a pending upload task, with its overall
 * position, its group, row and column indices and its group's date key. Each constructor sets
 * itemType and nulls the other payload.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;

public class PhotoItem {
    public static final int TYPE_REMOTE = 0;
    public static final int TYPE_UPLOAD = 1;

    /**
     * itemType is TYPE_REMOTE when image is set and TYPE_UPLOAD when uploadTask is set, as long as
     * only the constructors set them.
     */
    private int itemType;
    private XLImage image;

    private UploadTaskInfo uploadTask;

    private int position;
    private int groupIndex;
    private int rowIndex;
    private int columnIndex;

    private String dateKey;

    public PhotoItem(XLImage image, int position, int groupIndex, int rowIndex, int columnIndex, String dateKey) {
        this.itemType = TYPE_REMOTE;
        this.image = image;
        this.uploadTask = null;
        this.position = position;
        this.groupIndex = groupIndex;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.dateKey = dateKey;
    }

    public PhotoItem(UploadTaskInfo task, int position, int groupIndex, int rowIndex, int columnIndex, String dateKey) {
        this.itemType = TYPE_UPLOAD;
        this.image = null;
        this.uploadTask = task;
        this.position = position;
        this.groupIndex = groupIndex;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.dateKey = dateKey;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Changes only the tag; image and uploadTask stay as they were.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public XLImage getImage() {
        return image;
    }

    public void setImage(XLImage image) {
        this.image = image;
    }

    public UploadTaskInfo getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadTaskInfo uploadTask) {
        this.uploadTask = uploadTask;
    }

    /**
     * Returns position, the value passed to the constructor or setPosition.
     */
    public int getIndex() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns groupIndex, the value set by setGroupIndex.
     */
    public int getRowIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * Returns rowIndex, the value set by setRowIndex.
     */
    public int getColumn() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * Returns columnIndex, the value set by setColumnIndex.
     */
    public int getTitleRowIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Returns dateKey, the value set by setDateKey.
     */
    public String getDate() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }
}
