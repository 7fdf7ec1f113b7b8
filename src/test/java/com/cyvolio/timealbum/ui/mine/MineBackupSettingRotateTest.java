/*
 * Goes from the settings screen's phone-backup row into BackupSettingActivityNew by following the
 * intent it started. It then rebuilds that activity twice, the second time with the partition
 * picker showing. After each rebuild it checks that the container holds exactly one child view.
 * Each wait for an empty status text is the test's sign that the page's config has loaded.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupSettingActivityNew;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 设置 → 手机备份 turned round shows its one main page, also when turned with the partition picker open. */
public class MineBackupSettingRotateTest extends MineEnv {

    @Test
    public void turnedPageKeepsOneMainPage() throws Exception {
        MyPageSettingsActivity settings = open(MyPageSettingsActivity.class, new Intent());
        settings.findViewById(R.id.rl_mobile_backup).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BackupSettingActivityNew.class.getName(), next.getComponent().getClassName());
        // This is built with an ActivityController rather than open(), because recreate() needs
        // the controller.
        ActivityController<BackupSettingActivityNew> backup = Robolectric.buildActivity(BackupSettingActivityNew.class, next).setup();
        await("the config", () -> ((TextView) backup.get().findViewById(R.id.tv_backup_status)).getText().length() == 0);

        backup.recreate();
        await("the config again", () -> ((TextView) backup.get().findViewById(R.id.tv_backup_status)).getText().length() == 0);
        // A count of one checks that the rebuild left a single page in the container, not a second
        // one beside the first.
        assertEquals(1, ((ViewGroup) backup.get().findViewById(R.id.container)).getChildCount());

        backup.get().findViewById(R.id.tv_backup_partition).performClick();
        // The picker's list must be present before the second rebuild, so that rebuild happens
        // with the picker open.
        await(() -> backup.get().findViewById(R.id.lv_partitions) != null);
        backup.recreate();
        await("the config after the picker", () -> ((TextView) backup.get().findViewById(R.id.tv_backup_status)).getText().length() == 0);
        assertEquals(1, ((ViewGroup) backup.get().findViewById(R.id.container)).getChildCount());
    }
}
