/*
 * Classifies a file name by its extension, looked up in four fixed sets, and builds list icons, an
 * open intent and two sort orders on that classification. The type checks, the icon lookup, the
 * open intent and the type ordering all go through extension, so a name without a usable extension
 * counts as type 1.
 */
package com.cyvolio.timealbum.download.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.cyvolio.moviebar.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells a file's kind from its name: 2 video, 3 audio, 4 document, 5 image, 1 anything else; and
 * gives its icon, the intent that opens it, and the orders that file lists sort by.
 */
public class FileTypeHelper {

    private static final int TYPE_OTHER = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_DOCUMENT = 4;
    private static final int TYPE_IMAGE = 5;

    /**
     * The sets hold lower-case extensions only, which works because extension lower-cases before
     * lookup, so "Movie.MP4" is a video.
     */
    private static final Set<String> VIDEO = set("mp4", "mkv", "avi", "rmvb", "rm", "flv", "f4v", "wmv", "mov",
            "3gp", "mpg", "mpeg", "ts", "m4v", "asf", "vob", "webm", "xv");
    private static final Set<String> AUDIO = set("mp3", "wav", "wma", "aac", "flac", "ape", "ogg", "m4a", "amr",
            "mid", "midi");
    private static final Set<String> DOCUMENT = set("txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf",
            "wps", "wpt", "xps", "htm", "html", "epub", "chm", "rtf");
    private static final Set<String> IMAGE = set("jpg", "jpeg", "png", "gif", "bmp", "webp", "ico", "heic");

    private static Set<String> set(String... extensions) {
        return new HashSet<String>(Arrays.asList(extensions));
    }

    /** The name's extension in lower case, without the dot; "" when it has none. */
    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        // Only a dot after the last separator counts. For example, "dir.v2/readme" has its dot
        // before the slash and gives "", "name." gives "", and ".nomedia" gives "nomedia".
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static int getFileType(String name) {
        String ext = extension(name);
        if (VIDEO.contains(ext)) {
            return TYPE_VIDEO;
        }
        if (AUDIO.contains(ext)) {
            return TYPE_AUDIO;
        }
        if (DOCUMENT.contains(ext)) {
            return TYPE_DOCUMENT;
        }
        if (IMAGE.contains(ext)) {
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }

    /** Files of no known kind, listed after the others. */
    public static boolean isLowPriorityType(String name) {
        return getFileType(name) == TYPE_OTHER;
    }

    /** The icon of a file list row for the name. */
    public static int getIconResId(String name) {
        String ext = extension(name);
        // Specific extensions are checked before the kind, so "pdf" gets its own icon rather than
        // the generic document one.
        if (ext.equals("apk")) {
            return R.drawable.query_dir_apk;
        } else if (ext.equals("torrent")) {
            return R.drawable.query_dir_bt;
        } else if (ext.equals("pdf")) {
            return R.drawable.query_dir_pdf;
        } else if (ext.equals("doc") || ext.equals("docx")) {
            return R.drawable.query_dir_doc;
        } else if (ext.equals("ppt") || ext.equals("pptx")) {
            return R.drawable.query_dir_ppt;
        } else if (ext.equals("xls") || ext.equals("xlsx")) {
            return R.drawable.query_dir_xls;
        } else if (ext.equals("txt")) {
            return R.drawable.query_dir_txt;
        } else if (ext.equals("zip")) {
            return R.drawable.query_dir_zip;
        } else if (ext.equals("rar")) {
            return R.drawable.query_dir_rar;
        } else if (ext.equals("exe")) {
            return R.drawable.query_dir_exe;
        }
        switch (getFileType(name)) {
            case TYPE_VIDEO:
                return R.drawable.query_dir_video_default;
            case TYPE_AUDIO:
                return R.drawable.query_dir_audio;
            case TYPE_DOCUMENT:
                // Documents without an icon of their own, such as epub or html, share the doc
                // icon.
                return R.drawable.query_dir_doc;
            case TYPE_IMAGE:
                return R.drawable.query_dir_pic_default;
            default:
                return R.drawable.query_dir_unknown;
        }
    }

    /** An intent that opens the file with an app that shows its MIME type. */
    public static Intent getOpenFileIntent(File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed for the intent to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime != null ? mime : "*/*");
        return intent;
    }

    /** Orders by kind (video, audio, document, image, other), then by extension. */
    public static int compareByType(String name1, String name2) {
        int rank1 = rank(getFileType(name1));
        int rank2 = rank(getFileType(name2));
        if (rank1 != rank2) {
            return rank1 < rank2 ? -1 : 1;
        }
        // Names of the same kind are ordered by extension string, so a name with no extension ("")
        // comes before any other of the same kind.
        return extension(name1).compareTo(extension(name2));
    }

    private static int rank(int type) {
        // Type 1 would otherwise sort first. For example, video (2) against other (MAX_VALUE) puts
        // the video first.
        return type == TYPE_OTHER ? Integer.MAX_VALUE : type;
    }

    /** Orders by name, ignoring case. */
    public static int compareByName(String name1, String name2) {
        if (name1 == null || name2 == null) {
            // A null name sorts before any non-null one, and two nulls are equal.
            return name1 == null ? (name2 == null ? 0 : -1) : 1;
        }
        return name1.compareToIgnoreCase(name2);
    }
}
