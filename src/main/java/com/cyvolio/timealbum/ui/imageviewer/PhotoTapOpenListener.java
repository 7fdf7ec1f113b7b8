/*
 * Tap handler for a PhotoView that opens the XLVideo held in the tapped view's tag, using download
 * path 0 and the image browser source. The tap coordinates are not used, so a tap anywhere opens
 * it.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoViewGestureHandler;

class PhotoTapOpenListener implements PhotoViewGestureHandler.OnPhotoTapListener {
    final ImagePagerAdapter adapter;
    
    PhotoTapOpenListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onPhotoTap(View view, float x, float y) {
        XLVideo video = (XLVideo) view.getTag();
        OperateResourceUtil.openResource(adapter.context, video.getDownloadPath(0), OperateResourceUtil.OpenResourceSource.image_browser);
    }
}
