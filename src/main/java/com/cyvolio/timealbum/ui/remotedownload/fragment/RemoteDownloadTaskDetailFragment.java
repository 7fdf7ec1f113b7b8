/*
 * Shows one remote download task in detail and lets the user copy its link, open or play it, and
 * start, pause or delete it. The task arrives as a serialized fragment argument. onViewCreated
 * binds the views and renders the task. onResume asks RemoteDownloadManger for the task list and
 * registers on the EventBus. List events that carry the stored request cookie replace the task and
 * re-render it. Start, pause and delete show a blocking dialog; their TasksEvent result hides it,
 * may finish the activity, and always triggers a new list query.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadEvent;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.net.response.TaskResult;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.tools.TaskErrorMessages;
import com.cyvolio.timealbum.tools.TimeFormatter;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadTaskDetailActivity;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Must be attached to a RemoteDownloadTaskDetailActivity, because dialogs and finishing go through
 * that activity's methods.
 */
public class RemoteDownloadTaskDetailFragment extends TABaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_TASK = "task";

    private String param1Value;
    private String param2Value;
    private RemoteDownloadTaskDetailActivity activity;

    private TextView fileName;
    private TextView remainTime;
    private TextView taskStateValue;
    private TextView storePath;
    private TextView resourceSize;
    private TextView downloadSize;
    private TextView createTime;
    private TextView downloadTime;
    private TextView downloadSpeed;
    private TextView errorCode;
    private TextView solution;

    private Button copyUrlButton;
    private Button openButton;
    private Button playButton;
    private Button startButton;
    private Button pauseButton;
    private Button deleteButton;
    private TitleBarView titleBar;
    private LinearLayout serverErrorLayout;
    private LinearLayout errorCodeLayout;
    private LinearLayout solutionLayout;
    private TextView remainTimeLabel;
    private TextView taskStateLabel;

    private Toast toast;
    /**
     * Cookie returned by the latest RemoteDownloadManger request; only
     * RemoteDownloadTaskListEvents carrying this value are handled, so responses to other screens'
     * queries are ignored.
     */
    int requestCookie;
    /**
     * True while a start, pause or delete dialog is showing; the next matching list event or a
     * failed TasksEvent clears it and hides the dialog.
     */
    boolean operationPending = false;
    /**
     * Replaced by the matching entry of each accepted task list, so the views always render the
     * latest server copy.
     */
    TaskInfo task;
    /**
     * Scratch list reused by deleteCurrentTask to wrap the single task for deleteTasks.
     */
    List<TaskInfo> tasks;
    DeleteConfirmDialog deleteDialog;

    /**
     * Only the task is stored in the arguments; onCreate reads it back under the same key.
     */
    public static RemoteDownloadTaskDetailFragment newInstance(TaskInfo task, String param2) {
        RemoteDownloadTaskDetailFragment fragment = new RemoteDownloadTaskDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TASK, task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            task = (TaskInfo) getArguments().getSerializable(ARG_TASK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_remote_download_task_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any click can reach deleteCurrentTask, which clears and refills it.
        tasks = new ArrayList<TaskInfo>();
        initViews(view);
        bindClickListeners();
        updateButtons();
        updateViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws at attach time instead of failing later at the first activity
        // call.
        if (activity instanceof RemoteDownloadTaskDetailActivity) {
            this.activity = (RemoteDownloadTaskDetailActivity) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so a detached fragment does not keep the activity alive.
        activity = null;
    }

    private void initViews(View view) {

        titleBar = (TitleBarView) view.findViewById(R.id.title_bar1);
        view.findViewById(R.id.separate_line).setVisibility(View.INVISIBLE);

        fileName = (TextView) view.findViewById(R.id.file_name);
        remainTime = (TextView) view.findViewById(R.id.remain_time);
        remainTimeLabel = (TextView) view.findViewById(R.id.remain_time_tv);
        taskStateLabel = (TextView) view.findViewById(R.id.task_state_tv);
        taskStateValue = (TextView) view.findViewById(R.id.task_state);
        storePath = (TextView) view.findViewById(R.id.store_path);
        resourceSize = (TextView) view.findViewById(R.id.resource_size);
        downloadSize = (TextView) view.findViewById(R.id.dl_bytes);
        createTime = (TextView) view.findViewById(R.id.create_time);
        downloadTime = (TextView) view.findViewById(R.id.down_time);
        downloadSpeed = (TextView) view.findViewById(R.id.average_speed);
        errorCode = (TextView) view.findViewById(R.id.error_code);
        solution = (TextView) view.findViewById(R.id.solution);

        errorCodeLayout = (LinearLayout) view.findViewById(R.id.error_code_ll);
        solutionLayout = (LinearLayout) view.findViewById(R.id.solution_ll);

        copyUrlButton = (Button) view.findViewById(R.id.copy_btn);
        openButton = (Button) view.findViewById(R.id.open_btn);
        playButton = (Button) view.findViewById(R.id.play_btn);
        startButton = (Button) view.findViewById(R.id.start_btn);
        pauseButton = (Button) view.findViewById(R.id.pause_btn);
        deleteButton = (Button) view.findViewById(R.id.delete_btn);
        serverErrorLayout = (LinearLayout) view.findViewById(R.id.ll_server_error);
    }

    /**
     * All six buttons are wired here, so initViews must run first or the buttons are still null.
     */
    private void bindClickListeners() {
        copyUrlButton.setOnClickListener(new DetailCopyClickListener(this));
        openButton.setOnClickListener(new DetailOpenClickListener(this));
        // Open and play share one listener; updateButtons shows only one of the two, depending on
        // file type.
        playButton.setOnClickListener(new DetailOpenClickListener(this));
        startButton.setOnClickListener(new DetailStartClickListener(this));
        pauseButton.setOnClickListener(new DetailPauseClickListener(this));
        deleteButton.setOnClickListener(new DetailDeleteClickListener(this));
    }

    void deleteCurrentTask(boolean deleteLocal) {
        // Tasks in states 99 or 100 are only removed from the local CachedDownloadTaskManager by
        // URL, and the screen closes at once with no server request.
        if (task.getState() == 99 || task.getState() == 100) {
            CachedDownloadTaskManager.getInstance().removeTask(task.getUrl());
            activity.finish();
        } else {
            tasks.clear();
            tasks.add(task);
            deleteTasks(tasks, deleteLocal);
            // Makes a later successful TasksEvent close the screen; a failed one resets it to
            // false.
            finishOnSuccess = true;
        }
    }

    private void updateButtons() {
        // File type 2 decides below whether a task in state 11 gets Play instead of Open.
        int fileType = FileTypeHelper.getFileType(task.getName());

        if (task.getState() == 12 || task.getState() == 38) {
            copyUrlButton.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the start button's space in the layout for states
            // 12 and 38.
            startButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else if (task.getState() == 9 || task.getState() == 10) {
            copyUrlButton.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else if (task.getState() == 11) {
            copyUrlButton.setVisibility(View.VISIBLE);
            if (2 == fileType) {
                openButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            } else {
                openButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }

            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            copyUrlButton.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateViews() {
        titleBar.getTitleText().setText("任务详情");

        // The branches mirror updateButtons' state grouping: 12/38 show the fail code and its
        // explanation, 9/10 hide them, 11 hides the remaining time and state rows, 0 and others
        // show the remaining time.
        if (task.getState() == 12 || task.getState() == 38) {
            remainTime.setText("--");

            errorCodeLayout.setVisibility(View.VISIBLE);
            solutionLayout.setVisibility(View.VISIBLE);
            errorCode.setText("" + task.getFailCode());
            taskStateLabel.setText("下载状态：");
            solution.setText(TaskErrorMessages.describeError(task.getFailCode()));
        } else if (task.getState() == 9 || task.getState() == 10) {
            errorCodeLayout.setVisibility(View.GONE);
            solutionLayout.setVisibility(View.GONE);
            remainTime.setText("--");
            taskStateLabel.setText("下载状态：");
        } else if (task.getState() == 11) {
            // Rows hidden for state 11 are not made visible again in this method.
            remainTimeLabel.setVisibility(View.GONE);
            taskStateLabel.setVisibility(View.GONE);
            remainTime.setVisibility(View.GONE);
            taskStateValue.setVisibility(View.GONE);
        } else if (task.getState() == 0) {
            remainTime.setText(formatDuration(task.getRemainTime()));
            taskStateLabel.setText("下载速度：");
            errorCodeLayout.setVisibility(View.GONE);
            solutionLayout.setVisibility(View.GONE);
        } else {
            remainTime.setText(formatDuration(task.getRemainTime()));
            taskStateLabel.setText("下载状态：");
            errorCodeLayout.setVisibility(View.GONE);
            solutionLayout.setVisibility(View.GONE);
        }


        fileName.setText(task.getName());
        // The speed argument adds the VIP and lixian channel speeds, and the same two channels'
        // byte counts are summed below for the downloaded size.
        String status = RemoteDownloadManger.getTaskStatusText(task.getState(), task.getSpeed(), task.getVipChannel().getSpeed() + task.getLixianChannel().getSpeed());
        taskStateValue.setText(buildStateText(status));
        storePath.setText(formatPath(task.getPath()));
        resourceSize.setText(RemoteDownloadManger.formatFileSize(task.getSize()));
        downloadSize.setText(RemoteDownloadManger.formatFileSize(task.getVipChannel().getDlBytes() + task.getLixianChannel().getDlBytes()));
        createTime.setText(TimeFormatter.formatDateTime(task.getCreateTime()));
        // A zero download time shows "--" here and also suppresses the average speed below, which
        // divides by it.
        if (task.getDownTime() == 0) {
            downloadTime.setText("--");
        } else {
            downloadTime.setText(formatDuration(task.getDownTime()));
        }

        // Progress is in units of 1/10000 of the total size
        if (task.getSize() == 0 || task.getProgress() == 0 || task.getDownTime() == 0) {
            downloadSpeed.setText("--");
        } else {
            // Example: size 20000000, progress 5000, down time 100 gives 2000 * 5000 / 100 =
            // 100000 per second before formatting. Dividing first means a size under 10000 yields
            // 0.
            downloadSpeed.setText(RemoteDownloadManger.formatFileSize(task.getSize() / 10000 * task.getProgress() / task.getDownTime()) + "/s");
        }

        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            // Server state 1 hides the error banner; any other state shows it and asks for the
            // peer list. With no current device the banner keeps its previous visibility.
            if (currentDevice.getServerState() == 1) {
                serverErrorLayout.setVisibility(View.GONE);
            } else {
                serverErrorLayout.setVisibility(View.VISIBLE);
                // This runs on every refresh while the server state is not 1, so the peer query
                // repeats at each refresh.
                RemoteDownloadManger.getInstance().listPeers("taskdetail");
            }
        }
    }

    /**
     * Treats the input as seconds. Zero or negative gives "--"; 1 to 59 gives the number with a
     * suffix; 60 to 3599 gives mm:ss; larger values give hh:mm:ss. The ranges do not overlap, so
     * exactly one branch sets ds.
     */
    public String formatDuration(long duration) {
        String ds = "";
        if (duration <= 0) {
            ds = "--";
        }

        if (duration > 0 && duration < 60) {
            ds = duration + "秒";
        }

        // Example: 125 gives min 2 and sec 5, shown as "02:05".
        if (duration >= 60 && duration < 3600) {
            long min = duration / 60;
            long sec = duration % 60;
            ds = String.format("%02d", min) + ":" + String.format("%02d", sec);
        }

        if (duration >= 3600) {
            long hour = duration / 3600;
            long mod = duration % 3600;
            // Example: 3725 gives hour 1 and mod 125, so min 2 and sec 5 give "01:02:05". 3630 has
            // mod 30, which takes the else branch and gives "01:00:30".
            if (mod >= 60) {
                long min = mod / 60;
                long sec = mod % 60;
                ds = String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
            } else {
                ds = String.format("%02d", hour) + ":" + String.format("%02d", 0L) + ":" + String.format("%02d", mod);
            }
        }

        return ds;
    }


    public String formatPath(String path) {
        // The greedy leading ".*" makes the group start at the last letter-colon pair. For
        // example, "/mnt/D:/shared_x9/a" becomes "D:/shared_x9/a". A path with no such pair is
        // kept whole.
        Pattern pattern = Pattern.compile(".*([a-zA-Z]:.*)");
        Matcher m = pattern.matcher(path);
        if (m.find() == true) {
            // Example continued: "D:/shared_x9/a" ends up as "D:/共享文件/a" after the replacements
            // below.
            path = m.group(1);
        }

        // Only the first occurrence of each name is replaced.
        return path.replaceFirst("shared_x9", "共享文件").replaceFirst("\\.private", "私密文件");
    }

    // Highlights the text from the first "(" to the end
    public Spannable buildStateText(String status) {
        // Example: "abc(1KB/s)" colors "(1KB/s)" with the common_color_f9b436 resource. A status
        // without "(" is returned uncolored.
        Spannable spanStatus = new SpannableString(status);
        int idx = status.indexOf("(");
        if (idx != -1) {
            spanStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_f9b436)),
                    idx, status.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spanStatus;
    }

    public void copyUrl() {
        // The URL is also saved in TimeAlbumConfig before it goes to the system clipboard as plain
        // text labelled "url".
        TimeAlbumConfig.getInstance().setLastClipboardContent(task.getUrl());
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", task.getUrl()));
        showMessage("链接已复制到剪贴板");
    }

    public void showToast(String hint, int toastLength) {
        if (getActivity() != null) {
            // One Toast instance is reused, so a new message replaces the text of the one on
            // screen instead of queueing behind it. Nothing is shown once the fragment has no
            // activity.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), hint, toastLength);
            } else {
                toast.setText(hint);
                toast.setDuration(toastLength);
            }
            toast.show();
        }
    }

    public void showMessage(String str) {
        showToast(str, Toast.LENGTH_SHORT);
    }

    public void startTasks(List<TaskInfo> tasks) {
        if (tasks != null) {
            // The flag is set before the request so the response handler knows a dialog must be
            // hidden. The returned cookie replaces any earlier one.
            operationPending = true;
            activity.showDialog("正在开始任务", false);
            requestCookie = RemoteDownloadManger.getInstance().startTasks(tasks);
        }
    }

    public void pauseTasks(List<TaskInfo> tasks) {
        if (tasks != null) {
            operationPending = true;
            activity.showDialog("正在暂停任务", false);
            requestCookie = RemoteDownloadManger.getInstance().pauseTasks(tasks);
        }
    }

    /**
     * Unlike start and pause, this has no null check on the list.
     */
    public void deleteTasks(List<TaskInfo> tasks, boolean deleteLocal) {
        operationPending = true;
        activity.showDialog("正在删除任务", false);
        requestCookie = RemoteDownloadManger.getInstance().deleteTasks(tasks, deleteLocal);
    }

    /**
     * Created on the thread that builds the fragment and used to post the delayed refresh.
     */
    private Handler handler = new Handler();
    /**
     * Read only when a TasksEvent succeeds, to decide whether the activity finishes.
     */
    private boolean finishOnSuccess = false;

    @Override
    public void onResume() {
        super.onResume();
        // Tasks in state 11 get no list query here, so no refresh cycle starts for them from
        // resume.
        if (task.getState() != 11) {
            requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskDetailFragment");
        }

        // Registration comes after the query call; onEvent only receives events posted while the
        // fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending refresh and unregistering together stop all updates while the
        // fragment is paused.
        handler.removeCallbacks(refreshRunnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted five seconds after each accepted list; removed in onPause.
     */
    Runnable refreshRunnable = new DetailRefreshRunnable(this);

    public void onEvent(RemoteDownloadEvent event) {
        if (event instanceof RemoteDownloadTaskListEvent) {
            RemoteDownloadTaskListEvent e = (RemoteDownloadTaskListEvent) event;
            // Events carrying any other cookie, including errors, are ignored entirely.
            if (requestCookie == e.getCookie()) {
                int errorCode = e.getErrorCode();
                if (errorCode == 0) {
                    if (operationPending) {
                        operationPending = false;
                        activity.hideDialog();
                    }

                    boolean taskFound = false;
                    List<TaskInfo> taskList = e.response.getTasks();
                    // IDs are compared ignoring case; only the first match is used.
                    for (TaskInfo taskInfo : taskList) {
                        if (taskInfo.getId().equalsIgnoreCase(task.getId())) {
                            task = taskInfo;
                            taskFound = true;
                            break;
                        }
                    }

                    // If the cached list lacks the task, the online list is requested under a new
                    // cookie, and the views keep the old data until it arrives.
                    if (!taskFound) {
                        requestCookie = RemoteDownloadManger.getInstance().queryTaskListOnline("RemoteDownloadTaskDetailFragment");
                    } else {
                        updateButtons();
                        updateViews();
                        // Removing before posting keeps at most one refresh queued, even when
                        // lists arrive faster than every five seconds.
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, 5000);
                    }
                } else {
                    if (operationPending) {
                        operationPending = false;
                        activity.hideDialog();
                    }
                    if (errorCode == -5) {
                        showMessage(e.getErrorMsg());
                    } else {
                        showMessage(e.getErrorMsg());
                    }
                }
            }
        } else if (event instanceof TasksEvent) {
            TasksEvent tasksEvent = (TasksEvent) event;
            if (tasksEvent.getErrorCode() == 0) {
                boolean hasFailedTask = false;
                List<TaskResult> tasks = tasksEvent.getTasks().getTasks();
                for (TaskResult taskResult : tasks) {
                    // Result codes 0, 2 and 102434 count as success for each task. Any other code
                    // marks the whole batch as failed and stops the scan.
                    if (taskResult.getResult() != 0 && taskResult.getResult() != 2 && taskResult.getResult() != 102434) {
                        hasFailedTask = true;
                        break;
                    }
                }

                if (hasFailedTask) {
                    activity.hideDialog();
                    showMessage("操作失败");
                    operationPending = false;
                    finishOnSuccess = false;
                } else {
                    // A successful start or pause leaves the dialog up; it is hidden by the
                    // matching list event that the query below triggers.
                    if (finishOnSuccess) {
                        activity.hideDialog();
                        activity.finish();
                    }
                }
            } else {
                activity.hideDialog();
                showMessage("操作失败");
                operationPending = false;
                finishOnSuccess = false;
            }
            // Every TasksEvent, successful or not, ends with a fresh list query whose cookie
            // replaces the stored one.
            requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskDetailFragment");
        }
    }

}
