/*
 * Long-press handler with the same action as OpenResourceLongClickListener: it opens the XLVideo
 * in the view's tag at download path 0.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

class OpenResourceLongClickPassListener implements View.OnLongClickListener {
    final ImagePagerAdapter adapter;
    
    OpenResourceLongClickPassListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v) {
        XLVideo video = (XLVideo) v.getTag();
        OperateResourceUtil.openResource(adapter.context, video.getDownloadPath(0), OperateResourceUtil.OpenResourceSource.image_browser);

        // Returns false, so the long press is not consumed and the view's own handling carries on,
        // such as a click on release.
        return false;
    }
}
