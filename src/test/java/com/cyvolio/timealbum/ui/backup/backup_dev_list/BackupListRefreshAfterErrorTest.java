package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.backup.BackupConsumeActivity;
import com.cyvolio.timealbum.ui.backup.backup_dev_content.BackUpDevContentFragment;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Job: the box's backup screens: the first load fails (box off the network), then a pull to refresh with the box back opens its one phone's files. */
public class BackupListRefreshAfterErrorTest extends MineEnv {

    @Test
    public void aPullAfterAFailedLoadOpensTheBackedUpFiles() throws Exception {
        StandIns.box().setOnline(false);
        BackupConsumeActivity screen = Robolectric.setupActivity(BackupConsumeActivity.class);
        BackUpDevListFragment list = (BackUpDevListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        await("the failed load", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        StandIns.box().setOnline(true);
        list.presenter.refreshData();
        await("the backed-up files", () -> screen.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof BackUpDevContentFragment);
    }
}
