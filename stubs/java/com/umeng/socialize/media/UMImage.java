/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An image to share, from a local file or from a bitmap.
 */
public class UMImage implements UMediaObject {

    private final Context context;
    private final String localPath;
    private final Bitmap bitmap;

    public UMImage(Context context, String localPath) {
        this.context = context;
        this.localPath = localPath;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.localPath = null;
        this.bitmap = bitmap;
    }

    /**
     * The image as a file: the local path, or the bitmap written as a JPEG into the cache
     * directory. Null when it cannot be written.
     */
    public File toFile() {
        if (localPath != null) {
            return new File(localPath);
        }
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "share_image.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
