/*
 * Feeds a ViewPager with one page per file from an ImageCollectionApi, treating every file as an
 * image. It decides by file size whether the original is fetched at once or offered through a hint
 * TextView. loadImage shows the best bitmap the activity already holds, then starts a chain of
 * loads whose listeners hand off from the small thumbnail to the large thumbnail or the original.
 * Each listener finds the PhotoView, spinner and hint through the page view, and showOriginalHint
 * sets the hint's text and tag. notifyDataSetChanged and getItemPosition share a counter that
 * forces pages to be rebuilt.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoView;
import com.cyvolio.timealbum.ui.view.RotateImageView;

public class ImagePagerShowOriginalAdapter extends PagerAdapter {

	/**
	 * Compared with getFileSize in loadImage; only strictly larger files stop at level 1.
	 */
	private static final long ORIGINAL_SIZE_LIMIT = 602000L;

	static final String TAG = ImagePagerShowOriginalAdapter.class
			.getSimpleName();

	public static final int PRELOAD_COUNT = 3;
	Context context;
	private ImageCollectionApi imageInfo;
	private ViewPager viewPager;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	public ImagePagerShowOriginalAdapter(Context ctx, ViewPager pager,
			ImageCollectionApi imageInfo) {
		context = ctx;
		this.viewPager = pager;
		this.imageInfo = imageInfo;
	}

	/**
	 * getCount then reports 0, but createPage and loadImage read imageInfo without a null check,
	 * so no page may be built afterwards.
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
	 * Inflates the page, preloads level-2 thumbnails of the current item's neighbors while
	 * skipping CacheFile and null results, then fills the page and sets ShowOriginalTapListener.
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
		// Offsets are relative to getCurrentItem, not index, so building an offscreen page
		// preloads the visible page's neighbors again.
		XLFile file = imageInfo.getFileAtOffset(curItem - 1
				- imageInfo.getStartIndex());
		if (file != null) {
			if (!(file instanceof CacheFile)) {
				ImageLoaderUtil.preloadThumbnail(file, 2, builder.build(), null);
			}

		}

		file = imageInfo.getFileAtOffset(curItem + 1 - imageInfo.getStartIndex());
		if (file != null) {
			if (!(file instanceof CacheFile)) {
				ImageLoaderUtil.preloadThumbnail(file, 2, builder.build(), null);
			}
		}

		loadImage(rootView, index);
		photoView.setOnViewTapListener(new ShowOriginalTapListener(this));
		rootView.setId(index);
		return rootView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		PhotoView photoView = ((PhotoView) ((View) object)
				.findViewById(R.id.photoView));
		// Cancelling before clearing keeps a late load result from being drawn into a page that is
		// leaving the pager.
		ImageLoader.getInstance().cancelDisplayTask(photoView);
		photoView.setImageDrawable(null);
		photoView.setImageBitmap(null);

		viewPager.removeView((View) object);
	}

	// 数据变更后，接下来几次 getItemPosition 返回 POSITION_NONE，以强制重建页面
	private int pendingRefreshCount = 0;

	@Override
	public void notifyDataSetChanged() {
		// Set before super, because super triggers getItemPosition calls that must see the count;
		// the next three calls then force a rebuild.
		pendingRefreshCount = PRELOAD_COUNT;
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		int position;
		if (pendingRefreshCount > 0) {
			pendingRefreshCount--;
			position = POSITION_NONE;
		} else {
			position = super.getItemPosition(object);
		}
		return position;
	}

	/**
	 * Fills the page for position aIndex. The hint's click listener is attached before any bitmap
	 * is chosen, so it is in place whichever branch runs, and the PhotoView is tagged with the
	 * file at the end.
	 */
	private void loadImage(View rootView, final int aIndex) {
		PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photoView);
		ImageButton videoPlayBtn = (ImageButton) rootView
				.findViewById(R.id.videoPlayBtn);
		videoPlayBtn.setVisibility(View.GONE);
		RotateImageView loadingImage = (RotateImageView) rootView
				.findViewById(R.id.loadingImage);
		loadingImage.setAnimationDuration(1500);
		TextView showOriginal = (TextView) rootView
				.findViewById(R.id.tv_view_original);
		XLLog.d("loadImage", "aIndex:" + aIndex);
		XLLog.d("loadImage", "mImageInfoInterface.getOffsetFormStart():"
				+ imageInfo.getStartIndex());
		// Positions are offset by getStartIndex; for example, a start of 100 and position 103 read
		// getFileAtOffset(3).
		XLFile file = imageInfo.getFileAtOffset(aIndex - imageInfo.getStartIndex());
		DownloadProgressListener listener = new DownloadProgressListener(this,
				showOriginal);
		showOriginal.setOnClickListener(new ShowOriginalClickListener(this,
				file, photoView, rootView, listener));
		// A level-0 bitmap held by the activity is final: the spinner stops, the hint hides and
		// nothing is fetched.
		Bitmap original = ((ImageViewerActivity) context).loadThumbnail(file,
				0);
		if (original != null) {
			loadingImage.stopRotation();
			photoView.setImageBitmap(original);
			showOriginal.setVisibility(View.GONE);
		} else {
			// Size 700000 exceeds the limit and gives level 1, so the large thumbnail is the
			// target and the hint offers the original. A size of 602000 gives level 0, so the
			// original is the target.
			int level = file.getFileSize() > ORIGINAL_SIZE_LIMIT ? 1 : 0;
			Bitmap large = ((ImageViewerActivity) context).loadThumbnail(file,
					level);
			// A held bitmap at the chosen level is final; only at level 1 does the hint show the
			// size.
			if (large != null) {
				loadingImage.stopRotation();
				photoView.setImageBitmap(large);
				if (level == 1) {
					showOriginalHint(showOriginal, null, file.getFileSize());
				} else {
					showOriginal.setVisibility(View.GONE);
				}
			} else {
				// Hidden while fetching; the listeners show it again when a level-1 load succeeds
				// or the original fails.
				showOriginal.setVisibility(View.GONE);
				Bitmap small = ImageViewerActivity.loadThumbnailWithDisk(file,
						2, viewPager.getCurrentItem() == aIndex);
				if (small == null) {
					// No local bitmap: show the loading icon and fetch level 2.
					// ThumbnailShowOriginalListener then fetches level 1 or level 0, chosen by
					// level, after either outcome.
					photoView.setImageResource(R.drawable.icon_pic_loading);
					String thumbnailURL = file.getThumbnailUrl(2);// 获取缩略图URL
					XLLog.d(TAG, "loading thumbnail url:" + thumbnailURL);
					ImageLoaderUtil.displayImage(thumbnailURL, photoView,
							new ThumbnailShowOriginalListener(rootView, file,
									level), null);
				} else {
					// The small bitmap is shown while the chosen target is fetched directly.
					if (level == 1) {
						photoView.setImageBitmap(small);
						String thumbnailURL = file.getThumbnailUrl(1);// 获取缩略图URL
						XLLog.d(TAG, "loading large url:" + thumbnailURL);
						ImageLoaderUtil.displayImage(thumbnailURL, photoView,
								new LargeThumbShowOriginalListener(rootView,
										file), null);
					} else {
						photoView.setImageBitmap(small);
						String thumbnailURL = file.getThumbnailUrl(0);// 获取缩略图URL
						XLLog.d(TAG, "loading original url:" + thumbnailURL);
						ImageLoaderUtil.displayImage(thumbnailURL, photoView,
								new OriginalImageLoadListener(rootView, file),
								null);
					}
				}
			}
		}
		photoView.setTag(file);
	}

	/**
	 * Always makes the hint visible. Null or empty downloadInfo shows the formatted size and tags
	 * the view with SHOW_ORIGINAL_TAG. Any other text is shown as download info and clears the
	 * tag, so the tag tells the two states apart.
	 */
	final void showOriginalHint(TextView view, String downloadInfo, long size) {
		view.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(downloadInfo)) {
			view.setText("查看原图("
					+ SystemInfoUtils
							.formatFileSize(size, 1)
					+ ")");
			view.setTag(SHOW_ORIGINAL_TAG);
		} else {
			view.setText("加载原图：" + downloadInfo);
			view.setTag(null);
		}
	}

	private static final String SHOW_ORIGINAL_TAG = "SHOW_ORIGINAL";

	/**
	 * Listener for the level-2 fetch. It keeps the page and sizeLevel, and after failure or
	 * success it fetches level 1 with LargeThumbShowOriginalListener or level 0 with
	 * OriginalImageLoadListener.
	 */
	private class ThumbnailShowOriginalListener extends SimpleImageLoadingListener {

		private View pageView;
		private PhotoView photoView;
		private RotateImageView loadingView;
		private TextView hintView;
		private XLFile file;
		private int sizeLevel;

		public ThumbnailShowOriginalListener(View pageView, XLFile file,
				int sizeLevel) {
			this.pageView = pageView;
			this.photoView = (PhotoView) pageView.findViewById(R.id.photoView);
			this.loadingView = (RotateImageView) pageView
					.findViewById(R.id.loadingImage);
			this.hintView = (TextView) pageView
					.findViewById(R.id.tv_view_original);
			this.file = file;
			this.sizeLevel = sizeLevel;
		}

		@Override
		public void onLoadingStarted(String url, View loadedImage) {
			loadingView.startRotation();
		}

		@Override
		public void onLoadingFailed(String url, View loadedImage, FailReason failReason) {
			// 加载缩略图失败后，按 sizeLevel 加载大缩略图或原图
			if (sizeLevel == 1) {
				ImageLoaderUtil.displayImage(file.getThumbnailUrl(1), photoView,
						new LargeThumbShowOriginalListener(pageView, file),
						null);
			} else {
				ImageLoaderUtil.displayImage(file.getThumbnailUrl(0), photoView,
						new OriginalImageLoadListener(pageView, file), null);
			}

		}

		@Override
		public void onLoadingComplete(String url, View loadedImage, Bitmap loadedBitmap) {
			// 加载缩略图成功后，按 sizeLevel 加载大缩略图或原图
			if (sizeLevel == 1) {
				ImageLoaderUtil.displayImage(file.getThumbnailUrl(1), photoView,
						new LargeThumbShowOriginalListener(pageView, file),
						null);
			} else {
				ImageLoaderUtil.displayImage(file.getThumbnailUrl(0), photoView,
						new OriginalImageLoadListener(pageView, file), null);
			}
		}

	}

	/**
	 * Final step for the original: on failure the size hint returns, on success it hides, and the
	 * spinner stops either way.
	 */
	class OriginalImageLoadListener extends SimpleImageLoadingListener {

		private View pageView;
		private PhotoView photoView;
		private RotateImageView loadingView;
		private TextView hintView;
		private XLFile file;

		public OriginalImageLoadListener(View pageView, XLFile file) {
			this.pageView = pageView;
			this.photoView = (PhotoView) pageView.findViewById(R.id.photoView);
			this.loadingView = (RotateImageView) pageView
					.findViewById(R.id.loadingImage);
			this.hintView = (TextView) pageView
					.findViewById(R.id.tv_view_original);
			this.file = file;
		}

		@Override
		public void onLoadingStarted(String url, View loadedImage) {
			// Checks isRotating so a spinner started by an earlier step in the chain is not
			// started again.
			if (!loadingView.isRotating()) {
				loadingView.startRotation();
			}

		}

		@Override
		public void onLoadingFailed(String url, View loadedImage, FailReason failReason) {
			showOriginalHint(hintView, null, file.getFileSize());
			loadingView.stopRotation();
			XLLog.stat("ShowImageTimeStat", "加载原图时失败");
		}

		@Override
		public void onLoadingComplete(String url, View loadedImage, Bitmap loadedBitmap) {
			hintView.setVisibility(View.GONE);
			loadingView.stopRotation();
			XLLog.stat("ShowImageTimeStat", "成功加载原图");
		}

	}

	/**
	 * Listener for the level-1 fetch. Success keeps the large thumbnail on screen, shows the size
	 * hint and stops the spinner. Failure moves on to the original with OriginalImageLoadListener.
	 */
	private class LargeThumbShowOriginalListener extends SimpleImageLoadingListener {

		private View pageView;
		private PhotoView photoView;
		private RotateImageView loadingView;
		private TextView hintView;
		private XLFile file;

		public LargeThumbShowOriginalListener(View pageView, XLFile file) {
			this.pageView = pageView;
			this.photoView = (PhotoView) pageView.findViewById(R.id.photoView);
			this.loadingView = (RotateImageView) pageView
					.findViewById(R.id.loadingImage);
			this.hintView = (TextView) pageView
					.findViewById(R.id.tv_view_original);
			this.file = file;
		}

		@Override
		public void onLoadingStarted(String url, View loadedImage) {
			if (!loadingView.isRotating()) {
				loadingView.startRotation();
			}

		}

		@Override
		public void onLoadingFailed(String url, View loadedImage, FailReason failReason) {
			// 加载大缩略图失败则显示原图
			ImageLoaderUtil.displayImage(file.getThumbnailUrl(0), photoView,
					new OriginalImageLoadListener(pageView, file), null);
			XLLog.stat("ShowImageTimeStat", "加载大缩略图时失败");
		}

		@Override
		public void onLoadingComplete(String url, View loadedImage, Bitmap loadedBitmap) {
			showOriginalHint(hintView, null, file.getFileSize());
			loadingView.stopRotation();
			XLLog.stat("ShowImageTimeStat", "成功加载大缩略图");
		}
	}

}
