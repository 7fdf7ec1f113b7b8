/*
 * Shows the devices for a user passed in by intent, then the remote-download task lists and their
 * edit mode. onCreate builds the views and title bar, then initFromIntent hands the login
 * parameters to MobileDevicePresenter. The presenter answers through the MobileDeviceView methods:
 * showDevices fills the device list or the empty view, and showTaskList swaps in the task fragment
 * for currentTab. currentTab, editMode and the two fragment fields are package-visible state that
 * the button, dialog and segment listeners read and write directly. onAttachFragment fills the
 * fragment fields by currentTab, so currentTab must be set before switchFragment runs.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.fragment.RemoteDownloadCompletedTaskListFragment;
import com.cyvolio.timealbum.ui.remotedownload.fragment.RemoteDownloadTaskListFragment;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadListFragment;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadingListFragment;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.List;

/**
 * <p>
 * Description:手机助手界面，主要是处理下载任务
 */
public class MobileDeviceActivity extends TABaseActivity implements
        MobileDeviceView, RemoteDownloadView, View.OnClickListener{
    /**
     * The same tag string is used by the log calls in DeleteDialogConfirmListener.
     */
    private static final String TAG = "MobileDevicePresenter";

    private static final String VIP_SPEED_SHOW_KEY = "vip_speed_show";

    /**
     * True from onResume until onStop, not onPause, so a paused but still visible activity reports
     * true through isActivityResumed.
     */
    private boolean activityResumed;

    /**
     * Limits the one-device shortcut in presentDevices to a single use per activity instance;
     * later lists holding that same single device are shown as a normal list.
     */
    private boolean singleDeviceJumped = false;

    private MobileDevicePresenter devicePresenter;

    private MobileDeviceAdapter deviceAdapter;
    RelativeLayout listBackground;
    ListView deviceListView;
    LinearLayout emptyLayout;


    @Override
    protected void onCreate(Bundle bundle) {
        TimeAlbumApplication.getInstance().setFlagR(true);

        super.onCreate(bundle);

        LoginHelper.getInstance().cancelLoginTimeout();

        setContentView(R.layout.activity_mobile_guide_device);
        // The presenter must exist before initViews, which passes it to MobileDeviceAdapter.
        devicePresenter = new MobileDevicePresenter(this);


        initViews();
        initTitleBar();
        // Runs last because it may call presentDevices, which needs the views from initViews, and
        // showTaskList needs downloadPart and fragmentManager from initTitleBar.
        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        String userId;
        // userid may arrive as a long or as a string; getLongExtra returns the -1 default when the
        // extra is absent or not a long, and only then is the string extra read. Example: a long
        // 12345 becomes "12345", while a string extra "abc" leaves the long at -1 and is read as
        // "abc".
        Long userIdLong = intent.getLongExtra("userid", -1L);
        if (userIdLong == -1L) {
            XLLog.d(TAG, "String型userid");
            userId = intent.getStringExtra("userid");
        } else {
            XLLog.d(TAG, "Long型userid");
            userId = String.valueOf(userIdLong);
        }
        String userName = intent.getStringExtra("username");
        String userNewNo = intent.getStringExtra("usernewno");
        String sessionId = intent.getStringExtra("sessionid");
        int businessType = intent.getIntExtra("businesstype", -1);
        int isVip = intent.getIntExtra("isvip", -1);
        int vasType = intent.getIntExtra("vastype", -1);
        XLLog.d(TAG, "userId = " + userId + " sessionId = " + sessionId + " businessType = " + businessType + " userName = "
                + userName + " isvip = " + isVip + " vastype = " + vasType);

        // Missing isvip and vastype fall back to 0, while a missing businesstype stays -1 and
        // fails the check below.
        if (isVip == -1) {
            isVip = 0;
        }
        if (vasType == -1)
            vasType = 0;
        // Display name preference is username, then usernewno, then userId; TextUtils.isEmpty
        // treats null and the empty string alike.
        String displayName = null;
        if (!TextUtils.isEmpty(userName)) {
            displayName = userName;
        } else if (!TextUtils.isEmpty(userNewNo)) {
            displayName = userNewNo;
        } else {
            displayName = userId;
        }

        // An empty sessionId passes this check, because only null is rejected. On failure the user
        // sees a message and the empty device view, and no session is opened.
        if (TextUtils.isEmpty(userId) || sessionId == null ||
                -1 == businessType) {
            showMessage("参数有误，请重试");
            // Passing null takes the empty-list branch, which also hides the loading dialog shown
            // in initViews.
            presentDevices(null);
        } else {
            devicePresenter.openDevice(this, userId, displayName, sessionId, "",
                    businessType, isVip, vasType);
        }
    }

    /**
     * Finds the list views, attaches the adapter and shows a loading dialog that stays up until
     * presentDevices or showTaskList hides it.
     */
    private void initViews() {
        listBackground = ButterKnife.findById(this, R.id.list_background);
        deviceListView = ButterKnife.findById(this,R.id.mobile_device_list);
        emptyLayout = ButterKnife.findById(this,R.id.empty_ly);
        // Taps on dlg_bottom_text reach this activity's onClick, which reloads the device list.
        ButterKnife.findById(this,R.id.dlg_bottom_text).setOnClickListener(this);
        deviceAdapter = new MobileDeviceAdapter(MobileDeviceActivity.this,devicePresenter);
        deviceListView.setAdapter(deviceAdapter);

        //显示”加载中弹框”
        showDialog("正在加载数据...",false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dlg_bottom_text){
            loadDevices();
        }
    }

    /**
     * Reload path for that tap: shows the loading dialog, hides the list area until presentDevices
     * shows it again, and asks the presenter to connect with the user id held by LoginHelper.
     */
    public void loadDevices(){
        //显示”加载中弹框”
        showDialog("正在加载数据...",false);
        listBackground.setVisibility(View.GONE);

        devicePresenter.connectDevice(LoginHelper.getInstance().getUserInfo().getUserId());

    }

    @Override
    public void showDevices(List<XLDevice> devices) {
        // Presenter callback; all the list display logic lives in presentDevices.
        presentDevices(devices);
    }

    private void presentDevices(List<XLDevice> devices){
        XLLog.d(TAG, "presentDeviceData Enter");

        //设备列表为空时显示空视图，否则显示设备列表
        if (devices == null || devices.size() == 0) {
            // Null and empty lists both land here; each view's visibility is set only when it
            // differs from the target.
            if(deviceListView.getVisibility() != View.GONE){
                deviceListView.setVisibility(View.GONE);
            }
            if(emptyLayout.getVisibility() != View.VISIBLE){
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //只有一台可用设备的时候，直接跳转
            if(devices.size() == 1 && devices.get(0).isWhiteListedFeature() && !singleDeviceJumped && DeviceHelper.isUsable(devices.get(0))){
                // Reached only for exactly one device that is whitelisted, usable and not yet
                // jumped to: removeDevice is called and the method returns early, leaving the
                // loading dialog up and the list area as it was. Example: a first list [A] with A
                // usable takes this path, and a later [A] is shown as a row.
                XLLog.d(TAG, "presentDeviceData 单个设备而且可用，直接跳转即可");
                singleDeviceJumped = true;
                devicePresenter.removeDevice(devices.get(0));
                return;
            }


            XLLog.d(TAG, "presentDeviceData deviceList has data");
            // setDevices keeps this list object itself rather than a copy.
            deviceAdapter.setDevices(devices);

            if(emptyLayout.getVisibility() != View.GONE){
                emptyLayout.setVisibility(View.GONE);
            }
            if(deviceListView.getVisibility() != View.VISIBLE){
                deviceListView.setVisibility(View.VISIBLE);
            }
        }

        // The list area is shown for both empty and filled results.
        if(listBackground.getVisibility() != View.VISIBLE){
            listBackground.setVisibility(View.VISIBLE);
        }


        // Hides the loading dialog left by initViews or loadDevices.
        if(isLoadingDialogShowing()){
            hideDialog();
        }
    }

    @Override
    public void showDefaultView() {
        // The default view is the task list.
        showTaskList();
    }

    @Override
    public void showTaskList() {
        // Moves from the device list to the task area: drops any loading dialog, hides the device
        // list, shows downloadPart and loads the fragment for currentTab.
        if(isLoadingDialogShowing()){
            hideDialog();
        }

        listBackground.setVisibility(View.GONE);
        downloadPart.setVisibility(View.VISIBLE);
        switchFragment();
        // The presenter is stopped once tasks are shown; onResume starts it again when the
        // activity returns to the front.
        devicePresenter.stop();
    }

    @Override
    public void showMessage(String message) {
        // Shows the message in a titled dialog with a single confirm button.
        DialogUtil.showTitledDialog(MobileDeviceActivity.this, "温馨提示", message,
                "我知道了", new MessageDialogDismissListener(this));
    }

    @Override
    protected void onResume() {
        // The presenter is started on every resume, including after showTaskList stopped it.
        devicePresenter.start();
        super.onResume();

        activityResumed = true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called: in edit mode back only leaves editing,
        // otherwise it calls finishAllActivities on the application.
        if(editMode == MODE_EDITING){
            exitEditMode();
        }else{
            TimeAlbumApplication.getInstance().finishAllActivities();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds the task fragment container; initTitleBar hides it until showTaskList reveals it.
     */
    private LinearLayout downloadPart;
    private FragmentManager fragmentManager;
    /**
     * Tab values for currentTab. They share the numbers 0 and 1 with the editMode values below, so
     * the two pairs must not be compared across fields.
     */
    public static final int MODE_DOWNLOADING = 0;
    public static final int MODE_COMPLETED = 1;

    public static final int MODE_NONE = 0;
    public static final int MODE_EDITING = 1;

    public Fragment currentFragment;

    private TitleBarView titleBar;
    /**
     * Either MODE_NONE or MODE_EDITING, set by enterEditMode and exitEditMode; it starts at 0,
     * which is MODE_NONE. isEditMode reports editBarShown instead.
     */
    public int editMode;
    /**
     * Both fragment fields are filled only by onAttachFragment and stay null until a fragment
     * attaches. hasTasks, the edit-mode methods and the button listeners dereference the one for
     * currentTab.
     */
    public RemoteDownloadTaskListFragment downloadTaskListFragment;
    public RemoteDownloadCompletedTaskListFragment completedTaskListFragment;

    /**
     * Sets up the hidden task area, the starting tab, the edit bar buttons and the title bar. The
     * title bar's left button goes back, its segments switch tabs and its right button goes to
     * SelectAllOrAddClickListener.
     */
    private void initTitleBar() {

        downloadPart = ButterKnife.findById(this, R.id.download_part);
        downloadPart.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // The defaultMode extra picks the starting tab, MODE_DOWNLOADING when absent, and the
            // same value selects the segment below.
            currentTab = intent.getIntExtra("defaultMode", MODE_DOWNLOADING);
        }
        editBar = (LinearLayout) findViewById(R.id.editBar);
        startButton = (Button) findViewById(R.id.start_btn);
        pauseButton = (Button) findViewById(R.id.pause_btn);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        // Resource id 0 clears the button backgrounds.
        startButton.setBackgroundResource(0);
        pauseButton.setBackgroundResource(0);
        deleteButton.setBackgroundResource(0);
        startButton.setOnClickListener(new StartButtonListener(MobileDeviceActivity.this));
        pauseButton.setOnClickListener(new PauseButtonListener(MobileDeviceActivity.this));
        deleteButton.setOnClickListener(new DeleteButtonListener(MobileDeviceActivity.this));
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.getLeftButton().setOnClickListener(new BackButtonListener(MobileDeviceActivity.this));
        // The segment values "0" and "1" are what SegmentChangeListener parses back into tabs.
        titleBar.setSegments(new String[]{"下载中", "已完成"}, new String[]{"0", "1"}, currentTab);
        titleBar.setOnSelectionChangedListener(new SegmentChangeListener(MobileDeviceActivity.this));
        titleBar.getTitleText().setVisibility(View.GONE);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setBackgroundResource(R.drawable.topbar_back_btn_selector);
        titleBar.getRightButton().setOnClickListener(new SelectAllOrAddClickListener(MobileDeviceActivity.this));


    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        XLLog.d(TAG, "onAttachFragment Enter");
        try {
            if (currentTab == MODE_DOWNLOADING) {
                downloadTaskListFragment = (RemoteDownloadTaskListFragment) fragment;
                XLLog.d(TAG, "实例化了 downloadTaskListFragment");
            } else {
                completedTaskListFragment = (RemoteDownloadCompletedTaskListFragment) fragment;
                XLLog.d(TAG, "实例化了 completedTaskListFragment");
            }

        } catch (ClassCastException e) {
        }
    }

    /**
     * Package-visible so that SegmentChangeListener can change it before calling switchFragment.
     */
    int currentTab = MODE_DOWNLOADING;


    /**
     * Builds a fresh fragment for currentTab on every call and replaces whatever is in the content
     * container.
     */
    public void switchFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment f = null;
        if (currentTab == MODE_DOWNLOADING) {
            f = RemoteDownloadTaskListFragment.newInstance(
                    "MobileDeviceActivity", "");
        } else {
            f = RemoteDownloadCompletedTaskListFragment.newInstance(
                    "MobileDeviceActivity", "");
        }
        transaction.replace(R.id.content, f);
        // commit schedules the transaction, so the fragment attaches, and onAttachFragment fills
        // its field, after this method returns.
        transaction.commit();
    }

    private Button startButton;
    private Button pauseButton;
    private Button deleteButton;

    /**
     * Set when the show or hide animation starts, not when it ends; isEditMode returns it.
     */
    private boolean editBarShown;
    private static final int ANIMATION_DURATION_MS = 200;
    LinearLayout editBar;


    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Cancels any running animation, drops the bar by one title-bar height and slides it up to its
     * resting place over 200 ms.
     */
    public void showEditBar() {
        editBar.animate().cancel();
        int distance = (int) getResources().getDimension(R.dimen.title_bar_height);
        // Start position for the slide; without it the bar would animate from wherever it last
        // stopped.
        editBar.setTranslationY(distance);
        editBar.animate().translationY(0).setDuration(ANIMATION_DURATION_MS).setInterpolator(interpolator)
                .setListener(new ShowViewAnimatorListener(MobileDeviceActivity.this)).start();
        editBarShown = true;
    }

    public void hideEditBar() {
        editBar.animate().cancel();
        int distance = (int) getResources().getDimension(R.dimen.title_bar_height);
        // Hiding sets no start position, so after the cancel above the slide down starts from
        // wherever the bar currently is.
        editBar.animate().translationY(distance).setDuration(ANIMATION_DURATION_MS).setInterpolator(interpolator)
                .setListener(new HideViewAnimatorListener(MobileDeviceActivity.this)).start();
        editBarShown = false;
    }

    /**
     * Reports the edit bar flag rather than editMode; both change together in enterEditMode and
     * exitEditMode.
     */
    @Override
    public boolean isEditMode() {
        return editBarShown;
    }

    @Override
    public void setSelectAll(boolean isSelectAll) {

    }

    @Override
    public void onRangeChanged(int first, int last) {

    }

    @Override
    public boolean isSelectionLocked() {
        // Selection is never locked on this screen.
        return false;
    }

    /**
     * Ignores its arguments, reads the counts from the current tab's adapter and acts only while
     * the edit bar is shown. Example: 3 tasks with 3 selected shows "已选择3项" and labels the right
     * button "全不选"; with 2 selected the button reads "全选".
     */
    @Override
    public void setSelectionState(int selectedCount, boolean showStart, boolean showPause, boolean showAdd, boolean isSelectedAll) {
        if (isEditMode()) {

            if (currentTab == MODE_DOWNLOADING) {
                titleBar.getTitleText().setText("已选择" + downloadTaskListFragment.getAdapter().getSelectedCount() + "项");
                if (downloadTaskListFragment.getAdapter().getCount() == downloadTaskListFragment.getAdapter().getSelectedTasks().size()) {
                    titleBar.getRightButton().setText("全不选");
                } else {
                    titleBar.getRightButton().setText("全选");
                }
            } else {
                titleBar.getTitleText().setText("已选择" + completedTaskListFragment.getTaskAdapter().getSelectedCount() + "项");
                if (completedTaskListFragment.getTaskAdapter().getCount() == completedTaskListFragment.getTaskAdapter().getSelectedTasks().size()) {
                    titleBar.getRightButton().setText("全不选");
                } else {
                    titleBar.getRightButton().setText("全选");
                }
            }
            titleBar.getRightButton().setBackgroundResource(0);
        }
    }

    @Override
    public void showVipDialog() {

    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void showToast(String msg) {
        // Uses the base activity's toast helper with the short duration.
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showOfflineDialog() {

    }

    @Override
    public void exitEditMode() {
        // Clears the current tab's adapter selection, restores the segments and back icons on the
        // title bar, then slides the edit bar away. The fragment for currentTab must already be
        // attached.
        editMode = MODE_NONE;
        if (currentTab == MODE_DOWNLOADING) {
            downloadTaskListFragment.getAdapter().clearSelection();
            downloadTaskListFragment.getAdapter().setSelectMode(false);
        } else {
            completedTaskListFragment.getTaskAdapter().clearSelection();
            completedTaskListFragment.getTaskAdapter().setSelectMode(false);
        }
        titleBar.getLeftButton().setText("");
        titleBar.getLeftButton().setBackgroundResource(R.drawable.topbar_back_white_btn_selector);
        titleBar.getSegmentedControlView().setVisibility(View.VISIBLE);
        titleBar.getTitleText().setVisibility(View.GONE);
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setBackgroundResource(R.drawable.topbar_back_btn_selector);
        hideEditBar();
    }

    @Override
    public void enterEditMode() {
        // Start and pause appear only on the downloading tab, so the completed tab's edit bar
        // offers only delete of these three buttons. The title shows zero selected until
        // setSelectionState updates it.
        editMode = MODE_EDITING;

        if (currentTab == MODE_DOWNLOADING) {
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            downloadTaskListFragment.getAdapter().setSelectMode(true);
        } else {
            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            completedTaskListFragment.getTaskAdapter().setSelectMode(true);
        }
        titleBar.getSegmentedControlView().setVisibility(View.GONE);
        titleBar.getRightButton().setText("全选");
        titleBar.getRightButton().setBackgroundResource(0);
        // Padding is 4 dp left and right and 2 dp top and bottom, converted to pixels.
        titleBar.getRightButton().setPadding(DensityUtil.dip2px(4.0F), DensityUtil.dip2px(2.0F), DensityUtil.dip2px(4.0F), DensityUtil.dip2px(2.0F));
        titleBar.getLeftButton().setText("取消");
        titleBar.getLeftButton().setBackgroundResource(0);
        titleBar.getTitleText().setVisibility(View.VISIBLE);
        titleBar.getTitleText().setText("已选择0项");
        showEditBar();
    }

    /**
     * False when the current tab's adapter has a null or empty task list; the delete, start and
     * pause listeners use it to ignore taps on an empty list.
     */
    public boolean hasTasks() {
        if (currentTab == MODE_DOWNLOADING) {
            if (downloadTaskListFragment.getAdapter().getTasks() == null
                    || downloadTaskListFragment.getAdapter().getTasks().size() <= 0) {
                return false;
            }
        } else {
            if (completedTaskListFragment.getTaskAdapter().getTasks() == null
                    || completedTaskListFragment.getTaskAdapter().getTasks().size() <= 0) {
                return false;
            }
        }

        return true;
    }

    public RemoteDownloadTaskListFragment getDownloadTaskListFragment() {
        return downloadTaskListFragment;
    }

    public RemoteDownloadingListFragment getDownloadingFragment() {
        return null;
    }

    @Override
    public RemoteDownloadListFragment getListFragment() {
        return null;
    }

    @Override
    public Resources getResourceProvider() {
        return getResources();
    }

    @Override
    public boolean isActivityResumed() {
        return activityResumed;
    }

    @Override
    protected void onStop() {
        super.onStop();

        activityResumed = false;
    }


}
