/*
 * Loads picture and video thumbnails into ImageViews through Universal Image Loader, with a
 * default drawable for each kind. load tags the view with the URI before starting, and the
 * listener touches the view only while the tag still equals that URI, so a view reused for another
 * item is not overwritten by an older load. setDrawable retags the view for the same reason.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.moviebar.R;

public class ThumbnailLoader {

    /**
     * Both option sets cache in memory and on disk, decode as RGB_565 and fade in over 800 ms for
     * network and disk loads but not for memory hits.
     */
    public static DisplayImageOptions videoOptions =new DisplayImageOptions.Builder().
			showImageOnLoading(R.drawable.query_dir_video_default).
			showImageForEmptyUri(R.drawable.query_dir_video_default).
			showImageOnFail(R.drawable.query_dir_video_default).
			cacheInMemory(true).
			cacheOnDisk(true).
			bitmapConfig(Bitmap.Config.RGB_565).
			considerExifParams(true).
			displayer(new FadeInBitmapDisplayer(800, true, true, false)).
			build();
    public static DisplayImageOptions picOptions =new DisplayImageOptions.Builder().
			showImageOnLoading(R.drawable.query_dir_pic_default).
			showImageForEmptyUri(R.drawable.query_dir_pic_default).
			showImageOnFail(R.drawable.query_dir_pic_default).
			cacheInMemory(true).
			cacheOnDisk(true).
			bitmapConfig(Bitmap.Config.RGB_565).
			considerExifParams(true).
			displayer(new FadeInBitmapDisplayer(800, true, true, false)).
			build();

    private ThumbnailLoader() {
    }
    public static void setDrawable(int drawableId, ImageView imageView) {
        imageView.setTag("drawable://" + drawableId);
        imageView.setImageResource(drawableId);
    }

    // itemType 0 loads a picture thumbnail, 1 a video thumbnail
    public static void load(String uri, ImageView imageView, int itemType) {
        imageView.setTag(uri);
        // Any itemType other than 0 or 1 sets the tag but starts no load, so the view keeps its
        // current image.
        if(itemType == 0) {
        	// loadImage is not bound to the view, so ThumbnailListener sets the bitmap or the
        	// default itself.
        	ImageLoader.getInstance().loadImage(uri, picOptions, new ThumbnailListener(imageView, R.drawable.query_dir_pic_default));
        } else if(itemType == 1) {
        	ImageLoader.getInstance().loadImage(uri, videoOptions, new ThumbnailListener(imageView, R.drawable.query_dir_video_default));
        }
    }

    private static class ThumbnailListener implements ImageLoadingListener {

        private ImageView imageView;
        private int defaultResId;

        public ThumbnailListener(ImageView imageView, int defaultResId) {
            this.imageView = imageView;
            this.defaultResId = defaultResId;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Showing the default at start clears the previous item's image from a reused view.
            applyDefault(imageUri);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            applyDefault(imageUri);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap b) {
            // A stale load finishing for a URI the view no longer shows is dropped here.
            if (imageUri != null && imageUri.equals(imageView.getTag())) {
                imageView.setImageBitmap(b);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            applyDefault(imageUri);
        }

        public void applyDefault(String imageUri) {
            if (imageUri != null && imageUri.equals(imageView.getTag())) {
                imageView.setImageResource(defaultResId);
            }
        }
    }

}
