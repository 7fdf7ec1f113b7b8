/*
 * Holds one row of the photo grid list: a header, content or footer row with a title, up to four
 * PhotoItem cells and a start and end position. The shorter constructor leaves all four cells
 * null; the longer one takes them in the order getFirst to getFourth return them.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

public class PhotoRow {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;

    private int rowType;
    private PhotoItem item1;
    private PhotoItem item2;
    private PhotoItem item3;
    private PhotoItem item4;

    private String title;

    /**
     * Stored as given; nothing here checks that start is at most end or that either is in range.
     */
    private int startPosition;
    private int endPosition;

    public PhotoRow(int rowType, String title, int startPosition, int endPosition) {
        this.rowType = rowType;
        this.title = title;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public PhotoRow(int rowType, String title, PhotoItem item1, PhotoItem item2, PhotoItem item3, PhotoItem item4, int startPosition, int endPosition) {
        this.rowType = rowType;
        this.title = title;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public int getType() {
        return rowType;
    }

    /**
     * Changes only the type; cells and title stay, so a row switched to content this way keeps
     * null cells until setFirst to setFourth fill them.
     */
    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    /**
     * Returns title, the value from the constructor or setTitle.
     */
    public String getDate() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null when the row was built with the shorter constructor and no cell has been set since.
     */
    public PhotoItem getFirst() {
        return item1;
    }

    public void setFirst(PhotoItem item1) {
        this.item1 = item1;
    }

    public PhotoItem getSecond() {
        return item2;
    }

    public void setSecond(PhotoItem item2) {
        this.item2 = item2;
    }

    public PhotoItem getThird() {
        return item3;
    }

    public void setThird(PhotoItem item3) {
        this.item3 = item3;
    }

    public PhotoItem getFourth() {
        return item4;
    }

    public void setFourth(PhotoItem item4) {
        this.item4 = item4;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }
}
