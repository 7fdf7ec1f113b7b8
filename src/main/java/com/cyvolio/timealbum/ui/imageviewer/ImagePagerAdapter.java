/*
 * Feeds a ViewPager with one page per file from an ImageCollectionApi, showing images, videos and
 * cached local files in a PhotoView with a rotating loading indicator. createPage inflates each
 * page, preloads the level-2 thumbnails of the current item's neighbors, then loadImage shows the
 * first bitmap ImageViewerActivity already holds and starts network loads through ImageLoaderUtil.
 * For images, the private listener classes chain those loads from the small thumbnail to the large
 * one and then to the original, logging the elapsed time. notifyDataSetChanged and getItemPosition
 * share a counter that forces pages to be rebuilt.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoView;
import com.cyvolio.timealbum.ui.view.RotateImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImagePagerAdapter extends PagerAdapter {

	private static final String TAG = "ImagePagerAdapter";

	/**
	 * Within this class, used only as the number of getItemPosition calls answered with
	 * POSITION_NONE after notifyDataSetChanged.
	 */
	public static final int PRELOAD_COUNT = 3;
	/**
	 * loadImage casts this to ImageViewerActivity for images, videos and cache files, so any other
	 * Context throws ClassCastException on the first such page.
	 */
	Context context;
	private ImageCollectionApi imageInfo;
	private ViewPager viewPager;

	/**
	 * Used only for CacheFile pages: it caches in memory but not on disk, decodes as RGB_565, and
	 * applies EXIF orientation. Empty or failed URIs show pic_default.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_default).cacheInMemory(true)
			.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	public ImagePagerAdapter(Context ctx, ViewPager pager, ImageCollectionApi imageInfo) {
		context = ctx;
		this.viewPager = pager;
		this.imageInfo = imageInfo;
	}
	
	/**
	 * getCount then reports 0, but createPage and loadImage read imageInfo without a null check,
	 * so no page may be instantiated after this call.
	 */
	public void clearImageInfo() {
		imageInfo = null;
	}

	@Override
	public int getCount() {
		return imageInfo == null ? 0 : imageInfo.getTotalCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Fills one page for pager position aIndex. It hides the play button first so that only the
	 * video branch shows it. It then tries bitmaps the activity already holds before fetching
	 * anything, and finally tags the PhotoView with the file, null included.
	 */
	private void loadImage(View rootView, PhotoView photoView, final int aIndex) {
		ImageButton videoPlayBtn = (ImageButton) rootView.findViewById(R.id.videoPlayBtn);
		videoPlayBtn.setVisibility(View.GONE);
		RotateImageView loadingImage = (RotateImageView) rootView.findViewById(R.id.loadingImage);
		loadingImage.setAnimationDuration(1500);
		XLLog.d("loadImage", "aIndex:" + aIndex);
		XLLog.d("loadImage", "mImageInfoInterface.getOffsetFormStart():" + imageInfo.getStartIndex());
		// imageInfo holds a window of files starting at getStartIndex, so pager positions are
		// shifted. With a start of 100, position 103 reads getFileAtOffset(3). A null file, or one of
		// another type, matches no branch below and is only tagged.
		XLFile file = imageInfo.getFileAtOffset(aIndex - imageInfo.getStartIndex());
		onFileChanged(aIndex, file);
		// thumbnailLoadListener serves the video and CacheFile loads; imageLoadListener goes with
		// the image large-thumbnail load and the video loads.
		ThumbnailLoadListener thumbnailLoadListener = new ThumbnailLoadListener(this, loadingImage);
		OriginalLoadListener imageLoadListener = new OriginalLoadListener(this);
		if (file instanceof XLImage) {

			XLImage xlImage = (XLImage) file;

			// Tries level 1, then level 0, from the activity. A hit at either one is final: the
			// spinner stops and nothing is fetched.
			Bitmap originBitmap = ((ImageViewerActivity) context).loadThumbnail(xlImage, 1);
			if (originBitmap == null) {
				originBitmap = ((ImageViewerActivity) context).loadThumbnail(xlImage, 0);
			}

			if (originBitmap != null) {
				loadingImage.stopRotation();
				photoView.setImageBitmap(originBitmap);
				XLLog.d("ImagePagerAdapter", "LARGE thumb not null");
			} else {
				XLLog.d("ImagePagerAdapter", "LARGE thumb null");

				// Falls back to the level-2 bitmap, passing whether this page is the one the pager
				// currently shows.
				Bitmap smallBitmap = ImageViewerActivity.loadThumbnailWithDisk(xlImage, 2, viewPager.getCurrentItem() == aIndex);
				if (smallBitmap == null) {
					// Nothing held locally: show the placeholder and fetch level 2.
					// ThumbnailFallbackListener then fetches level 1 after either outcome.
					photoView.setImageResource(R.drawable.pic_default);

					String thumbnailURL = xlImage.getThumbnailUrl(2);// 获取缩略图URL
					XLLog.d("ImagePagerAdapter", "loading thumbnail url:" + thumbnailURL);
					ImageLoaderUtil.displayImage(thumbnailURL, photoView, new ThumbnailFallbackListener(loadingImage, xlImage, photoView), null);
				} else {
					// The small bitmap is already on screen, so only level 1 is fetched, with the
					// timer for the stat log starting now.
					photoView.setImageBitmap(smallBitmap);

					String thumbnailURL = xlImage.getThumbnailUrl(1);// 获取缩略图URL
					XLLog.d("ImagePagerAdapter", "loading large url:" + thumbnailURL);
					ImageLoaderUtil.displayImage(thumbnailURL, photoView, new LargeThumbLoadListener(loadingImage, xlImage, photoView, System.currentTimeMillis()), imageLoadListener);
				}
			}
		} else if (file instanceof XLVideo) {
			XLVideo xlVideo = (XLVideo) file;
			
			// A level-1 bitmap is final. A level-2 bitmap is shown, and a level-1 fetch follows
			// only when the video hasFullShot.
			Bitmap smallBitmap = ((ImageViewerActivity) context).loadThumbnail(xlVideo, 1);
			if (smallBitmap != null) {
				loadingImage.stopRotation();
				photoView.setImageBitmap(smallBitmap);
			} else {
				
				smallBitmap = ((ImageViewerActivity) context).loadThumbnail(xlVideo, 2);
				if (smallBitmap == null) {
					photoView.setImageResource(R.drawable.pic_default);
					
					if (xlVideo.hasFullShot()) {
						ImageLoaderUtil.displayImage(xlVideo.getThumbnailUrl(1), photoView, thumbnailLoadListener, imageLoadListener);
					} else {
						ImageLoaderUtil.displayImage(xlVideo.getThumbnailUrl(2), photoView, thumbnailLoadListener, imageLoadListener);
					}
					
				} else {
					photoView.setImageBitmap(smallBitmap);
					
					if (xlVideo.hasFullShot()) {
						ImageLoaderUtil.displayImage(xlVideo.getThumbnailUrl(1), photoView, thumbnailLoadListener, imageLoadListener);
					}
					
				}
			}

			// Shown only here, since the method hid it at the start; the video is stored on both
			// the button and the PhotoView.
			videoPlayBtn.setVisibility(View.VISIBLE);
			videoPlayBtn.setTag(xlVideo);
			photoView.setTag(xlVideo);

			photoView.setOnPhotoTapListener(new PhotoTapOpenListener(this));

			videoPlayBtn.setOnClickListener(new OpenResourceClickListener(this));

			photoView.setOnLongClickListener(new OpenResourceLongClickListener(this));
			videoPlayBtn.setOnLongClickListener(new OpenResourceLongClickPassListener(this));
		} else if (file instanceof CacheFile) {
			Bitmap smallBitmap = ((ImageViewerActivity) context).loadCacheThumbnail((CacheFile) file);
			if (smallBitmap != null) {
				photoView.setImageBitmap(smallBitmap);
			}
			String uri = ((CacheFile) file).getLocalURi();
			String fileName = ((CacheFile) file).getFileName();
			uri = uri.substring(0, uri.lastIndexOf("/") + 1) + fileName;
			ImageLoaderUtil.displayImageWithOptions(uri, photoView, displayOptions,
					thumbnailLoadListener, null);
		}
		photoView.setTag(file);
	}

	/**
	 * Inflates the page without a parent, adds it to the pager and resets the PhotoView scale to
	 * 1. Preloading uses getCurrentItem, not index, so building an offscreen page preloads the
	 * visible page's neighbors again.
	 */
	public View createPage(ViewGroup container, int index) {
		XLLog.e("image viewer", "请求index=" + index);

		View rootView = LayoutInflater.from(context).inflate(
				R.layout.imageviewer_page_item, null);
		PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photoView);
		photoView.applyScale(1.0f, false);
		viewPager.addView(rootView);
		XLLog.e("image viewer", "mImageInfoInterface.getOffsetFormStart()="
				+ imageInfo.getStartIndex());
		XLLog.e("image viewer", "curItem" + viewPager.getCurrentItem());

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.pic_default);

		int curItem = viewPager.getCurrentItem();
		// Neighbors of the current item: with current 5 and start 4, offsets 0 and 2. A null
		// result or a CacheFile is skipped.
		XLFile file = imageInfo.getFileAtOffset(curItem - 1 - imageInfo.getStartIndex());
		if (file != null) {
			if (!(file instanceof CacheFile)) {
				ImageLoaderUtil
						.preloadThumbnail(file, 2, builder.build(), null);
			}
		}

		file = imageInfo.getFileAtOffset(curItem + 1 - imageInfo.getStartIndex());
		if (file != null) {
			if (!(file instanceof CacheFile)) {
				ImageLoaderUtil
						.preloadThumbnail(file, 2, builder.build(), null);
			}
		}

		loadImage(rootView, photoView, index);
		photoView.setOnViewTapListener(new ViewTapListener(this));
		rootView.setId(index);
		return rootView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Cancels the pending load for this PhotoView before clearing it, so a late result is not
		// drawn into a page that is leaving the pager.
		PhotoView photoView = ((PhotoView) ((View) object)
				.findViewById(R.id.photoView));
		ImageLoader.getInstance().cancelDisplayTask(photoView);
		photoView.setImageDrawable(null);
		photoView.setImageBitmap(null);
		
		viewPager.removeView((View) object);
	}

	/**
	 * Linear scan over all values; the Long is unboxed, so == compares numbers. An empty map
	 * returns false.
	 */
	boolean containsId(Map<String, Long> filePathMap, long id) {
		Set<String> keys = filePathMap.keySet();
		for (String key : keys) {
			if (filePathMap.get(key) == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps each path to its id; a repeated path keeps the last id put. If no id equals -1, the
	 * array goes straight to callback. Otherwise one device query runs per file whose id is 0 or
	 * below, and each query gets its own QueryFileIdCallback sharing the same map, array and
	 * callback.
	 */
	private void resolveFileIds(XLFile[] files, final FilesResolvedCallback callback) {
		XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
		Map<String, Long> filePathMap = new HashMap<String, Long>();
		for (XLFile file : files) {
			if (file != null) {
				filePathMap.put(file.getFilePath(), file.getId());
			}
		}
		if (!containsId(filePathMap, -1)) {
			callback.onFilesResolved(files);
		} else {
			for (final XLFile file : files) {
				if (file != null) {
					if (file.getId() <= 0) {
						device.queryFileId(file.getFilePath(), new QueryFileIdCallback(this, filePathMap, files, callback));
					}
				}
			}
		}
	}

	interface FilesResolvedCallback {
		void onFilesResolved(XLFile[] files);
	}


	@Deprecated
	private void onFileChanged(final int index, XLFile file) {

	}

	// 数据变更后，接下来几次 getItemPosition 返回 POSITION_NONE，以强制重建页面
	private int pendingRefreshCount = 0;

	@Override
	public void notifyDataSetChanged() {
		// Set before super, because super triggers the pager's getItemPosition calls, and those
		// must already see the count.
		pendingRefreshCount = PRELOAD_COUNT;
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		int position;
		// Example: after notifyDataSetChanged the count is 3, so three calls in a row return
		// POSITION_NONE and those pages are destroyed and re-created; the fourth call returns the
		// default.
		if (pendingRefreshCount > 0) {
			pendingRefreshCount--;
			position = POSITION_NONE;
		} else {
			position = super.getItemPosition(object);
		}
		return position;
	}


	/**
	 * Records when the level-2 fetch started and, after failure or success, fetches level 1 into
	 * the same PhotoView, carrying that start time into LargeThumbLoadListener.
	 */
	private class ThumbnailFallbackListener extends SimpleImageLoadingListener {

		private RotateImageView loadingView;
		private XLFile file;
		private PhotoView photoView;
		private long startTime;

		public ThumbnailFallbackListener(RotateImageView loadingView, XLFile file, PhotoView photoView) {
			this.loadingView = loadingView;
			this.file = file;
			this.photoView = photoView;
		}

		@Override
		public void onLoadingStarted(String url, View loadedImage) {
			loadingView.startRotation();
			startTime = System.currentTimeMillis();
		}

		@Override
		public void onLoadingFailed(String url, View loadedImage, FailReason failReason) {
			//加载缩略图时候失败，采用加载大缩略图
			ImageLoaderUtil.displayImage(file.getThumbnailUrl(1), photoView, new LargeThumbLoadListener(loadingView, file, photoView, startTime), null);

		}

		@Override
		public void onLoadingComplete(String url, View loadedImage, Bitmap loadedBitmap) {
			//加载缩略图时候成功，采用加载大缩略图
			ImageLoaderUtil.displayImage(file.getThumbnailUrl(1), photoView, new LargeThumbLoadListener(loadingView, file, photoView, startTime), null);
		}

	}

	/**
	 * On success it stops the spinner and logs elapsed seconds; on failure it fetches level 0 with
	 * TimeStatLoadListener, keeping the same start time.
	 */
	private class LargeThumbLoadListener extends SimpleImageLoadingListener {

		private RotateImageView loadingView;
		private XLFile file;
		private PhotoView photoView;
		private long startTime;

		public LargeThumbLoadListener(RotateImageView loadingView, XLFile file, PhotoView photoView, long startTime) {
			this.loadingView = loadingView;
			this.file = file;
			this.photoView = photoView;
			this.startTime = startTime;
		}

		@Override
		public void onLoadingStarted(String url, View loadedImage) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.startRotation();
			}
		}

		@Override
		public void onLoadingFailed(String url, View loadedImage, FailReason failReason) {
			//加载大缩略图失败则显示原图
			ImageLoaderUtil.displayImage(file.getThumbnailUrl(0), photoView, new TimeStatLoadListener(loadingView, file, startTime), null);
		}

		@Override
		public void onLoadingComplete(String url, View loadedImage, Bitmap loadedBitmap) {
			loadingView.stopRotation();
			// Elapsed time is (now - startTime) / 1000.0, so 2350 ms is logged as 2.35.
			XLLog.stat("ShowImageTimeStat", "成功加载图片" + file.getFileName() + "总共花费" + (System.currentTimeMillis() - startTime) / 1000.0 + "秒时间 " + "加载的是大缩略图");
		}
	}

	/**
	 * Last step of the image chain: stops the spinner after either outcome and logs the elapsed
	 * time with a failure or success message.
	 */
	private class TimeStatLoadListener extends SimpleImageLoadingListener {

		private RotateImageView loadingView;
		private XLFile file;
		private long startTime;

		public TimeStatLoadListener(RotateImageView loadingView, XLFile file, long startTime) {
			this.loadingView = loadingView;
			this.file = file;
			this.startTime = startTime;
		}

		@Override
		public void onLoadingStarted(String url, View loadedImage) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.startRotation();
			}
		}

		@Override
		public void onLoadingFailed(String url, View loadedImage, FailReason failReason) {
			loadingView.stopRotation();
			XLLog.stat("ShowImageTimeStat", "加载图片失败" + file.getFileName() + "总共花费" + (System.currentTimeMillis() - startTime) / 1000.0 + "秒时间 " + "加载原图时失败");
		}

		@Override
		public void onLoadingComplete(String url, View loadedImage, Bitmap loadedBitmap) {
			loadingView.stopRotation();
			XLLog.stat("ShowImageTimeStat", "成功加载图片" + file.getFileName() + "总共花费" + (System.currentTimeMillis() - startTime) / 1000.0 + "秒时间 " + "加载的是原图");
		}
		
	}


}
