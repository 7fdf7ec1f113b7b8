/*
 * Settings page for auto backup, driven by the presenter that BackupSettingActivityNew creates.
 * onConfigLoaded fills the switch and album text from the device config, then reads the device's
 * "mpdir" key to show the backup partition. onBackupStatus and onUploadError update the status
 * line and the retry button. Switch changes go into the presenter's currentConfig. The album and
 * partition pickers open over this page through the activity's back stack. A picker replaces this
 * page, so the view is rebuilt on return, and the shown partition and last status are kept in
 * fields and reapplied in onCreateView.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;
import com.kyleduo.switchbutton.SwitchButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Main page of the backup settings: the backup state, the switch, the album choice, the backup
 * partition (the box's "mpdir"), save and a retry button.
 */
public class BackupSettingMainFragment extends TABaseFragment implements BackupSettingView,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChoosePartitionFragment.PartitionChangeListener {

    private TextView statusText;
    private TextView albumText;
    private TextView partitionText;
    private SwitchButton backupSwitch;
    private View retryButton;
    /**
     * Root sent to the partition picker as the current choice; empty until loadPartition or a pick
     * sets it.
     */
    private String partitionRoot = "";
    /**
     * Text last passed to showPartition, shown again when the view is rebuilt.
     */
    private String partitionShown;
    /**
     * Last status event, reapplied to a rebuilt view so its status line and retry button match.
     */
    private BackupStatusEvent lastStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backup_setting_main, container, false);
        statusText = (TextView) view.findViewById(R.id.tv_backup_status);
        albumText = (TextView) view.findViewById(R.id.tv_backup_album);
        retryButton = view.findViewById(R.id.btn_backup_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        partitionText = (TextView) view.findViewById(R.id.tv_backup_partition);
        backupSwitch = (SwitchButton) view.findViewById(R.id.sb_backup_switch);
        backupSwitch.setOnCheckedChangeListener(this);
        albumText.setOnClickListener(this);
        partitionText.setOnClickListener(this);
        view.findViewById(R.id.btn_backup_save).setOnClickListener(this);
        // The album text starts from the choice kept in the user's settings; onConfigLoaded
        // replaces it with the device config's choice.
        onAlbumConfigure(ChooseAlbumConfigure.load());
        // back from a picker: the view is new, the edits are in the presenter's config
        if (getActivity() instanceof BackupSettingActivityNew && settingActivity().presenter != null
                && settingActivity().presenter.currentConfig != null) {
            // Set without firing onCheckedChanged, so restoring the view does not write back into
            // the config.
            backupSwitch.setCheckedImmediatelyNoEvent(settingActivity().presenter.currentConfig.getAutoBackupGlobalSwitch());
        }
        // Before any load partitionShown is null, which shows the "not set" text.
        showPartition(partitionShown);
        if (lastStatus != null) {
            onBackupStatus(lastStatus);
        }
        return view;
    }

    private BackupSettingActivityNew settingActivity() {
        return (BackupSettingActivityNew) getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backup_album:
                settingActivity().showFragment(new BackupChooseAlbumFragment());
                break;
            case R.id.tv_backup_partition:
                // The picker gets TYPE_MP, the current root and this fragment as its
                // PartitionChangeListener, whose onPartitionSelected receives the pick.
                settingActivity().showFragment(ChoosePartitionFragment.newInstance(
                        ChoosePartitionFragment.PartitionType.TYPE_MP, partitionRoot, "", this));
                break;
            case R.id.btn_backup_save:
                // false keeps the activity open after the save.
                settingActivity().showSavePrompt(false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the config loads there is nothing to edit, so a toggle at that time is not
        // recorded.
        if (settingActivity().presenter.currentConfig != null) {
            settingActivity().presenter.currentConfig.setAutoBackupGlobalSwitch(isChecked);
        }
    }

    @Override
    public void onPartitionSelected(String partName, String root) {
        partitionRoot = root;
        // The display falls back to the root when the picker gives no name.
        showPartition(TextUtils.isEmpty(partName) ? root : partName);
    }

    private void showPartition(String partition) {
        partitionShown = partition;
        // An empty or null value shows the "not set" string after the title and the full-width
        // colon.
        partitionText.setText(getString(R.string.mine_autobackup_choose_partition_title) + "："
                + (TextUtils.isEmpty(partition) ? getString(R.string.mine_default_save_partition_not_set_2) : partition));
    }

    /** Shows the partition the box backs up to now. */
    private void loadPartition() {
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }
        // Reads the box's current "mpdir" value; the answer is handled on the main thread.
        GetKeyValueRequest.getKeyValue(device, "mpdir")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DevGetKeyValueResponse>() {
                    @Override
                    public void call(DevGetKeyValueResponse response) {
                        // The view may be gone by now because a picker replaced it, so fields and
                        // text are touched only while it exists.
                        if (getView() != null) {
                            // A null value means no partition is set and becomes an empty root.
                            partitionRoot = response.getValue() == null ? "" : response.getValue();
                            String name = partitionRoot;
                            // named as the box's disk list (the device manager's partitions) names it
                            for (RemoteDevice partition : XZBDeviceManager.getInstance().getPartitionsOf(device.getSerialNumber())) {
                                // The name defaults to the root. A partition of this device whose
                                // id equals the root supplies its display name instead, and the
                                // last match wins; a root r matched by none shows r itself.
                                if (partitionRoot.equals(partition.getPartitionId())) {
                                    name = partition.getDisplayName();
                                }
                            }
                            showPartition(name);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            showToast(getString(R.string.mine_autobackup_config_load_fail));
                        }
                    }
                });
    }

    @Override
    public void onConfigLoaded(@Nullable XLDevConfig config) {
        hideLoading();
        // A failed load leaves the switch and album text as they were and skips the partition
        // query.
        if (config == null) {
            statusText.setText(R.string.mine_autobackup_config_load_fail);
            return;
        }
        backupSwitch.setCheckedImmediatelyNoEvent(config.getAutoBackupGlobalSwitch());
        onAlbumConfigure(config.getAlbumConfig());
        // The partition is read only after a successful config load.
        loadPartition();
    }

    @Override
    public void onBackupStatus(BackupStatusEvent backupStatusEvent) {
        lastStatus = backupStatusEvent;
        // A null message keeps the previous status text.
        if (backupStatusEvent.message != null) {
            statusText.setText(backupStatusEvent.message);
        }
        // Retry is shown for a negative state only and hidden for any other.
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
            // Names are joined with "、" in set order; an empty set leaves the text blank.
            albumText.setText(TextUtils.join("、", configure.chosenAlbums));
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
