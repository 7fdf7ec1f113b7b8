/*
 * Launches an ACTION_VIEW intent for a file on disk. The intent is typed by the MIME type of the
 * file's extension, or by the caller's fallback. A missing file, no matching app or a rejected
 * file URI each end in a short toast instead of an exception.
 */
package com.cyvolio.timealbum.ui.cache;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a finished cache file with the phone's viewer for its type.
 */
final class LocalFileOpener {

    private LocalFileOpener() {
    }

    static void open(Activity activity, String path, String fallbackType) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(activity, "该文件已被删除", Toast.LENGTH_SHORT).show();
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType == null ? fallbackType : mimeType);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        } catch (FileUriExposedException e) {
            Toast.makeText(activity, "无法打开该文件", Toast.LENGTH_SHORT).show();
        }
    }
}
