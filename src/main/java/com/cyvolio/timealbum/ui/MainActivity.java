/*
 * Hosts the main screen: a fragment area switched by a FragmentSwitcher, and a bottom bar with up
 * to four plugin tab buttons and a middle button whose icon shows device and transfer status.
 * initViews reads the tab plugins from PluginManager and shows the first left plugin. Tab clicks
 * and incoming intents call showFragment. The switcher asks createFragment for fragments and
 * reports back through onFragmentSwitched, which records curTabId and marks the selected button.
 * The public show* methods set the middle button's look, while event-bus handlers and onStart
 * start hardware and software update queries through an UpdatePresenter. onCreate must run
 * initViews first, because onNewIntent, the clicks and the handlers all use tabManager and the
 * views it sets.
 */
package com.cyvolio.timealbum.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.FragmentSwitcher;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.common.DeviceListReadyEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebJSInterfaceUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.common_logic.update_info.UpdateInfoManager;
import com.cyvolio.timealbum.ui.common_logic.update_info.UpdateInfoView;
import com.cyvolio.timealbum.ui.update.HardUpdateDialog;
import com.cyvolio.timealbum.ui.update.SoftUpdateDialog;
import com.cyvolio.timealbum.ui.update.UpdatePresenter;
import com.cyvolio.timealbum.ui.update.UpdatePresenterImpl;
import com.cyvolio.timealbum.ui.update.UpdateView;
import com.cyvolio.timealbum.ui.view.DownloadProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 主界面
 */
public class MainActivity extends TABaseActivity implements View.OnClickListener, FragmentSwitcher.FragmentProvider, UpdateInfoView,UpdateStatusListener {

    private static String TAG = MainActivity.class.getSimpleName();
    private static final String EXTRA_USER_ID = "PARAM_USERID";
    private static final String EXTRA_SESSION_ID = "PARAM_SESSIONID";
    private static final String EXTRA_BUSINESS_TYPE = "PARAM_BUSYNESSTYPE";
    private static final String EXTRA_USER_NAME = "PARAM_USERNAME";
    private static final String EXTRA_ACCOUNT_REF = "PARAM_ACCOUNT_FREF";
    /**
     * Extra holding a promotion string; launchWithPluginAndPromotion sets it and onNewIntent
     * copies it into pendingPromotion.
     */
    public static final String EXTRA_SHOW_PROMOTION = "SHOW_PROMOTION";

    /**
     * Id of the tab last reported by onFragmentSwitched; setStatusText acts only when its target
     * id equals this value.
     */
    private String curTabId;

    private LinearLayout bottomLayout;
    private View fragmentContainer;
    /**
     * Bottom padding of the fragment container as laid out, saved in initViews so setBusy(true)
     * can restore it after setBusy(false) has set it to zero.
     */
    private int fragmentContainerPaddingBottom;

    /**
     * Four side tab buttons; their text and top icon come from the plugins bound in initViews, and
     * onFragmentSwitched keeps exactly the current tab's button selected.
     */
    TextView bottomBtnLeftText;
    TextView bottomBtnLeft1Text;
    TextView bottomBtnRightText;
    TextView bottomBtnRight1Text;
    View bottomBtnMiddle;
    private TextView transmitNumText;
    private TextView transmitLabelText;
    private DownloadProgressBar downloadProgressBar;
    private ImageView middleIconHalo;
    private ImageView middleIconBg;
    private ImageView middleIcon;

    private static final int REQUEST_CODE = 10002;

    /**
     * Halo pulse; non-null means it is running, so startIconPulse does not restart it, and
     * stopIconPulse sets it back to null.
     */
    private ScaleAnimation pulseAnimation;


    /**
     * Created on first use and reused by every later startIconRotation call.
     */
    private ObjectAnimator rotateAnimator;
    private FragmentSwitcher tabManager;
    /**
     * Plugins bound to the four side buttons in initViews; each stays null when PluginManager
     * returns too few plugins for its slot, and every handler checks for null before using one.
     */
    private PluginBase leftPlugin;
    private PluginBase leftPlugin1;
    private PluginBase rightPlugin;
    private PluginBase rightPlugin1;
    private MainActivityPresenterImpl presenter;
    /**
     * Time of the last back press that showed the exit hint; it is 0 until then, so the first
     * press is always treated as not recent.
     */
    private long lastBackPressTime;
    private long backPressIntervalMs = 2000;

    /**
     * Both come from the latest intent; pendingPromotion is held until createFragment or
     * onFragmentSwitched hands it to a fragment and clears it.
     */
    private String pendingPromotion, pluginId;

    /**
     * 检查升级
     */
    private UpdateView updateView;
    private UpdatePresenter updatePresenter;
    private UpdateInfoManager updateInfoHelper;


    //  升级服务
    private long lastSoftQueryTime;
    /**
     * Throttle for checkSoftUpdate: a software query starts at most once per this many minutes,
     * measured from lastSoftQueryTime.
     */
    private int updateIntervalMinutes = 1;

    //  硬件升级服务
    private final Object lock = new Object();
    /**
     * Ids of devices whose hardware update query was started; guarded by lock and shared by both
     * hard-update checks, so each device gets at most one successful start per activity instance.
     */
    private Set<String> handledDeviceIds = new HashSet<String>();

    public String getCurTabId() {
        XLLog.c(TAG, "getCurTabId : " + curTabId);
        return curTabId;
    }

    public void setCurTabId(String strTabId) {
        XLLog.e(TAG, "setCurTabId : " + strTabId);
        curTabId = strTabId;
    }

    /**
     * Starts the main screen with no extras; launchFromActivity does the same from an Activity.
     */
    public static void launchFromContext(Context context) {
        XLLog.d(TAG, "called by " + context.getClass().getSimpleName());
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void launchWithLoading(Activity activity, String path) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("loading", path);
        activity.startActivity(i);
    }

    /**
     * Packs the account values under the PARAM_* keys; this class does not read them back, so any
     * reader of the intent must use the same keys.
     */
    public static void launchWithUserInfo(Activity activity, String username,
            int userid, String sessionid, int businessType, String accountref) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra(EXTRA_USER_NAME, username);
        i.putExtra(EXTRA_USER_ID, userid);
        i.putExtra(EXTRA_SESSION_ID, sessionid);
        i.putExtra(EXTRA_BUSINESS_TYPE, businessType);
        i.putExtra(EXTRA_ACCOUNT_REF, accountref);
        activity.startActivity(i);
    }

    public static void launchFromActivity(Activity activity) {
        XLLog.d(TAG, "called by " + activity.getClass().getSimpleName());
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * The plugin name passed here is opened as a tab by onNewIntent.
     */
    public static void launchWithPluginId(Activity activity, String pluginId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("PluginId", pluginId);
        activity.startActivity(intent);
    }

    /**
     * Adds a promotion that reaches either the second right-hand plugin's fragment or the
     * PersonalCenterPlugin tab through pendingPromotion.
     */
    public static void launchWithPluginAndPromotion(Activity activity, String pluginId, String showPromotion) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("PluginId", pluginId);
        intent.putExtra(EXTRA_SHOW_PROMOTION, showPromotion);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class runs its
        // create step.
        TimeAlbumApplication.getInstance().setMainActivityCreated(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views and tabManager must exist before onNewIntent below and before any event handler
        // runs.
        initViews(savedInstanceState);
        presenter = new MainActivityPresenterImpl(this);
        presenter.onStart();

        initUpdatePresenters();
        updateInfoHelper = new UpdateInfoManager(this);
        // From here on the onEventMainThread methods receive events, until onDestroy unregisters.
        EventBusHelper.register(this);

        // Handles the launching intent like a new one, so PluginId and promotion extras apply on
        // first start as well as when the activity is reused.
        onNewIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current fragment, which must be a TABaseFragment, gets the result first;
        // WebJSInterfaceUtil then sees every result with the same codes.
        XLLog.c(TAG, "onActivityResult requestCode : " + requestCode +
                " , resultCode : " + resultCode + " , data != null : " + (data != null));
        ((TABaseFragment) tabManager.getCurrentFragment()).onHostActivityResult(requestCode, resultCode, data);
        XLLog.d(TAG, "doOnActivityResult WebJSInterfaceUtil actionWhenUmSocialReturned....");
        WebJSInterfaceUtil.getInstance().actionWhenUmSocialReturned(this, requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleActivityResultAboveL(int requestCode,
            int resultCode, Intent data) {
        XLLog.c(TAG, "onActivityResultAboveL requestCode : " + requestCode +
                " , resultCode : " + resultCode + " , data != null : " + (data != null));

        ((TABaseFragment) tabManager.getCurrentFragment()).onSubActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The presenter's onResume reads the hand-off extras from getIntent().
        setIntent(intent);
        // A null or empty PluginId leaves the current tab alone; any other value is used as a tab
        // id, and the switcher builds an unknown one through createFragment.
        pluginId = intent.getStringExtra("PluginId");
        // Overwritten on every intent, so an undelivered promotion is dropped when an intent
        // without one arrives.
        pendingPromotion = intent.getStringExtra(EXTRA_SHOW_PROMOTION);
        XLLog.c(TAG, "onNewIntent " + "pluginId : " + pluginId +
                " , movieToReceive : " + pendingPromotion);
        if (!TextUtils.isEmpty(pluginId)) {
            tabManager.showFragment(pluginId);
            applyStatusBarPadding(true);
        }
    }

    @Override
    protected int getThemeColorRes() {
        return R.color.theme_black;
    }

    private void initViews(Bundle savedInstanceState) {

        // Left buttons take POSITION_ALL plugins and right buttons POSITION_MAIN plugins; only the
        // first two of each list get a button.
        fragmentContainer = findViewById(R.id.fragment_container);
        fragmentContainerPaddingBottom = fragmentContainer.getPaddingBottom();

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        bottomBtnLeftText = (TextView) findViewById(R.id.bottom_btn_left);
        bottomBtnLeft1Text = (TextView) findViewById(R.id.bottom_btn_left_1);
        bottomBtnRightText = (TextView) findViewById(R.id.bottom_btn_right);
        bottomBtnRight1Text = (TextView) findViewById(R.id.bottom_btn_right_1);

        bottomBtnMiddle = findViewById(R.id.bottom_btn_middle);
        middleIconHalo = (ImageView) findViewById(R.id.bottom_btn_middle_icon_halo);
        middleIconBg = (ImageView) findViewById(R.id.bottom_btn_middle_icon_bg);
        middleIcon = (ImageView) findViewById(R.id.bottom_btn_middle_icon);

        transmitNumText = (TextView) findViewById(R.id.text_transmit_num);
        transmitLabelText = (TextView) findViewById(R.id.text_transmit_label);
        downloadProgressBar = (DownloadProgressBar) findViewById(R.id.pb_downloadprogress);

        bottomBtnLeftText.setOnClickListener(this);
        bottomBtnLeft1Text.setOnClickListener(this);
        bottomBtnRightText.setOnClickListener(this);
        bottomBtnRight1Text.setOnClickListener(this);
        bottomBtnMiddle.setOnClickListener(this);

        // Built before the plugin loops, because showFragment for the first left plugin is called
        // inside them.
        tabManager = new FragmentSwitcher(savedInstanceState, this, R.id.fragment_container,
                0);
        tabManager.setListener(this);

        ArrayList<PluginBase> leftPlugins = PluginManager.getInstance().getPluginsByPosition(PluginManager.POSITION_ALL);
        if (leftPlugins.size() > 0) {
            leftPlugin = leftPlugins.get(0);
            // A plugin without tab info falls back to a TabInfo whose title is the plugin name.
            PluginBase.TabInfo tabInfo = leftPlugin.getTabInfo(PluginManager.POSITION_ALL);
            if (tabInfo == null) {
                tabInfo = new PluginBase.TabInfo();
                tabInfo.title = leftPlugin.getPluginName();
            }
            bottomBtnLeftText.setText(tabInfo.title);
            if (tabInfo.iconRes != 0) {
                Drawable drawable = getBaseContext().getResources().getDrawable(tabInfo.iconRes);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bottomBtnLeftText.setCompoundDrawables(null, drawable, null, null);
            }
            // The first left plugin is the start tab; with no POSITION_ALL plugins, no tab is
            // shown here.
            tabManager.showFragment(leftPlugin.getPluginName());

            if (leftPlugins.size() > 1) {
                leftPlugin1 = leftPlugins.get(1);
                PluginBase.TabInfo tabInfo1 = leftPlugin1.getTabInfo(PluginManager.POSITION_ALL);
                if (tabInfo1 == null) {
                    tabInfo1 = new PluginBase.TabInfo();
                    tabInfo1.title = leftPlugin1.getPluginName();
                }
                bottomBtnLeft1Text.setText(tabInfo1.title);
                if (tabInfo1.iconRes != 0) {
                    Drawable drawable = getBaseContext().getResources().getDrawable(tabInfo1.iconRes);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    bottomBtnLeft1Text.setCompoundDrawables(null, drawable, null, null);
                }
            }
        }

        ArrayList<PluginBase> rightPlugins = PluginManager.getInstance().getPluginsByPosition(PluginManager.POSITION_MAIN);
        if (rightPlugins.size() > 0) {
            rightPlugin = rightPlugins.get(0);
            PluginBase.TabInfo tabInfo = rightPlugin.getTabInfo(PluginManager.POSITION_MAIN);
            if (tabInfo == null) {
                tabInfo = new PluginBase.TabInfo();
                tabInfo.title = rightPlugin.getPluginName();
            }
            if (tabInfo.iconRes != 0) {
                Drawable drawable = getBaseContext().getResources().getDrawable(tabInfo.iconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bottomBtnRightText.setCompoundDrawables(null, drawable, null, null);
            }
            bottomBtnRightText.setText(tabInfo.title);

            if (rightPlugins.size() > 1) {
                rightPlugin1 = rightPlugins.get(1);
                PluginBase.TabInfo tabInfo1 = rightPlugin1.getTabInfo(PluginManager.POSITION_MAIN);
                if (tabInfo1 == null) {
                    tabInfo1 = new PluginBase.TabInfo();
                    tabInfo1.title = rightPlugin1.getPluginName();
                }
                if (tabInfo1.iconRes != 0) {
                    Drawable drawable = getBaseContext().getResources().getDrawable(tabInfo1.iconRes);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    bottomBtnRight1Text.setCompoundDrawables(null, drawable, null, null);
                }
                bottomBtnRight1Text.setText(tabInfo1.title);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Side buttons switch to their plugin's tab when one is bound; the middle button opens
        // MoreFeatureActivity and reports a stat event.
        int id = view.getId();
        if (id == R.id.bottom_btn_left) {
            if (leftPlugin != null) {
                tabManager.showFragment(leftPlugin.getPluginName());
                applyStatusBarPadding(true);
            }
        }
        // Starts a fresh if chain; a view id matches at most one branch, so a left click goes no
        // further.
        if (id == R.id.bottom_btn_left_1) {
            if (leftPlugin1 != null) {
                tabManager.showFragment(leftPlugin1.getPluginName());
                applyStatusBarPadding(true);
            }
        } else if (id == R.id.bottom_btn_right) {
            if (rightPlugin != null) {
                tabManager.showFragment(rightPlugin.getPluginName());
                applyStatusBarPadding(true);
            }
        } else if (id == R.id.bottom_btn_right_1) {
            if (rightPlugin1 != null) {
                tabManager.showFragment(rightPlugin1.getPluginName());
                applyStatusBarPadding(true);
            }
        } else if (id == R.id.bottom_btn_middle) {
            MoreFeatureActivity.startWithTarget(this, false, 0, 0);
            StatHelper.reportEvent(getString(R.string.stat_platform), null);
        }
    }

    @Override
    public Fragment createFragment(String strTabId) {
        // Matches strTabId against the four bound plugins by name, in button order, and builds the
        // fragment with the position that plugin was bound under. Any other name is looked up
        // among all plugins with POSITION_NONE, and null is returned when no plugin has that name.
        XLLog.c(TAG, "OnInitTabFragment strTabId : " + strTabId);
        Fragment fragment = null;
        if (leftPlugin != null && leftPlugin.getPluginName().equals(strTabId)) {
            fragment = leftPlugin.createFragment(getBaseContext(), PluginManager.POSITION_ALL);
        } else if (leftPlugin1 != null && leftPlugin1.getPluginName().equals(strTabId)) {
            fragment = leftPlugin1.createFragment(getBaseContext(), PluginManager.POSITION_ALL);
        } else if (rightPlugin != null && rightPlugin.getPluginName().equals(strTabId)) {
            fragment = rightPlugin.createFragment(getBaseContext(), PluginManager.POSITION_MAIN);
        } else if (rightPlugin1 != null && rightPlugin1.getPluginName().equals(strTabId)) {
            // A pending promotion makes the second right plugin build its fragment in
            // POSITION_EXTRA with that promotion; clearing it afterwards makes sure it is used
            // only once.
            if (!TextUtils.isEmpty(pendingPromotion)) {
                XLLog.d(TAG, "OnInitTabFragment onEnterClick movieToReceive : " + pendingPromotion);
                fragment = rightPlugin1.createFragmentWithExtra(getBaseContext(), PluginManager.POSITION_EXTRA,pendingPromotion);
                pendingPromotion = null;
            } else {
                fragment = rightPlugin1.createFragment(getBaseContext(), PluginManager.POSITION_MAIN);
            }
        } else {
            for (PluginBase pluginBase : PluginManager.getInstance().getPlugins()) {
                if (pluginBase.getPluginName().equals(strTabId)) {
                    fragment = pluginBase.createFragment(getBaseContext(), PluginManager.POSITION_NONE);
                    break;
                }
            }
        }
        return fragment;
    }

    @Override
    public void onFragmentSwitched(FragmentSwitcher switcher, String tabId) {
        // All four selections are cleared before one is set, so a tab from a plugin without a
        // button leaves none selected.
        XLLog.c(TAG, "OnTabChanged strTabId : " + tabId + " , movieToReceive : " + pendingPromotion);
        setCurTabId(tabId);
        bottomBtnLeftText.setSelected(false);
        bottomBtnLeft1Text.setSelected(false);
        bottomBtnRightText.setSelected(false);
        bottomBtnRight1Text.setSelected(false);
        if (leftPlugin != null && leftPlugin.getPluginName().equals(tabId)) {
            bottomBtnLeftText.setSelected(true);
        } else if (leftPlugin1 != null && leftPlugin1.getPluginName().equals(tabId)) {
            bottomBtnLeft1Text.setSelected(true);
        } else if (rightPlugin != null && rightPlugin.getPluginName().equals(tabId)) {
            bottomBtnRightText.setSelected(true);
        } else if (rightPlugin1 != null && rightPlugin1.getPluginName().equals(tabId)) {
            bottomBtnRight1Text.setSelected(true);
        }

        // A promotion still pending when the PersonalCenterPlugin tab becomes current goes to that
        // fragment as a new intent, then is cleared so it is not delivered twice.
        if (!TextUtils.isEmpty(pendingPromotion) && TextUtils.equals(tabId, "PersonalCenterPlugin")) {
            XLLog.d(TAG, "OnTabChanged onActivityNewIntent movieToReceive : " + pendingPromotion);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SHOW_PROMOTION, pendingPromotion);
            ((TABaseFragment) tabManager.getCurrentFragment()).onNewIntent(intent);
            pendingPromotion = null;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The current fragment may consume back. Any exception here, such as a missing or
            // non-TABaseFragment fragment, is only printed, and back handling goes on.
            if (((TABaseFragment) tabManager.getCurrentFragment()).onBackPressed2()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            // Exiting needs two presses within backPressIntervalMs: the first shows a hint and
            // returns.
            if (!isBackPressedRecently()) {
                showMessage("再按一次返回键退出影吧");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is started in onCreate and stopped only here, so it stays active for the
        // whole life of the activity, across pauses.
        presenter.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onUserLeaveHint() {
        XLLog.c(TAG, "onUserLeaveHint.....");
        super.onUserLeaveHint();
        // Called when the user leaves by their own action, such as pressing Home; the current
        // fragment, if any, gets onLoadComplete.
        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment != null)
            ((TABaseFragment) fragment).onLoadComplete();
    }

    @Override
    protected void onResume() {
        XLLog.c(TAG, "onResume......." + "mPluginId : " + pluginId);
        super.onResume();
        // Both run on every resume; the update info check has no throttle here, unlike
        // checkSoftUpdate in onStart.
        presenter.onResume();
        updateInfoHelper.checkUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    public void showNoDeviceState() {
        // Each icon state replays the middle icon's flip, hides the count text and the progress
        // bar, and swaps the image. showNormalState, showNoDiskState and showOfflineState also
        // stop the halo pulse; this one and showNoDiskSpaceState leave a running pulse as it is.
        startIconRotation();
        downloadProgressBar.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.GONE);
        transmitLabelText.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setImageResource(R.drawable.icon_mainview_nodevice);
    }

    public void showNormalState() {
        startIconRotation();
        stopIconPulse();
        downloadProgressBar.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.GONE);
        transmitLabelText.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setImageResource(R.drawable.icon_mainview_normal);
    }

    public void showNoDiskState() {
        startIconRotation();
        stopIconPulse();
        downloadProgressBar.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.GONE);
        transmitLabelText.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setImageResource(R.drawable.icon_mainview_nodisk);
    }

    public void showOfflineState() {
        startIconRotation();
        stopIconPulse();
        downloadProgressBar.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.GONE);
        transmitLabelText.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setImageResource(R.drawable.icon_mainview_offline);
    }

    public void showCompletedCount(int count) {
        // Count states hide the icon and show the number over a label; they leave the progress bar
        // and the halo pulse unchanged.
        startIconRotation();
        middleIcon.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.VISIBLE);
        transmitLabelText.setVisibility(View.VISIBLE);
        transmitNumText.setText(count + "");
        transmitLabelText.setText("完成");
    }

    public void showTransmittingCount(int count) {
        startIconRotation();
        middleIcon.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.VISIBLE);
        transmitLabelText.setVisibility(View.VISIBLE);
        transmitNumText.setText(count + "");
        transmitLabelText.setText("传输");
    }

    public void showNotifyCount(int count) {
        startIconRotation();
        middleIcon.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.VISIBLE);
        transmitLabelText.setVisibility(View.VISIBLE);
        transmitNumText.setText(count + "");
        transmitLabelText.setText("通知");
    }

    /**
     * Sticky messages from the message center carry their figure as text: running transfers and
     * system notifications are shown the same way as the counts above.
     */
    public void showStickyStart(String data) {
        showStickyText(data, "传输");
    }

    public void showStickyNotify(String data) {
        showStickyText(data, "通知");
    }

    private void showStickyText(String data, String label) {
        // Same layout as the count states, but the text is shown as given, with null shown as
        // empty.
        startIconRotation();
        middleIcon.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.VISIBLE);
        transmitLabelText.setVisibility(View.VISIBLE);
        transmitNumText.setText(data == null ? "" : data);
        transmitLabelText.setText(label);
    }

    public void showNoDiskSpaceState() {
        startIconRotation();
        downloadProgressBar.setVisibility(View.GONE);
        transmitNumText.setVisibility(View.GONE);
        transmitLabelText.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setImageResource(R.drawable.icon_mainview_nodiskspace);
    }

    public void showDownloadProgress(int max, int curPos) {
        // Shows the bar at curPos and starts the halo pulse; repeated progress calls do not
        // restart the pulse while it runs.
        downloadProgressBar.setVisibility(View.VISIBLE);
        downloadProgressBar.setProgress(curPos);
        /**
         * 有下载任务是的状态
         */
        startIconPulse();
    }

    public void showIdleIcon() {
        // Unlike showNormalState, this neither replays the flip nor touches the progress bar or
        // the pulse.
        transmitNumText.setVisibility(View.GONE);
        transmitLabelText.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setImageResource(R.drawable.icon_mainview_normal);
    }

    private void startIconRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(middleIcon, "rotationY", 0.0f, 360.0f);
        }
        // Cancelling before start restarts the flip from 0 degrees even if one is still running,
        // so rapid state changes each show a full 500 ms turn.
        rotateAnimator.cancel();
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
    }

    private void startIconPulse() {
        if (pulseAnimation == null) {
            // Scales from 1.0 to 0.6 around the halo's center over 1 s, then back, without end;
            // built and started only when none is running.
            pulseAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(1000);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            middleIconHalo.startAnimation(pulseAnimation);
        }
    }

    private void stopIconPulse() {
        middleIconHalo.clearAnimation();
        // Nulling lets the next startIconPulse build and start a new animation.
        pulseAnimation = null;
    }

    @Override
    public void setBusy(boolean isVisible) {
        XLLog.c(TAG, "setBottomBarVisible().... isVisible : " + isVisible);
        // Showing restores the saved bottom padding and pans the window for the keyboard. Hiding
        // removes the padding so the fragment fills the freed space, and lets the keyboard resize
        // the window.
        if (isVisible) {
            bottomLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setPadding(fragmentContainer.getPaddingLeft(), fragmentContainer.getPaddingTop(),
                    fragmentContainer.getPaddingRight(), fragmentContainerPaddingBottom);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            fragmentContainer.setPadding(fragmentContainer.getPaddingLeft(), fragmentContainer.getPaddingTop(),
                    fragmentContainer.getPaddingRight(), 0);
            bottomLayout.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void setStatusText(String aimTabId, boolean isVisible) {
        XLLog.d(TAG, "setBottomBarVisibleForMovieBar()...." +
                "mCurTabId : " + curTabId +
                " , aimTabID : " + aimTabId +
                " , isVisible : " + isVisible);
        // Acts only for the current tab, and the four tab ids listed keep the bar as it is.
        // Example: with curTabId "CloudPlugin", aimTabId "CloudPlugin" does nothing, while any
        // other matching id calls setBusy(isVisible).
        if (TextUtils.equals(aimTabId, curTabId)) {
            switch (aimTabId) {
                case "ResourcesearchPlugin":
                case "PersonalCenterPlugin":
                case "FindPlugin":
                case "CloudPlugin":
                    XLLog.c(TAG, "setBottomBarVisibleForMovieBar()....pass....");
                    break;
                default:
                    setBusy(isVisible);
                    break;
            }
        }
    }

    private boolean isBackPressedRecently() {
        // Example: a press at 10000 ms with lastBackPressTime 0 gives 10000, not below 2000, so it
        // records 10000 and returns false. A press at 11500 gives 1500 and returns true. The time
        // is not updated on a true result.
        long current = System.currentTimeMillis();
        if ((current - lastBackPressTime) < backPressIntervalMs) {
            return true;
        } else {
            lastBackPressTime = current;
            return false;
        }
    }

    public void showTransmitNum(int queuingCount) {
        String text = getString(R.string.transmit_num, queuingCount);
        SpannableString ss = new SpannableString(text);
        // The larger size covers only the text before the first line break; e.g. "5\nqueued" spans
        // just "5", and text without a break is sized whole. The 30 is in pixels.
        ss.setSpan(new AbsoluteSizeSpan(30), 0, text.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        transmitNumText.setText(ss);
    }

    @Override
    public void showUpdateTip(boolean isNeedUpdate) {
    }



    public void onEventMainThread(DeviceFlagEvent event) {
        // Compared by reference with the current device, so flag changes on any other device are
        // ignored.
        if (event.getDevice() == XZBDeviceManager.getInstance().getCurrentDevice()) {
            checkHardUpdateOnDeviceEvent(event);
        }
    }

    public void onEventMainThread(DeviceListEvent event) {
        // Every device list change re-checks the current device.
        XLLog.c(TAG, "onEventMainThread CurrentDeviceChangeEvent..........");
        checkHardUpdateOnDeviceChange(event);
    }

    /** The device query is done: the loading dialog that waited for it goes. */
    public void onEventMainThread(DeviceListReadyEvent event) {
        hideDialog();
    }


    private void initUpdatePresenters() {

        // Creates the update view and presenter once; later calls keep the existing ones. The
        // presenter gets the application context rather than this activity.
        if (updateView == null) {
            updateView = new MainUpdateCallback(this);
        }
        if (updatePresenter == null) {
            updatePresenter = new UpdatePresenterImpl(updateView,TimeAlbumApplication.getContext());
        }
    }

    private void checkHardUpdateOnDeviceChange(DeviceListEvent aEvent) {
        // Starts a hardware query only for a current device that is ready, in the LAN and not yet
        // in handledDeviceIds. The id is stored only when startHardUpdateQuery returns true, so a
        // refused start is tried again on the next event.
        synchronized (lock) {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null && device.isReady() && device.isInLan()) {
                // A device already in handledDeviceIds is skipped for every event type.
                if (handledDeviceIds.contains(device.getDeviceId())) {
                    XLLog.d(TAG, "_checkNeedHardUpdateQuery #1  设备已经检查过升级了，return");
                } else {
                    XLLog.d(TAG, "_checkNeedHardUpdateQuery #1  开始 startHardUpdateQuery()");
                    if (updatePresenter.startHardUpdateQuery()) {
                        handledDeviceIds.add(device.getDeviceId());
                    }
                }
            } else {
                XLLog.d(TAG, "_checkNeedHardUpdateQuery #" + "1" + " " + "设备没准备好或者不在局域网，return");
            }
        }
    }

    private void checkHardUpdateOnDeviceEvent(DeviceFlagEvent aEvent) {
        synchronized (lock) {
            // Same check as checkHardUpdateOnDeviceChange, but only when the flags equal exactly
            // 256 or exactly 16; any other value, a combination of the two included, is ignored.
            if (aEvent.getFlags() == 256 || aEvent.getFlags() == 16) {
                XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
                if (device != null && device.isReady() && device.isInLan()) {
                    if (handledDeviceIds.contains(device.getDeviceId())) {
                        XLLog.d(TAG, "_checkNeedHardUpdateQuery #2 设备已经检查过升级了，return");
                    } else {
                        XLLog.d(TAG, "_checkNeedHardUpdateQuery #2 开始 startHardUpdateQuery()");

                        if (updatePresenter.startHardUpdateQuery()) {
                            handledDeviceIds.add(device.getDeviceId());
                        }
                    }
                } else {
                    XLLog.d(TAG, "_checkNeedHardUpdateQuery #" + "2" + " " + "设备没准备好或者不在局域网，return");
                }
            }
        }
    }

    HardUpdateDialog hardUpdateDialog;
    SoftUpdateDialog softUpdateDialog;
    private void checkSoftUpdate() {
        XLLog.d("UpdatePresenter","进入 _checkSoftUpdateQuery ");
        // Skipped once the presenter reports a software query. Otherwise the 1 minute gives a
        // 60000 ms threshold: after a start at t=100000, calls before t=160000 are skipped. The
        // time is recorded only when a query starts, and the first call always queries because
        // lastSoftQueryTime starts at 0.
        if (updatePresenter != null && !updatePresenter.isSoftQueried()) {
            long now = System.currentTimeMillis();
            if (now - lastSoftQueryTime < updateIntervalMinutes * 60 * 1000) {
                XLLog.e(TAG, "离上次soft询问不到时间阈值，不询问");
            } else {
                lastSoftQueryTime = now;
                XLLog.d("UpdatePresenter","onStart(), 是wifi，开始 mUpdatePresenter.startSoftUpdateQuery()");
                updatePresenter.startSoftUpdateQuery();
            }
        } else {
            XLLog.d("UpdatePresenter"," mUpdatePresenter != null && !mUpdatePresenter.isSoftQueried() 不满足");
        }
    }

    public void startSoftUpdateQuery() {
        // Starts a software query directly, with neither the isSoftQueried check nor the time
        // throttle.
        updatePresenter.startSoftUpdateQuery();
    }

    @Override
    protected void onStart() {
        // Runs the throttled software check each time the activity becomes visible; onCreate has
        // built updatePresenter before the first onStart.
        super.onStart();
        checkSoftUpdate();

    }

}
