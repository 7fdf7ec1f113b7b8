/*
 * Click handler that opens a video. The clicked view's tag must hold an XLVideo; its download path
 * at index 0 is opened with the image browser as the source.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

class OpenResourceClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    
    OpenResourceClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        XLVideo video = (XLVideo) view.getTag();
        OperateResourceUtil.openResource(adapter.context, video.getDownloadPath(0), OperateResourceUtil.OpenResourceSource.image_browser);
    }
}
