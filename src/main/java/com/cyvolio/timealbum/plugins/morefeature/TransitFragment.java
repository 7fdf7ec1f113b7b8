/*
 * Hosts three transfer pages in a swipeable pager under a three-tab bar: remote downloads, uploads
 * and the XlDownloadFragment page, at positions 0, 1 and 2. currentTab drives the rest. selectTab
 * moves the pager, marks the tab and reports a stat event, setTabActive enables editing tools on
 * the active page only, and the start, pause, delete and other bottom actions are dispatched to
 * whichever page currentTab names. A banner above the pages reflects the current device (missing,
 * offline, no disk or nearly full) through updateAbnormalState and showAbnormalState, and the add
 * button follows login and device state. The view-touching methods need onCreateView to have run
 * first; only selectTab and setAddButtonEnabled check for that themselves.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.UploadListFragment;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.XlDownloadFragment;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadListFragment;
import com.cyvolio.timealbum.ui.view.CustomViewPager;
import com.cyvolio.timealbum.ui.view.ThreeTabLayout;


public class TransitFragment extends TABaseFragment {

    /**
     * Page indexes, matching the pages array order and the pager positions used by selectTab and
     * the tab listeners.
     */
    private static final int TAB_REMOTE_DOWNLOAD = 0;
    private static final int TAB_UPLOAD = 1;
    private static final int TAB_XL_DOWNLOAD = 2;

    /**
     * Modes for setBottomMode: the add bar, the add-type picker, or the edit bar with its start,
     * pause and delete buttons.
     */
    private static final int BOTTOM_MODE_ADD = 0;
    private static final int BOTTOM_MODE_ADD_TYPE = 1;
    private static final int BOTTOM_MODE_EDIT = 2;

    /**
     * Banner kinds for showAbnormalState. FOLDED, HIDDEN and NONE also serve as values of
     * abnormalState, and FOLDED stops updateAbnormalState from changing the banner.
     */
    private static final int ABNORMAL_NONE = 0;
    private static final int ABNORMAL_FOLDED = 1;
    private static final int ABNORMAL_HIDDEN = 2;
    private static final int ABNORMAL_NO_DEVICE = 3;
    private static final int ABNORMAL_OFFLINE = 4;
    private static final int ABNORMAL_NO_DISK = 5;
    private static final int ABNORMAL_DISK_FULL = 6;

    /**
     * 10 × 1024 × 1024 = 10,485,760, compared against the device's free space in whatever unit
     * getFreeSpace reports.
     */
    private static final int MIN_FREE_SPACE = 10 * 1024 * 1024;

    private static final String TAG = TransitFragment.class.getSimpleName();

    /**
     * Index of the selected page, 0 to 2. It can be set before the view exists and is applied
     * later by selectTab.
     */
    int currentTab;

    ThreeTabLayout tabLayout;

    CustomViewPager viewPager;

    /**
     * Set in onAttach; bindViews and keptPage use its fragment manager.
     */
    MoreFeatureActivity activity;

    /**
     * Filled in bindViews in tab order; its length also sets the pager's offscreen limit.
     */
    Fragment[] pages = new Fragment[3];

    /**
     * Banner bookkeeping written by showAbnormalState; only the FOLDED value changes what
     * updateAbnormalState does.
     */
    int abnormalState;

    private RemoteDownloadListFragment remoteDownloadFragment;

    private UploadListFragment uploadFragment;

    private XlDownloadFragment xlDownloadFragment;

    private LinearLayout addTypeLayout;

    private TextView addImageView;

    private TextView addVideoView;

    private TextView addDocView;

    private ImageView addCancelView;

    private FrameLayout abnormalLayout;

    private RelativeLayout abnormalFoldLayout;

    private RelativeLayout abnormalUnfoldLayout;

    private TextView abnormalLeftText;

    private TextView abnormalRight1Text;

    private TextView abnormalRight2Text;

    private TextView addButton;

    private LinearLayout addLayout;

    private LinearLayout bottomOperateLayout;

    private Button startButton;

    private Button pauseButton;

    private Button deleteButton;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * Last kind passed to showAbnormalState, recorded even when abnormalState is left unchanged.
     */
    private int abnormalType;

    private MoreFeatureContronl.ControlListener controlListener = new TransitEventListener(this);

    private MoreFeatureContronl controller;

    /**
     * Set from the activity's selection lock in selectTab; true means the tab bar and add bar were
     * hidden.
     */
    private boolean tabsHidden;

    /**
     * Created in the constructor so setController can hand the controller on before any view
     * exists. The other two pages are created in the first bindViews and kept afterwards; pages
     * the fragment manager restored replace them.
     */
    public TransitFragment() {
        remoteDownloadFragment = RemoteDownloadListFragment.newInstance();
    }

    /**
     * Can run before onCreateView, because it only stores the controller and passes it to the
     * remote page made in the constructor. bindViews passes it again if that page is later swapped
     * for a restored one.
     */
    public void setController(MoreFeatureContronl controller) {
        this.controller = controller;
        this.controller.addListener(controlListener);
        remoteDownloadFragment.setMoreFeatureControl(this.controller);
    }

    public static TransitFragment newInstance() {
        Bundle args = new Bundle();

        TransitFragment fragment = new TransitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MoreFeatureActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (MoreFeatureActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transit, container, false/*not attachToRoot*/);

        bindViews(view);
        return view;
    }

    /**
     * Does nothing before onCreateView has bound addButton.
     */
    public void setAddButtonEnabled(boolean enabled){
        if( addButton != null ){
            addButton.setEnabled(enabled);
        }
    }

    /**
     * Only stores the index; selectTab is what moves the pager and tab bar to it.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Binds every view and listener, reuses or creates the pages, sets up the pager and then
     * applies currentTab. It runs on each onCreateView.
     */
    private void bindViews(View view) {
        tabLayout = (ThreeTabLayout) ButterKnife.findById(view, R.id.layout_three_tab);
        viewPager = (CustomViewPager) ButterKnife.findById(view, R.id.cp_sub);
        addButton = (TextView) ButterKnife.findById(view, R.id.iv_add);

        bottomOperateLayout = (LinearLayout) ButterKnife.findById(view, R.id.ll_bottom_operate);
        startButton = (Button) ButterKnife.findById(view, R.id.start_btn);
        pauseButton = (Button) ButterKnife.findById(view, R.id.pause_btn);
        deleteButton = (Button) ButterKnife.findById(view, R.id.delete_btn);

        addLayout = (LinearLayout) ButterKnife.findById(view, R.id.ll_add);
        addTypeLayout = (LinearLayout) ButterKnife.findById(view, R.id.ll_add_type);
        addImageView = (TextView) ButterKnife.findById(view, R.id.tv_add_image);
        addVideoView = (TextView) ButterKnife.findById(view, R.id.tv_add_video);
        addDocView = (TextView) ButterKnife.findById(view, R.id.tv_add_doc);
        addCancelView = (ImageView) ButterKnife.findById(view, R.id.iv_add_cancel);

        abnormalLayout = (FrameLayout) ButterKnife.findById(view, R.id.fl_abnormal);
        abnormalFoldLayout = (RelativeLayout) ButterKnife.findById(view, R.id.rl_abnormal_fold);
        abnormalUnfoldLayout = (RelativeLayout) ButterKnife.findById(view, R.id.rl_abnormal_unfold);
        abnormalLeftText = (TextView) ButterKnife.findById(view, R.id.tv_abnormal_left);
        abnormalRight1Text = (TextView) ButterKnife.findById(view, R.id.tv_abnormal_right1);
        abnormalRight2Text = (TextView) ButterKnife.findById(view, R.id.tv_abnormal_right2);

        // After the activity is recreated the fragment manager already holds the pages under the
        // tags the pager adapter looks up, so those are taken instead of new ones.
        Fragment keptRemote = keptPage(TAB_REMOTE_DOWNLOAD);
        // The identity check skips the case where the kept page is already this instance, so
        // nothing is replaced or handed the controller again.
        if (keptRemote instanceof RemoteDownloadListFragment && keptRemote != remoteDownloadFragment) {
            remoteDownloadFragment = (RemoteDownloadListFragment) keptRemote;
            if (controller != null) {
                remoteDownloadFragment.setMoreFeatureControl(controller);
            }
        }
        // The other two pages are only looked up while this instance has none, so a later
        // onCreateView on the same fragment reuses the pages it already made.
        if (xlDownloadFragment == null) {
            Fragment kept = keptPage(TAB_XL_DOWNLOAD);
            xlDownloadFragment = kept instanceof XlDownloadFragment ? (XlDownloadFragment) kept : new XlDownloadFragment();
        }
        if (uploadFragment == null) {
            Fragment kept = keptPage(TAB_UPLOAD);
            uploadFragment = kept instanceof UploadListFragment ? (UploadListFragment) kept : new UploadListFragment();
        }

        // Indexes must match the TAB constants, since those double as pager positions.
        pages[0] = remoteDownloadFragment;
        pages[1] = uploadFragment;
        pages[2] = xlDownloadFragment;

        // The upload and XlDownloadFragment pages report scrolling to scrollListener, while the
        // remote page takes a pull-to-refresh listener instead.
        xlDownloadFragment.setScrollCallback(scrollListener);
        remoteDownloadFragment.setScrollListener(refreshListener);
        uploadFragment.setScrollCallback(scrollListener);

        tabLayout.setLeftTitleText(getString(R.string.more_feature_subtitle_middle));
        tabLayout.setMiddleTitleText(getString(R.string.more_feature_subtitle_right));
        tabLayout.setRightTitleText(getString(R.string.more_feature_subtitle_left));

        // Left, middle and right tab clicks move the pager to pages 0, 1 and 2.
        tabLayout.setLeftLayoutClickListener( leftTabClickListener );
        tabLayout.setMiddleLayoutClickListener( middleTabClickListener );
        tabLayout.setRightLayoutClickListener( rightTabClickListener );

        addButton.setOnClickListener( addButtonClickListener );
        startButton.setOnClickListener( startClickListener );
        pauseButton.setOnClickListener( pauseClickListener );
        deleteButton.setOnClickListener( deleteClickListener );

        addImageView.setOnClickListener(addImageClickListener);
        addVideoView.setOnClickListener(addVideoClickListener);
        addDocView.setOnClickListener(addDocClickListener);
        addCancelView.setOnClickListener(addCancelClickListener);

        abnormalFoldLayout.setOnClickListener(foldClickListener);

        // A new adapter is built on each view creation over the activity's fragment manager, which
        // is why restored pages are looked up above under that manager's tags.
        pagerAdapter = new TransitPagerAdapter(this, activity.getSupportFragmentManager());
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with 3 pages keeps every page alive, so switching tabs never destroys a
        // page's view.
        viewPager.setOffscreenPageLimit(pages.length);

        // Applies any currentTab set before the view existed, then refreshes the add button and
        // the banner.
        selectTab();
        updateAbnormalState();
    }

    /**
     * The page the fragment manager holds for a tab, under the tag FragmentPagerAdapter gives it.
     */
    private Fragment keptPage(int tab) {
        // Needs both activity and viewPager to be set, so it can only run from bindViews after the
        // pager is found. The tab index fills the item-id part of the tag; for tab 2 the tag ends
        // in ":2".
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + tab);
    }

    /**
     * Keeps the add button and the device banner in line with login and the current device;
     * setTabActive calls it again whenever the active page changes.
     */
    final void updateAbnormalState(){
        // On the XlDownloadFragment tab only login matters, and the banner is left as it was.
        if( currentTab == TAB_XL_DOWNLOAD ){
            // 迅雷下载不存在异常
            if( !LoginHelper.getInstance().getUserInfo().isLoggedIn() ){
                setAddButtonEnabled(false);
            } else {
                setAddButtonEnabled(true);
            }
        } else {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            // 上传和远程下载需要检查登录和设备状态。
            if( !LoginHelper.getInstance().getUserInfo().isLoggedIn()
                    || device == null || !device.hasDisk() ){
                setAddButtonEnabled(false);
            } else {
                setAddButtonEnabled(true);
            }

            // A folded banner stays folded; only the button state above is refreshed.
            if( abnormalState == ABNORMAL_FOLDED ){
                return;
            }

            // Checks run in priority order: missing device, then the special flag, then a missing
            // disk, then low space. The first match wins.
            if (device == null) {
                showAbnormalState(ABNORMAL_NO_DEVICE);
            } else if (device.hasSpecialFlag()) {
                showAbnormalState(ABNORMAL_OFFLINE);
            } else if (!device.hasDisk()) {
                showAbnormalState(ABNORMAL_NO_DISK);
            } else {
                // A total of 0 never counts as full. Example: total 1,000,000,000 and free
                // 5,000,000 gives 5,000,000 < 10,485,760, so the disk-full banner shows.
                if (device.getTotalSpace() > 0 && device.getFreeSpace() < MIN_FREE_SPACE) {
                    showAbnormalState(ABNORMAL_DISK_FULL);
                } else {
                    showAbnormalState(ABNORMAL_NONE);
                }
            }
        }
    }

    /**
     * Records the kind in abnormalType. abnormalState becomes NONE for NONE and HIDDEN, FOLDED for
     * FOLDED, and HIDDEN for the three shown warnings; it stays unchanged for NO_DEVICE and
     * unknown kinds.
     */
    void showAbnormalState(int type) {
        this.abnormalType = type;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        switch (type) {
            case ABNORMAL_NONE:
                abnormalLayout.setVisibility(View.GONE);
                abnormalState = ABNORMAL_NONE;
                break;
            case ABNORMAL_FOLDED:
                abnormalLayout.setVisibility(View.VISIBLE);
                abnormalFoldLayout.setVisibility(View.VISIBLE);
                abnormalUnfoldLayout.setVisibility(View.GONE);
                abnormalState = ABNORMAL_FOLDED;
                break;
            // Changes no views; it only resets abnormalState, so a folded banner no longer blocks
            // updateAbnormalState.
            case ABNORMAL_HIDDEN:
                abnormalState = ABNORMAL_NONE;
                break;
            // A missing device hides the banner without touching abnormalState.
            case ABNORMAL_NO_DEVICE:
                abnormalLayout.setVisibility(View.GONE);
                break;
            case ABNORMAL_OFFLINE:
                // With no device the views are left alone, but abnormalState is still set to
                // HIDDEN.
                if(device != null) {
                    abnormalLayout.setVisibility(View.VISIBLE);
                    abnormalFoldLayout.setVisibility(View.GONE);
                    abnormalUnfoldLayout.setVisibility(View.VISIBLE);
                    String model = device.getDeviceModel();
                    // The offline text is a format string filled in with the device model.
                    abnormalLeftText.setText(String.format(getString(R.string.more_feature_transit_abnormal_device_offline_format), model));
                    abnormalRight1Text.setVisibility(View.INVISIBLE);
                    abnormalRight2Text.setVisibility(View.VISIBLE);
                    abnormalRight2Text.setText(R.string.more_feature_transit_abnormal_goto_diagnose);
                    // The visible right-hand link gets a new TransitDiagnoseClickListener each
                    // time this branch runs.
                    abnormalRight2Text.setOnClickListener(new TransitDiagnoseClickListener(TransitFragment.this));
                }
                abnormalState = ABNORMAL_HIDDEN;
                break;
            case ABNORMAL_NO_DISK:
                if(device != null){
                    abnormalLayout.setVisibility(View.VISIBLE);
                    abnormalFoldLayout.setVisibility(View.GONE);
                    abnormalUnfoldLayout.setVisibility(View.VISIBLE);
                    abnormalLeftText.setText(R.string.more_feature_transit_abnormal_device_no_disk);
                    abnormalRight1Text.setVisibility(View.INVISIBLE);
                    abnormalRight2Text.setVisibility(View.INVISIBLE);
                    abnormalRight1Text.setText(R.string.more_feature_transit_abnormal_goto_bind_device);
                    abnormalRight2Text.setText(R.string.more_feature_transit_abnormal_no_device);
                    abnormalRight2Text.setOnClickListener(new TransitDiagnoseBackupClickListener(TransitFragment.this));
                }
                abnormalState = ABNORMAL_HIDDEN;
                break;
            // Unlike the offline and no-disk branches, this one never reads device, so it behaves
            // the same even when device is null.
            case ABNORMAL_DISK_FULL:
                abnormalLayout.setVisibility(View.VISIBLE);
                abnormalFoldLayout.setVisibility(View.GONE);
                abnormalUnfoldLayout.setVisibility(View.VISIBLE);
                abnormalLeftText.setText(R.string.more_feature_transit_abnormal_device_disk_full);
                abnormalRight1Text.setVisibility(View.INVISIBLE);
                abnormalRight2Text.setVisibility(View.INVISIBLE);
                abnormalState = ABNORMAL_HIDDEN;
                break;
            default:
                abnormalLayout.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isTabsHidden() {
        return tabsHidden;
    }

    /**
     * Does nothing until the pager exists. After that it moves the pager, highlights the matching
     * tab, reports the tab's stat event and activates that page.
     */
    public void selectTab(){
        if(viewPager != null) {
            viewPager.setCurrentItem(currentTab);
            switch (currentTab){
                case TAB_REMOTE_DOWNLOAD:
                    tabLayout.selectLeft();
                    StatHelper.reportEvent(getString(R.string.stat_platform_delivery_toxzb), null);
                    break;
                case TAB_UPLOAD:
                    tabLayout.selectMiddle();
                    StatHelper.reportEvent(getString(R.string.stat_platform_delivery_mobiletoxzb), null);
                    break;
                case TAB_XL_DOWNLOAD:
                    tabLayout.selectRight();
                    StatHelper.reportEvent(getString(R.string.stat_platform_delivery_tomobile), null);
                    break;
            }
            setTabActive(currentTab);
            if( activity != null ) {
                // When the activity's selection is locked, the tab bar and add bar are hidden; an
                // unlocked state does not show them again here.
                tabsHidden = activity.isSelectionLocked();
                if (tabsHidden) {
                    tabLayout.setVisibility(View.GONE);
                    addLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * At most one page gets its editing tools: the remote page becomes editable, the upload page
     * shows its edit bar, or the XlDownloadFragment page enables its bottom bar. The other pages
     * are switched off, and an index outside 0 to 2 turns all three off.
     */
    void setTabActive(int index){
        if( index == TAB_REMOTE_DOWNLOAD ){
            remoteDownloadFragment.setEditable(true);
        } else {
            remoteDownloadFragment.setEditable(false);
        }
        if( index == TAB_UPLOAD ){
            uploadFragment.setEditBarVisible(true);
        } else {
            uploadFragment.setEditBarVisible(false);
        }
        if( index == TAB_XL_DOWNLOAD ){
            xlDownloadFragment.setBottomBarEnabled(true);
        } else {
            xlDownloadFragment.setBottomBarEnabled(false);
        }
        // The add-button rule differs between tabs, so it is re-evaluated for the new one.
        updateAbnormalState();
    }

    /**
     * Unknown modes change nothing. EDIT hides the tab bar, which together with the paging lock in
     * setEditMode keeps the user on the current page.
     */
    final void setBottomMode(int mode){
        switch (mode){
            case BOTTOM_MODE_ADD:
                tabLayout.setVisibility(View.VISIBLE);
                bottomOperateLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                addTypeLayout.setVisibility(View.GONE);
                break;
            case BOTTOM_MODE_ADD_TYPE:
                tabLayout.setVisibility(View.VISIBLE);
                bottomOperateLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
                addTypeLayout.setVisibility(View.VISIBLE);
                break;
            case BOTTOM_MODE_EDIT:
                tabLayout.setVisibility(View.GONE);
                bottomOperateLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                addTypeLayout.setVisibility(View.GONE);
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Acts only on the page named by currentTab. The upload and XlDownloadFragment pages are
     * entered with -1 as their position argument.
     */
    private void setAllSelected(boolean selected){
        if(selected){
            switch (currentTab){
                case TAB_REMOTE_DOWNLOAD:
                    remoteDownloadFragment.setSelectMode(true);
                    break;
                case TAB_UPLOAD:
                    uploadFragment.enterEditModeAt(-1);
                    break;
                case TAB_XL_DOWNLOAD:
                    xlDownloadFragment.startEditingAt(-1);
                    break;
            }
        } else {
            switch (currentTab){
                case TAB_REMOTE_DOWNLOAD:
                    remoteDownloadFragment.setSelectMode(false);
                    break;
                case TAB_UPLOAD:
                    uploadFragment.exitEditMode();
                    break;
                case TAB_XL_DOWNLOAD:
                    xlDownloadFragment.exitEditMode();
                    break;
            }
        }
    }

    /**
     * The page enters its select or edit mode before the fragment switches its own bars;
     * exitEditMode undoes both in the same order.
     */
    public void enterEditMode(){
        setAllSelected(true);
        setEditMode(true);
    }

    public void setEditMode(boolean editMode) {
        if (editMode) {
            // Swiping is turned off while editing, so the edit bar always applies to the page it
            // was opened for.
            viewPager.setPagingEnabled(false);
            setBottomMode(BOTTOM_MODE_EDIT);
        } else {
            viewPager.setPagingEnabled(true);
            setBottomMode(BOTTOM_MODE_ADD);
        }
    }

    public void exitEditMode(){
        setAllSelected(false);
        setEditMode(false);
    }

    /**
     * Dispatches on currentTab. This method and the similar ones below do nothing for an index
     * outside 0 to 2.
     */
    public void startCurrentTab(){
        switch (currentTab){
            case TAB_REMOTE_DOWNLOAD:
                this.startRemoteTasks();
                break;
            case TAB_UPLOAD:
                this.startUploadTasks();
                break;
            case TAB_XL_DOWNLOAD:
                this.startXlTasks();
                break;
        }
    }

    public void pauseCurrentTab(){
        switch (currentTab){
            case TAB_REMOTE_DOWNLOAD:
                this.pauseRemoteTasks();
                break;
            case TAB_UPLOAD:
                this.pauseUploadTasks();
                break;
            case TAB_XL_DOWNLOAD:
                this.pauseXlTasks();
                break;
        }
    }

    /**
     * On every page, start maps to selectAll and pause maps to deselectAll.
     */
    private void startRemoteTasks() {
        remoteDownloadFragment.selectAll();
    }

    private void pauseRemoteTasks() {
        remoteDownloadFragment.deselectAll();
    }

    private void startUploadTasks() {
        uploadFragment.selectAll();
    }

    private void pauseUploadTasks() {
        uploadFragment.deselectAll();
    }

    private void startXlTasks() {
        xlDownloadFragment.selectAll();
    }

    private void pauseXlTasks() {
        xlDownloadFragment.deselectAll();
    }

    /**
     * Returns the current remote page, which bindViews may have replaced with a restored instance.
     */
    public RemoteDownloadListFragment getRemoteDownloadFragment() {
        return remoteDownloadFragment;
    }

    private View.OnClickListener foldClickListener = new TransitSelectModeClickListener(this);

    private View.OnClickListener addCancelClickListener = new TransitLocalModeClickListener(this);

    private View.OnClickListener addImageClickListener = new TransitFileSelectOneClickListener(this);

    private View.OnClickListener addVideoClickListener = new TransitFileSelectZeroClickListener(this);

    private View.OnClickListener addDocClickListener = new TransitFileSelectTwoClickListener(this);

    /**
     * The remote page takes refreshListener, while the other two pages share scrollListener; both
     * are built around this fragment.
     */
    private XzbPullToRefreshListView.RefreshListener refreshListener = new TransitRefreshListener(this);

    private  TransitOnScrollListener.ScrollCallback scrollListener = new TransitScrollRefreshListener(this);

    /**
     * The remote page opens its cloud dialog; the other two ask to confirm deleting their
     * selection.
     */
    public void reloadCurrentTab(){
        switch (currentTab){
            case TAB_REMOTE_DOWNLOAD:
                remoteDownloadFragment.showCloudDialog();
                break;
            case TAB_UPLOAD:
                uploadFragment.confirmDeleteSelected();
                break;
            case TAB_XL_DOWNLOAD:
                xlDownloadFragment.confirmDeleteSelected();
                break;
        }
    }

    /**
     * The remote page submits with a null argument; the other two resume their selected items.
     */
    public void resetCurrentTab(){
        switch (currentTab){
            case TAB_REMOTE_DOWNLOAD:
                remoteDownloadFragment.submitTasks(null);
                break;
            case TAB_UPLOAD:
                uploadFragment.resumeSelected();
                break;
            case TAB_XL_DOWNLOAD:
                xlDownloadFragment.resumeSelected();
                break;
        }
    }

    /**
     * The remote page pauses with a null argument; the other two pause their selected items.
     */
    public void cancelCurrentSelection(){
        switch (currentTab){
            case TAB_REMOTE_DOWNLOAD:
                remoteDownloadFragment.pauseTasks(null);
                break;
            case TAB_UPLOAD:
                uploadFragment.pauseSelected();
                break;
            case TAB_XL_DOWNLOAD:
                xlDownloadFragment.pauseSelected();
                break;
        }
    }

    /**
     * Unlike setAddButtonEnabled, this has no null check, so it must only run after onCreateView.
     */
    public void setBottomButtonsEnabled(boolean start, boolean pause, boolean delete){
        startButton.setEnabled(start);
        pauseButton.setEnabled(pause);
        deleteButton.setEnabled(delete);
    }

    /**
     * The start, pause and delete buttons each get their own listener class built around this
     * fragment.
     */
    private View.OnClickListener startClickListener = new TransitFirstActionClickListener(this);

    private View.OnClickListener pauseClickListener = new TransitSecondActionClickListener(this);

    private View.OnClickListener deleteClickListener = new TransitThirdActionClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new TransitPageListener(this);

    private View.OnClickListener leftTabClickListener = new LeftTabClickListener(this);

    private View.OnClickListener middleTabClickListener = new MiddleTabClickListener(this);

    private View.OnClickListener rightTabClickListener = new RightTabClickListener(this);

    private View.OnClickListener addButtonClickListener = new TransitAddClickListener(this);

}
