/*
 * Turns a successful photo album response into a decoded directory path and a list of entries, one
 * PhotoAlbumFile per item of the response's file list, in the same order. Each entry decodes its
 * path and name, derives a folder flag and a size, formats its size text on demand, and loads
 * either a folder icon or a thumbnail into an ImageView. Entries also serve as IFileOnDev items,
 * whose getPathOnDev joins the parent path and the name.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.library.utils.SizeFormatter;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IFileOnDev;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.wrapper.MediaFileWrapper;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录请求得到的结果
 */
public class PhotoAlbumDir {
    // 目录路径
    public final String path;

    public final List<PhotoAlbumFile> files = new ArrayList<PhotoAlbumFile>();

    /**
     * Only a response with rtn 0 is accepted and any other value throws, so callers must check rtn
     * first, as PhotoAlbumFragment does.
     */
    public PhotoAlbumDir(DevGetPhotoAlbumResponse response) {
        if(response.rtn != 0) {
            throw new IllegalArgumentException( "response is not success one" );
        }

        try {
            // Paths arrive URL-encoded. For example, "a%2Fb" decodes to "a/b", and a plus sign
            // decodes to a space.
            path = URLDecoder.decode(response.path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("protocol err, path is not utf-8 encoded:" + response.path);
        }

        for( DevGetPhotoAlbumResponse.File f : response.filelist) {
            files.add(new PhotoAlbumFile(f));
        }
    }

    /**
     * 获得当前的目录名
     */
    public String getDirName() {
        return FileUtil.getFileName(path);
    }

    public static PhotoAlbumDir fromResponse(DevGetPhotoAlbumResponse response) {
        return new PhotoAlbumDir(response);
    }

    public class PhotoAlbumFile implements IFileOnDev {
        private final String filePath;

        private final String fileName;

        boolean directory;
        private long size;

        private SizeFormatter.Size fileSize;

        public PhotoAlbumFile(DevGetPhotoAlbumResponse.File file) {
            try {
                this.filePath = URLDecoder.decode(file.path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException( "protocol err, file.path is not utf-8 encoded:" + file.path );
            }

            try {
                this.fileName = URLDecoder.decode(file.name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException( "protocol err, file.name is not utf-8 encoded:" + file.name );
            }

            // Any attribute string that contains the character 1 marks a folder: "01" and "1" both
            // give true, while "0" gives false.
            this.directory = file.attribute.contains( "1" );
            this.size = file.size;
        }

        @Override
        public boolean isDir() {
            return directory;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Returns the decoded parent path joined to the decoded name with a slash; for example,
         * "/pics" and "a.jpg" give "/pics/a.jpg". The Uri-encoded form is only written to the log.
         */
        public String getEncodedUri() {
            String str = filePath + "/" + fileName;
            XLLog.d("PhotoAlbumDir", "uri encoder:" + Uri.encode(str));
            return str;
        }

        /**
         * Formats the size once through SizeFormatter and reuses the stored result on later calls.
         */
        public String getSizeText() {
            if(fileSize == null) {
                fileSize = SizeFormatter.format(size, 1);
            }
            return fileSize.getText();
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void showThumb(XLDevice dev, ImageView imageView) {
            // For folders, any pending image load on this ImageView is cancelled first, so a late
            // thumbnail meant for a recycled row cannot replace the folder icon.
            if(isDir()) {
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageResource( R.drawable.query_dir_folder );
            } else {
                ImageLoaderUtil.displayImage(MediaFileWrapper.toolsGetMinPath(dev, this), imageView, displayOptions);
            }
        }

        /**
         * Shared thumbnail settings. The default picture shows while loading, for a null path and
         * on failure. Results are cached in memory and on disk. The view is cleared before loading
         * so a recycled row does not show an old image. The fade-in lasts 800 ms for network and
         * disk loads but not for memory hits.
         */
        private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.query_dir_pic_default)
                .showImageForEmptyUri(R.drawable.query_dir_pic_default)
                .showImageOnFail(R.drawable.query_dir_pic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(800, true, true, false))
                .build();

        @Override
        public String getPathOnDev() {
            return getEncodedUri();
        }

        @Override
        public long getFileSize() {
            return size;
        }
    }

}
