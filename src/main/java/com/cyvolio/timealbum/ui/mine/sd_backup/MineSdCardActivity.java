package com.cyvolio.timealbum.ui.mine.sd_backup;

import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChoosePartitionFragment;

/**
 * SD card backup: the box copies an inserted SD card to a disk partition; this page picks that
 * partition (the "sddir" key on the box) through ChoosePartitionFragment in SD mode.
 */
public class MineSdCardActivity extends TABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sdcard);
        if (savedInstanceState == null) {
            ChoosePartitionFragment fragment = ChoosePartitionFragment.newInstance(
                    ChoosePartitionFragment.PartitionType.TYPE_SD, "", "", null);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
