/*
 * Click handler that turns the text in the activity's urlInput into download tasks. It pulls URLs
 * out of the text, drops duplicates, and hands the list to createLocalTasks or createRemoteTasks
 * depending on createTarget.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.timealbum.tools.UrlUtil;

import java.util.List;

class CreateTaskClickListener implements View.OnClickListener {
    final CreateRemoteDownloadActivity activity;

    CreateTaskClickListener(CreateRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty input is ignored silently; no message is shown.
        if (!TextUtils.isEmpty(this.activity.urlInput.getText().toString())) {
            List<String> urls = UrlUtil.removeDuplicates(UrlUtil.extractUrls(this.activity.urlInput.getText().toString()));
            if (urls.isEmpty()) {
                this.activity.showMessage("非法url，创建失败");
            } else if (this.activity.createTarget == 1) {
                this.activity.createLocalTasks(urls);
            } else {
                this.activity.createRemoteTasks(urls);
            }
        }
    }
}
