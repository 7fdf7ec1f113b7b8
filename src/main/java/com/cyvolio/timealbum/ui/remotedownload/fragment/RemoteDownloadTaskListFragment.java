/*
 * Shows the remote download tasks of the current device in a ListView with a header, and sends
 * start, pause and delete requests through RemoteDownloadManger. Each request returns a cookie
 * kept in requestCookie; a task list event is only handled when its cookie matches, and each
 * successful one reposts periodicRefresh to poll again five seconds later. pendingOperation is set
 * while an operation is in flight, which pauses that polling, and is cleared with the progress
 * dialog hidden by a matching list result or a failed operation result. EventBus delivery and
 * polling run only between onResume and onPause.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.PeerListLoadedEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadBindEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadSettingEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.net.response.TaskResult;
import com.cyvolio.timealbum.net.task.RemoteDownload.GetMemberInfoRequest;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadSettingReqTask;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.main.StatusBarView;
import com.cyvolio.timealbum.ui.mine.WebViewActivity;
import com.cyvolio.timealbum.ui.mobilexunlei.MobileDeviceActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.adapter.RemoteDownloadAdapter;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.PtrClassicFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteDownloadTaskListFragment extends TABaseFragment
    implements OnClickListener
{

    /**
     * Argument keys, written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RemoteDownloadAdapter adapter;
    private LayoutInflater inflater;
    public View headerView;
    private ListView listView;
    private LinearLayout speedupLayout;
    private LinearLayout noSpeedupLayout;
    private TextView gotoSpeedupView;
    /**
     * Runs periodicRefresh; onPause removes any queued run so no poll fires while paused.
     */
    private Handler handler = new Handler();
    /**
     * Host activity, set in onAttach only for RemoteDownloadActivity or MobileDeviceActivity hosts
     * and cleared in onDetach; most methods call it without a null check.
     */
    RemoteDownloadView listener;
    private String mParam1;
    private String mParam2;
    TextView emptyView;
    PtrClassicFrameLayout ptrFrame;
    /**
     * Set when a start, pause or delete is sent; ListRefreshRunnable skips polling while it is
     * true.
     */
    boolean pendingOperation = false;
    /**
     * Cookie of the newest task list or operation request; list events with another cookie are
     * dropped, so a late reply to an older query cannot overwrite newer results.
     */
    int requestCookie;
    public StatusBarView statusBar;
    private TextView vipLevelView;
    /**
     * Request id of the latest settings request, 0 until requestSettings runs; setting events with
     * another id are ignored.
     */
    private long settingCookie = 0L;
    /**
     * One instance, so removeCallbacks can find and drop it before it is posted again.
     */
    Runnable periodicRefresh = new ListRefreshRunnable(this);

    public RemoteDownloadTaskListFragment()
    {
    }

    /**
     * Arguments go in a Bundle because they survive the system recreating the fragment, which
     * constructor parameters would not.
     */
    public static RemoteDownloadTaskListFragment newInstance(String param1, String param2)
    {
        RemoteDownloadTaskListFragment fragment = new RemoteDownloadTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Auto refresh on resume happens only with a host attached, outside edit mode, and when no
        // refresh is already running.
        if (listener != null)
        {
            if (!listener.isEditMode())
            {
                if (!ptrFrame.isRefreshing())
                    ptrFrame.postDelayed(new ListPtrRefreshRunnable(this), 100L);
            }
        }
        // From here until onPause, list, task, bind, setting and peer list events reach this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (ptrFrame != null)
        {
            // Closed here because, once unregistered, the list result that would close it is no
            // longer delivered.
            if (ptrFrame.isRefreshing())
                ptrFrame.refreshComplete();
        }
        // Stops the five-second poll; the next matching list result after resume schedules it
        // again.
        handler.removeCallbacks(periodicRefresh);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Not attached to the container here; the fragment machinery adds the returned view
        // itself.
        return layoutinflater.inflate(R.layout.fragment_remote_downloading_task_list, viewgroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        listView = (ListView)view.findViewById(R.id.task_list);
        inflater = LayoutInflater.from(getActivity());
        // Inflated with the list as parent only for layout params; addHeaderView attaches it, and
        // it is added before setAdapter, which older ListView versions require.
        headerView = inflater.inflate(R.layout.remote_download_list_task_headerview_item, listView, false);
        // Hidden until a list result leaves the adapter non-empty.
        hideTaskHeader();
        listView.setHeaderDividersEnabled(false);
        // The false flag makes the header not selectable; item positions passed to the item
        // listeners still count it as position 0.
        listView.addHeaderView(headerView, null, false);
        emptyView = (TextView)view.findViewById(R.id.empty_view);
        adapter = new RemoteDownloadAdapter(getActivity());
        statusBar = (StatusBarView)view.findViewById(R.id.statusBar);
        speedupLayout = (LinearLayout)ButterKnife.findById(headerView, R.id.layout_speedup);
        noSpeedupLayout = (LinearLayout)ButterKnife.findById(headerView, R.id.layout_no_speedup);
        gotoSpeedupView = (TextView)ButterKnife.findById(headerView, R.id.textview_goto_speedup);
        gotoSpeedupView.setOnClickListener(this);
        listView.setOnItemLongClickListener(new TaskItemLongClickListener(this));
        listView.setOnItemClickListener(new TaskItemClickListener(this));
        listView.setAdapter(adapter);
        ptrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new DownloadProgress(this));
        // Per the pull-to-refresh frame: pull distance is finger movement divided by 1.7, a
        // release past 1.2 header heights refreshes (pullToRefresh false means on release, not on
        // reaching it), and the header stays shown during the refresh.
        ptrFrame.setResistance(1.7F);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        vipLevelView = (TextView)ButterKnife.findById(view, R.id.tv_vip_level);
        // Member info is loaded once per view creation and again on each PeerListLoadedEvent.
        loadMemberInfo();
    }

    /**
     * Gate for startTasks and pauseTasks: a logged-out user gets the VIP dialog, a missing current
     * device gets the login dialog, and only otherwise true. Needs listener set.
     */
    final boolean checkLoginAndDevice()
    {
        boolean flag;
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn())
        {
            listener.showVipDialog();
            flag = false;
        } else
        if (XZBDeviceManager.getInstance().getCurrentDevice() == null)
        {
            listener.showLoginDialog();
            flag = false;
        } else
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Delivered by EventBus on the posting thread. Handles task list results and start, pause or
     * delete results.
     */
    public void onEvent(RemoteDownloadEvent event)
    {
        if (event instanceof RemoteDownloadTaskListEvent)
        {
            RemoteDownloadTaskListEvent listEvent = (RemoteDownloadTaskListEvent)event;
            // A result for any other request, such as an older poll, is dropped here.
            if (requestCookie == listEvent.getCookie())
            {
                int errorCode = listEvent.getErrorCode();
                // Errors end any pending operation and toast the message; the adapter keeps its
                // previous tasks.
                if (errorCode != 0)
                {
                    if (pendingOperation)
                    {
                        pendingOperation = false;
                        listener.hideDialog();
                    }
                    if (errorCode == -5)
                        listener.showToast(listEvent.getErrorMsg());
                    else
                        listener.showToast(listEvent.getErrorMsg());
                    // An open pull refresh is just closed; otherwise the empty view and header
                    // follow the old count, and updateHeader(null) shows the header without
                    // changing its speed text.
                    if (ptrFrame.isRefreshing())
                    {
                        ptrFrame.refreshComplete();
                    } else
                    {
                        if (adapter.getCount() == 0)
                        {
                            emptyView.setVisibility(View.VISIBLE);
                            hideTaskHeader();
                        } else
                        {
                            emptyView.setVisibility(View.GONE);
                            updateHeader(null);
                        }
                    }
                } else
                {
                    // In edit mode the adapter is not replaced, since selections are kept by list
                    // position; the poll is still rescheduled below.
                    if (!listener.isEditMode())
                    {
                        Collections.sort(listEvent.response.getTasks(), new TaskInfoComparator(this));
                        adapter.setTasks(listEvent.response.getTasks());
                        adapter.notifyDataSetChanged();
                        if (pendingOperation)
                        {
                            pendingOperation = false;
                            listener.hideDialog();
                        }
                        // After a pull refresh only the header follows the count; the empty view
                        // keeps its last visibility.
                        if (ptrFrame.isRefreshing())
                        {
                            ptrFrame.refreshComplete();
                            if (adapter.getCount() == 0)
                                hideTaskHeader();
                            else
                                updateHeader(listEvent.response);
                        } else
                        {
                            if (adapter.getCount() == 0)
                            {
                                emptyView.setVisibility(View.VISIBLE);
                                hideTaskHeader();
                            } else
                            {
                                emptyView.setVisibility(View.GONE);
                                updateHeader(listEvent.response);
                            }
                        }
                    }
                    // Poll the task list again in five seconds
                    handler.removeCallbacks(periodicRefresh);
                    // Removing first keeps at most one poll queued even when results arrive back
                    // to back.
                    handler.postDelayed(periodicRefresh, 5000L);
                }
            }
        } else
        if (event instanceof TasksEvent)
        {
            TasksEvent taskevent = (TasksEvent)event;
            if (taskevent.getErrorCode() == 0)
            {
                Iterator iterator = taskevent.getTasks().getTasks().iterator();
                int accepted = 0;
                while (iterator.hasNext())
                {
                    TaskResult taskresult = (TaskResult)iterator.next();
                    // Results 0, 2 and 102434 count as accepted and one is enough, e.g. results 5
                    // and 2 raise no failure toast while 5 and 7 do; on acceptance the dialog
                    // stays until the list query below returns.
                    if (taskresult.getResult() == 0 || taskresult.getResult() == 2 || taskresult.getResult() == 102434)
                    {
                        accepted = 1;
                        break;
                    }
                }
                // Report a failure only when no task result was accepted
                if (accepted == 0)
                {
                    // Nothing was accepted: the dialog closes and pendingOperation ends now,
                    // before the list query below returns.
                    listener.hideDialog();
                    listener.showToast("\u64CD\u4F5C\u5931\u8D25");
                    pendingOperation = false;
                }
            } else
            {
                listener.hideDialog();
                listener.showToast("\u64CD\u4F5C\u5931\u8D25");
                pendingOperation = false;
            }
            // Queried after every operation result, success or not; when pendingOperation is still
            // set, that list result hides the dialog.
            requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskListFragment");
        }
    }

    public void onFragmentInteraction(Uri uri)
    {
        if (listener != null)
        {
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // Only these two host types set listener; with any other host it stays null.
            if (activity instanceof RemoteDownloadActivity)
                listener = (RemoteDownloadView)activity;
            else
            if (activity instanceof MobileDeviceActivity)
                listener = (RemoteDownloadView)activity;
        }
        catch (ClassCastException classcastexception)
        {
            throw new ClassCastException((new StringBuilder()).append(activity.toString()).append(" must implement OnFragmentInteractionListener").toString());
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped so the fragment holds no reference to the detached activity.
        listener = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public RemoteDownloadAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * A null list means the adapter's selection: it is sent, then cleared and edit mode left. An
     * offline device only gets the offline dialog, and a failed login check sends nothing.
     */
    public void startTasks(List<TaskInfo> list)
    {
        if (checkLoginAndDevice())
        {
            if (XZBDeviceManager.getInstance().getCurrentDevice().isOffline())
            {
                listener.showOfflineDialog();
            } else
            {
                if (list != null)
                {
                    // Set before the request, so a poll queued meanwhile is skipped.
                    pendingOperation = true;
                    listener.showDialog("\u6B63\u5728\u5F00\u59CB\u4EFB\u52A1", false);
                    // The reply arrives as a TasksEvent, which onEvent handles without checking
                    // this cookie.
                    requestCookie = RemoteDownloadManger.getInstance().startTasks(list);
                } else
                {
                    pendingOperation = true;
                    listener.showDialog("\u6B63\u5728\u5F00\u59CB\u4EFB\u52A1", false);
                    requestCookie = RemoteDownloadManger.getInstance().startTasks(adapter.getSelectedTasks());
                    // Cleared only after the selection has been handed to the manager.
                    adapter.clearSelection();
                    listener.exitEditMode();
                }
                return;
            }
        }
    }

    /**
     * Mirrors startTasks with the pause request and its own progress text.
     */
    public void pauseTasks(List<TaskInfo> list)
    {
        if (checkLoginAndDevice())
        {
            if (XZBDeviceManager.getInstance().getCurrentDevice().isOffline())
            {
                listener.showOfflineDialog();
            } else
            {
                if (list != null)
                {
                    pendingOperation = true;
                    listener.showDialog("\u6B63\u5728\u6682\u505C\u4EFB\u52A1", false);
                    requestCookie = RemoteDownloadManger.getInstance().pauseTasks(list);
                } else
                {
                    pendingOperation = true;
                    listener.showDialog("\u6B63\u5728\u6682\u505C\u4EFB\u52A1", false);
                    requestCookie = RemoteDownloadManger.getInstance().pauseTasks(adapter.getSelectedTasks());
                    adapter.clearSelection();
                    listener.exitEditMode();
                }
                return;
            }
        }
    }

    /**
     * Works on the adapter's selection; deleteFiles is passed unchanged to the manager. pendingOperation
     * is set before any request goes out.
     */
    public void deleteTasks(boolean deleteFiles)
    {
        pendingOperation = true;
        List list = adapter.getSelectedTasks();
        // Tasks in state 99 or 100 are only cached locally and are removed here
        for (int i = -1 + list.size(); i >= 0; i--)
            if (((TaskInfo)list.get(i)).getState() == 99 || ((TaskInfo)list.get(i)).getState() == 100)
            {
                CachedDownloadTaskManager.getInstance().removeTask(((TaskInfo)list.get(i)).getUrl());
                // Walking backward keeps the indices still to visit valid after remove(i); e.g.
                // with size 3 and index 2 removed, indices 1 and 0 are unchanged.
                list.remove(i);
            }

        // When every selected task was local, no delete is sent and a list query replaces it; its
        // matching result then clears pendingOperation.
        if (list.size() > 0)
        {
            listener.showDialog("\u6B63\u5728\u5220\u9664\u4EFB\u52A1", false);
            requestCookie = RemoteDownloadManger.getInstance().deleteTasks(list, deleteFiles);
        } else
        {
            requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskListFragment");
        }
        // Runs on both paths, after the requests have taken the selected tasks.
        adapter.clearSelection();
        listener.exitEditMode();
    }

    public PtrClassicFrameLayout getPtrFrame()
    {
        return ptrFrame;
    }

    /**
     * Always shows the header container. Speed text changes only for a non-null response with at
     * least one task. Text is a prefix, the formatted speedCount and "/s". When
     * lixian_vip_speedCount > 0 it ends with " (+<size>/s)", which highlightVipSpeed colours.
     */
    public void updateHeader(RemoteDownloadTaskListResponse response)
    {
        headerView.findViewById(R.id.item_container).setVisibility(View.VISIBLE);
        listView.setHeaderDividersEnabled(true);
        // Null or an empty task list leaves the speed text as it was; the error path in onEvent
        // relies on this by passing null.
        if (response != null && response.getTasks().size() > 0)
        {
            String vipSpeedText = "";
            if (response.lixian_vip_speedCount > 0L)
            {
                // E.g. speedCount formatted as 1.2MB and lixian_vip_speedCount as 300KB give the
                // fixed prefix followed by 1.2MB/s (+300KB/s).
                String vipSpeed = RemoteDownloadManger.formatFileSize(response.lixian_vip_speedCount);
                vipSpeedText = (new StringBuilder()).append(" (+").append(vipSpeed).append("/s)").toString();
            }
            String speed = RemoteDownloadManger.formatFileSize(response.speedCount);
            String title = (new StringBuilder()).append("\u603B\u901F\u5EA6 ").append(speed).append("/s").append(vipSpeedText).toString();
            ((TextView)headerView.findViewById(R.id.task_count_speed)).setText(highlightVipSpeed(title));
        }
    }

    public void hideTaskHeader()
    {
        // GONE rather than INVISIBLE, so the header takes no space when hidden.
        headerView.findViewById(R.id.item_container).setVisibility(View.GONE);
        // Divider off as well, the same state onViewCreated starts in.
        listView.setHeaderDividersEnabled(false);
    }

    /**
     * Colours from the first "(" to the end. In "... 1.2MB/s (+300KB/s)" only "(+300KB/s)" is
     * themed. Without "(" the text is returned plain.
     * listener must be set.
     */
    public Spannable highlightVipSpeed(String s)
    {
        SpannableString spannablestring = new SpannableString(s);
        int i = s.indexOf("(");
        // Highlight the extra speed part in parentheses
        if (i != -1)
        {
            int j = listener.getResourceProvider().getColor(R.color.theme_blue);
            int k = s.length();
            spannablestring.setSpan(new ForegroundColorSpan(j), i, k, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannablestring;
    }

    /**
     * Acts only on binds tagged "manual" that succeeded: when the bound key is the current
     * device's id and rtn is 0 or 1000, the device gets bind state 7 and the list is reloaded.
     */
    public void onEvent(RemoteDownloadBindEvent event)
    {
        Object userData = event.getUserData();
        if (userData != null && (userData instanceof String) && ((String)userData).equals("manual"))
        {
            if (event.getErrorCode() == 0 && event.getResponse() != null)
            {
                XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
                if (device.getDeviceId().equals(event.getBindKey()) && (event.getResponse().rtn == 0 || event.getResponse().rtn == 1000))
                {
                    device.setBindState(7);
                    requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskListFragment");
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Opens the VIP service page in a WebView with a fixed title and records a stat event.
        if (view.getId() == R.id.textview_goto_speedup)
        {
            WebViewActivity.startUrl(getActivity(), "http://vip.example/vip_service/freedom/", "\u661F\u6CB3\u4F1A\u5458 \u56E0\u5FEB\u800C\u4E50", false);
            StatHelperConst.goto_vip_link.onEvent();
        }
    }

    private void loadMemberInfo()
    {
        // Without a current device nothing is requested and the banner keeps its state.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device != null)
        {
            // Space index 1 fetches member info on the io scheduler and delivers result or error
            // on the main thread. Other values show the first header state and refresh the remote login
            // tagged "downloading_task".
            if (device.getSpaceIndex() == 1)
            {
                (new GetMemberInfoRequest(device.getRemotePassword())).getMemberInfoObservable().subscribeOn(Schedulers.io()).doOnSubscribe(new MemberInfoSubscribeAction(this)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MemberInfoResultAction(this, device), new MemberInfoErrorAction(this, device));
            } else
            {
                // Offline text, since online is false here.
                updateSpeedupHeader(false, false);
                RemoteDownloadManger.getInstance().refreshLoginStatus("downloading_task");
            }
        }
    }

    /**
     * The id is stored before the request is queued, so a reply arriving at once is already
     * matched by onEventMainThread.
     */
    void requestSettings(XLDevice device)
    {
        RemoteDownloadSettingReqTask request = new RemoteDownloadSettingReqTask();
        request.setPid(device.getUserName());
        settingCookie = request.getRequestId();
        NetRequestManager.getInstance().addTask(request);
    }

    /**
     * Runs on the main thread. Only a matching, error-free reply with rtn 0 changes the banner:
     * autoOpenVip or autoOpenLixian equal to 1 shows the has-speedup text, anything else the
     * no-speedup layout.
     */
    public void onEventMainThread(RemoteDownloadSettingEvent event)
    {
        if (event.getCookie() == settingCookie && event.getErrorCode() == 0)
        {
            RemoteDownloadSettingResponse response = event.getResponse();
            if (response != null && response.rtn == 0)
            {
                boolean speedupOn;
                if (response.autoOpenVip == 1 || response.autoOpenLixian == 1)
                {
                    speedupOn = true;
                } else
                {
                    speedupOn = false;
                }
                updateSpeedupHeader(true, speedupOn);
            }
        }
    }

    /**
     * Reloads member info on each peer list load, so the banner follows the current device.
     */
    public void onEventMainThread(PeerListLoadedEvent event)
    {
        loadMemberInfo();
    }

    /**
     * Shows or hides both layouts together.
     */
    void setSpeedupVisible(boolean visible)
    {
        if (visible)
        {
            speedupLayout.setVisibility(View.VISIBLE);
            noSpeedupLayout.setVisibility(View.VISIBLE);
        } else
        {
            speedupLayout.setVisibility(View.GONE);
            noSpeedupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Three states. online false shows the offline text. online and speedupOn show the has-speedup text.
     * Both use speedupLayout only. online without speedupOn shows noSpeedupLayout only. Skipped while
     * detached, since getResources would throw then.
     */
    void updateSpeedupHeader(boolean online, boolean speedupOn)
    {
        if (getActivity() != null)
            if (!online)
            {
                vipLevelView.setText(getResources().getString(R.string.downloading_fragment_head_offline));
                speedupLayout.setVisibility(View.VISIBLE);
                noSpeedupLayout.setVisibility(View.GONE);
            } else
            if (speedupOn)
            {
                vipLevelView.setText(getResources().getString(R.string.downloading_fragment_head_has_speedup));
                speedupLayout.setVisibility(View.VISIBLE);
                noSpeedupLayout.setVisibility(View.GONE);
            } else
            {
                // noSpeedupLayout alone; vipLevelView keeps its old text.
                speedupLayout.setVisibility(View.GONE);
                noSpeedupLayout.setVisibility(View.VISIBLE);
            }
    }

    /**
     * True when every task of the list is selected.
     */
    public boolean isSelectAll() {
        // An empty list is never all selected, even though 0 selected equals 0 tasks.
        return adapter.getCount() > 0 && adapter.getSelectedCount() == adapter.getCount();
    }

    /**
     * Selects every task of the list and redraws the check boxes.
     */
    public void selectAll() {
        // Checked states and the selected map are keyed by position; the count is set outright,
        // e.g. 4 tasks with 2 already selected give 4, not 6.
        List<TaskInfo> all = adapter.getTasks();
        for (int i = 0; i < all.size(); i++) {
            adapter.getCheckedStates().put(i, true);
            adapter.getSelectedTaskMap().put(i, all.get(i));
        }
        adapter.setSelectedCount(all.size());
        adapter.notifyDataSetChanged();
        // Passes the host the new count, true, and the running, paused and any-selection flags
        // read back from the adapter; destroySelectAll passes 0 and false for all.
        listener.setSelectionState(adapter.getSelectedCount(), true, adapter.hasSelectedRunning(), adapter.hasSelectedPaused(), adapter.hasSelection());
    }

    /**
     * Clears the selection and redraws the check boxes.
     */
    public void destroySelectAll() {
        // Selection is cleared in the adapter before the redraw, so the check boxes come back
        // empty.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        listener.setSelectionState(0, false, false, false, false);
    }
}
