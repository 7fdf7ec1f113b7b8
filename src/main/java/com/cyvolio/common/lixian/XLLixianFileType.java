package com.cyvolio.common.lixian;

/**
 * File type of an offline task, by its protocol value.
 */
public class XLLixianFileType {
    public static final int OTHER = 0;
    public static final int VIDEO = 1;
    public static final int MUSIC = 2;
    public static final int PICTURE = 3;
    public static final int DOCUMENT = 4;
    public static final int PACKAGE = 5;

    private final int value;

    public XLLixianFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
