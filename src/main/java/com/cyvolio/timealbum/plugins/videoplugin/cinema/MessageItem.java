/*
 * List row carrying one text message, with item type 2; setText can replace the text later.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

public class MessageItem extends TypedItem {
    private String text;

    public MessageItem(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
