/*
 * Opens BackupConsumeActivity under Robolectric with one backed-up phone on the box. It checks
 * that the container ends up showing BackUpDevContentFragment and that its adapter lists exactly
 * the two expected file names.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import static org.junit.Assert.assertEquals;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.backup.BackupConsumeActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: the box's backup screens: its one backup phone opens straight on the files backed up from it. */
public class BackupConsumeActivityTest extends MineEnv {

    /**
     * Returns the container's fragment only when it is a BackUpDevContentFragment, and null while
     * the container holds anything else or nothing.
     */
    private static BackUpDevContentFragment content(BackupConsumeActivity screen) {
        Object shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown instanceof BackUpDevContentFragment ? (BackUpDevContentFragment) shown : null;
    }

    @Test
    public void onePhoneOpensOnItsBackedUpFiles() throws Exception {
        BackupConsumeActivity screen = Robolectric.setupActivity(BackupConsumeActivity.class);
        // The condition looks the fragment up afresh on each check, since the container may not
        // hold the content fragment yet. The adapter must exist and hold two rows before any name
        // is read.
        await("the backed-up files", () -> content(screen) != null
                && content(screen).adapter != null && content(screen).adapter.getCount() == 2);
        BackUpDevContentFragment content = content(screen);
        // The names go into a set, so the comparison ignores which of the two rows comes first.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(content.adapter.getFile(i).getFileName());
        }
        assertEquals(Set.of("IMG_0001.jpg", "IMG_0002.jpg"), names);
    }
}
