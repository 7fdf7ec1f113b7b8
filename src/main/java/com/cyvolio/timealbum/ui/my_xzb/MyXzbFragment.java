/*
 * Device screen for the current XLDevice: it shows the name in the title and a row, shows disk
 * text and a usage bar, and sends row clicks to one presenter per action. onAttach stores the
 * TABaseActivity host, and dialogs, messages and getContext all go through it. onCreate then
 * builds the presenters, each with this fragment as its view. MyXzbPresenterImpl refreshes in
 * onViewCreated and onResume and draws back through the MyXzbView methods. Device actions (info,
 * admin, unmount, reboot, reset) run only after DeviceHelper.checkDeviceReady passes for the
 * current device.
 */
package com.cyvolio.timealbum.ui.my_xzb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.common_logic.remote_download.RemoteDownloadAction;
import com.cyvolio.timealbum.ui.common_logic.remote_download.RemoteDownloadPresenter;
import com.cyvolio.timealbum.ui.common_logic.remote_download.RemoteDownloadView;
import com.cyvolio.timealbum.ui.common_logic.delete_xzb.DeletePresenter;
import com.cyvolio.timealbum.ui.common_logic.delete_xzb.DeletePresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.delete_xzb.DeleteView;
import com.cyvolio.timealbum.ui.common_logic.umount_disk.UmountDiskPresenter;
import com.cyvolio.timealbum.ui.common_logic.umount_disk.UmountDiskPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.umount_disk.UmountDiskView;
import com.cyvolio.timealbum.ui.common_logic.xzb_reboot.XzbRebootPresenter;
import com.cyvolio.timealbum.ui.common_logic.xzb_reboot.XzbRebootView;
import com.cyvolio.timealbum.ui.common_logic.xzb_rename.XzbRenamePresenter;
import com.cyvolio.timealbum.ui.common_logic.xzb_rename.XzbRenameView;
import com.cyvolio.timealbum.ui.common_logic.xzb_reset.XzbResetPresenter;
import com.cyvolio.timealbum.ui.common_logic.xzb_reset.XzbResetView;
import com.cyvolio.timealbum.ui.common_logic.xzb_rename.XzbRenamePresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.xzb_reboot.XzbRebootPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.xzb_reset.XzbResetPresenterImpl;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.main.dev_manager.DeviceManagerActivityNew;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;
import com.cyvolio.timealbum.ui.my_xzb.xzb_disk_info.XzbDiskInfoActivity;

public class MyXzbFragment extends TABaseFragment implements View.OnClickListener,
        RemoteDownloadView, DeleteView, UmountDiskView, XzbRebootView, XzbRenameView,
        XzbResetView, MyXzbView {

    public static MyXzbFragment newInstance() {
        return new MyXzbFragment();
    }

    /**
     * Set in onAttach and never cleared, so it is null only before the first attach.
     */
    private TABaseActivity hostActivity;
    ProgressBar diskRoomProgress;
    TextView diskRoomText;
    private TextView titleText;
    TextView xzbNameContent;
    private Button rightButton;

    private MyXzbPresenter presenter;
    private RemoteDownloadAction adminPresenter;
    private DeletePresenter deletePresenter;
    private XzbRenamePresenter renamePresenter;
    private UmountDiskPresenter umountPresenter;
    private XzbRebootPresenter rebootPresenter;
    private XzbResetPresenter resetPresenter;


    public MyXzbFragment() {
        // Required empty public constructor
    }

    /**
     * Runs after onAttach, and the order matters: MyXzbPresenterImpl's constructor reads
     * getContext(), which returns hostActivity, to load its format string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        umountPresenter = new UmountDiskPresenterImpl(this);
        presenter = new MyXzbPresenterImpl(this);
        resetPresenter = new XzbResetPresenterImpl(this);
        rebootPresenter = new XzbRebootPresenterImpl(this);
        adminPresenter = new RemoteDownloadPresenter(this);
        deletePresenter = new DeletePresenterImpl(this);
        renamePresenter = new XzbRenamePresenterImpl(this);
    }

    /**
     * Refreshes on every resume, so changes made in screens opened from here show when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_xzb, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Presenters are released before super.onDestroy; MyXzbPresenterImpl drops its event-bus
     * registration here.
     */
    @Override
    public void onDestroy() {
        umountPresenter.destroy();
        presenter.unregister();
        rebootPresenter.unregister();
        deletePresenter.onDestroy();
        renamePresenter.unregister();
        super.onDestroy();
    }

    /**
     * Every action row and both title buttons share this fragment as their one click listener, and
     * onClick tells them apart by view id.
     */
    private void initViews(View rootView) {
        // 基本信息
        rootView.findViewById(R.id.rl_xzb_info).setOnClickListener(this);
        // 重命名
        rootView.findViewById(R.id.rl_xzb_rename).setOnClickListener(this);
        // 管理员
        rootView.findViewById(R.id.rl_xzb_admin).setOnClickListener(this);
        // 诊断
        rootView.findViewById(R.id.rl_diagnose).setOnClickListener(this);
        // 卸载磁盘
        rootView.findViewById(R.id.rl_umount_disk).setOnClickListener(this);
        // 重启
        rootView.findViewById(R.id.rl_reboot).setOnClickListener(this);
        // 恢复出厂设置
        rootView.findViewById(R.id.rl_reset).setOnClickListener(this);
        // 解除关联
        rootView.findViewById(R.id.rl_delete_xzb).setOnClickListener(this);
        titleText = ButterKnife.findById(rootView, R.id.titleText);

        ButterKnife.findById(rootView, R.id.left_btn).setOnClickListener(this);
        rightButton = ButterKnife.findById(rootView, R.id.right_btn);
        rightButton.setOnClickListener(this);
        // Has to run after rightButton is assigned just above, because updateBindButton writes its
        // text.
        updateBindButton();
        diskRoomText = ButterKnife.findById(rootView, R.id.tv_disk_room);
        diskRoomProgress = ButterKnife.findById(rootView, R.id.pb_disk_room);
        xzbNameContent = ButterKnife.findById(rootView, R.id.tv_xzb_name_content);
    }

    /**
     * The label depends only on whether a current device exists: none gives the bind label, and
     * any device gives the switch label.
     */
    private void updateBindButton() {
        if (XZBDeviceManager.getInstance().getCurrentDevice() == null) {
            rightButton.setText("关联设备");
        } else {
            rightButton.setText("切换设备");
        }
    }


    /**
     * A host that is not a TABaseActivity fails fast, because hostActivity backs dialogs, messages
     * and getContext.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TABaseActivity) {
            hostActivity = (TABaseActivity) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Runs after onCreateView, so the views that initViews found are set before refresh writes to
     * them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_xzb_info:

                // Only this row checks for null itself and shows the no-device dialog; the other
                // guarded rows pass the current device, even null, to checkDeviceReady.
                XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
                if (device == null) {
                    DialogUtil.showNoDeviceDialog(getActivity());
                } else {
                    if (DeviceHelper.checkDeviceReady(hostActivity, device)) {
                        StatHelperConst.user_page_click_19.onEvent();
                        XzbDiskInfoActivity.start(hostActivity);
                    }
                }
                break;
            // Rename, diagnose and delete run without the device-ready check.
            case R.id.rl_xzb_rename:
                StatHelperConst.user_page_click_20.onEvent();
                renamePresenter.showRenameDialog();
                break;
            case R.id.rl_xzb_admin:
                if (DeviceHelper.checkDeviceReady(hostActivity
                        , XZBDeviceManager.getInstance().getCurrentDevice())) {
                    adminPresenter.onDownloadClick();
                }
                break;
            case R.id.rl_diagnose:
                // The stat event is logged after the start, unlike the info and unmount rows,
                // which log before acting.
                DiagnoseNewActivity.start(getActivity());
                StatHelperConst.user_page_click_10.onEvent();
                break;
            case R.id.rl_umount_disk:
                if (DeviceHelper.checkDeviceReady(hostActivity
                        , XZBDeviceManager.getInstance().getCurrentDevice())) {
                    StatHelperConst.user_page_click_21.onEvent();
                    umountPresenter.requestUmount();
                }
                break;
            case R.id.rl_reboot:
                if (DeviceHelper.checkDeviceReady(hostActivity
                        , XZBDeviceManager.getInstance().getCurrentDevice())) {
                    rebootPresenter.requestReboot();
                }
                break;
            case R.id.rl_reset:
                if (DeviceHelper.checkDeviceReady(hostActivity
                        , XZBDeviceManager.getInstance().getCurrentDevice())) {
                    resetPresenter.startReset();
                }
                break;
            case R.id.rl_delete_xzb:
                StatHelperConst.user_page_click_22.onEvent();
                deletePresenter.onDeleteClick();
                break;

            case R.id.left_btn:
                getActivity().finish();
                break;

            case R.id.right_btn:
                DeviceManagerActivityNew.start(getActivity());
                break;

            default:
                break;
        }

    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * The bar is reset and the disk text set first; the refresh after that can overwrite the text,
     * depending on the device's state.
     */
    @Override
    public void onUmountDiskSuccess() {
        setDiskUsedRatio(0f);
        setDiskRoomText("未连接硬盘");
        XLLog.d(TAG, "onUmountDiskSuccess");
        presenter.refresh();
        // 同步下当前设备的在线信息
        XZBDeviceHeartbeat.getInstance().syncDeviceStatus(XZBDeviceManager.getInstance().getCurrentDevice());
    }

    /**
     * Only success closes the host activity; failure leaves the screen as it is.
     */
    @Override
    public void onDeleteFinished(boolean isSuccess) {
        if (isSuccess) {
            // 删除成功
            hostActivity.finish();
        }
    }

    @Override
    public void setDeviceName(String name) {
        xzbNameContent.setText(name);
        titleText.setText(name);
    }

    @Override
    public LoadingDialog showDialog(String message, boolean cancelable) {
        return hostActivity.showDialog(message, cancelable);
    }

    @Override
    public void hideDialog() {
        hostActivity.hideDialog();
    }

    @Override
    public void showMessage(String msg) {
        hostActivity.showMessage(msg);
    }


    /**
     * The status argument is not displayed; the name fills both text views, and the bind button is
     * recomputed because the current device may have changed.
     */
    @Override
    public void updateNameAndStatus(String deviceName, String status) {
        titleText.setText(deviceName);
        xzbNameContent.setText(deviceName);
        updateBindButton();
    }

    @Override
    public void setDiskRoomText(String des) {
        diskRoomText.setText(des);
    }

    /**
     * Scales the ratio by 10000 and truncates, so 0.256 becomes 2560 and a full disk gives 10000.
     */
    @Override
    public void setDiskUsedRatio(float ratio) {
        XLLog.d(TAG, "setXzbDiskUsedRatio:" + ratio);
        diskRoomProgress.setProgress((int) (ratio * 10000));
    }

    /**
     * Returns the stored host, not the framework's attached context.
     */
    @Override
    public Context getContext() {
        return hostActivity;
    }
}
