package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.text.TextUtils;

import com.cyvolio.timealbum.common.TimeAlbumConfig;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which phone albums the auto backup takes: all of them, or the named ones. Posted on the event
 * bus when the choice changes, and kept in the user's settings.
 */
public class ChooseAlbumConfigure {

    private static final String KEY_CHOOSE_ALL = "backup_album_choose_all";
    private static final String KEY_CHOSEN = "backup_album_chosen";

    public boolean chooseAll = true;

    public Set<String> chosenAlbums = new LinkedHashSet<String>();

    public boolean isNoneChosen() {
        return !chooseAll && chosenAlbums.isEmpty();
    }

    public boolean isChosen(String album) {
        return chooseAll || chosenAlbums.contains(album);
    }

    public static ChooseAlbumConfigure load() {
        ChooseAlbumConfigure configure = new ChooseAlbumConfigure();
        configure.chooseAll = TimeAlbumConfig.getInstance().getUserBoolean(KEY_CHOOSE_ALL, true);
        String chosen = TimeAlbumConfig.getInstance().getUserString(KEY_CHOSEN, "");
        if (!TextUtils.isEmpty(chosen)) {
            for (String album : chosen.split("\n")) {
                configure.chosenAlbums.add(album);
            }
        }
        return configure;
    }

    public void save() {
        TimeAlbumConfig.getInstance().setUserBoolean(KEY_CHOOSE_ALL, chooseAll);
        TimeAlbumConfig.getInstance().setUserString(KEY_CHOSEN, TextUtils.join("\n", chosenAlbums));
    }
}
