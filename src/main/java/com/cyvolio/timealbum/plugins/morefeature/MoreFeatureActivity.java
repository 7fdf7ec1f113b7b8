/*
 * Hosts a pager with one TransitFragment page and switches its toolbar between browsing, editing
 * and file-prompt modes. onCreate creates the event controller, reads the launch extras, then
 * builds the views, resolves the TransitFragment the pager will show and hands the controller to
 * both fragments, so these steps must stay in that order. Transfer code drives selection through
 * the RemoteDownloadView and TransmitCallback methods, which update the selected count, call
 * setMode to swap toolbar buttons and turn pager swiping off while selecting. The fields mode,
 * selecting, gotoSelectFile and visible hold the state those calls read.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.TransmitCallback;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadListFragment;
import com.cyvolio.timealbum.ui.view.CustomViewPager;
import com.cyvolio.timealbum.ui.view.TabLayout;


public class MoreFeatureActivity extends TABaseActivity implements TransmitCallback, RemoteDownloadView {

    private static final String TAG = MoreFeatureActivity.class.getSimpleName();

    private static final String EXTRA_GOTO_SELECT_FILE = "gotoselectfile";
    private static final String EXTRA_TARGET_MAIN_TAB = "targetmaintab";
    private static final String EXTRA_TARGET_SUB_TAB = "targetsubtab";

    /**
     * Values for the targetmaintab and targetsubtab arguments of startWithTarget; readIntent falls
     * back to MAIN_TAB_TRANSIT and SUB_TAB_UPLOAD when an extra is absent.
     */
    public static final int MAIN_TAB_TRANSIT = 0;
    public static final int MAIN_TAB_NOTIFY = 1;
    public static final int SUB_TAB_REMOTE = 0;
    public static final int SUB_TAB_XL = 1;
    public static final int SUB_TAB_UPLOAD = 2;

    /**
     * Format for the selection counter; for example, 3 selected tasks give 选择文件(3).
     */
    private static final String SELECTED_FORMAT = "选择文件(%d)";

    /**
     * Values stored in mode by setMode; setSelectAll acts only in MODE_NORMAL and
     * setClearMsgVisible only in MODE_NOTIFY.
     */
    static final int MODE_NORMAL = 0;
    static final int MODE_EDIT = 1;
    static final int MODE_ALL_SELECTED = 2;
    private static final int MODE_PROMPT_SELECT = 3;
    static final int MODE_NOTIFY = 4;

    TabLayout tabLayout;
    CustomViewPager viewPager;

    private ImageView closeButton;
    private TextView editButton;
    private TextView selectAllButton;
    private TextView unselectAllButton;
    private TextView clearMsgButton;
    private TextView selectedNumText;
    private TextView cancelButton;

    TransitFragment transitFragment;
    NotifyFragment notifyFragment;
    /**
     * Page list for the pager, holding only transitFragment; its length also sets the offscreen
     * page limit, here 1.
     */
    Fragment[] fragments;

    /**
     * Created in initControl and unregistered from the event bus in onDestroy.
     */
    private MoreFeatureContronl feedControl;
    private MoreFeatureContronl.ControlListener controlListener = new ActivityControlListener(this);

    /**
     * Each handler is given this activity when the activity is constructed.
     */
    private View.OnClickListener cancelClickListener = new MoreFeatureExitEditClickListener(this);
    private View.OnClickListener clearMsgClickListener = new MoreFeatureOperationClickListener(this);
    private View.OnClickListener closeClickListener = new MoreFeatureCloseClickListener(this);
    private View.OnClickListener editClickListener = new MoreFeatureEditClickListener(this);
    private View.OnClickListener selectAllClickListener = new MoreFeatureSelectAllClickListener(this);
    private View.OnClickListener unselectAllClickListener = new MoreFeatureUnselectAllClickListener(this);

    private View.OnClickListener firstTabClickListener = new MoreFeatureFirstTabClickListener(this);
    private View.OnClickListener secondTabClickListener = new MoreFeatureSecondTabClickListener(this);

    private FragmentPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new MoreFeaturePageListener(this);

    /**
     * Opens with no extras, so readIntent yields the transfer tab, sub tab SUB_TAB_UPLOAD and
     * normal mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreFeatureActivity.class);
        context.startActivity(intent);
    }

    /**
     * A true gotoselectfile opens in MODE_PROMPT_SELECT with paging off and enterEditMode blocked;
     * targetmaintab picks the main tab, and targetsubtab picks the page inside TransitFragment
     * when the transfer tab is chosen.
     */
    public static void startWithTarget(Context context, boolean gotoselectfile, int targetmaintab, int targetsubtab) {
        Intent intent = new Intent(context, MoreFeatureActivity.class);
        intent.putExtra(MoreFeatureActivity.EXTRA_GOTO_SELECT_FILE, gotoselectfile);
        intent.putExtra(MoreFeatureActivity.EXTRA_TARGET_MAIN_TAB, targetmaintab);
        intent.putExtra(MoreFeatureActivity.EXTRA_TARGET_SUB_TAB, targetsubtab);
        context.startActivity(intent);
    }

    private boolean gotoSelectFile;
    private int targetMainTab;
    private int targetSubTab;
    private boolean visible;
    private boolean selecting;
    private int mode;

    /**
     * Fragments and the pager adapter are created here, before onCreate; initViews later replaces
     * transitFragment with whatever instance the adapter returns.
     */
    public MoreFeatureActivity() {
        super();
        transitFragment = TransitFragment.newInstance();
        notifyFragment = NotifyFragment.newInstance();
        fragments = new Fragment[1];
        pagerAdapter = new MoreFeaturePagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setVisible(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // visible turns true on resume and false only on stop, so isActivityResumed also reports
        // true while the activity is paused but not yet stopped.
        setVisible(false);
    }

    private void readIntent() {
        Intent intent = getIntent();
        gotoSelectFile = intent.getBooleanExtra(EXTRA_GOTO_SELECT_FILE, false);
        targetMainTab = intent.getIntExtra(EXTRA_TARGET_MAIN_TAB, MAIN_TAB_TRANSIT);
        targetSubTab = intent.getIntExtra(EXTRA_TARGET_SUB_TAB, SUB_TAB_UPLOAD);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_feature);
        // Order matters: feedControl must exist before initViews hands it to the fragments, and
        // readIntent must fill the target fields before initViews calls initTab and setMode.
        initControl();
        readIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedControl != null) {
            feedControl.unregister();
        }
    }

    private void initControl() {
        feedControl = new MoreFeatureContronl();
        feedControl.addListener(controlListener);
    }

    @Override
    protected int getThemeColorRes() {
        return R.color.theme_black;
    }

    private void initViews() {
        tabLayout = (TabLayout) ButterKnife.findById(this, R.id.tab_layout);
        viewPager = (CustomViewPager) ButterKnife.findById(this, R.id.vp_main);

        closeButton = (ImageView) ButterKnife.findById(this, R.id.iv_close);
        editButton = (TextView) ButterKnife.findById(this, R.id.tv_edit_btn);
        selectedNumText = (TextView) ButterKnife.findById(this, R.id.tv_selected_num);
        selectAllButton = (TextView) ButterKnife.findById(this, R.id.tv_selectall_btn);
        unselectAllButton = (TextView) ButterKnife.findById(this, R.id.tv_unselectall_btn);
        clearMsgButton = (TextView) ButterKnife.findById(this, R.id.tv_clearmsg_btn);
        cancelButton = (TextView) ButterKnife.findById(this, R.id.tv_cancel);

        fragments[0] = transitFragment;

        tabLayout.setLeftLayoutClickListener(firstTabClickListener);
        tabLayout.setRightLayoutClickListener(secondTabClickListener);

        tabLayout.setLeftTitleText(getResources().getString(R.string.more_feature_title_left));
        tabLayout.setRightTitleText(getResources().getString(R.string.more_feature_title_right));
        // The right tab is hidden, so only the left tab can be tapped.
        tabLayout.findViewById(R.id.ll_right).setVisibility(View.GONE);

        viewPager.setAdapter(pagerAdapter);
        // Reuses the page fragment the fragment manager restored, if any.
        pagerAdapter.startUpdate(viewPager);
        transitFragment = (TransitFragment) pagerAdapter.instantiateItem(viewPager, 0);
        pagerAdapter.finishUpdate(viewPager);
        // Keeps the array and the field pointing at the same instance, since instantiateItem may
        // return a restored fragment rather than the one made in the constructor.
        fragments[0] = transitFragment;
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.addOnPageChangeListener(pageChangeListener);
        closeButton.setOnClickListener(closeClickListener);
        editButton.setOnClickListener(editClickListener);
        selectAllButton.setOnClickListener(selectAllClickListener);
        unselectAllButton.setOnClickListener(unselectAllClickListener);
        clearMsgButton.setOnClickListener(clearMsgClickListener);
        cancelButton.setOnClickListener(cancelClickListener);

        initTab();
        // A select-file launch starts in prompt mode; otherwise normal mode, which also calls
        // transitFragment.selectTab.
        if (gotoSelectFile) {
            setMode(MODE_PROMPT_SELECT);
        } else {
            setMode(MODE_NORMAL);
        }

        // Runs after instantiateItem, so the controller reaches the fragment that is actually
        // shown.
        transitFragment.setController(feedControl);
        notifyFragment.setController(feedControl);

        // Entry animation; finish plays the reverse pair.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);


    }

    /**
     * 是否处于选择文件模式
     */
    @Override
    public boolean isSelectionLocked() {
        // Stays true for the whole life of the activity once it is launched with gotoselectfile,
        // since gotoSelectFile is set only in readIntent.
        return gotoSelectFile;
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        // MAIN_TAB_NOTIFY selects the right tab, asks the pager for item targetMainTab (1) and
        // reports the notify stat event; any other value selects the left tab, passes targetSubTab
        // to transitFragment and reports the delivery stat event instead.
        if (targetMainTab == MAIN_TAB_NOTIFY) {
            tabLayout.selectRightTab();
            viewPager.setCurrentItem(targetMainTab);
            StatHelper.reportEvent(
                    getString(R.string.stat_platform_notify),
                    null);
        } else {
            tabLayout.selectLeftTab();
            transitFragment.setCurrentTab(targetSubTab);
            StatHelper.reportEvent(
                    getString(R.string.stat_platform_delivery),
                    null);
        }
    }

    /**
     * 设置当前模式
     */
    void setMode(int mode) {
        // Each named case sets the visibility of every toolbar control, so the last setMode call
        // decides the layout; the default case leaves tabLayout and clearMsgButton as they were.
        this.mode = mode;
        switch (mode) {
            // Only this case and MODE_NOTIFY call into a fragment: selectTab here, and
            // notifyFragment.setVisible in MODE_NOTIFY.
            case MODE_NORMAL:
                tabLayout.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
                unselectAllButton.setVisibility(View.GONE);
                selectedNumText.setVisibility(View.GONE);
                clearMsgButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                transitFragment.selectTab();
                break;
            // Select-all is offered while not everything is selected; MODE_ALL_SELECTED swaps it
            // for unselect-all.
            case MODE_EDIT:
                tabLayout.setVisibility(View.INVISIBLE);
                editButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.VISIBLE);
                unselectAllButton.setVisibility(View.GONE);
                selectedNumText.setVisibility(View.VISIBLE);
                clearMsgButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case MODE_ALL_SELECTED:
                tabLayout.setVisibility(View.INVISIBLE);
                editButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                unselectAllButton.setVisibility(View.VISIBLE);
                selectedNumText.setVisibility(View.VISIBLE);
                clearMsgButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case MODE_PROMPT_SELECT:
                tabLayout.setVisibility(View.INVISIBLE);
                editButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                unselectAllButton.setVisibility(View.GONE);
                selectedNumText.setVisibility(View.VISIBLE);
                clearMsgButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                // The prompt text is shown in selectedNumText. Paging stays off until
                // setEditMode(false) or exitEditMode turns it back on, since no setMode branch
                // enables it.
                selectedNumText.setText("请选择文件");
                viewPager.setPagingEnabled(false);
                break;
            case MODE_NOTIFY:
                tabLayout.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                unselectAllButton.setVisibility(View.GONE);
                selectedNumText.setVisibility(View.GONE);
                clearMsgButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                notifyFragment.setVisible(true);
                break;
            default:
                editButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
                unselectAllButton.setVisibility(View.GONE);
                selectedNumText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                break;
        }
    }

    public TransitFragment getTransitFragment() {
        return transitFragment;
    }

    public NotifyFragment getNotifyFragment() {
        return notifyFragment;
    }

    /**
     * true shows MODE_ALL_SELECTED and blocks swiping; false returns to MODE_NORMAL and re-enables
     * it. Both cases forward the flag to transitFragment.
     */
    @Override
    public void setEditMode(boolean open) {
        selecting = open;
        if (open) {
            setMode(MODE_ALL_SELECTED);
            viewPager.setPagingEnabled(false);
            transitFragment.setEditMode(true);
        } else {
            setMode(MODE_NORMAL);
            viewPager.setPagingEnabled(true);
            transitFragment.setEditMode(false);
        }
    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void setPath(String header) {

    }

    /**
     * 设置界面显示（但不一定可见）
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 界面是否可见？
     */
    @Override
    public boolean isActivityResumed() {
        return visible;
    }

    @Override
    public boolean isEditMode() {
        return selecting;
    }

    /**
     * 进入编辑模式
     */
    @Override
    public void enterEditMode() {
        // Ignored in select-file launches. The toolbar mode is not changed here; it changes once
        // setSelectionState reports the selection through updateSelection.
        if (!gotoSelectFile) {
            selecting = true;
            transitFragment.enterEditMode();
            viewPager.setPagingEnabled(false);
        }
    }

    /**
     * 退出编辑模式
     */
    @Override
    public void exitEditMode() {
        // Unlike enterEditMode, this also runs in a select-file launch, and there it replaces
        // MODE_PROMPT_SELECT with MODE_NORMAL.
        selecting = false;
        transitFragment.exitEditMode();
        viewPager.setPagingEnabled(true);
        setMode(MODE_NORMAL);
    }

    @Override
    public void showOfflineDialog() {

    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void showToast(String showingMessage) {
        super.showMessage(showingMessage);
    }

    /**
     * 用于文件下载模块资源提供
     */
    @Override
    public Resources getResourceProvider() {
        return super.getResources();
    }

    @Override
    public void setSelectionState(int
                                          selectedTaskCount, boolean allSelected, boolean canStart, boolean canStop,
                                  boolean canDel) {
        // The count and mode change only while selecting; the button flags are forwarded to
        // transitFragment every time.
        updateSelection(selectedTaskCount, allSelected);
        transitFragment.setBottomButtonsEnabled(canStart, canStop, canDel);
    }

    @Override
    public void onRangeChanged(int pageNumber, int pageCount) {

    }

    @Override
    public void hideDialog() {
        super.hideDialog();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public LoadingDialog showDialog(String msg, boolean cancelable) {
        return super.showDialog(msg, cancelable);
    }

    @Override
    public void showVipDialog() {

    }

    @Override
    public RemoteDownloadListFragment getListFragment() {
        // Delegates to transitFragment, so it relies on initViews having already resolved that
        // fragment.
        return transitFragment.getRemoteDownloadFragment();
    }


    /**
     * 管理返回，若在‘编辑’模式便是取消编辑
     */
    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; outside it, back goes to the base back
        // handling.
        if (isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /**
     * 更新已选择文件数量
     *
     * @param selectedTaskCount 选择数
     * @param allSelected 是否全选
     */
    private void updateSelection(int selectedTaskCount, boolean allSelected) {
        // Example: with selecting true, 3 of 5 tasks selected gives 选择文件(3) and MODE_EDIT, and 5
        // of 5 with allSelected gives MODE_ALL_SELECTED. Outside edit mode the call is ignored.
        if (isEditMode()) {
            selectedNumText.setText(String.format(SELECTED_FORMAT, selectedTaskCount));
            if (allSelected) {
                setMode(MODE_ALL_SELECTED);
            } else {
                setMode(MODE_EDIT);
            }
        }
    }

    @Override
    public void setSelectAll(boolean canSelectAll) {
        // Ignored in any mode other than MODE_NORMAL, and a later setMode(MODE_NORMAL) shows the
        // edit button again whatever value was last passed.
        if (mode == MODE_NORMAL) {
            if (canSelectAll) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
    }

    public void setClearMsgVisible(boolean visible) {
        // Same pattern: applied only in MODE_NOTIFY, and the next setMode call overrides it.
        if (mode == MODE_NOTIFY) {
            if (visible) {
                clearMsgButton.setVisibility(View.VISIBLE);
            } else {
                clearMsgButton.setVisibility(View.GONE);
            }
        }
    }

}
