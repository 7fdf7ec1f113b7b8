package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;
import com.cyvolio.timealbum.ui.mine.sd_backup.MineSdCardActivity;

import java.util.Arrays;

import org.junit.Test;

import standin.StandIns;

/**
 * With a card in the box and no partition for it the settings row says the backup failed; the
 * partition picked on the SD page takes the card's backup, and the row then says it is backed up.
 */
public class MineSdBackupTest extends MineEnv {

    @Test
    public void pickedPartitionTakesTheCard() throws Exception {
        StandIns.box().state().setSdCard(true);
        MyPageSettingsActivity settings = open(MyPageSettingsActivity.class, new Intent());
        TextView status = settings.findViewById(R.id.sdcard_status);
        await("the card's state", () -> status.getText().toString().equals("备份出错"));

        MineSdCardActivity page = open(MineSdCardActivity.class, new Intent());
        await("the partitions", () -> page.findViewById(R.id.rb_partition) != null);
        page.findViewById(R.id.rb_partition).performClick();
        page.findViewById(R.id.btn_save_config).performClick();
        await("the save", () -> find(null, "设置成功") != null);

        assertEquals(Arrays.asList("IMG_1001.jpg", "IMG_1002.jpg", "MOV_1003.mp4"),
                dir("/data/UsbDisk1/Volume1/SDBackup/DCIM/100CAMERA"));
        TextView again = open(MyPageSettingsActivity.class, new Intent()).findViewById(R.id.sdcard_status);
        await("the backed-up card", () -> again.getText().toString().equals("已备份"));
    }
}
