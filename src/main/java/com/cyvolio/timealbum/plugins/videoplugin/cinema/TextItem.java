/*
 * Title-and-subtitle list row with item type 0, created empty by create() or filled by of().
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

public class TextItem extends TypedItem {
    /**
     * Type 0 sets this row apart from CinemaBarGroup (1), MessageItem (2) and CinemaListItem (3).
     */
    private static final int ITEM_TYPE = 0;
    private String title;
    private String subtitle;

    /**
     * Both strings stay null until the setters fill them.
     */
    private TextItem() {
    }

    private TextItem(String title, String subtitle){
        this.title = title;
        this.subtitle = subtitle;
    }

    public static TextItem create() {
        return new TextItem();
    }

    public static TextItem of(String title, String subtitle) {
        return new TextItem(title, subtitle);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
