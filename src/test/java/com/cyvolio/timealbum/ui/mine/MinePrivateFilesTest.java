/*
 * Opens the settings page and waits until the current device reports a private path. It then taps
 * the private-files row, follows to the page that row starts, and waits until that page's
 * directory list holds an entry named secret.jpg.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Intent;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;

import java.util.stream.IntStream;

import org.junit.Test;

/** 设置 → 私密文件 opens the box's private folder (the config's private path is relative to the disk). */
public class MinePrivateFilesTest extends MineEnv {

    @Test
    public void privateFilesListsThePrivateFolder() throws Exception {
        MyPageSettingsActivity settings = open(MyPageSettingsActivity.class, new Intent());
        // The click comes only after the path is known, so the test does not race the arrival of
        // the box's config.
        await("the box's config", () -> currentDevice().getPrivatePath() != null);
        settings.findViewById(R.id.rl_private_files).performClick();
        ListView list = follow(settings).findViewById(R.id.lv_dir_children);
        // Every row is cast to DirTreeNode, so a row of any other type would throw
        // ClassCastException.
        await("the private folder's picture", () -> IntStream.range(0, list.getCount())
                .anyMatch(i -> "secret.jpg".equals(((DirTreeNode) list.getItemAtPosition(i)).getName())));
    }
}
