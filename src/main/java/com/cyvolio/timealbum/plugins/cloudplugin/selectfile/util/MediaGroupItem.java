package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

/**
 * One row of the video picker's list: a group title (type 4097) or a row of up to four videos of
 * that group (type 4098). groupIndex is the group's place in the list, rowIndex the row within it.
 */
public class MediaGroupItem {
    private final int type;
    private final int groupIndex;
    private final int rowIndex;
    private final String date;
    private VideoFile firstFile;
    private VideoFile secondFile;
    private VideoFile thirdFile;
    private VideoFile fourthFile;

    public MediaGroupItem(int type, int groupIndex, int rowIndex, String date) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.rowIndex = rowIndex;
        this.date = date;
    }

    public MediaGroupItem(int type, int groupIndex, int rowIndex, String date, VideoFile firstFile,
                          VideoFile secondFile, VideoFile thirdFile, VideoFile fourthFile) {
        this(type, groupIndex, rowIndex, date);
        this.firstFile = firstFile;
        this.secondFile = secondFile;
        this.thirdFile = thirdFile;
        this.fourthFile = fourthFile;
    }

    public int getType() {
        return type;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getLineIndex() {
        return rowIndex;
    }

    public String getDate() {
        return date;
    }

    public VideoFile getFirstFile() {
        return firstFile;
    }

    public VideoFile getSecondFile() {
        return secondFile;
    }

    public VideoFile getThirdFile() {
        return thirdFile;
    }

    public VideoFile getFourthFile() {
        return fourthFile;
    }
}
