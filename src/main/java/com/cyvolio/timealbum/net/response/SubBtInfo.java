/*
 * Serializable bean for one file of a BT task, reached through TaskInfo.subList. It must stay
 * Serializable because serializing a TaskInfo fails if any reachable object does not implement the
 * interface.
 */
package com.cyvolio.timealbum.net.response;

import java.io.Serializable;

/**
 * One file inside a BT remote download task; selected is 1 for a file that is downloaded.
 */
public class SubBtInfo implements Serializable {
    public int id;
    public String name;
    public long size;
    /**
     * Nothing here defines a unit or code table for progress or status.
     */
    public int progress;
    public int status;
    /**
     * An int, not a boolean, so values other than 0 and 1 pass through unchanged.
     */
    public int selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
