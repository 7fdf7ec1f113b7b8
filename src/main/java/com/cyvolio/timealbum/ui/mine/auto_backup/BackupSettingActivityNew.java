package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

/**
 * Phone photo auto backup settings: hosts BackupSettingMainFragment and the presenter that loads
 * the device's backup config for it; the album and partition pickers open over it, and leaving
 * with unsaved changes asks whether to save them.
 */
public class BackupSettingActivityNew extends TABaseActivity implements View.OnClickListener {

    BackupSettingMainPresenterImpl presenter;
    private BackupSettingMainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_setting_new);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_autobackup_title);
        findViewById(R.id.left_btn).setOnClickListener(this);
        fragment = (BackupSettingMainFragment) getSupportFragmentManager().findFragmentByTag("main");
        if (fragment == null) {
            fragment = new BackupSettingMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "main").commit();
        } else if (!fragment.isAdded()) {
            // restored under a picker: the main page has no views until the picker is popped
            getSupportFragmentManager().popBackStackImmediate();
        }
        getSupportFragmentManager().executePendingTransactions();
        presenter = new BackupSettingMainPresenterImpl(fragment);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the fragment has its views once the activity has started
        fragment.showLoading();
        presenter.loadConfig();
    }

    void showFragment(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).addToBackStack(null).commit();
    }

    /** Asks whether to save the edited config; SaveConfigClickListener saves it. */
    void showSavePrompt(final boolean finishAfterSave) {
        if (presenter.currentConfig == null) {
            showToast("配置尚未加载");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("是否保存备份设置？")
                .setPositiveButton("保存", new SaveConfigClickListener(this, presenter.currentConfig, finishAfterSave))
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishAfterSave) {
                            finish();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && presenter.isConfigChanged()) {
            showSavePrompt(true);
        } else {
            super.onBackPressed();
        }
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
