/*
 * Gathers static helpers for path strings, file categories, the app's cache and album paths,
 * reading, writing and deleting phone files, system intents for the gallery and package installer,
 * and MD5. Path helpers work on strings only and treat '/' as the separator, so they fit box paths
 * as well as phone paths. The reading and writing methods report failure with null, false or -1
 * instead of throwing.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Local file helpers and path texts (box paths use '/').
 */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    public static final int CATEGORY_OTHER = 0;
    public static final int CATEGORY_MUSIC = 1;
    public static final int CATEGORY_VIDEO = 2;
    public static final int CATEGORY_PACKAGE = 3;
    public static final int CATEGORY_DOCUMENT = 4;
    public static final int CATEGORY_IMAGE = 5;

    /**
     * Extensions are stored in lower case and without the dot, to match what getExtension returns.
     */
    private static final String[] VIDEO_EXT = {"mp4", "mkv", "avi", "rmvb", "rm", "flv", "wmv", "mov", "3gp",
            "ts", "m4v", "mpg", "mpeg", "vob", "asf", "f4v", "webm"};
    private static final String[] MUSIC_EXT = {"mp3", "wav", "wma", "aac", "flac", "ape", "ogg", "m4a", "amr"};
    private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] DOC_EXT = {"txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "chm",
            "epub", "umd", "rtf"};
    private static final String[] PACKAGE_EXT = {"apk", "zip", "rar", "7z", "tar", "gz", "torrent", "iso"};

    private FileUtil() {
    }

    // ---- names and paths ----

    /** The last part of a path ('/' or the platform separator). */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path;
        // Trailing slashes are dropped first, so a folder path yields its own name:
        // "/movies/kids/" gives "kids". A lone "/" is kept by the length check and gives "".
        while (trimmed.length() > 1 && trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        // On Android File.separatorChar is '/', so both searches agree; the max covers a platform
        // with another separator.
        int index = Math.max(trimmed.lastIndexOf('/'), trimmed.lastIndexOf(File.separatorChar));
        return index >= 0 ? trimmed.substring(index + 1) : trimmed;
    }

    /** The name as shown: a path is reduced to its last part. */
    public static String getDisplayName(String name) {
        return getFileName(name);
    }

    /** The path up to the last '/', without it; "" for a bare name. */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path;
        // For example, "/a/b/" gives "/a", "/a" gives "/" and "a" gives "".
        while (trimmed.length() > 1 && trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        int index = trimmed.lastIndexOf('/');
        if (index < 0) {
            return "";
        }
        return index == 0 ? "/" : trimmed.substring(0, index);
    }

    /** The path without '/' at either end. */
    public static String trimSeparators(String path) {
        if (path == null) {
            return "";
        }
        int start = 0;
        int end = path.length();
        // Both ends are trimmed: "//a/b//" gives "a/b", and a path of only slashes gives "".
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    /** A box path as shown to the user: without the leading '/'. */
    public static String getDisplayPath(String path) {
        return trimSeparators(path);
    }

    public static String getFullPath(String path) {
        // A relative path is resolved against the process's working directory; ".." parts are not
        // removed.
        return new File(path).getAbsolutePath();
    }

    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int index = name.lastIndexOf('.');
        // The last dot decides and the result is lower case: "Clip.Final.MKV" gives "mkv", and a
        // name with no dot gives "".
        return index >= 0 ? name.substring(index + 1).toLowerCase(Locale.US) : "";
    }

    private static boolean in(String ext, String[] list) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** 1 music, 2 video, 3 package, 4 document, 5 image, 0 other, by the name's extension. */
    public static int getFileCategory(String name) {
        // The tables are tried in the order video, image, music, document, package, and the first
        // match wins; e.g. "song.FLAC" returns 1.
        String ext = getExtension(name);
        if (in(ext, VIDEO_EXT)) {
            return CATEGORY_VIDEO;
        }
        if (in(ext, IMAGE_EXT)) {
            return CATEGORY_IMAGE;
        }
        if (in(ext, MUSIC_EXT)) {
            return CATEGORY_MUSIC;
        }
        if (in(ext, DOC_EXT)) {
            return CATEGORY_DOCUMENT;
        }
        if (in(ext, PACKAGE_EXT)) {
            return CATEGORY_PACKAGE;
        }
        return CATEGORY_OTHER;
    }

    /** Whether a path names a file on this phone (not on the box). */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        // This is a prefix test only; the file need not exist.
        return path.startsWith(external) || path.startsWith("/sdcard") || path.startsWith("/storage")
                || path.startsWith("file://");
    }

    /** Whether a box path lies in the signed-in user's own folder (a path part equal to the user id). */
    public static boolean isOwnedByCurrentUser(String path) {
        String userId = LoginHelper.getInstance().getUserInfo().getUserId();
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(userId)) {
            return false;
        }
        // Matches whole path parts: with user id "42", "/share/42/photos" counts as owned but
        // "/share/420/photos" does not.
        for (String part : trimSeparators(path).split("/")) {
            if (part.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public static String getCacheDirPath() {
        File dir = new File(TimeAlbumApplication.cachePath);
        // The cache folder is made on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Where a box file of this name and size is kept on the phone once fetched. */
    public static String getLocalFilePath(String fileName, long fileSize) {
        // The size prefix keeps same-named box files of different sizes apart: "/box/a.jpg" of
        // 2048 bytes maps to "<cache>/2048_a.jpg".
        return getCacheDirPath() + File.separator + fileSize + "_" + getFileName(fileName);
    }

    /** Where an image of this name and size is saved in the phone's album. */
    public static String getAlbumImagePath(String fileName, long fileSize) {
        // Album images go to a "Moviebar" folder under the public DCIM directory, made if missing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Moviebar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = getFileName(fileName);
        int dot = name.lastIndexOf('.');
        // The size goes before the extension: "IMG.png" of 500 bytes gives "IMG_500.png". A name
        // with no dot, or with only a leading one such as ".x", keeps its whole name and gets
        // ".jpg".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : ".jpg";
        return new File(dir, base + "_" + fileSize + ext).getAbsolutePath();
    }

    // ---- existence and size ----

    public static boolean fileExists(String path) {
        // A null or empty path counts as missing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // 0 covers both a missing file and an empty one; fileExists tells them apart.
        return file.exists() ? file.length() : 0;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a folder that is not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Only this last delete decides the result, and a child that could not be removed makes it
        // fail.
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    // ---- reading and writing ----

    public static byte[] readBytes(String path) {
        // Returns null for an empty or missing path, and also on any read error.
        if (!fileExists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file; the whole file is held in memory, so memory use
            // grows with its size.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            XLLog.e(TAG, e);
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFile(File file) {
        if (file == null) {
            return null;
        }
        byte[] bytes = readBytes(file.getAbsolutePath());
        if (bytes == null) {
            return null;
        }
        try {
            // The bytes are decoded as UTF-8; the catch handles UnsupportedEncodingException, a
            // subclass of IOException.
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(String path) {
        return path == null ? null : readFile(new File(path));
    }

    public static boolean writeFile(String content, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created, an existing file is overwritten rather than appended
        // to, and null content leaves an empty file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The text is written as UTF-8, the same encoding readFile decodes with.
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            XLLog.e(TAG, e);
            return false;
        } finally {
            close(out);
        }
    }

    /** Writes the bitmap as JPEG; 0 on success, -1 on failure. */
    public static int saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return -1;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG whatever the path's extension; quality uses Bitmap.compress's 0 to 100
            // scale, and a false return from compress gives -1.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? 0 : -1;
        } catch (IOException e) {
            XLLog.e(TAG, e);
            return -1;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // A failed close is ignored so it cannot replace the result already computed.
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    // ---- the system ----

    /** Tells the media scanner of a new file, so that the gallery shows it. */
    public static void notifyGallery(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- hashes ----

    /** MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and
                // every byte gives two digits.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires both MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked instead of being returned.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
