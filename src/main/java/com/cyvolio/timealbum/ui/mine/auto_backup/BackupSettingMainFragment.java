package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;

/**
 * Main page of the backup settings: the backup state, the album choice and a retry button.
 */
public class BackupSettingMainFragment extends TABaseFragment implements BackupSettingView {

    private TextView statusText;
    private TextView albumText;
    private View retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backup_setting_main, container, false);
        statusText = (TextView) view.findViewById(R.id.tv_backup_status);
        albumText = (TextView) view.findViewById(R.id.tv_backup_album);
        retryButton = view.findViewById(R.id.btn_backup_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        onAlbumConfigure(ChooseAlbumConfigure.load());
        return view;
    }

    @Override
    public void onConfigLoaded(@Nullable XLDevConfig config) {
        hideLoading();
        if (config == null) {
            statusText.setText(R.string.mine_autobackup_config_load_fail);
        }
    }

    @Override
    public void onBackupStatus(BackupStatusEvent backupStatusEvent) {
        if (backupStatusEvent.message != null) {
            statusText.setText(backupStatusEvent.message);
        }
        retryButton.setVisibility(backupStatusEvent.state < 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUploadError(UploadErrorCause errorCause) {
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlbumConfigure(ChooseAlbumConfigure configure) {
        if (configure.chooseAll) {
            albumText.setText(R.string.mine_autobackup_album_all);
        } else {
            albumText.setText(String.valueOf(configure.chosenAlbums.size()));
        }
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        statusText.setText(R.string.loading);
    }

    @Override
    public void hideLoading() {
        statusText.setText("");
    }
}
