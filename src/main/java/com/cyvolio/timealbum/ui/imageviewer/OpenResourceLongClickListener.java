/*
 * Long-press handler that opens the XLVideo held in the view's tag, using download path 0 and the
 * image browser source.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

class OpenResourceLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter adapter;
    
    OpenResourceLongClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v) {
        XLVideo video = (XLVideo) v.getTag();
        OperateResourceUtil.openResource(adapter.context, video.getDownloadPath(0), OperateResourceUtil.OpenResourceSource.image_browser);

        // Returning true consumes the long press, so the view performs no click when the press is
        // released.
        return true;
    }
}
