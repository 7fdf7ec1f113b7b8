/*
 * Carries the category, code and message of a stopped upload as an immutable value that can be
 * passed between components as a Parcel.
 */
package com.cyvolio.timealbum.tools.file_uploader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why an upload stopped: a category and a message. Category 4 is fatal (the upload can't go on
 * without the user, e.g. the box's disk is full or missing).
 */
public class UploadErrorCause implements Parcelable {
    /**
     * Categories run from 1 to 4, but the class stores any int and checks none of them.
     */
    public static final int CATEGORY_NETWORK = 1;
    public static final int CATEGORY_DEVICE = 2;
    public static final int CATEGORY_FILE = 3;
    public static final int CATEGORY_FATAL = 4;

    private final int category;
    private final int code;
    private final String message;

    public UploadErrorCause(int category, int code, String message) {
        this.category = category;
        this.code = code;
        this.message = message;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: category, code, message. Changing
     * one order without the other mixes the fields up.
     */
    protected UploadErrorCause(Parcel in) {
        category = in.readInt();
        code = in.readInt();
        message = in.readString();
    }

    public int getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "UploadErrorCause{category=" + category + ", code=" + code + ", message=" + message + "}";
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeInt(code);
        dest.writeString(message);
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public and
     * static.
     */
    public static final Creator<UploadErrorCause> CREATOR = new Creator<UploadErrorCause>() {
        @Override
        public UploadErrorCause createFromParcel(Parcel in) {
            return new UploadErrorCause(in);
        }

        @Override
        public UploadErrorCause[] newArray(int size) {
            return new UploadErrorCause[size];
        }
    };
}
