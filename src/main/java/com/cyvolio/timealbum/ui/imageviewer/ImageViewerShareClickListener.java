/*
 * Handles a tap on the image viewer's share control. It picks the file shown at the pager's
 * current position and turns it into one share image. That same image is set on four share-content
 * objects, and then the share panel opens. Cached files are shared from their local path. Network
 * images are shared from an already loaded thumbnail, shrunk first when large. If no thumbnail is
 * loaded yet, the user gets a message and nothing is shared.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;

class ImageViewerShareClickListener implements View.OnClickListener {

    final ImageViewerActivity activity;

    ImageViewerShareClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pager's current item index is also used as the index into the image collection, so
        // both must keep the same order.
        XLFile file = activity.imageCollection.getFile(
                activity.viewPager.getCurrentItem());

        UMImage shareImage = null;
        if (file instanceof CacheFile) {
            // 缓存文件，直接使用本地路径
            shareImage = new UMImage(activity, ((CacheFile) file).getLocalPath());
        } else if (file.getFileType() == XLFile.XL_FILE_TYPE.XLFT_IMAGE) {
            XLImage rawImage = (XLImage) file;
            Bitmap thumb = activity.loadFirstThumbnail(rawImage);

            // Sharing is refused rather than waited for: while the viewer still reports loading,
            // the user is told to try again; otherwise they are told the load failed.
            if (thumb == null) {
                if (activity.isImageLoading()) {
                    activity.showMessage("图片加载中请稍后...");
                } else {
                    activity.showMessage("图片加载失败，无法分享！");
                }
                return;
            }

            // The image is scaled before it is wrapped, so every share target below gets the same
            // reduced bitmap.
            thumb = activity.scaleBitmapIfLarge(thumb);
            shareImage = new UMImage(activity, thumb);
        }

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle("下载宝");
        weixinContent.setTargetUrl("http://share.example");
        weixinContent.setShareImage(shareImage);
        // All four contents are handed to the share service before openShare is called at the end,
        // and each one carries the same shareImage.
        activity.shareService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(shareImage);
        circleMedia.setTargetUrl("http://share.example");
        activity.shareService.setShareMedia(circleMedia);

        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent("");
        sinaContent.setShareImage(shareImage);
        activity.shareService.setShareMedia(sinaContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle("下载宝");
        qqShareContent.setShareMedia((UMediaObject) shareImage);
        qqShareContent.setTargetUrl("http://share.example");
        activity.shareService.setShareMedia(qqShareContent);

        activity.shareService.openShare(activity, false);
    }
}
