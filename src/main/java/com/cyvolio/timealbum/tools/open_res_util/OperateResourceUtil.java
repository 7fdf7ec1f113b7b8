/*
 * Routes a file to a viewer: image collections go straight to ImageViewerActivity, and every
 * single-file entry point funnels into open(). open() picks a name from the caller or the path,
 * sends video-category names to playVideo, and gives everything else an ACTION_VIEW intent typed
 * by mimeTypeOf. playVideo tries the player stored through DefaultPlayerHelper first, clears it
 * when it can't be started, then falls back to the system chooser. Each intent built here carries
 * FLAG_ACTIVITY_NEW_TASK, so a plain Context such as the application's can start it.
 */
package com.cyvolio.timealbum.tools.open_res_util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.imageviewer.ImagePagerCollection;
import com.cyvolio.timealbum.ui.imageviewer.ImageViewerActivity;

import java.io.File;
import java.util.Locale;

/**
 * Opens files: images in the app's image viewer, videos in the chosen player (or with the user's
 * choice), anything else with the phone's app for its type. A path is a URL (a file on the box),
 * a "file://" URI or a local path.
 */
public final class OperateResourceUtil {
    private static final String TAG = "OperateResourceUtil";

    /** Where a file was opened from (for the statistics). */
    public enum OpenResourceSource {
        /**
         * playVideo logs these constants by name. Callers that pass null instead log the word
         * "null".
         */
        ask_answer,
        disk_search_result,
        download_done_list,
        download_files,
        file_manager,
        image_browser,
        movie_sub_dirs,
        movies
    }

    private OperateResourceUtil() {
    }

    // ---- images ----

    public static void openImages(Activity activity, ImagePagerCollection collection, int requestCode) {
        ImageViewerActivity.start(activity, collection, requestCode);
    }

    /**
     * The Fragment overloads hand the fragment itself to ImageViewerActivity.start, not its
     * activity.
     */
    public static void openImages(Fragment fragment, ImagePagerCollection collection, int requestCode) {
        ImageViewerActivity.start(fragment, collection, requestCode);
    }

    public static void openImageCollection(Activity activity, ImagePagerCollection collection, int requestCode) {
        ImageViewerActivity.start(activity, collection, requestCode);
    }

    public static void openImageCollection(Activity activity, ImagePagerCollection collection) {
        // Same as the three-argument form with a request code of -1.
        ImageViewerActivity.start(activity, collection, -1);
    }

    public static void openResource(Activity activity, ImagePagerCollection collection, int requestCode) {
        ImageViewerActivity.start(activity, collection, requestCode);
    }

    public static void openResource(Fragment fragment, ImagePagerCollection collection, int requestCode) {
        ImageViewerActivity.start(fragment, collection, requestCode);
    }

    // ---- one file by its path ----

    public static void openResource(Context context, String path, OpenResourceSource source) {
        // The name is the path's file name. open() would fall back to the same value if it came
        // out empty.
        open(context, path, FileUtil.getFileName(path), source);
    }

    public static void openResourceSource(Activity activity, String path, OpenResourceSource source) {
        open(activity, path, FileUtil.getFileName(path), source);
    }

    public static void openResourceWithSubDirs(Activity activity, String path, OpenResourceSource source) {
        open(activity, path, FileUtil.getFileName(path), source);
    }

    public static void openLocalFile(Activity activity, String path, OpenResourceSource source) {
        open(activity, path, FileUtil.getFileName(path), source);
    }

    public static void openRemoteFile(Activity activity, String url, OpenResourceSource source) {
        open(activity, url, FileUtil.getFileName(Uri.parse(url).getPath()), source);
    }

    public static void openVideo(Activity activity, String url, OpenResourceSource source) {
        // Goes to playVideo directly, so the file is treated as video whatever its extension is.
        playVideo(activity, url, source);
    }

    /** A video in the chosen player, or with the user's choice when none is chosen. */
    public static void playVideo(Context context, String url, OpenResourceSource source) {
        XLLog.d(TAG, "playVideo from " + source + ": " + url);
        Intent intent = viewIntent(url, "video/*");
        String player = DefaultPlayerHelper.getDefaultPlayer();
        String playerPackage = DefaultPlayerHelper.getDefaultPlayerPackage();
        // Both the activity and its package are needed. If either is empty, the user picks from
        // the chooser straight away.
        if (!TextUtils.isEmpty(player) && !TextUtils.isEmpty(playerPackage)) {
            intent.setComponent(new ComponentName(playerPackage, player));
            // start() returns false only on ActivityNotFoundException, for example when the stored
            // player has been uninstalled.
            if (start(context, intent)) {
                return;
            }
            // the chosen player is gone: ask again
            DefaultPlayerHelper.clearDefaultPlayer();
            // The component must be removed. Otherwise the chooser would wrap an intent still
            // bound to the player that just failed.
            intent.setComponent(null);
        }
        // Nothing in this class stores what the user picks. A player is remembered only through
        // DefaultPlayerHelper.setDefaultPlayer.
        startChooser(context, intent);
    }

    /** Always lets the user pick the app. */
    public static void selectAppToOpen(Context context, String path, OpenResourceSource source) {
        // The MIME type comes from the path rather than a display name. The stored default player
        // is bypassed even for videos.
        startChooser(context, viewIntent(path, mimeTypeOf(path)));
    }

    public static void openFile(Activity activity, String url, String name, long size) {
        // source is null here, so a video opened this way logs "null" as its source.
        open(activity, url, name, null);
    }

    public static void openFileWithSize(Activity activity, String path, String name, long size) {
        open(activity, path, name, null);
    }

    public static void openResourceWithSize(Activity activity, String path, String name, long size) {
        open(activity, path, name, null);
    }

    /** from and tag tell where the file was opened (for the statistics). */
    public static void openDocument(Activity activity, String url, String name, int from, String tag) {
        // Handled like any other file: a name in the video category goes to playVideo, and
        // anything else gets a typed view intent.
        open(activity, url, name, null);
    }

    public static void openMusic(Activity activity, String url, String name, int from, String tag) {
        start(activity, viewIntent(url, "audio/*"), true);
    }

    public static void playAudio(Activity activity, String url, String name, int from, String tag) {
        openMusic(activity, url, name, from, tag);
    }

    public static void openMedia(Activity activity, String path, String name, int from, String tag) {
        open(activity, path, name, null);
    }

    public static void openDownloadedFile(Activity activity, String path, String name, int from, String tag) {
        open(activity, path, name, null);
    }

    public static void openResourceWithTag(Activity activity, String path, String name, int from, String tag) {
        open(activity, path, name, null);
    }

    // ---- helpers ----

    private static void open(Context context, String path, String name, OpenResourceSource source) {
        // A null or empty path returns silently, with no toast.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String fileName = TextUtils.isEmpty(name) ? FileUtil.getFileName(path) : name;
        if (FileUtil.getFileCategory(fileName) == FileUtil.CATEGORY_VIDEO) {
            playVideo(context, path, source);
            return;
        }
        // On ActivityNotFoundException the user sees a toast instead of a crash.
        start(context, viewIntent(path, mimeTypeOf(fileName)), true);
    }

    private static String mimeTypeOf(String name) {
        // Lowercased because MimeTypeMap lookups are case-sensitive, so "PHOTO.JPG" is looked up
        // as "jpg". Locale.US keeps locale rules, such as the Turkish dotless i, from changing the
        // letters.
        String ext = FileUtil.getExtension(name).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // MimeTypeMap returns null for an extension it doesn't know.
        if (type != null) {
            return type;
        }
        switch (FileUtil.getFileCategory(name)) {
            case FileUtil.CATEGORY_VIDEO:
                return "video/*";
            case FileUtil.CATEGORY_MUSIC:
                return "audio/*";
            case FileUtil.CATEGORY_IMAGE:
                return "image/*";
            case FileUtil.CATEGORY_DOCUMENT:
                return "text/plain";
            default:
                return "*/*";
        }
    }

    private static Intent viewIntent(String path, String mimeType) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Both are set in one call because setData and setType each clear the other field.
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Only ActivityNotFoundException is caught. Any other exception from startActivity reaches the
     * caller.
     */
    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, Intent intent, boolean toastOnFailure) {
        if (!start(context, intent) && toastOnFailure) {
            ToastUtil.getInstance().show("没有可以打开此文件的应用");
        }
    }

    private static void startChooser(Context context, Intent intent) {
        // createChooser returns a new intent, and flags on the wrapped intent don't carry over to
        // it. So NEW_TASK is added again on the line below.
        Intent chooser = Intent.createChooser(intent, "选择打开方式");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The toast shows only if no activity at all can take the chooser.
        start(context, chooser, true);
    }
}
