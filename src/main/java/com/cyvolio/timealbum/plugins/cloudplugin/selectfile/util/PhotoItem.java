package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

import java.io.File;

/**
 * One row of the photo picker's timeline: a date title (type 4097) or a row of up to four photos of
 * that date (type 4098). dateIndex is the date's place in the list, rowIndex the row within the date.
 */
public class PhotoItem {
    private final int type;
    private final int dateIndex;
    private final int rowIndex;
    private final String date;
    private File photo1;
    private File photo2;
    private File photo3;
    private File photo4;

    public PhotoItem(int type, int dateIndex, int rowIndex, String date) {
        this.type = type;
        this.dateIndex = dateIndex;
        this.rowIndex = rowIndex;
        this.date = date;
    }

    public PhotoItem(int type, int dateIndex, int rowIndex, String date, File photo1, File photo2, File photo3, File photo4) {
        this(type, dateIndex, rowIndex, date);
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
    }

    public int getType() {
        return type;
    }

    public int getDateIndex() {
        return dateIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public String getDate() {
        return date;
    }

    public File getPhoto1() {
        return photo1;
    }

    public File getPhoto2() {
        return photo2;
    }

    public File getPhoto3() {
        return photo3;
    }

    public File getPhoto4() {
        return photo4;
    }
}
