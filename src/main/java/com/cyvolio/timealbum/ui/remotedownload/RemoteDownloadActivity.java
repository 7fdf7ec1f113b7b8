/*
 * Two-tab screen for remote download tasks, one tab for tasks in progress and one for completed
 * ones, with an edit mode for batch start, pause and delete. defaultMode picks the tab;
 * showFragmentForMode swaps in a new fragment for it, and onAttachFragment stores that fragment in
 * taskListFragment or completedListFragment, which the edit, selection and delete code then reads.
 * enterEditMode and exitEditMode switch the title bar between the segment control and a selection
 * header and slide editBar in or out, while editState and editBarShown track that mode. It
 * implements RemoteDownloadView so list code can report selection changes and ask for dialogs.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.remotedownload.fragment.RemoteDownloadCompletedTaskListFragment;
import com.cyvolio.timealbum.ui.remotedownload.fragment.RemoteDownloadTaskListFragment;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadListFragment;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadingListFragment;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import com.cyvolio.library.segment.SegmentedControlView;

@Deprecated
public class RemoteDownloadActivity extends TABaseActivity implements View.OnClickListener,RemoteDownloadView{

    /**
     * Slid in and out by showEditBar and hideEditBar; it is moved with translationY, never hidden
     * through visibility.
     */
    LinearLayout editBar;
    private FragmentManager fragmentManager;

    /**
     * Assigned in onAttachFragment when a fragment attaches while defaultMode is MODE_TASKS; the
     * edit, selection and delete code here dereferences it without null checks.
     */
    public RemoteDownloadTaskListFragment taskListFragment;
    /**
     * Assigned in onAttachFragment when a fragment attaches while defaultMode is not MODE_TASKS;
     * read by the same code paths when the completed tab is active.
     */
    public RemoteDownloadCompletedTaskListFragment completedListFragment;

    private Button startButton;
    private Button pauseButton;
    private Button deleteButton;
    /**
     * 编辑状态：0 为普通状态，1 为编辑状态
     */
    public int editState;
    private TitleBarView titleBar;

    /**
     * 默认是未完成
     */
    public static final int MODE_TASKS = 0;

    /**
     * 已完成
     */
    public static final int MODE_COMPLETED = 1;
    /**
     * Current tab. The MODE_ and TAB_ constants share the values 0 and 1, so the code compares
     * this field against either set interchangeably.
     */
    int defaultMode = MODE_TASKS;

    public static final int TAB_TASKS = 0;
    public static final int TAB_COMPLETED = 1;

    /**
     * Per-user config key that makes the VIP speed-up tip in showVipSpeedLoading appear only once.
     */
    private static final String SPEED_SHOW_KEY = "vip_speed_show";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch.
        this.setIntent(intent);
        defaultMode = intent.getIntExtra("defaultMode", MODE_TASKS);
        showFragmentForMode();
        try {
            titleBar.getSegmentedControlView().setDefaultSelection(defaultMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application flag is set before super.onCreate, so it is already true during
        // base-class setup.
        TimeAlbumApplication.getInstance().setFlagR(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_download_activity);
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        if(intent != null){
            // Falls back to MODE_TASKS when the extra is absent.
            defaultMode = intent.getIntExtra("defaultMode", MODE_TASKS);
        }
        editBar = (LinearLayout)findViewById(R.id.editBar);

        startButton = (Button)findViewById(R.id.start_btn);
        pauseButton = (Button)findViewById(R.id.pause_btn);
        deleteButton = (Button)findViewById(R.id.delete_btn);

        titleBar = (TitleBarView)findViewById(R.id.title_bar);


        // Resource 0 clears any background drawable on the three edit-bar buttons.
        startButton.setBackgroundResource(0);
        pauseButton.setBackgroundResource(0);
        deleteButton.setBackgroundResource(0);
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // In edit mode this listener calls exitEditMode; otherwise it finishes the activity.
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (editState == 1) {
                                                                exitEditMode();
                                                            } else {
                                                                finish();
                                                            }
                                                        }
                                                    });
        // Segment ids "0" and "1" equal MODE_TASKS and MODE_COMPLETED, which lets the listener
        // parse them straight into defaultMode.
        titleBar.setSegments(new String[]{"下载中", "已完成"}, new String[]{"0", "1"},defaultMode);
        titleBar.setOnSelectionChangedListener(new SegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(String identifier, String s) {
                // The second string carries the segment id set above; parseInt expects "0" or "1".
                int selected = Integer.parseInt(s);
                if(selected == defaultMode){

                }else {
                    // The old tab is kept because defaultMode changes before the old tab's
                    // selection is cleared.
                    int previousMode = defaultMode;
                    defaultMode = selected;
                    showFragmentForMode();
                    // Switching tabs while editing clears the old adapter's selection and leaves
                    // edit mode. Example: going from tab 0 to 1 in edit mode clears
                    // taskListFragment's selection, then exitEditMode runs with defaultMode
                    // already 1 and works on completedListFragment.
                    if(editState == 1){
                        if(previousMode == 0) {
                            taskListFragment.getAdapter().clearSelection();
                        }
                        else
                        {
                            completedListFragment.getTaskAdapter().clearSelection();
                        }
                        exitEditMode();
                    }
                }
            }
        });
        // Outside edit mode the title text is hidden and the segment control serves as the title.
        titleBar.getTitleText().setVisibility(View.GONE);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setBackgroundResource(R.drawable.topbar_back_btn_selector);
        // The right button acts only in edit mode, toggling between select-all and clearing all on
        // the current tab's fragment; outside edit mode clicks do nothing.
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             if (editState == 1) {
                                                                 if (defaultMode == TAB_COMPLETED) {
                                                                     if (completedListFragment.isSelectAll()) {
                                                                         completedListFragment.destroySelectAll();
                                                                     } else {
                                                                         completedListFragment.selectAll();
                                                                     }
                                                                 } else {
                                                                     if (taskListFragment.isSelectAll()) {
                                                                         taskListFragment.destroySelectAll();
                                                                     } else {
                                                                         taskListFragment.selectAll();
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                     }
                );

        // Order here: the first fragment is committed, then showGuideDialog may open a dialog over
        // it, then the login status is refreshed with this call site's label.
        showFragmentForMode();
        showGuideDialog();
        RemoteDownloadManger.getInstance().refreshLoginStatus("RemoteDownloadActivity onCreate");
    }

    /**
     * For a signed-in user with no current device, the login dialog is shown. A device with the
     * special flag gets the offline dialog. A device without the operation flag goes to
     * DialogUtil.showNoDiskDialog. The bind check runs for every non-null device, after any dialog. Anonymous
     * users get the VIP dialog.
     */
    private void showGuideDialog() {
        XLLog.a("RemoteDownloadActivity", "showGuideDialog enter");
        if (!LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            XLLog.a("RemoteDownloadActivity", "!LoginHelper.getInstance().getCurrentUser().isNotLoggedIn()");

            XLDevice xlDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (xlDevice == null) {
                showLoginDialog();

            } else {
                XLLog.a("RemoteDownloadActivity", "xlDevice != null");
                if (xlDevice.hasSpecialFlag()) {
                    showOfflineDialog();
                } else if (!xlDevice.hasOperationFlag()) {
                    DialogUtil.showNoDiskDialog(this);
                }
                XLLog.a("RemoteDownloadActivity", "checkBindToRemote onclick");
                RemoteDownloadManger.getInstance().checkBindToRemote(xlDevice,"onclick");
            }
        } else {
            showVipDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three edit-bar buttons; start and pause act only on taskListFragment and
        // only when something is selected.
        int id = v.getId();

        if(id == R.id.start_btn){

            if(hasSelectedTasks()){
                taskListFragment.startTasks(null);
            }
        }else if(id == R.id.pause_btn){

            if(hasSelectedTasks()){
                taskListFragment.pauseTasks(null);
            }

        }else if(id == R.id.delete_btn){
            // Delete checks for a selection inside showDeleteDialog rather than here.
            showDeleteDialog();
        }
    }

    /**
     * Asks for confirmation before deleting the selected tasks of the current tab; with nothing
     * selected no dialog appears. The checkbox state is read at confirm time and passed to
     * deleteTasks, so the user's choice decides whether files on the disk are removed too.
     */
    public void showDeleteDialog() {
        if(hasSelectedTasks()){

            final ConfirmDialog dialog2 = new ConfirmDialog(RemoteDownloadActivity.this);
            dialog2.setDeleteFileVisible(true);
            dialog2.setCancelable(true);
            dialog2.setContent("确定要删除这些任务？");
            dialog2.getDeleteFileCheckBox().setText("同时删除硬盘上的文件");
            dialog2.setDeleteFileVisible(true);
            dialog2.setCanceledOnTouchOutside(true);
            dialog2.setLeftButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog2.dismiss();

                }
            });
            dialog2.setRightButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The tab is read when the user confirms, not when the dialog opened.
                    if(defaultMode == TAB_COMPLETED){
                        completedListFragment.deleteTasks(dialog2.isDeleteFileChecked());
                    }else{
                        taskListFragment.deleteTasks(dialog2.isDeleteFileChecked());
                    }
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
    }

    /**
     * Builds a fresh fragment on every call, so no list state of the previous tab is kept, and
     * replace removes whatever R.id.content held. The fields are set not here but in
     * onAttachFragment once the committed transaction attaches the fragment.
     */
    public void showFragmentForMode(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = null;
        if(defaultMode == MODE_TASKS){

            fragment = new RemoteDownloadTaskListFragment();
        }else{

            fragment = new RemoteDownloadCompletedTaskListFragment();
        }

        transaction.replace(R.id.content,fragment);
        transaction.commit();
    }

    /**
     * Passes the wanted tab as the defaultMode extra, which onCreate or onNewIntent reads.
     */
    public static void start(Activity context, int mode) {


        Intent intent = new Intent(context, RemoteDownloadActivity.class);
        intent.putExtra("defaultMode", mode);
        context.startActivity(intent);



    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        try {
            if (defaultMode == MODE_TASKS) {
                taskListFragment = (RemoteDownloadTaskListFragment) fragment;

            }else{
                completedListFragment = (RemoteDownloadCompletedTaskListFragment)fragment;

            }

        }catch(ClassCastException e){
        }
    }

    /**
     * True while the edit bar is shown; isEditMode reports this flag rather than editState.
     */
    private boolean editBarShown;

    /**
     * Milliseconds, used for both slide directions.
     */
    private static final int ANIMATION_DURATION = 200; // 持续时间
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public void showEditBar() {
        // Cancelling first stops a slide in progress from finishing after this one and overriding
        // it.
        editBar.animate().cancel();
        // Starts one title-bar height below its resting place and slides up to 0.
        editBar.setTranslationY((int)getResources().getDimension(R.dimen.title_bar_height));
        editBar.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                })
                .start();
        // The flag flips when the slide starts, not when it ends.
        editBarShown = true;
    }

    public void hideEditBar() {

        // Slides down by one title-bar height from wherever the bar is now, without resetting its
        // start position.
        editBar.animate().cancel();
        editBar.animate()
                .translationY((int)getResources().getDimension(R.dimen.title_bar_height))
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                })
                .start();
        editBarShown = false;
    }
    @Override
    public boolean isEditMode() {
        return editBarShown;
    }

    /**
     * The arguments are ignored; the title count and the right-button label come from the current
     * tab's adapter. The label becomes "全不选" when getSelectedCount() equals getTasks().size(). Clearing
     * the background lets the text show instead of the drawable.
     */
    @Override
    public void setSelectionState(int count,boolean start,boolean pause,boolean delete,boolean selectAll){
        // Outside edit mode the call does nothing.
        if(isEditMode()){
            if(defaultMode == MODE_TASKS){
                titleBar.getTitleText().setText("已选择" + taskListFragment.getAdapter().getSelectedCount() + "项");

                // Example: 3 of 3 tasks selected gives title "已选择3项" and button "全不选"; 2 of 3
                // gives "全选". With zero tasks and zero selected the counts are equal, so the label
                // is "全不选".
                if(taskListFragment.getAdapter().getSelectedCount() == taskListFragment.getAdapter().getTasks().size()){
                    titleBar.getRightButton().setText("全不选");
                }else{
                    titleBar.getRightButton().setText("全选");

                }
            }else{
                titleBar.getTitleText().setText("已选择"+completedListFragment.getTaskAdapter().getSelectedCount()+"项");
                if(completedListFragment.getTaskAdapter().getSelectedCount() == completedListFragment.getTaskAdapter().getTasks().size()){
                    titleBar.getRightButton().setText("全不选");
                }else{
                    titleBar.getRightButton().setText("全选");
                }
            }
            titleBar.getRightButton().setBackgroundResource(0);
        }
    }


    @Override
    public void showVipDialog(){

        // Shows DialogUtil's login-required dialog; showGuideDialog calls this for users who are
        // not logged in.
        DialogUtil.showLoginRequiredDialog(RemoteDownloadActivity.this);
    }

    @Override
    public void showLoginDialog() {
        // Shows the no-device dialog; showGuideDialog calls this when a logged-in user has no
        // current device.
        DialogUtil.showNoDeviceDialog((Context) RemoteDownloadActivity.this);

    }

    @Override
    public void showOfflineDialog() {
        // Only the confirm button gets a listener here, which opens the diagnose screen through
        // RemoteDownloadDiagnoseListener.
        ConfirmDialog dialog = new ConfirmDialog(RemoteDownloadActivity.this);
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitle("温馨提示");
        dialog.setTitleSize(15);
        dialog.setContent("当前设备离线，是否启动诊断工具排查问题？");
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setContentSize(14);
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("确定");
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        dialog.setRightButtonListener(new RemoteDownloadDiagnoseListener(this));
        dialog.show();
    }

    /**
     * Needs the current tab's fragment field to be non-null. It is reached from the left
     * button in edit mode. It restores the back button, segments and right drawable, then
     * slides the bar away.
     */
    @Override
    public void exitEditMode(){
        // editState is reset first, so the left button and the back key go back to finishing the
        // activity.
        editState = 0;
        if(defaultMode == TAB_TASKS){
            taskListFragment.getAdapter().clearSelection();
            taskListFragment.getAdapter().setSelectMode(false);

        }else{
            completedListFragment.getTaskAdapter().clearSelection();
            completedListFragment.getTaskAdapter().setSelectMode(false);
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
        editState = 1;
        if(defaultMode == TAB_TASKS){
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            taskListFragment.getAdapter().setSelectMode(true);

        }else{
            // Completed tasks get no start or pause actions, so those two buttons are hidden on
            // that tab and only delete remains.
            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            completedListFragment.getTaskAdapter().setSelectMode(true);
        }
        titleBar.getSegmentedControlView().setVisibility(View.GONE);
        titleBar.getRightButton().setText("全选");
        titleBar.getRightButton().setBackgroundResource(0);
        // Padding in dp is converted to px to give the text label room now that the drawable is
        // removed.
        titleBar.getRightButton().setPadding(DensityUtil.dip2px(4),DensityUtil.dip2px(2),DensityUtil.dip2px(4),DensityUtil.dip2px(2));
        titleBar.getLeftButton().setText("取消");
        titleBar.getLeftButton().setBackgroundResource(0);
        titleBar.getTitleText().setVisibility(View.VISIBLE);
        // The count starts at zero; setSelectionState rewrites it as items are picked.
        titleBar.getTitleText().setText("已选择0项");
        showEditBar();
    }

    public boolean hasSelectedTasks(){
        if(defaultMode == TAB_TASKS){
            // A null selection list counts as no selection.
            return taskListFragment.getAdapter().getSelectedTasks()!=null && taskListFragment.getAdapter().getSelectedTasks().size() > 0;

        }else{
            return completedListFragment.getTaskAdapter().getSelectedTasks()!=null && completedListFragment.getTaskAdapter().getSelectedTasks().size() > 0;
        }
    }

    @Override
    public void setSelectAll(boolean selectAll) {
    }

    @Override
    public boolean isSelectionLocked() {
        return false;
    }

    @Override
    public Resources getResourceProvider() {
        return getResources();
    }

    @Override
    public void showToast(String msg){
        showToastWithDuration(msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void onRangeChanged(int start,int end){
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; a second press closes the screen.
        if(editState ==1){
            exitEditMode();
        }
        else{
            finish();
        }
    }

    /**
     * Shows the VIP speed-up tip once per user and only on the tasks tab. The flag is saved right
     * after showing, so later calls do nothing even if the tip was never closed;
     * TaskLoadingListener hides the status bar on close.
     */
    public void showVipSpeedLoading() {
        if(!TimeAlbumConfig.getInstance().getUserBoolean(SPEED_SHOW_KEY, false) && defaultMode == TAB_TASKS){
            taskListFragment.statusBar.setTip("会员加速中...", null, new TaskLoadingListener(this));
            taskListFragment.statusBar.setVisibility(View.VISIBLE);
            TimeAlbumConfig.getInstance().setUserBoolean(SPEED_SHOW_KEY, true);
        }
    }

    public RemoteDownloadTaskListFragment getTaskListFragment() {
        return taskListFragment;
    }

    public RemoteDownloadingListFragment getDownloadingListFragment() {
        // Returns null; this activity exposes its lists through taskListFragment and
        // completedListFragment.
        return null;
    }

    @Override
    public RemoteDownloadListFragment getListFragment() {
        return null;
    }

    /**
     * Set true in onResume and false in onStop, not onPause, so a paused but still visible screen
     * reports itself as resumed.
     */
    private boolean resumed;

    @Override
    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
