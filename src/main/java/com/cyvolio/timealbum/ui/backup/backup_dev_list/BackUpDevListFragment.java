/*
 * Shows the backup devices reported by the current device from XZBDeviceManager, with
 * pull-to-refresh, an empty view that prompts the user to turn on auto backup or choose albums,
 * and a separate photo mode. The fragment is the BackupDevListView of a presenter it creates in
 * onCreate. onStart asks the presenter to load, and the presenter answers through onDevicesLoaded,
 * onDevicesResponse, onLoadError and handleConfig on the main thread. Views must be built in
 * onViewCreated before that load, because handleConfig writes into the list and the empty view.
 * Navigation and the wait dialog go through the host activity.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLBackupDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.backup.BackupConsumeActivity;

import java.util.Iterator;
import java.util.List;

public class BackUpDevListFragment extends TABaseFragment implements View.OnClickListener,
        BackupDevListView {
    /**
     * Calls the host must support besides those of ProgressCallback. refreshPage is what the retry
     * links trigger, and openBackupSetup is used when the only listed device is not an SD device.
     */
    public interface ActivityCallback extends ProgressCallback {
        void refreshPage();
        void openDeviceDetail(String devId, String brand);
        void openBackupSetup(String devId, String brand);
        void onBackPressed();
    }
    
    TextView titleView;
	TextView rightButton;
    TextView settingsView;
    PullToRefreshListView deviceListView;
    View emptyView;
    /**
     * Built in setupListView together with emptyView; handleConfig fills it in when the device
     * list is empty.
     */
    EmptyViewHolder emptyViewHolder;

    /**
     * Set in onAttach by casting the host, so any host that is not a BackupConsumeActivity fails
     * there with a ClassCastException.
     */
    ActivityCallback activity;

    BackupDevListPresenter presenter;

    /**
     * Caches the empty view's intro text, status text and auto-backup button so handleConfig can
     * switch them per state.
     */
    static class EmptyViewHolder {
        TextView introView;
        TextView statusView;
        TextView autoBackupButton;

        EmptyViewHolder(View root) {
            introView = (TextView) ButterKnife.findById(root, R.id.tv_backup_introduce);
            statusView = (TextView) ButterKnife.findById(root, R.id.backup_current_status);
            autoBackupButton = (TextView) ButterKnife.findById(root, R.id.btn_open_autobackup);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BackupConsumeActivity) activity;
    }

    /**
     * Last list passed to showDevices; handleConfig and containsSdDev read it, and the setup path
     * takes its first entry.
     */
    List<XLBackupDevice> devices;
    /**
     * Config last passed to handleConfig outside photo mode; onDevicesResponse reuses it because a
     * refresh fetches devices only.
     */
    XLDevConfig devConfig;
    DevListAdapter adapter;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Creates the presenter only once per fragment instance, and fixes photo mode at that
        // moment from whether the current device is ready.
        if(presenter == null) {
            this.isPhotoMode = TimeAlbumConfig.isDeviceReady(XZBDeviceManager.getInstance().getCurrentDevice());
            this.presenter = new BackupDevListPresenterImpl(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_back_up_dev_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start triggers a new load; the result arrives later through the view callbacks.
        presenter.loadData();
    }

    private void initViews(View view) {
        titleView = (TextView) ButterKnife.findById(view,R.id.titleText);
        rightButton = (TextView) ButterKnife.findById(view, R.id.right_btn);
        settingsView = (TextView) ButterKnife.findById(view, R.id.tv_go_backup_setting);
        deviceListView = (PullToRefreshListView) ButterKnife.findById(view, R.id.lv_ptr_devices);

        XZBDeviceManager.getInstance().getCurrentDevice();

        // Photo mode adds a fixed row that reuses the device row's title and icon ids and opens
        // OpenDiskCountListener when tapped.
        if (this.isPhotoMode) {
            View myPhotoItemView = ButterKnife.findById(view, R.id.item_my_photo);
            myPhotoItemView.setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) ButterKnife.findById(myPhotoItemView, R.id.tv_dev_brand);
            ImageView showImage = (ImageView) ButterKnife.findById(myPhotoItemView, R.id.iv_dev_icon);
            tvTitle.setText(R.string.photo_album_partitions_title);
            showImage.setImageResource(R.drawable.query_dir_folder);
            myPhotoItemView.setOnClickListener(new OpenDiskCountListener(this));
        }
        ButterKnife.findById(view, R.id.left_btn).setOnClickListener(this);

        // The wait dialog stays up until a load result hides it in onDevicesLoaded, showDevices or
        // onLoadError.
        activity.showDialog("请等待",true);
        titleView.setText(null);
        rightButton.setBackgroundResource(R.drawable.toolbar_tohome_selector);
        rightButton.setOnClickListener(this);
        titleView.setOnClickListener(new RefreshClickListener(this));
        // The settings link shares its listener with the empty-view button; both make the host
        // refresh the whole page.
        settingsView.setOnClickListener(reloadClickListener);
        settingsView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Hidden until handleConfig decides whether a prompt is needed.
        settingsView.setVisibility(View.GONE);

        // Must run here, because it creates emptyViewHolder, which handleConfig uses once the load
        // from onStart returns.
        setupListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                activity.onBackPressed();
                break;
            case R.id.right_btn:
                MainActivity.launchFromActivity(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDevicesLoaded(DevGetBackupDevsResponse response, XLDevConfig config) {
        // A non-zero rtn is treated as failure: only the dialog is hidden, and the list keeps what
        // it showed before.
        if (response.rtn != 0) {
            activity.hideDialog();
            Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
        }else {
            showDevices(response.backupDevices, config);
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        // Any error from the initial load hides the list entirely, so only the message is left on
        // screen.
        activity.hideDialog();
        deviceListView.setVisibility(View.GONE);
        activity.showMessage("请求失败");
    }

    /**
     * Fixed in onCreate. When true, the title changes, pull-to-refresh is disabled and
     * handleConfig skips all config handling.
     */
    private boolean isPhotoMode = false;

    final void reloadData() {
        activity.refreshPage();
    }

    /**
     * Values returned by getAutoBackupState. A null config gives 0, which matches no case, so no
     * prompt is shown.
     */
    private interface AutoBackupState {
        int STATE_AUTO_BACKUP_OFF = 1, STATE_ALBUM_NOT_CHOSEN = 2, STATE_READY = 3;
    }

    /**
     * Records which prompt is shown: true for the turn-on-auto-backup prompt, false for the
     * choose-albums prompt.
     */
    private boolean autoBackupOn = true;

    private View.OnClickListener reloadClickListener = new RetryClickListener(this);

    /**
     * Returns false only when the list holds exactly one device and it is not an SD device.
     * Example: devices [phone] hides the list and returns false, so showDevices opens backup setup
     * for that phone. Example: devices [sd card] with the global switch off gives state 1, and the
     * open-autobackup link is shown. Every other case returns true.
     */
    @Override
    public boolean handleConfig(XLDevConfig config) {
        if (isPhotoMode) {
            return true;
        }
        this.devConfig = config;
        int autoBackupState = config == null ? 0 : getAutoBackupState(config);
        settingsView.setVisibility(View.GONE);
        if (this.devices != null && this.devices.size() != 0) {
            deviceListView.setEmptyView(null);
            // With an SD device present, a prompt appears only when it is the sole device; with
            // two or more devices none is shown.
            if (containsSdDev()) {
                if (this.devices.size() <= 1) {
                    switch (autoBackupState) {
                        case AutoBackupState.STATE_AUTO_BACKUP_OFF:
                            settingsView.setVisibility(View.VISIBLE);
                            settingsView.setText(R.string.timeline_backup_to_open_autobackup_text);
                            autoBackupOn = true;
                            break;
                        case AutoBackupState.STATE_ALBUM_NOT_CHOSEN:
                            settingsView.setVisibility(View.VISIBLE);
                            settingsView.setText(R.string.timeline_backup_to_choose_album_text);
                            autoBackupOn = false;
                            break;
                        default:
                            break;
                    }
                }
            } else if (this.devices.size() == 1) {
                deviceListView.setVisibility(View.GONE);
                return false;
            }
        } else {
            // With no devices, the empty view takes the list's place and its content follows the
            // auto-backup state.
            deviceListView.setEmptyView(emptyView);

            switch (autoBackupState) {
                case AutoBackupState.STATE_AUTO_BACKUP_OFF:
                    emptyViewHolder.autoBackupButton.setVisibility(View.VISIBLE);
                    emptyViewHolder.introView.setVisibility(View.VISIBLE);
                    emptyViewHolder.autoBackupButton.setText(R.string.timeline_backup_to_open_autobackup_text);
                    emptyViewHolder.statusView.setText(R.string.backup_status_no_filesyet);
                    autoBackupOn = true;
                    break;
                case AutoBackupState.STATE_ALBUM_NOT_CHOSEN:
                    emptyViewHolder.autoBackupButton.setVisibility(View.VISIBLE);
                    emptyViewHolder.introView.setVisibility(View.VISIBLE);
                    emptyViewHolder.autoBackupButton.setText(R.string.timeline_backup_to_choose_album_text);
                    emptyViewHolder.statusView.setText(R.string.backup_status_no_filesyet);
                    autoBackupOn = false;
                    break;
                // Everything is set up already, so only the status line is shown, without a
                // button.
                case AutoBackupState.STATE_READY:
                    emptyViewHolder.autoBackupButton.setVisibility(View.GONE);
                    emptyViewHolder.introView.setVisibility(View.GONE);
                    emptyViewHolder.statusView.setText(R.string.backup_status_no_filesyet);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void scheduleRefresh(long delayInMs) {
        // Posting on the list view runs RefreshRunnable on the main thread after the delay.
        deviceListView.postDelayed(new RefreshRunnable(this), delayInMs);
    }

    @Override
    public void onDevicesResponse(DevGetBackupDevsResponse response) {
        // Ends the refresh indicator first, then reuses the stored config, since refreshData does
        // not fetch one.
        deviceListView.onRefreshComplete();
        onDevicesLoaded(response, this.devConfig);
    }


    /**
     * Stores the list before handleConfig, which reads it. A true result shows the list with a
     * fresh adapter; a false one goes to backup setup.
     */
    public void showDevices(List<XLBackupDevice> backupDevices, XLDevConfig config) {
        this.devices = backupDevices;
        if (handleConfig(config)) {
            XZBDeviceManager.getInstance().getCurrentDevice();

            if (this.isPhotoMode) {
                titleView.setText(R.string.title_activity_my_photos);
            } else {
                titleView.setText("已备份");
            }

            deviceListView.setVisibility(View.VISIBLE);
            setupAdapter(backupDevices);
            activity.hideDialog();
        } else {
            // Index 0 is valid, because handleConfig returns false only when the list has exactly
            // one device.
            activity.openBackupSetup(this.devices.get(0).getId(), this.devices.get(0).getBrand());
        }
    }

    /**
     * Switch off gives STATE_AUTO_BACKUP_OFF (1). Switch on with no album chosen gives
     * STATE_ALBUM_NOT_CHOSEN (2). Switch on with albums chosen gives STATE_READY (3).
     */
    private int getAutoBackupState(XLDevConfig config) {
        boolean autoBackupEnabled = config.getAutoBackupGlobalSwitch();
        int autoBackupState;
        if (autoBackupEnabled) {
            autoBackupState = config.getAlbumConfig().isNoneChosen() ? AutoBackupState.STATE_ALBUM_NOT_CHOSEN : AutoBackupState.STATE_READY;
        } else {
            autoBackupState = AutoBackupState.STATE_AUTO_BACKUP_OFF;
        }
        return autoBackupState;
    }

    /**
     * Returns true as soon as any device reports isSdDev; a null or empty list gives false.
     */
    private boolean containsSdDev() {
        if (this.devices != null && this.devices.size() != 0) {
            for (XLBackupDevice device : this.devices) {
                if (device.isSdDev()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    @Override
    public void showMessage(String message) {
        activity.showMessage(message);
    }

    /**
     * Configures pulling from the top only outside photo mode, removes the list's cache hint and
     * selector highlight, and sets the refresh labels.
     */
    private void setupListView() {
        ListView listView = (ListView) deviceListView.getRefreshableView();
        if (isPhotoMode) {
            deviceListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            deviceListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        deviceListView.setOnRefreshListener(refreshListener);

        ((ListView)deviceListView.getRefreshableView()).setCacheColorHint(0);
        ((ListView)deviceListView.getRefreshableView()).setSelector(R.drawable.transparent);

        // Inflated without a parent; it is attached through setEmptyView only when handleConfig
        // finds the device list empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.backup_dev_empty_view, null);
        emptyViewHolder = new EmptyViewHolder(emptyView);
        emptyViewHolder.autoBackupButton.setOnClickListener(reloadClickListener);

        com.cyvolio.library.pulltorefresh.ILoadingLayout loadingLayout = deviceListView.getLoadingLayoutProxy();
        loadingLayout.setRefreshingLabel(getActivity().getString(R.string.timeline_pull_label_refresh));
        loadingLayout.setPullLabel(getActivity().getString(R.string.timeline_pull_label_start));
        loadingLayout.setReleaseLabel(getActivity().getString(R.string.timeline_pull_label_release));
    }

    /**
     * Builds a new adapter on every load, and gives the click listener the same list so that row
     * ids index into it.
     */
    private void setupAdapter(List<XLBackupDevice> backupDevices) {
        adapter = new DevListAdapter(getActivity(), backupDevices);
        ((ListView)deviceListView.getRefreshableView()).setAdapter(adapter);
        ((ListView)deviceListView.getRefreshableView()).setOnItemClickListener(new DeviceItemClickListener(this, backupDevices));
    }

    /**
     * A pull gesture on the list asks the presenter for a devices-only refresh.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new PullRefreshListener(this);
}
