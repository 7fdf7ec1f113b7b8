/*
 * Wraps one downloaded-file entry from the device (path, size, type flag and time) for list
 * display and for the image index, implementing the file interfaces used by sorting and the
 * viewer. It draws its own thumbnail, name and size into the views it is given. Image or video
 * thumbnails come through a lazily created MediaFileWrapper; otherwise it falls back to folder or
 * type icons. The display name is decoded from the path once and cached, and the image and video
 * checks are each computed from it once.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IFileOnDev;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.wrapper.MediaFileWrapper;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.ArrayJoiner;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

public class DownloadedFilesViewModel implements XLDirChildren.Utils.ComparableFile, IFileOnDev {
    private static final String TAG = "DownloadedFilesViewModel";

    // 此对象包含的data
    /**
     * 文件时间
     */
    final long time;

    /**
     * 文件路径
     */
    final String path;
    /**
     * 文件大小
     */
    final long size;
    /**
     * 文件类型 0 文件，1 文件夹
     */
    final int type;

    /**
     * Created on the first thumbnail load and reused afterwards.
     */
    private MediaFileWrapper mediaWrapper;
    /**
     * Stays null until isVideo first runs, then keeps its value for the life of the object.
     */
    private Boolean videoFlag; // 可取值true,false,null
    private Boolean imageFlag; // 可取值true,false,null
    /**
     * Filled by getDisplayName; the shown name and the type detection in isVideo, isImage and
     * loadThumbnail all read it.
     */
    String cachedName;  // 缓存解码后的文件名

    private XLDevice device; // 文件所在的设备

    /**
     * Built for each instance. Video thumbnails use the video placeholder while loading, for an
     * empty URI and on failure, are cached in memory and on disk, and fade in over 800 ms.
     */
    private final DisplayImageOptions videoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.query_dir_video_default)
            .showImageForEmptyUri(R.drawable.query_dir_video_default)
            .showImageOnFail(R.drawable.query_dir_video_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(800, true, true, false))
            .build();

    /**
     * Same settings as videoOptions, but with the picture placeholder.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.query_dir_pic_default)
            .showImageForEmptyUri(R.drawable.query_dir_pic_default)
            .showImageOnFail(R.drawable.query_dir_pic_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(800, true, true, false))
            .build();

    public DownloadedFilesViewModel(XLDevice device, String path, long size, int
            type, long time) {
        this.device = device;
        this.time = time;
        this.path = path;
        this.size = size;
        this.type = type;
    }

    @Override
    public String toString() {
        return "DownloadedFilesViewModel@" + hashCode() + "-> path:" + path;
    }

    @Override
    public String getPathOnDev() {
        return path;
    }

    @Override
    public long getFileSize() {
        return size;
    }

    private MediaFileWrapper getMediaWrapper() {
        if (mediaWrapper == null) {
            mediaWrapper = new MediaFileWrapper(device, this);
        }
        return mediaWrapper;
    }

    public void loadThumbnail(ImageView view) {
        // The media type is taken from the decoded name, while the fallback icon further down uses
        // the raw path.
        final int fileType = FileTypeHelper.getFileType(getUTF8Name());
        if (fileType == 5) {
            ImageLoaderUtil.displayImage(getMediaWrapper().getMinPath(), view,
                    imageOptions);
        } else if (fileType == 2) {
            ImageLoaderUtil.displayImage(getMediaWrapper().getMinPath(), view,
                    videoOptions);
        } else {
            // Cancelling first stops a pending thumbnail load for the view's previous item from
            // later overwriting the icon set below.
            ImageLoader.getInstance().cancelDisplayTask(view);
            if (isDir()) {
                view.setImageResource(R.drawable.query_dir_folder);
            } else {
                view.setImageResource(FileTypeHelper.getIconResId(path));
            }
        }
    }

    public void showName(TextView nameView) {
        nameView.setText(getDisplayName());
    }

    @Override
    public boolean isDir() {
        // Only type 1 counts as a directory; every other value is treated as a file here.
        return type == 1;
    }

    @Override
    public boolean isVideo() {
        if (videoFlag == null) {// 只解码一次
            videoFlag =
                    new Boolean(FileTypeHelper.getFileType(getUTF8Name()) == 2);
        }
        return videoFlag;
    }

    @Override
    public boolean isImage() {
        if (imageFlag == null) {// 只解码一次
            imageFlag = new Boolean(FileTypeHelper.getFileType(getUTF8Name()) == 5);
        }
        return imageFlag;
    }

    @Override
    public String getUTF8Name() {
        return getDisplayName();
    }

    /**
     * 用于显示大小，注意目录就不用显示了
     */
    public void showSize(TextView sizeView) {
        // Text shows only for type 0 with a positive size; a size of 0, or any other type, hides
        // the view.
        if (type == 0) {
            if (size > 0) {
                sizeView.setText(FileSizeFormat.format(size));
                sizeView.setVisibility(View.VISIBLE);
            } else
                sizeView.setVisibility(View.GONE);
        } else {// 文件夹不显示大小
            sizeView.setVisibility(View.GONE);
        }
    }

    public String getDisplayName() {
        if (cachedName == null) {
            // ArrayJoiner.decode is applied to the last path segment taken by
            // FileUtil.getFileName, and the result is reused on every later call.
            cachedName =
                    ArrayJoiner.decode(FileUtil.getFileName(path));
        }
        return cachedName;
    }
}
