/*
 * Shows download tasks from XLDownloadManager in one list. Unfinished tasks come first, oldest
 * created first, and finished tasks follow, newest completed first. EventBus events for downloads,
 * device flags, login and logout all call refreshTasks. refreshTasks rebuilds the lists, or shows
 * an error panel when no user is loaded or there are no tasks. In edit mode, selectedPositions
 * holds indexes into allTasks, and refreshSelectionUi turns them into selectedTasks and passes
 * counts and flags to the host for pause, resume and delete. onCreate creates the selection sets,
 * onCreateView binds the views, and onActivityCreated attaches the adapter before the first
 * refresh.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.plugins.morefeature.TransitOnScrollListener;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XlDownloadFragment extends TransmitBaseFragment {
    private ListView listView;
    private LinearLayout errorInfoLayout;
    private TextView errorTip;
    private TextView errorAction;
    private TextView errorAction2;
    private ImageView errorIcon;
    
    /**
     * Read by TaskAdapter to switch rows to checkboxes. It is set only in startEditingAt and
     * exitEditMode.
     */
    boolean editing;

    private static final int SORT_BY_TIME = 0;
    private static final int SORT_BY_SIZE = 1;

    /**
     * Rebuilt on every refresh from the manager's task map, split on status 8.
     */
    private List<DownloadTaskInfo> unfinishedTasks = new ArrayList<>();
    List<DownloadTaskInfo> finishedTasks = new ArrayList<>();
    /**
     * timeComparator orders by creation time, ascending. sizeComparator runs the SORT_BY_SIZE
     * branch, which orders by completion time, descending.
     */
    private Comparator<? super DownloadTaskInfo> timeComparator = new TaskComparator(SORT_BY_TIME);
    private Comparator<? super DownloadTaskInfo> sizeComparator = new TaskComparator(SORT_BY_SIZE);

    /**
     * While false, updateBottomBar leaves the host's select-all control untouched.
     */
    private boolean bottomBarEnabled;
    
    /**
     * Created in setupList. refreshTasks calls notifyDataSetChanged on it, so setupList must run
     * before the first refresh that gets past the view check.
     */
    BaseAdapter taskAdapter;

    /**
     * Unfinished tasks followed by finished tasks. The adapter's positions and selectedPositions
     * both index this list.
     */
    List<DownloadTaskInfo> allTasks = new ArrayList<>();
    TransitOnScrollListener scrollListener = new TransitOnScrollListener(ImageLoader.getInstance(), true, true);
    
    private Set<Integer> selectedUnfinishedIndexes;
    private List<DownloadTaskInfo> selectedTasksBackup;
    /**
     * Created on first use and reused, and its OK listener is replaced every time it is shown.
     */
    DeleteConfirmDialog operateDialog;


    /**
     * 设置滑动回调
     */
    public void setScrollCallback(TransitOnScrollListener.ScrollCallback callback) {
        scrollListener.setCallback(callback);
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // These collections are created before any view exists. refreshSelectionUi and the adapter
        // both expect them to be non-null.
        selectedUnfinishedIndexes = new HashSet<>();
        selectedTasksBackup = new LinkedList<>();
        selectedPositions = new HashSet<>();
        selectedTasks = new LinkedList<>();
        // The check stops a second registration, which EventBus rejects with an error.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_transmit_list, null);
        
        listView = ButterKnife.findById(view, R.id.lv_download_list);
        errorInfoLayout = ButterKnife.findById(view, R.id.ll_error_info);
        errorTip = ButterKnife.findById(view, R.id.tv_error_tip);
        errorAction = ButterKnife.findById(view, R.id.tv_error_action);
        errorAction2 = ButterKnife.findById(view, R.id.tv_error_action2);
        errorIcon = ButterKnife.findById(view, R.id.iv_error_icon);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before refreshTasks calls notifyDataSetChanged.
        setupList();
        refreshTasks();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed fragment receives no more
        // events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    
    /**
     * EventBus delivers onEventMainThread handlers on the main thread, so each handler here can
     * update views directly.
     */
    public void onEventMainThread(DownloadEvent event) {
        refreshTasks();
    }

    public void onEventMainThread(DeviceFlagEvent event) {
        refreshTasks();
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent loginSuccessEvent) {
        refreshTasks();
    }
    
    public void onEventMainThread(LoginHelper.LoginStateEvent loginStateEvent) {
        refreshTasks();
    }

    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        refreshTasks();
    }

    
    private void refreshTasks() {
        // Events can arrive after onCreate registers but before onCreateView binds the views, so a
        // refresh without a list does nothing.
        if (listView == null) {
            return;
        }

        XZBUserInfo loginedUser = LoginHelper.getInstance().getUserInfo();
        XZBDeviceManager.getInstance().getCurrentDevice();

        // Without a loaded user, the list is replaced by a login prompt, and the bottom bar's
        // select-all is turned off.
        if (loginedUser == null || !loginedUser.isLoaded()) {
            listView.setVisibility(View.GONE);
            errorInfoLayout.setVisibility(View.VISIBLE);
            errorAction.setVisibility(View.VISIBLE);
            errorAction2.setVisibility(View.GONE);
            errorIcon.setImageResource(R.drawable.ic_pageerror);
            errorTip.setText(R.string.more_feature_transit_no_login);
            errorAction.setText(R.string.more_feature_action_goto_login);
            errorAction.setOnClickListener(new XlDownloadLoginListener(this));
            updateBottomBar(false);
        } else{
            listView.setVisibility(View.VISIBLE);
            errorInfoLayout.setVisibility(View.GONE);
            updateBottomBar(true);
            // The unfinished count before the rebuild, compared below to detect that positions
            // have shifted.
            int lastCount = unfinishedTasks.size();
            Map<Long, DownloadTaskInfo> tasks = XLDownloadManager.getInstance().getTasks();
            unfinishedTasks.clear();
            finishedTasks.clear();
            allTasks.clear();
            // A null map leaves all three lists empty, which leads to the no-task panel below.
            if (tasks != null) {
                Iterator<Long> it = tasks.keySet().iterator();
                DownloadTaskInfo taskInfo = null;
                Long key = 0L;
                while (it.hasNext()) {
                    key = it.next();
                    taskInfo = tasks.get(key);
                    if (taskInfo.getStatus() == 8) {
                        finishedTasks.add(taskInfo);
                    } else {
                        unfinishedTasks.add(taskInfo);
                    }
                }

                // Creation times 100, 300 and 200 sort to 100, 200, 300. The finished sort below
                // orders by completion time the other way, e.g. 300 before 100.
                Collections.sort(unfinishedTasks, timeComparator);
                //sort finished by time;
                Collections.sort(finishedTasks, sizeComparator);
                // Unfinished tasks are added first, so their positions come before every finished
                // task's position.
                allTasks.addAll(unfinishedTasks);
                allTasks.addAll(finishedTasks);
            }
            taskAdapter.notifyDataSetChanged();
            // Selections are positions, so when the unfinished count changes the same indexes
            // would point at different tasks; editing is ended instead.
            if (lastCount != unfinishedTasks.size() && editing) {
                exitEditMode();
            }
            // Runs after the logged-in branch has shown the list, and hides it again when there is
            // nothing to show.
            if (allTasks.isEmpty()) {
                listView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorAction.setVisibility(View.GONE);
                errorAction2.setVisibility(View.GONE);
                errorIcon.setImageResource(R.drawable.transit_no_task);
                errorTip.setText(getActivity().getResources().getText(R.string.more_feature_transit_no_task));
                updateBottomBar(false);
            }
        }
    }
    
    public void setBottomBarEnabled(boolean enabled) {
        this.bottomBarEnabled = enabled;
        // Refreshes at once so the new setting reaches the host.
        refreshTasks();
    }
    
    private void updateBottomBar(boolean enabled) {
        // host comes from TransmitBaseFragment. It is told only while bottomBarEnabled is true.
        if(bottomBarEnabled) {
            host.setSelectAll(enabled);
        }
    }
    
    private void setupList() {
        taskAdapter = new TaskAdapter(this);
        listView.setAdapter(taskAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new XlDownloadItemClickListener(this));
        listView.setOnItemLongClickListener(new XlDownloadItemLongClickListener(this));
    }
    
    void openTask(DownloadTaskInfo task) {
        File file = new File(task.getLocalPath());
        // The file may have been deleted after the download finished, so its existence is checked
        // before an intent is built; if it is gone, a toast says opening failed.
        if (file.exists()) {
            Intent intent = FileTypeHelper.getOpenFileIntent(file);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().show("打开失败，文件已删除");
        }
    }
    
    private void operateSingleTask(DownloadTaskInfo task) {
        List<DownloadTaskInfo> tasks = new ArrayList<>();
        tasks.add(task);
        showOperateDialog(2, tasks);
    }
    
    /**
     * The checkbox is reset and the OK listener is rebuilt on each call, so the reused dialog
     * carries the current action code and task list. confirmDeleteSelected passes action 1;
     * operateSingleTask passes action 2.
     */
    private void showOperateDialog(int action, List<DownloadTaskInfo> tasks) {
       if (operateDialog == null) {
           operateDialog = new DeleteConfirmDialog(activity, 0);
       }
        operateDialog.checkBox.setChecked(false);
        operateDialog.okButton.setOnClickListener(new XlDownloadSelectAllListener(this, action, tasks));
        operateDialog.show();
    }

    @NonNull
    private String showMessage3(String source) {
        String filePath;
        try {
            if (TextUtils.isEmpty(source)) {
                filePath = "";
            } else {
                 String fullPath = FileUtil.getFullPath(source);
                 //返回SD卡路径
                 String fillPerfix = "SD卡";
                 filePath = fillPerfix + "/" + fullPath.substring(fullPath.indexOf("XiaZaiBao"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }
    

    /**
     * Ranks statuses for comparator mode 2: downloading (2) is 10, waiting (1) is 11, paused (4)
     * is 12, error (16) is 13 and finished (8) is 14. Any other status is 99 and sorts last.
     */
    private int getTypeOrder(DownloadTaskInfo task) {
        int type;
        switch(task.getStatus()){
            case 1:
                type = 11;
                break;
            case 2:
                type = 10;
                break;
            case 4:
                type = 12;
                break;
            case 8:
                type = 14;
                break;
            case 16:
                type = 13;
                break;
            default:
                type = 99;
                break;
        }
        return type;
    }

    
    /**
     * A raw Comparator whose type, fixed at construction, picks one of three orderings. An unknown
     * type makes every pair compare equal.
     */
    class TaskComparator implements Comparator{

        private int type;
        
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareTasks((DownloadTaskInfo)lhs, (DownloadTaskInfo)rhs);
        }

        public TaskComparator(int type) {
            this.type = type;
        }

        public int compareTasks(DownloadTaskInfo task1, DownloadTaskInfo task2) {
            int result = 0;
            switch (type){
                case SORT_BY_TIME:
                    // Equality is tested first, so "difference <= 0" here means strictly earlier;
                    // e.g. 100 vs 200 gives -1.
                    if(task1.getCreateTime() == task2.getCreateTime()){
                        result = 0;
                    }else if((task1.getCreateTime()-task2.getCreateTime()) <= 0){
                        result = -1;
                    }else{
                        result = 1;
                    }
                    break;
                case SORT_BY_SIZE:
                    if(task1.getCompleteTime() == task2.getCompleteTime()){
                        result = 0;
                    }else if((task2.getCompleteTime()-task1.getCompleteTime()) <= 0){
                        result = -1;
                    }else{
                        result = 1;
                    }
                    break;
                // Status rank decides first; e.g. downloading (10) vs waiting (11) gives 10 - 11 =
                // -1. Equal ranks fall back to ascending creation time.
                case 2:
                    int type1 = getTypeOrder(task1);
                    int type2 = getTypeOrder(task2);
                    if(type1 == type2){
                        if(task1.getCreateTime() == task2.getCreateTime()){
                            result = 0;
                        }else if((task1.getCreateTime()-task2.getCreateTime()) <= 0){
                            result = -1;
                        }else{
                            result = 1;
                        }
                    }else{
                        result = type1 - type2;
                    }
                    break;
                default:
                    result = 0;
            }
            return result;
        }
    }

    /**
     * The right title toggles select all while editing, or enters edit mode otherwise. The left
     * title always leaves edit mode.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right_title:
                if(editing){
                    // selectedTasks is as built by the last refreshSelectionUi, so it matches the
                    // current selection.
                    boolean selectAll = selectedTasks.size() == allTasks.size();
                    if(selectAll){
                        selectedPositions.clear();
                        refreshSelectionUi();
                    }else {
                        for (int i = 0; i < allTasks.size(); i++) {
                            selectedPositions.add(i);
                        }
                        refreshSelectionUi();
                    }
                } else {
                    // Edit mode starts from the title only when at least one unfinished task
                    // exists.
                    if (unfinishedTasks.size() > 0) {
                        enterEditMode();
                    }
                }
                break;
            case R.id.tv_left_title:
                exitEditMode();
                break;
            default:
                break;
        }
    }

    /**
     * Indexes into allTasks. Being a set, selecting the same row twice counts once. TaskAdapter
     * reads it to tick checkboxes.
     */
    Set<Integer> selectedPositions;
    /**
     * Derived from selectedPositions, and rebuilt in place on each refreshSelectionUi.
     */
    private List<DownloadTaskInfo> selectedTasks;

    @Override
    public boolean onBackPressed2() {
        if (editing) {
            exitEditMode();
            // Returning true consumes the back press, so the first press only leaves edit mode.
            return true;
        }

        return false;
    }

    private void enterEditMode() {
        startEditingAt(-1);
    }

    /**
     * A position outside allTasks, such as the -1 from enterEditMode, starts editing with nothing
     * selected.
     */
    public void startEditingAt(int position) {
        editing = true;
        selectedPositions.clear();
        if(position >= 0 && position < allTasks.size()) {
            selectedPositions.add(position);
        }

        refreshSelectionUi();
    }

    public void exitEditMode() {
        editing = false;
        selectedPositions.clear();

        refreshSelectionUi();
    }

    /**
     * Rebuilds selectedTasks from positions, skipping any index at or past the current list size.
     * It then updates the host title, the select-all label and the action flags. With 3 tasks all
     * selected the title reads "选择了3/3项" and the path label offers deselect-all. An empty list
     * with no selection also counts as all selected, because 0 equals 0.
     */
    final void refreshSelectionUi() {

        // The adapter is notified first so the checkboxes redraw from selectedPositions. The host
        // updates below depend only on the rebuilt selectedTasks.
        taskAdapter.notifyDataSetChanged();

        selectedTasks.clear();
        for (int position : selectedPositions) {
            if(position < allTasks.size()) {
                selectedTasks.add(allTasks.get(position));
            }
        }

        boolean selectedAll = selectedTasks.size() == allTasks.size();
        
        host.setTitleText("选择了"+selectedTasks.size()+"/"+allTasks.size()+"项");
        if(selectedAll) {
            host.setPath("全不选");
        } else {
            host.setPath("全选");
        }

        host.setEditMode(editing);
        host.setSelectionState(selectedTasks.size(), selectedAll, hasResumableSelection(), hasPausableSelection(),  hasAnySelected());
    }

    private boolean hasSelection() {
        return selectedTasks != null && selectedTasks.size() != 0;
    }

    /**
     * True when any selected task is paused (4) or in error (16).
     */
    private boolean hasResumableSelection() {
        
        if(selectedTasks == null || selectedTasks.isEmpty()) {
            return false;
        }
        
        for(DownloadTaskInfo task : selectedTasks) {
            if(task.getStatus() == 4|| task.getStatus() == 16) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * True when any selected task is downloading (2) or waiting (1).
     */
    private boolean hasPausableSelection() {
        
        if(selectedTasks == null || selectedTasks.isEmpty()) {
            return false;
        }
        
        for(DownloadTaskInfo task : selectedTasks) {
            if(task.getStatus() == 2|| task.getStatus() == 1) {
                return true;
            }
        }
        
        return false;
    }
    
    private boolean hasAnySelected() {
        
        if(selectedTasks == null || selectedTasks.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void resumeSelected() {
        if (hasSelection()) {
            for (DownloadTaskInfo task : selectedTasks) {
                // Every selected task except waiting and downloading ones is resumed, one
                // single-id call each. Edit mode then ends, which clears the selection.
                if (!(task.getStatus() == 2 || task.getStatus() == 1)) {
                    XLDownloadManager.getInstance().resumeTasks(new long[]{task.getId()});
                }
            }
            exitEditMode();
        }
    }

    @Override
    public void pauseSelected() {
        if (hasSelection()) {
            for (DownloadTaskInfo task : selectedTasks) {
                // Only waiting and downloading tasks are paused. Selected tasks in any other state
                // are skipped.
                if (task.getStatus() == 2 || task.getStatus() == 1) {
                    XLDownloadManager.getInstance().pauseTasks(new long[]{task.getId()});
                }
            }
            exitEditMode();
        }
    }

    @Override
    public void confirmDeleteSelected() {

        if (hasSelection()) {
            // A copy is passed because refreshSelectionUi clears and refills selectedTasks in
            // place, which would change the list the dialog acts on.
            List<DownloadTaskInfo> tasks = new LinkedList<>();
            tasks.addAll(selectedTasks);
            showOperateDialog(1 ,tasks);
        }
    }

    public void selectAll() {
        
        // Outside edit mode both selectAll and deselectAll do nothing, so no selection builds up
        // unseen.
        if(editing) {
            for (int i = 0; i < allTasks.size(); i++) {
                selectedPositions.add(i);
            }
            refreshSelectionUi();
        }
    }

    public void deselectAll() {
        if(editing) {
            selectedPositions.clear();
            refreshSelectionUi();
        }
    }
    
}
