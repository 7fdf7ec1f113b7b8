/*
 * Wraps the Universal Image Loader singleton. init configures it with DISPLAY_OPTIONS as defaults
 * and a disk cache under the app's cache path. Every display or load method goes through loader(),
 * which runs init first if the singleton is not yet initialised. Overloads without an options
 * argument read the mutable defaultOptions field, so reassigning it changes those calls across the
 * app.
 */
package com.cyvolio.timealbum.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * Image loading through Universal Image Loader: memory and disk cache, the disk cache under the
 * app's cache path.
 */
public final class ImageLoaderUtil {
    /**
     * RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of alpha;
     * considerExifParams applies the photo's EXIF orientation.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static DisplayImageOptions defaultOptions = DISPLAY_OPTIONS;

    private ImageLoaderUtil() {
    }

    public static void init() {
        // Thread priority is NORM_PRIORITY - 2, which is 3. Memory holds only one cached size per
        // image URI. LIFO makes the most recently requested images load first, as when a list is
        // scrolled.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(TimeAlbumApplication.getContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DISPLAY_OPTIONS);
        // With no cache path, no disk cache is set here and the library's own setting applies;
        // mkdirs creates the images folder when it is missing.
        if (TimeAlbumApplication.cachePath != null) {
            File dir = new File(TimeAlbumApplication.cachePath, "images");
            dir.mkdirs();
            builder.diskCache(new UnlimitedDiskCache(dir));
        }
        ImageLoader.getInstance().init(builder.build());
    }

    private static ImageLoader loader() {
        // This lazy start lets callers display images before init has been called explicitly.
        if (!ImageLoader.getInstance().isInited()) {
            init();
        }
        return ImageLoader.getInstance();
    }

    public static void displayImage(String uri, ImageView imageView) {
        loader().displayImage(uri, imageView, defaultOptions);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        loader().displayImage(uri, imageView, options);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener,
                                    ImageLoadingProgressListener progressListener) {
        // Same as the five-argument overload, with defaultOptions as the options.
        loader().displayImage(uri, imageView, defaultOptions, listener, progressListener);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageLoadingListener listener) {
        loader().displayImage(uri, imageView, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loader().displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void displayImageWithOptions(String uri, ImageView imageView, DisplayImageOptions options,
                                               ImageLoadingListener listener,
                                               ImageLoadingProgressListener progressListener) {
        // Does the same as the five-argument displayImage above.
        loader().displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void display(String uri, ImageView imageView, DisplayImageOptions options) {
        // Does the same as the three-argument displayImage.
        loader().displayImage(uri, imageView, options);
    }

    /** The file's thumbnail of the given size kind (0 original, 1 large, 2 small). */
    public static void display(XLFile file, int thumbKind, ImageView imageView, DisplayImageOptions options,
                               ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loader().displayImage(file.getThumbnailUrl(thumbKind), imageView, options, listener, progressListener);
    }

    public static void loadImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        // Despite its name, this displays into the view, exactly like the four-argument
        // displayImage with defaultOptions.
        loader().displayImage(uri, imageView, defaultOptions, listener);
    }

    /** Loads the file's thumbnail into the caches, to show it at once later. */
    public static void preloadThumbnail(XLFile file, int thumbKind, DisplayImageOptions options,
                                        ImageLoadingListener listener) {
        // loadImage takes no view, so the decoded image only fills whichever caches the options
        // enable and is handed to the listener.
        loader().loadImage(file.getThumbnailUrl(thumbKind), options, listener);
    }
}
