package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

/**
 * Phone photo auto backup settings: hosts BackupSettingMainFragment and the presenter that loads
 * the device's backup config for it.
 */
public class BackupSettingActivityNew extends TABaseActivity implements View.OnClickListener {

    BackupSettingMainPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_setting_new);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_autobackup_title);
        findViewById(R.id.left_btn).setOnClickListener(this);
        BackupSettingMainFragment fragment = new BackupSettingMainFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        getSupportFragmentManager().executePendingTransactions();
        presenter = new BackupSettingMainPresenterImpl(fragment);
        fragment.showLoading();
        presenter.loadConfig();
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
