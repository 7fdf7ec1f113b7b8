/*
 * Lets the user enter a link and create a remote download task from it, then reports the reply.
 * The URL box is filled from the clipboard, then from the arguments made by newInstance, and later
 * from a scan result; each later source overwrites the earlier one. Button clicks go to listener
 * classes that receive this fragment. The reply arrives as a CreateTaskEvent on the event bus, and
 * only an event whose cookie equals requestCookie is handled. Hiding the loading indicator and
 * showing toasts go through the host's CreateTaskCallback.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.mimelaunch.OpenMIMEBootActivity;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.List;

public class CreateTaskFragment extends TABaseFragment{

    private static final String TAG = CreateTaskFragment.class.getSimpleName();

    /**
     * Compared with each CreateTaskEvent cookie in onEvent; only an equal cookie is handled.
     * Starts at 0.
     */
    public  int requestCookie=0;

    boolean hasPassedUrl = false;
    public EditText urlEditText ;
    public  Button downloadButton;
    public TitleBarView titleBar;
    public Button searchButton;
    public TextView searchTextView;
    public static final String KEY_FROM_TYPE = "fromtype";
    public static final String KEY_PASS_IN_URL = "passinurl";
    /**
     * Request code that onActivityResult checks to recognise a scan result. It is static and not
     * final, so changing it affects every instance.
     */
    public static int REQUEST_SCAN = 1;
    /**
     * fromType value that makes a successful create open the remote download list before the
     * activity finishes.
     */
    public static final int OPEN_DOWNLOAD_LIST = 1;
    public TextView createButtonText;

    /**
     * Stays 0 unless readArguments finds both a from-type and a URL in the arguments.
     */
    private  int fromType;
    CreateTaskCallback callback;

    public void setHasPassedUrl(boolean hasPassedUrl) {
        this.hasPassedUrl = hasPassedUrl;
    }

    public EditText getUrlEditText() {
        return urlEditText;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // callback is set only when the host is OpenMIMEBootActivity; onEvent and showMessage rely
        // on it, so other hosts leave it null.
        if(activity instanceof OpenMIMEBootActivity){
            callback = (OpenMIMEBootActivity)activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.remote_download_create_activity,container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XLLog.d("liaoguang", "CreateRemoteDownloadActivity onCreate====");

        // initViews runs before readArguments, so a URL passed in the arguments replaces any URL
        // taken from the clipboard.
        initViews(view);
        readArguments();
        // Paired with unregister in onDestroy.
        EventBusHelper.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
    private void initViews(View view) {
        titleBar = (TitleBarView) view.findViewById(R.id.title_bar);
        titleBar.getTitleText().setText("创建下载任务");
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("扫一扫");
        titleBar.getRightButton().setBackgroundResource(0);
        titleBar.getRightButton().setPadding(DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(2.0f), DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(2.0f));

        searchTextView = (TextView) view.findViewById(R.id.tv_search);
        createButtonText = (TextView)view.findViewById(R.id.create_bt_tv);
        createButtonText.setOnClickListener(new CreateClickListener(this));

        urlEditText = (EditText) view.findViewById(R.id.add_content);
        downloadButton = (Button) view.findViewById(R.id.download_button);
        searchButton = (Button) view.findViewById(R.id.search_button);

        // Home key mode 1 hides the search label and button; any other mode shows them.
        if(TimeAlbumApplication.getInstance().getHomeKeyMode()==1){
            searchTextView.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }else{
            searchTextView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        }

        //从剪贴板读取URL
        ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read, and only if its text is non-empty. That text is
        // trimmed and placed in the box only when UrlUtil.isUrl accepts it, so plain text on the
        // clipboard leaves the box empty.
        if (cbm.hasPrimaryClip() && (cbm.getPrimaryClip().getItemAt(0).getText() != null) && !cbm.getPrimaryClip().getItemAt(0).getText().equals("")) {
            String clipUrl = cbm.getPrimaryClip().getItemAt(0).getText().toString().trim();
            if(UrlUtil.isUrl(clipUrl)){
                urlEditText.setText(clipUrl);
            }
        }


        downloadButton.setOnClickListener(new DownloadClickListener(this));
        titleBar.getRightButton().setOnClickListener(new ScanClickListener(this));
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XLLog.d(TAG, "requestCode = " + requestCode + "  resultCode=" + resultCode);
        // Only a successful scan result is used; a cancelled scan or another request code leaves
        // the box unchanged.
        if (REQUEST_SCAN == requestCode && Activity.RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String downloadUrl = bundle.getString("url");
            if (downloadUrl != null) {
                XLLog.d(TAG, "onActivityResult url=" + downloadUrl);
                this.setHasPassedUrl(true);
                urlEditText.setText(downloadUrl);

            }
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Both a from-type and a URL are needed. newInstance leaves the URL key out for an empty
        // URL, so newInstance(1, empty) keeps fromType at 0 and fills nothing in.
        int fromType = bundle.getInt(KEY_FROM_TYPE, -1);
        String url = bundle.getString(KEY_PASS_IN_URL);
        if (fromType != -1 && url != null) {
            this.fromType = fromType;
            urlEditText.setText(url);
        }
    }
    public void onEvent(CreateTaskEvent event){
        if(this.requestCookie==event.getCookie()){//只处理本界面发出的请求的响应
            //取消loading框
            callback.hideLoading();
            int errorCode = event.getErrorCode();
            if(errorCode == 0) {//创建成功
                //关闭界面或 响应创建结果

                RemoteDownloadCreateTaskResponse response  = event.getResponse();
                // Error code 0 with no response, or with no tasks in it, ends with a failure toast
                // that carries its own number, -10 or -11.
                if (response == null) {
                    showMessage("任务创建失败(-10)");
                } else {
                    List<RemoteDownloadCreateTaskResponse.CreateTask> taskList = response.getTasks();
                    if (taskList == null || taskList.isEmpty()) {
                        showMessage("创建任务失败(-11)");
                        return;
                    }

                    // si counts tasks whose result is 0 and fi counts all others. Example: results
                    // 0, 0, 7 give si = 2 and fi = 1, so the message names 2 created and 1 failed,
                    // with no error code because the list has more than one task.
                    int fi = 0, si = 0;
                    for (RemoteDownloadCreateTaskResponse.CreateTask task : taskList) {
                        if (task.getResult() == 0) {
                            si++;
                        } else {
                            fi++;
                        }
                    }

                    String msgStr = "";
                    // Any success finishes the host activity. It first opens the download list
                    // when fromType is OPEN_DOWNLOAD_LIST, and the combined message is still sent
                    // to the callback afterwards.
                    if (si > 0) {
                        msgStr = si + "个任务创建成功 ";
                        if (fromType == OPEN_DOWNLOAD_LIST) {
                            RemoteDownloadListActivity.launch(getActivity(), 1);
                        }
                        getActivity().finish();
                    }

                    if (fi > 0) {
                        msgStr = msgStr + fi + "个任务创建失败";
                        // The error code is appended only for a one-task list, where it is that
                        // task's own result.
                        if ( taskList.size() == 1 ) {
                            msgStr = msgStr + "（错误码：" + taskList.get(0).getResult() + "）";
                        }
                    }

                    showMessage(msgStr);
                }

            }else { // 创建失败
                // Code -8 gets a dialog about low disk space whose right button offers to change
                // the download path. Codes 1 to 4 show nothing, and any other nonzero code shows
                // the event's own error message.
                if(errorCode == -8){
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity());

                    dialog.setTitleVisibility(View.VISIBLE);
                    dialog.setTitle("创建下载任务失败");
                    dialog.setTitleSize(15L);
                    dialog.setContent("当前磁盘空间不足，请更换下载路径");
                    dialog.setContentColor(Color.parseColor("#999999"));
                    dialog.setContentSize(14L);
                    dialog.setLeftButtonText("我知道了");
                    dialog.setRightButtonText("更换下载路径");
                    dialog.setRightButtonColor(Color.parseColor("#387aff"));
                    dialog.setRightButtonListener(new DialogButtonListener(this));
                    dialog.show();
                } else if(errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 4){//错误码1~4不提示
                    showMessage(event.getErrorMsg());
                }
            }

        }


    }

    public void showMessage(CharSequence text) {
        callback.showToast(text.toString());
    }

    /**
     * Resolves resId to its text and shows it as a toast through showMessage.
     */
    public void showMessageRes(int resId, int secondsToShow) {
        showMessage(getText(resId));
    }

    /**
     * Always stores fromType but stores the URL only when it is not empty; readArguments reads
     * both back in onViewCreated.
     */
    public static CreateTaskFragment newInstance(int fromType, String url){
          Bundle bundle = new Bundle();
          bundle.putInt(KEY_FROM_TYPE, fromType);
          if(!TextUtils.isEmpty(url)){
              bundle.putString(KEY_PASS_IN_URL, url);
          }
        CreateTaskFragment createTaskFragment = new CreateTaskFragment();
        createTaskFragment.setArguments(bundle);
          return createTaskFragment;
    }
}
