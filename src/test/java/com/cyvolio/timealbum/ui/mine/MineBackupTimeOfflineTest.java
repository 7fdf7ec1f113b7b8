/*
 * Stores a last backup time for the current device and takes the box off the network. It then
 * checks that the settings row turns to 备份出错 while the time line still shows that stored time.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.service.auto_backup.AutoBackupManager;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import standin.StandIns;

/** With the box off the network, the settings row says 备份出错 and keeps the last backup time. */
public class MineBackupTimeOfflineTest extends MineEnv {

    @Test
    public void rowKeepsTheTimeWithTheBoxOff() throws Exception {
        long time = System.currentTimeMillis();
        // The key is KEY_LAST_BACKUP_TIME with the device id appended, so each box keeps its own
        // time.
        TimeAlbumConfig.getInstance().setUserLong(AutoBackupManager.KEY_LAST_BACKUP_TIME + currentDevice().getDeviceId(), time);
        StandIns.box().setOnline(false);
        MyPageSettingsActivity settings = open(MyPageSettingsActivity.class, new Intent());
        TextView state = settings.findViewById(R.id.switchState);
        await("the failed query", () -> state.getText().toString().equals("备份出错"));
        // The same millisecond value is formatted with the row's pattern, which keeps minutes and
        // drops seconds, so the result matches however far into the minute the test runs.
        assertEquals(new SimpleDateFormat("上次备份 MM-dd HH:mm").format(new Date(time)),
                ((TextView) settings.findViewById(R.id.lastBackupTime)).getText().toString());
    }
}
