/*
 * Settings screen for the current device, with rows for search, download, message notification,
 * default player, DLNA, disk scanning and Samba. onCreate builds the DLNA and Samba presenters,
 * binds views, registers with EventBus, then runs one setup step per device feature. Each setup
 * step compares the box firmware version with a threshold, reveals the row and asks the device for
 * its current state. A click passes through a chain of gates (login, current device, connectivity,
 * firmware version, bind-status bits, admin check) before a child screen opens. DLNA, scandisk and
 * Samba screens report back through onActivityResult, which refreshes the status text shown here.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XL9XZBDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.common_logic.settings.ScanDirPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.settings.ScandiskSettingHelper;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;
import com.cyvolio.timealbum.ui.mine.dlna.DlnaPresenter;
import com.cyvolio.timealbum.ui.mine.dlna.DlnaSettingActivity;
import com.cyvolio.timealbum.ui.mine.dlna.DlnaStatusListener;
import com.cyvolio.timealbum.ui.mine.remotedownload.MineDownloadSettingActivity;
import com.cyvolio.timealbum.ui.mine.samba.SambaActivity;
import com.cyvolio.timealbum.ui.mine.samba.SambaPresenter;
import com.cyvolio.timealbum.ui.mine.samba.SambaStatusListener;
import com.cyvolio.timealbum.ui.mine.scandisk.ScandiskStatusListener;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

/**
 * The activity is the click listener for every row and the back button, and the change listener
 * for the scandisk switch.
 */
public class MineSettingActivity extends TABaseActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, DlnaStatusListener, SambaStatusListener,
    ScandiskStatusListener {
  SwitchButton scandiskSwitch;

  TextView titleView;

  TextView dlnaStatusView;

  TextView sambaStatusView;

  private LinearLayout dlnaSettingLayout;
  private DlnaPresenter dlnaPresenter;
  private DlnaSettingActivity.DlnaSettingCallback dlnaCallback;

  private LinearLayout scandiskSettingLayout;
  private ScandiskSettingHelper scandiskHelper;
  private ScanDirPresenterImpl.ScanDirCallback scandiskCallback;

  private LinearLayout sambaSettingLayout;
  private SambaPresenter sambaPresenter;
  private SambaActivity.SambaSettingCallback sambaCallback;

  private TextView headerView;

  /**
   * 2 is the starting value for both statuses and is passed to the child screens until a result
   * arrives; only 0 and 1 change the status text.
   */
  int dlnaStatus = 2;
  int sambaStatus = 2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_setting);
    dlnaPresenter = new DlnaPresenter(this);
    sambaPresenter = new SambaPresenter(this);
    // Must run before the setup steps, because they change the visibility of the bound layouts and
    // the scandisk switch.
    bindViews();
    titleView.setText("设置");
    // The guard keeps a second register call from happening if this instance is already
    // registered; onDestroy unregisters through EventBusHelper.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    setupDlnaSetting();
    setupScandiskSetting();
    setupSambaSetting();
  }

  @Override protected void onDestroy() {
    EventBusHelper.unregister(this);
    super.onDestroy();
  }

  private void setupScandiskSetting() {
    scandiskHelper = new ScandiskSettingHelper(this);
    scandiskCallback = new MineSettingSetCallback(this);
    // With no current device the row keeps its layout default and nothing is queried.
    XLDevice xzbDevice = XZBDeviceManager.getInstance().getCurrentDevice();
    if (xzbDevice != null) {
      XL9XZBDevice xzbDev = (XL9XZBDevice) xzbDevice;
      int compare =
          StorageUtil.compareVersion(xzbDev.getBoxVersion(), "5.000.195");
      // compareVersion returning -2 or -1 counts as unsupported, and every other result counts as
      // supported; DLNA and Samba use the same rule with their own version strings.
      final boolean supportScandiskSetting = (compare != -2 && compare != -1);
      if (supportScandiskSetting) {
        scandiskSettingLayout.setVisibility(View.VISIBLE);
        boolean isAdmin = RemoteDownloadManger.getInstance().isBoundAsCurrentUser(xzbDev);
        // With a disk present, the current setting is fetched and applied to the switch through
        // the callback; without one, the switch is disabled so it cannot send updates.
        final boolean isActivedMediaCenter = xzbDevice.hasDisk();
        if (isActivedMediaCenter) {
          scandiskHelper.querySetting(scandiskCallback);
        } else {
          scandiskSwitch.setEnabled(false);
        }
      }
    }
  }

  /**
   * Static entry point that lets a callback holding the activity apply a setting string to the
   * switch.
   */
  static void updateScanDirStatus(MineSettingActivity activity, String setting) {
    activity.showScanDiskSetting(setting);
  }

  /**
   * "1" checks the switch and "2" unchecks it; an empty, null or other value leaves the switch as
   * it is.
   */
  private void showScanDiskSetting(String setting) {
    if (!TextUtils.isEmpty(setting)) {
      if (TextUtils.equals(setting, "1")) {
        // The no-event setter changes the state without calling onCheckedChanged, so showing a
        // value read from the device does not send it straight back as an update.
        scandiskSwitch.setCheckedImmediatelyNoEvent(true);
      } else if (TextUtils.equals(setting, "2")) {
        scandiskSwitch.setCheckedImmediatelyNoEvent(false);
      }
    }
  }

  /**
   * Uses the same encoding as showScanDiskSetting: checked sends "1" and unchecked sends "2".
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      scandiskHelper.updateSetting("1", scandiskCallback);
    } else {
      scandiskHelper.updateSetting("2", scandiskCallback);
    }
  }

  private void bindViews() {
    dlnaStatusView = ButterKnife.findById(this, R.id.textview_dlna_status);
    sambaStatusView = ButterKnife.findById(this, R.id.textview_samba_status);
    ButterKnife.findById(this, R.id.layout_search_settings).setOnClickListener(this);
    ButterKnife.findById(this, R.id.layout_download_settings).setOnClickListener(this);
    ButterKnife.findById(this, R.id.layout_message_notify).setOnClickListener(this);
    ButterKnife.findById(this, R.id.layout_default_mediaplayer).setOnClickListener(this);
    ButterKnife.findById(this, R.id.left_btn).setOnClickListener(this);
    dlnaSettingLayout = ButterKnife.findById(this, R.id.layout_dlna_setting);
    dlnaSettingLayout.setOnClickListener(this);
    scandiskSettingLayout = (LinearLayout) ButterKnife.findById(this, R.id.layout_scandisk_setting);
    scandiskSettingLayout.setOnClickListener(this);
    scandiskSwitch = ButterKnife.findById(this, R.id.switchbutton_scandisk);
    scandiskSwitch.setOnCheckedChangeListener(this);
    sambaSettingLayout = ButterKnife.findById(this, R.id.layout_samba_setting);
    sambaSettingLayout.setOnClickListener(this);
    titleView = ButterKnife.findById(this, R.id.titleText);
  }

  /**
   * Plain launch with no extras; the screen reads everything it needs from the current device at
   * creation.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, MineSettingActivity.class);
    context.startActivity(intent);
  }

  private void setupDlnaSetting() {
    dlnaCallback = new DlnaSettingListener(this);
    XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
    if (dev != null) {
      XL9XZBDevice xzbDev = (XL9XZBDevice) dev;
      int compare = StorageUtil.compareVersion(xzbDev.getBoxVersion(), "5.000.189");
      final boolean supportDlnaSetting = (compare != -2 && compare != -1);
      if (supportDlnaSetting) {
        dlnaSettingLayout.setVisibility(View.VISIBLE);
        // The row only becomes visible once the firmware check passes, and the status text is then
        // filled in through dlnaCallback.
        dlnaPresenter.queryDlnaStatus(dlnaCallback, 2);
      }
    }
  }

  /**
   * Status 0 shows "已关闭" and 1 shows "已开启"; any other value, including the default 2, leaves the
   * previous text in place.
   */
  void updateDlnaStatus(int status) {
    switch (status) {
      case 0:
        dlnaStatusView.setText("已关闭");
        break;
      case 1:
        dlnaStatusView.setText("已开启");
        break;
    }
  }

  private void setupSambaSetting() {
    sambaCallback = new SambaSettingListener(this);
    XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
    if (dev != null) {
      XL9XZBDevice xzbDev = (XL9XZBDevice) dev;
      int compare = StorageUtil.compareVersion(xzbDev.getBoxVersion(), "5.000.190");
      final boolean supportSambaSetting = (compare != -2 && compare != -1);
      if (supportSambaSetting) {
        sambaSettingLayout.setVisibility(View.VISIBLE);
        sambaPresenter.querySambaStatus(sambaCallback, 2);
      }
    }
  }

  /**
   * Same mapping as updateDlnaStatus, applied to the Samba status text.
   */
  final void updateSambaStatus(int status) {
    switch (status) {
      case 0:
        sambaStatusView.setText("已关闭");
        break;
      case 1:
        sambaStatusView.setText("已开启");
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each child screen's result goes to its own handler, and only RESULT_OK results are applied.
    // A missing status extra reads as 2, which leaves the displayed text unchanged.
    if (requestCode == DlnaSettingActivity.REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        dlnaStatus =
            data.getIntExtra("dlna_status", 2);
        updateDlnaStatus(dlnaStatus);
      }
    } else if (requestCode == 0x111) {
      // Request code 0x111 carries the scandisk setting as a string, which goes through the same
      // "1"/"2" mapping as the device query.
      if (resultCode == RESULT_OK) {
        String status =
            data.getStringExtra("scandisksetting");
        showScanDiskSetting(status);
      }
    } else if (requestCode == SambaActivity.REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        sambaStatus =
            data.getIntExtra("samba_status", 2);
        updateSambaStatus(sambaStatus);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The back button is handled before any gate. Every other row needs a logged-in user, then a
   * current device, and only then is the row's id matched.
   */
  @Override public void onClick(View v) {
    final int vid = v.getId();
    if (vid == R.id.left_btn) {
      onBackPressed();
    } else {
      LoginHelper loginHelper = LoginHelper.getInstance();
      final boolean isLogin = loginHelper.getUserInfo().isLoggedIn();
      if (!isLogin) {
        DialogUtil.showLoginRequiredDialog(this);
      } else {
        XLDevice xzbDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (xzbDevice == null) {
          StorageUtil.showNoDeviceDialog(this);
        } else {
          // 搜索设置
          if (vid == R.id.layout_search_settings) {
            // This is a separate if rather than part of the else-if chain below; since the ids
            // differ, a search-settings click matches nothing further down.
            openSearchSettings();
          }
          if (vid == R.id.layout_download_settings) {
            openDownloadSettings();
          } else if (vid == R.id.layout_message_notify) {
            openMessageNotify();
            StatHelperConst.user_page_click_23.onEvent();
          } else if (vid == R.id.layout_default_mediaplayer) {
            openDefaultMediaPlayer();
          } else if (vid == R.id.layout_dlna_setting) {
            // If checkDeviceState returns false, nothing else happens here.
            boolean isConnect = DeviceHelper.checkDeviceState(this, false, true, true);
            if (isConnect) {
              XL9XZBDevice xzbDev = (XL9XZBDevice) xzbDevice;
              // The click checks against 5.000.195, while setupDlnaSetting reveals the row at
              // 5.000.189. A device that passes only the lower threshold therefore shows the row
              // but gets the firmware upgrade warning when tapped.
              int compare = StorageUtil.compareVersion(xzbDev.getBoxVersion(), "5.000.195");
              final boolean supportDlnaSetting = (compare != -2 && compare != -1);
              if (supportDlnaSetting) {
                // Bit 0x02 of the bind status gates the next step. When it is clear, a fresh
                // bind-status check is started instead of opening anything.
                boolean authorized = (RemoteDownloadManger.getInstance().getBindStatus(xzbDev) & 0x02) != 0;
                if (authorized) {
                  if (RemoteDownloadManger.getInstance().isBoundAsCurrentUser(xzbDev)) {
                    openDlnaSetting();
                  } else {
                    showNotAdminDialog();
                  }
                } else {
                  RemoteDownloadManger.getInstance().checkBindStatus(xzbDev, "onclick");
                }
              } else {
                DialogUtil.showFirmwareUpgradeWarning(this);
              }
            }
          } else if (vid == R.id.layout_scandisk_setting) {
            // Uses the same 5.000.195 threshold and bind-status gates as the DLNA row; only the
            // first checkDeviceState argument differs. A non-admin user gets the not-admin dialog.
            boolean isConnect = DeviceHelper.checkDeviceState(this, true, true, true);
            if (isConnect) {
              XL9XZBDevice xzbDev = (XL9XZBDevice) xzbDevice;
              int compare = StorageUtil.compareVersion(xzbDev.getBoxVersion(), "5.000.195");
              final boolean supportDlnaSetting = (compare != -2 && compare != -1);
              if (supportDlnaSetting) {
                boolean authorized = (RemoteDownloadManger.getInstance().getBindStatus(xzbDev) & 0x02) != 0;
                if (authorized) {
                  boolean isAdmin = false;
                  isAdmin = RemoteDownloadManger.getInstance().isBoundAsCurrentUser(xzbDev);
                  if (!isAdmin) {
                    showNotAdminDialog();
                  }
                } else {
                  RemoteDownloadManger.getInstance().checkBindStatus(xzbDev, "onclick");
                }
              } else {
                DialogUtil.showFirmwareUpgradeWarning(this);
              }
            }
          } else if (vid == R.id.layout_samba_setting) {
            // Same gate sequence as the DLNA row, but with the 5.000.190 threshold that
            // setupSambaSetting also uses.
            boolean isConnect = DeviceHelper.checkDeviceState(this, false, true, true);
            if (isConnect) {
              XL9XZBDevice xzbDev = (XL9XZBDevice) xzbDevice;
              int compare = StorageUtil.compareVersion(xzbDev.getBoxVersion(), "5.000.190");
              final boolean supportSambaSetting = (compare != -2 && compare != -1);
              if (supportSambaSetting) {
                boolean authorized = (RemoteDownloadManger.getInstance().getBindStatus(xzbDev) & 0x02) != 0;
                if (authorized) {
                  boolean isAdmin = false;
                  isAdmin = RemoteDownloadManger.getInstance().isBoundAsCurrentUser(xzbDev);
                  if (isAdmin) {
                    openSambaSetting();
                  } else {
                    showNotAdminDialog();
                  }
                } else {
                  RemoteDownloadManger.getInstance().checkBindStatus(xzbDev, "onclick");
                }
              } else {
                DialogUtil.showFirmwareUpgradeWarning(this);
              }
            }
          }
        }
      }
    }
  }

  private void openSambaSetting() {
    SambaActivity.startForResult(this, sambaStatus);
  }

  private void openDlnaSetting() {
    DlnaSettingActivity.startForResult(this, dlnaStatus);
  }

  private void openSearchSettings() {
    MineSearchSettingActivity.start(this);
  }

  /**
   * The heartbeat refresh runs before the peer id is read, and an empty peer id stops the method
   * with a toast.
   */
  private void openDownloadSettings() {
    XLDevice xzbDevice = XZBDeviceManager.getInstance().getCurrentDevice();
    XZBDeviceHeartbeat.getInstance().refreshDevice(xzbDevice);
    if (TextUtils.isEmpty(xzbDevice.getPeerId())) {
      showMessage(getString(R.string.cant_get_pid_toast));
      return;
    }
    int bindStatus = RemoteDownloadManger.getInstance().getBindStatus(xzbDevice);
    // A bind status of 0 is treated as not yet known. A loading dialog is shown and the remote
    // user id is fetched; DownloadAdminBindCallback takes over from there.
    if (bindStatus == 0) {
      showDialog("查询数据中...", false);
      XLLog.d(TAG, "gotoSetDownloadAdmin 还没查询到绑定状态，显示个loading");
      RemoteDownloadManger.getInstance().fetchRemoteUserid(xzbDevice.getPeerId(),
          new DownloadAdminBindCallback(this, xzbDevice));
    } else {
      // Example: status 6 (0x04|0x02) opens the download settings directly. Status 2 starts a
      // bind-status check and still opens. Status 4 opens nothing because bit 0x02 is clear.
      int authorized = (bindStatus & 0x04);
      if (authorized == 0) {
        RemoteDownloadManger.getInstance().checkBindStatus(xzbDevice, "onclick");
      }
      boolean isAdmin = (bindStatus & 0x02) != 0;
      if (isAdmin) {
        Intent intent = new Intent(this, MineDownloadSettingActivity.class);
        intent.putExtra("userId", xzbDevice.getBindUserId());
        startActivity(intent);
        StatHelperConst.user_page_click_13.onEvent();
      }
    }
  }

  private void openMessageNotify() {
    MineMessageNotifySettingActivity.start(this);
  }

  private void openDefaultMediaPlayer() {
    SetingDefaultMediaPlayerActivity.start(this);
  }

  /**
   * Unavailable devices get a dialog. An unknown (0) status is fetched first through
   * RemoteUserIdBindCallback, and a known status goes straight to handleBindAuth.
   */
  private void gotoBindAuthSetting() {
    XLDevice xzbDevice = XZBDeviceManager.getInstance().getCurrentDevice();
    if (DeviceHelper.isUnavailable(xzbDevice)) {
      DeviceHelper.showUnavailableDialog(this, xzbDevice);
    } else {
      int bindStatus = RemoteDownloadManger.getInstance().getBindStatus(xzbDevice);
      if (bindStatus == 0) {
        showDialog("查询数据中...", false);
        XLLog.d(TAG, "gotoSetDownloadAdmin 还没查询到绑定状态，显示个loading");
        RemoteDownloadManger.getInstance().fetchRemoteUserid(xzbDevice.getPeerId(),
            new RemoteUserIdBindCallback(this, xzbDevice));
      } else {
        handleBindAuth(bindStatus, xzbDevice);
      }
    }
  }

  /**
   * With bit 0x02 set, the bind-auth screen opens only when the logged-in user id equals the
   * device's bind user id; otherwise the not-admin dialog is shown. With the bit clear, the bind
   * status is re-checked.
   */
  void handleBindAuth(int bindStatus, XLDevice xzbDevice) {
    boolean authorized = (bindStatus & 0x02) != 0;
    if (authorized) {
      if (LoginHelper.getInstance().getUserInfo().getUserId().equals(xzbDevice.getBindUserId())) {
        MineBindAuthSettingActivity.start(this);
        StatHelperConst.user_page_click_15.onEvent();
      } else {
        showNotAdminDialog();
      }
    } else {
      RemoteDownloadManger.getInstance().checkBindStatus(xzbDevice, "onclick");
    }
  }

  /**
   * A single-button notice telling the user they are not this device's admin;
   * NotAdminDialogListener handles the button press.
   */
  private void showNotAdminDialog() {
    OneButtonDialog oneButtonDialog = new OneButtonDialog(this);
    oneButtonDialog.setTitle("温馨提示");
    oneButtonDialog.setContent("您不是当前设备的管理员，无法设置该项。");
    oneButtonDialog.setBottomText("我知道了");
    oneButtonDialog.setButtonListener(new NotAdminDialogListener(this));
    oneButtonDialog.show();
  }
}
