/*
 * Hosts the backup flow in one container. The device list fragment starts as the root, and its
 * callbacks open a device's content either pushed on the back stack or swapped in place. The
 * upgrade check also runs from here, leading either to an upsell dialog or to the backup settings
 * screen. Back presses go first to whichever fragment is stored in backPressHandler, and fall back
 * to the default behaviour when none is set or it declines.
 */
package com.cyvolio.timealbum.ui.backup;

import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.BackPressHandler;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.backup.backup_dev_content.BackUpDevContentFragment;
import com.cyvolio.timealbum.ui.backup.backup_dev_list.BackUpDevListFragment;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupChooseAlbumFragment;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupSettingActivityNew;

public class BackupConsumeActivity extends TABaseActivity implements BackUpDevListFragment.ActivityCallback{

    BackPressHandler backPressHandler;

    BackUpDevListFragment devListFragment;
    BackUpDevContentFragment devContentFragment;
    BackupChooseAlbumFragment chooseAlbumFragment;

    private static String devContentFragmentTag = "devContentFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithStatusBar(R.layout.activity_back_up, R.id.root_layout);
        // The list fragment is added only on a fresh start. After recreation the fragment manager
        // restores the fragments, but devListFragment and backPressHandler stay null.
        if (savedInstanceState == null) {
            devListFragment = new BackUpDevListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, devListFragment).commit();
            backPressHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // onBackPressed2 returning true means the fragment consumed the press; false, or no
        // handler, pops the back stack or finishes the activity.
        if (backPressHandler == null || !backPressHandler.onBackPressed2()) {
            super.onBackPressed();
        }
    }


    @Override
    public void openDeviceDetail(String devId, String devName) {
        devContentFragment = BackUpDevContentFragment.newInstance(devId, devName);
        // The detail fragment becomes the back-press handler and is pushed with addToBackStack, so
        // the default back press pops it and shows the list again.
        backPressHandler = devContentFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.container, devContentFragment, "DevContentTag")
                .addToBackStack(null).commit();

    }

    @Override
    public void refreshPage() {
        // Users flagged by needsUpgrade get the upsell dialog; everyone else is sent to the backup
        // settings screen.
        if (LoginHelper.getInstance().getUserInfo().needsUpgrade() ) {
            DialogUtil.showSuperMemberUpsell(BackupConsumeActivity.this);
        }else {
            startActivity(new Intent(this, BackupSettingActivityNew.class));
        }
    }

    @Override
    public void openBackupSetup(String devId, String devName) {
        devContentFragment = BackUpDevContentFragment.newInstance(devId, devName);

        // replace with no back-stack entry drops the current fragment, so back does not return to
        // it, and backPressHandler is left unchanged. commitAllowingStateLoss lets this run even
        // after the activity state has been saved, at the cost of the change possibly being lost
        // on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, devContentFragment)
                .commitAllowingStateLoss();
    }
}
