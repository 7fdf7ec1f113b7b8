/*
 * Handles failed thumbnail loads for one other-file task. It logs the task name under the
 * OtherFileCacheAdapter tag and sets the query_dir_unknown drawable.
 */
package com.cyvolio.timealbum.ui.cache;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;

/**
 * A file without a loadable thumbnail shows the unknown-file icon.
 */
class OtherFileThumbnailListener extends SimpleImageLoadingListener {
    final OtherFileCacheAdapter adapter;
    final TaskInfo taskInfo;

    OtherFileThumbnailListener(OtherFileCacheAdapter adapter, TaskInfo taskInfo) {
        this.adapter = adapter;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        XLLog.d("OtherFileCacheAdapter", "thumbnail failed for " + taskInfo.getTaskName());
        // Only an ImageView target is changed. The loader passes a plain View, so any other view
        // keeps what it showed.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.query_dir_unknown);
        }
    }
}
