/*
 * Models one entry of a disk list, its kind chosen by itemType: a header with a date and count, a
 * file, a folder or a 'more' entry. File entries get their recent-activity kind, remote path,
 * size, time stamp and name through setters after construction. getTypeName maps the activity kind
 * to a fixed label, and getFileName fills in the name from the remote path when none was set.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import android.text.TextUtils;

import com.cyvolio.timealbum.tools.FileUtil;

public class DiskFileItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_MORE = 3;

    /**
     * Values for recentType, read by getTypeName; 0, the default, matches none of them.
     */
    public static final int RECENT_TRANSFER_DOWNLOAD = 1;
    public static final int RECENT_TRANSFER_PHONE = 2;
    public static final int RECENT_VIEW = 3;

    public static final String LABEL_TRANSFER_DOWNLOAD = "传输到下载宝";
    public static final String LABEL_TRANSFER_PHONE = "传输到手机";
    public static final String LABEL_RECENT_VIEW = "最近查看";

    private int itemType;

    /**
     * count and date are filled by the header constructors; other entries leave them 0 and null.
     */
    private int count;
    private String date;

    private long timeStamp;
    private int recentType;
    private String remotePath;
    private long size;

    private String name;

    public DiskFileItem(int itemType) {
        this.itemType = itemType;
    }

    public DiskFileItem(int itemType, String date) {
        this.itemType = itemType;
        this.date = date;
    }

    public DiskFileItem(int itemType, String date, int count) {
        this.itemType = itemType;
        this.date = date;
        this.count = count;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDateTime() {
        return timeStamp;
    }

    public void setDateTime(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getRecentType() {
        return recentType;
    }

    /**
     * Any recentType outside 1 to 3, including the default 0, leaves the label empty rather than
     * null.
     */
    public String getTypeName() {
        String label = "";
        switch (recentType) {
            case RECENT_TRANSFER_DOWNLOAD:
                label = LABEL_TRANSFER_DOWNLOAD;
                break;
            case RECENT_TRANSFER_PHONE:
                label = LABEL_TRANSFER_PHONE;
                break;
            case RECENT_VIEW:
                label = LABEL_RECENT_VIEW;
                break;
        }
        return label;
    }

    /**
     * Sets recentType, the value getTypeName switches on.
     */
    public void setTagType(int recentType) {
        this.recentType = recentType;
    }

    public String getFilePath() {
        return remotePath;
    }

    public void setFilePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public long getFileSize() {
        return size;
    }

    public void setFileSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    // falls back to the name taken from the remote path
    public String getFileName() {
        // The derived name is stored, so later calls skip FileUtil; if both name and remotePath
        // are empty, the empty or null name is returned as is.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(remotePath)) {
            name = FileUtil.getFileName(remotePath);
            setName(name);
        }
        return name;
    }

    @Override
    public String toString() {
        // The prefix reads RecentFileItem, not the class name.
        return "RecentFileItem{" +
                "itemType=" + itemType +
                ", date='" + date + '\'' +
                ", count=" + count +
                ", timeStamp=" + timeStamp +
                ", recentType=" + recentType +
                ", remotePath='" + remotePath + '\'' +
                ", size=" + size +
                ", name='" + name + '\'' +
                '}';
    }
}
