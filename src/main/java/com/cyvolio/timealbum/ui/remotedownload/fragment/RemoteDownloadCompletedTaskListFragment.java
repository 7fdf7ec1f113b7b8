/*
 * Shows completed remote download tasks in a pull-to-refresh list and handles deleting and opening
 * them. Each request to RemoteDownloadManger returns a cookie that is kept in pendingCookie.
 * Replies come back as RemoteDownloadEvent subtypes on the default EventBus, which this fragment
 * listens to only between onResume and onPause. A successful delete reply starts a new task list
 * query, and that query's reply refills the adapter and ends the refresh and the dialog. A BT
 * sub-list reply opens the single file it names or the task folder, and dialogs, toasts and
 * selection state go to the RemoteDownloadView host.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadEvent;
import com.cyvolio.timealbum.event.remote_download.BtSubListEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.response.SubBtInfo;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;
import com.cyvolio.timealbum.ui.mobilexunlei.MobileDeviceActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.adapter.RemoteDownloadAdapter;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.PtrClassicFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteDownloadCompletedTaskListFragment extends TABaseFragment{
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private String param1Value;
    private String param2Value;
    RemoteDownloadView hostCallback;
    private ListView taskListView;
    RemoteDownloadAdapter taskAdapter;
    TextView emptyText;
    /**
     * Cookie of the latest request from this screen. A reply with any other cookie is dropped,
     * except a failed TasksEvent.
     */
    int pendingCookie;
    PtrClassicFrameLayout refreshLayout;
    /**
     * Set by the last successful BtSubListEvent; openCompletedSubTask builds its paths from it, so
     * it must be set first.
     */
    private TaskInfo taskInfo;
    Handler handler = new Handler();
    Runnable refreshRunnable = new RefreshRunnable(this);

    public static RemoteDownloadCompletedTaskListFragment newInstance(String param1, String param2) {
        RemoteDownloadCompletedTaskListFragment fragment = new RemoteDownloadCompletedTaskListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(KEY_PARAM1);
            param2Value = getArguments().getString(KEY_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remote_download_completed_task_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        taskListView = (ListView) view.findViewById(R.id.task_list);
        emptyText = (TextView) view.findViewById(R.id.empty_view);
        taskAdapter = new RemoteDownloadAdapter(getActivity());
        taskListView.setOnItemLongClickListener(new TaskLongClickListener(this));
        taskListView.setOnItemClickListener(new TaskItemClickListener(this));
        taskListView.setAdapter(taskAdapter);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        // The header ties its last-update time to this fragment, and pulls are handed to
        // RefreshHandler.
        refreshLayout.setPtrHandler(new RefreshHandler(this));

        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release once the pull passes 1.2 times
        // the header height, and the header stays visible until refreshComplete.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    public void onEvent(RemoteDownloadEvent event) {
        if (event instanceof RemoteDownloadTaskListEvent) {
            RemoteDownloadTaskListEvent taskListEvent = (RemoteDownloadTaskListEvent) event;
            // A list reply with another cookie is ignored, leaving the dialog and the refresh as
            // they are.
            if (pendingCookie != taskListEvent.getCookie()) {
                return;
            }
            hostCallback.hideDialog();
            // On failure the current list is kept and only the refresh is ended; on success the
            // adapter gets the reply's tasks.
            if (taskListEvent.getErrorCode() != 0) {
                if(refreshLayout.isRefreshing()){
                    refreshLayout.refreshComplete();
                }

            } else {
                taskAdapter.setTasks(taskListEvent.response.getTasks());
                taskAdapter.notifyDataSetChanged();
                if(refreshLayout.isRefreshing()){
                    refreshLayout.refreshComplete();
                }
            }

        } else if(event instanceof TasksEvent){
            TasksEvent tasksEvent  = (TasksEvent)event;

            // A failed TasksEvent hides the dialog and shows a toast before any cookie check, so
            // every failed delete reply is handled here. A successful one must match
            // pendingCookie.
            if(tasksEvent.getErrorCode() != 0){//删除失败
                hostCallback.hideDialog();
                hostCallback.showToast("删除任务失败");
            }else{
                if(pendingCookie != tasksEvent.getCookie()){
                    Log.i("liaoguang", "不是界面的删除任务消息 放弃");
                    return;
                }
                //删除成功，重新拉取任务列表
                pendingCookie = RemoteDownloadManger.getInstance().queryTaskListOnline("RemoteDownloadCompletedTaskListFragment");
            }
        }else if (event instanceof BtSubListEvent) {
            BtSubListEvent btEvent = (BtSubListEvent)event;
            if (pendingCookie != btEvent.getCookie()) {
                Log.i("liaoguang", "BtSubListEvent 不是界面的拉取任务列表消息 放弃");
                return;
            }
            // Any matched reply hides the dialog; a failed one only adds a toast.
            hostCallback.hideDialog();
            if (btEvent.getErrorCode() != 0) {
                hostCallback.showToast("打开文件失败");
            }else{
                // A single sub-file with a non-empty name opens directly. A nameless single entry
                // or several entries open the task directory, path plus name. taskInfo is the
                // task this sub-list belongs to, as the reply gives it.
                taskInfo = btEvent.getResponse().taskInfo;
                List<SubBtInfo> subBtInfoList = taskInfo.getSubList();
                if(subBtInfoList.size() == 1){
                  SubBtInfo subTask = subBtInfoList.get(0);
                    if(subTask.getName() != null && !"".equals(subTask.getName())){
                        openCompletedSubTask(subBtInfoList.get(0));
                    }else{//文件名为空,也进入目录界面
                        getActivity().startActivity(MineQueryDirActivity.createIntent(getActivity(), taskInfo.getPath()+taskInfo.getName(),taskInfo.getName(), null, false, false, null));
                    }
                }else {//多文件进入目录
                    getActivity().startActivity(MineQueryDirActivity.createIntent(getActivity(), taskInfo.getPath() + taskInfo.getName(), taskInfo.getName(), null, false, false, null));
                }
            }
        }
    }
    public void openCompletedSubTask(final SubBtInfo subInfo){
        String fileName = subInfo.getName();
        // The path is taskInfo's path plus the sub-file name, resolved by the current device; the
        // image branch uses the unresolved path.
        String filePath = XZBDeviceManager.getInstance().getCurrentDevice().resolvePath(taskInfo.getPath() + fileName);
        long  fileSize = subInfo.getSize();

        // Type 5 builds a one-image collection. Types 2 and 6 and every other type each go to
        // their own OperateResourceUtil opener, and only openFile is given the size.
        int type = FileTypeHelper.getFileType(subInfo.getName());
        if(2 == type){
            OperateResourceUtil.openResource(getActivity(), filePath, OperateResourceUtil.OpenResourceSource.download_done_list);
        }else if(5 == type){//图片
            ArrayList<XLFile> dataList = new ArrayList<XLFile>();
            Map<Integer, Integer> mHashMap = new HashMap<>();

            XLImageWithoutId photoAlbumItemToImage = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
            photoAlbumItemToImage.setFilePath(taskInfo.getPath() + fileName);
            photoAlbumItemToImage.setFileSize(fileSize);
            photoAlbumItemToImage.mLocalId = 0;
            // Maps id 0 to the image's place in dataList, taken before the add, so index is 0 and
            // the single image is shown first.
            mHashMap.put(0, dataList.size());
            dataList.add(photoAlbumItemToImage);
            ImageListCollection currentDisplayCollection = new ImageListCollection(dataList);
            int index = mHashMap.get(0);
            currentDisplayCollection.setCurrentFile(currentDisplayCollection.getFile(index));
            OperateResourceUtil.openImages(getActivity(), currentDisplayCollection, 0);
        } else if(6 == type) {
            OperateResourceUtil.openMedia(getActivity(), filePath, fileName, 1, "下载管理-已完成");
        } else{
            OperateResourceUtil.openFile(getActivity(), filePath,fileName, fileSize);
        }
    }


    public void onUriSelected(Uri uri) {
        if (hostCallback != null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only RemoteDownloadActivity and MobileDeviceActivity become hostCallback; any other
            // host leaves it null.
            if(activity instanceof RemoteDownloadActivity){
                hostCallback = (RemoteDownloadActivity)activity;
            }else if(activity instanceof MobileDeviceActivity){
                hostCallback = (MobileDeviceActivity) activity;
            }

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the methods that call hostCallback need an attached host.
        hostCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh is scheduled 100 ms later only when the host is not in edit mode and no
        // refresh is running, so coming back to the screen does not disturb a selection or a
        // refresh in progress.
        if(hostCallback!= null && !hostCallback.isEditMode() && !refreshLayout.isRefreshing()){
            refreshLayout.postDelayed(new DelayedRefreshRunnable(this),100L);
        }
        // Because of this register and the unregister in onPause, replies that arrive while the
        // fragment is paused never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only onEvent otherwise calls refreshComplete, and no events arrive once paused, so an
        // open refresh is closed here.
        if(refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public RemoteDownloadAdapter getTaskAdapter() {
        return taskAdapter;
    }

    public void deleteTasks(boolean removeLocal){
        hostCallback.showDialog("正在删除任务", true);
        // The selected tasks are read before clearSelection. The delete cookie is stored so the
        // TasksEvent reply can be matched, and the dialog stays until a later reply hides it.
        pendingCookie = RemoteDownloadManger.getInstance().deleteTasks(taskAdapter.getSelectedTasks(), removeLocal);
        taskAdapter.clearSelection();
        hostCallback.exitEditMode();
    }
    public PtrClassicFrameLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * True when every task of the list is selected.
     */
    public boolean isSelectAll() {
        // An empty list never counts as all selected.
        return taskAdapter.getCount() > 0 && taskAdapter.getSelectedCount() == taskAdapter.getCount();
    }

    /**
     * Selects every task of the list and redraws the check boxes.
     */
    public void selectAll() {
        List<TaskInfo> all = taskAdapter.getTasks();
        // Index i is the key in both the checked-state map and the selected-task map. With 3
        // tasks, keys 0 to 2 are set and the count becomes 3.
        for (int i = 0; i < all.size(); i++) {
            taskAdapter.getCheckedStates().put(i, true);
            taskAdapter.getSelectedTaskMap().put(i, all.get(i));
        }
        taskAdapter.setSelectedCount(all.size());
        taskAdapter.notifyDataSetChanged();
        // The host gets the count, the full-selection flag, and whether running or paused tasks
        // are among the selected ones.
        hostCallback.setSelectionState(taskAdapter.getSelectedCount(), true, taskAdapter.hasSelectedRunning(), taskAdapter.hasSelectedPaused(), taskAdapter.hasSelection());
    }

    /**
     * Clears the selection and redraws the check boxes.
     */
    public void destroySelectAll() {
        taskAdapter.clearSelection();
        taskAdapter.notifyDataSetChanged();
        // The host is told nothing is selected: count 0 and every flag false.
        hostCallback.setSelectionState(0, false, false, false, false);
    }
}
