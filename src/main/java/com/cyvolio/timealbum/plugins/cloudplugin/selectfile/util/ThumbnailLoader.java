package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.cyvolio.moviebar.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the thumbnails of the phone's own videos off the main thread and keeps the last ones in
 * memory. A view shows a thumbnail only while its tag still names the same path, so a recycled row
 * never gets an older row's picture.
 */
public class ThumbnailLoader {
    private static ThumbnailLoader instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader() {
    }

    public static synchronized ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    public void loadThumbnail(String path, ImageView imageView) {
        loadThumbnail(path, imageView, R.drawable.query_dir_video_default);
    }

    /**
     * Shows defaultRes until the thumbnail of the video at path is ready.
     */
    public void loadThumbnail(final String path, final ImageView imageView, final int defaultRes) {
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(defaultRes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                if (thumb == null) {
                    return;
                }
                cache.put(path, thumb);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }
}
