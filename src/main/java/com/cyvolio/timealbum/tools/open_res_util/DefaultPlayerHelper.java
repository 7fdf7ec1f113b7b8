package com.cyvolio.timealbum.tools.open_res_util;

import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;

/**
 * The video player chosen to open videos: its package and activity class, kept in TimeAlbumConfig's
 * shared settings. No choice means asking each time; the key "xlVedioPlayer" is the app's own
 * choice of player.
 */
public final class DefaultPlayerHelper {

    private DefaultPlayerHelper() {
    }

    /** The activity class of the chosen player, or "" when none is chosen. */
    public static String getDefaultPlayer() {
        return TimeAlbumConfig.getSharedString(TimeAlbumConfig.DEFAULT_VIDEO_PLAYER_NAME, "");
    }

    public static String getDefaultPlayerPackage() {
        return TimeAlbumConfig.getSharedString(TimeAlbumConfig.DEFAULT_VIDEO_PLAYER_PACKAGE_NAME, "");
    }

    public static void setDefaultPlayer(String packageName, String activityName) {
        TimeAlbumConfig.putSharedString(TimeAlbumConfig.DEFAULT_VIDEO_PLAYER_PACKAGE_NAME, packageName);
        TimeAlbumConfig.putSharedString(TimeAlbumConfig.DEFAULT_VIDEO_PLAYER_NAME, activityName);
        TimeAlbumConfig.putSharedString(TimeAlbumConfig.CHOSEN_DEFAULT_BEFORE, "1");
    }

    public static void clearDefaultPlayer() {
        TimeAlbumConfig.putSharedString(TimeAlbumConfig.DEFAULT_VIDEO_PLAYER_PACKAGE_NAME, "");
        TimeAlbumConfig.putSharedString(TimeAlbumConfig.DEFAULT_VIDEO_PLAYER_NAME, "");
    }

    /** Players not offered in the list: this app itself. */
    public static boolean isPlayerFiltered(String label) {
        return !TextUtils.isEmpty(label)
                && label.equals(TimeAlbumApplication.getContext().getString(R.string.app_name));
    }
}
