/*
 * Screen that shows one remote download task's details. start() puts the TaskInfo into the launch
 * intent under TASK_KEY and logs the download_task_detail event; onCreate reads it back, and
 * showTaskDetail places a RemoteDownloadTaskDetailFragment built from it into R.id.content.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.remotedownload.fragment.RemoteDownloadTaskDetailFragment;

public class RemoteDownloadTaskDetailActivity extends TABaseActivity {
    private static final String TASK_KEY = "task";
    
    private FragmentManager fragmentManager;

    private RemoteDownloadTaskDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_download_task_detail);

        Intent intent = getIntent();
        if(intent != null){
            // The task travels as a Serializable extra; when the extra is missing, the fragment is
            // built with null.
            TaskInfo task = (TaskInfo)intent.getSerializableExtra(TASK_KEY);
            showTaskDetail(task);

        }
    }

    public void showTaskDetail(TaskInfo taskInfo) {
        // The fragment manager is fetched here, so any call to showTaskDetail works without extra
        // setup, and each call replaces the shown detail.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, RemoteDownloadTaskDetailFragment.newInstance(taskInfo,""));
        transaction.commit();
    }

    public static void start(Activity context, TaskInfo info){
        Intent intent = new Intent(context,RemoteDownloadTaskDetailActivity.class);
        intent.putExtra(TASK_KEY, info);
        context.startActivity(intent);
        // The statistics event is recorded after startActivity returns.
        StatHelperConst.download_task_detail.onEvent();
    }

    @Override
	public void onBackPressed() {
		// Back simply finishes this screen.
		finish();
	}


}
