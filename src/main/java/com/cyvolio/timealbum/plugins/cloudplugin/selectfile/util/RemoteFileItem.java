package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

/**
 * One entry of a box directory listing: a disk or partition (type 11), a folder (12) or a file (13).
 * The empty constructor gives the placeholder entry (type 0) that a listing shows ahead of its files.
 */
public class RemoteFileItem {
    private int type;
    private String name;
    private String path;
    private long time;
    private long size;
    private long usedSize;
    private long totalSize;

    public RemoteFileItem() {
    }

    public RemoteFileItem(int type, String name, String path, long time, long size) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.time = time;
        this.size = size;
    }

    public RemoteFileItem(int type, String name, String path, long time, long usedSize, long totalSize) {
        this(type, name, path, time, totalSize);
        this.usedSize = usedSize;
        this.totalSize = totalSize;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public void setFileSize(long size) {
        this.size = size;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isDir() {
        return type == 12;
    }
}
