/*
 * Watches one task's thumbnail request. On failure it logs the task name under the
 * ImageCacheAdapter tag and sets the pic_default drawable.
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
 * A remote image thumbnail that cannot be loaded leaves the default picture in the cell.
 */
class ThumbnailLoadListener extends SimpleImageLoadingListener {
    final ImageCacheAdapter adapter;
    final TaskInfo taskInfo;

    ThumbnailLoadListener(ImageCacheAdapter adapter, TaskInfo taskInfo) {
        this.adapter = adapter;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        XLLog.d("ImageCacheAdapter", "thumbnail failed for " + taskInfo.getTaskName());
        // The loader hands over a plain View, so the type is checked before the cast. Any other
        // view is left unchanged.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.pic_default);
        }
    }
}
