/*
 * Sets sddir on the box to the first USB volume, opens the SD backup page, and waits until the
 * current-partition footer shows 移动磁盘-E1.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.sd_backup.MineSdCardActivity;

import org.junit.Test;

/** The SD backup page shows the folder the box holds under sddir. */
public class MineSdCardTest extends MineEnv {

    @Test
    public void sdPageShowsTheSavedFolder() throws Exception {
        box("/dlna.csp?fname=dlna&opt=setvalue&key=sddir&value=/data/UsbDisk1/Volume1");
        MineSdCardActivity page = open(MineSdCardActivity.class, new Intent());
        assertTrue(await(() -> {
            // The footer is looked up again on each poll and may still be null, hence the null
            // check before reading its text.
            TextView current = page.findViewById(R.id.tv_foot_cur_backup_partition_info);
            return current != null && current.getText().toString().contains("移动磁盘-E1");
        }));
    }
}
