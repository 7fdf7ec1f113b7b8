/*
 * Lets the user pick a gallery photo or take a camera photo, crops it square with the system crop
 * action, then previews and uploads it as the new avatar. Request codes drive the flow: a pick or
 * a photo leads to a crop, and a successful crop is decoded into selectedBitmap and uploaded at
 * once. Camera and crop output go to two fixed files under the app cache path, so each run
 * overwrites the last. AvatarUpdateCallback reports back through hideDialog, clearAvatarCache and
 * finish.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.common.member.XLUserUtil;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import java.io.File;

public class SetUserAvatarActivity extends TABaseActivity implements View.OnClickListener {

	/**
	 * Request codes that tell onActivityResult which step returned.
	 */
	private static final int REQUEST_PICK_PHOTO = 1201;
	private static final int REQUEST_TAKE_PHOTO = 1202;
	private static final int REQUEST_CROP_PHOTO = 1203;

	/**
	 * Fixed file names under the application cache path, reused by every capture and crop.
	 */
	private final static String TAKE_PIC_CACHE_NAME = "take_pic_cache";
	private final static String CROP_PIC_CACHE_NAME = "crop_pic_cache";

	/**
	 * Decoded crop result; it stays null until a crop decodes, and saveAvatar will not upload
	 * while it is null.
	 */
	private Bitmap selectedBitmap;

	private ImageView avatarView;

	/**
	 * Rounded-corner radius, 50 dp converted to pixels.
	 */
	private final int avatarCornerRadius = DensityUtil.dip2px(50f);
	/**
	 * Remote avatar display: memory cache only, with the default avatar while loading, for an
	 * empty URL or on failure.
	 */
	public final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.mine_icon_avatar_default_normal)
			.showImageForEmptyUri(R.drawable.mine_icon_avatar_default_normal)
			.showImageOnFail(R.drawable.mine_icon_avatar_default_normal)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(avatarCornerRadius, 0))
			.build();
	/**
	 * Same as avatarOptions except cacheInMemory(false). Used for the crop file, whose path never changes
	 * between crops.
	 */
	public final DisplayImageOptions avatarOptionsNoCache = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.mine_icon_avatar_default_normal)
			.showImageForEmptyUri(R.drawable.mine_icon_avatar_default_normal)
			.showImageOnFail(R.drawable.mine_icon_avatar_default_normal)
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(avatarCornerRadius, 0))
			.build();

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SetUserAvatarActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected boolean shouldFitSystemWindows() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_avatar);
		initViews();
		loadAvatar();
	}

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_save_avatar).setOnClickListener(this);
		findViewById(R.id.ll_select_photo).setOnClickListener(this);
		findViewById(R.id.rl_take_pic).setOnClickListener(this);
	}

	/**
	 * With no avatar URL, shows the login default drawable directly instead of the loader's
	 * placeholder.
	 */
	private void loadAvatar() {
		XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
		String avatarUrl = userInfo.getImgUrl();
		XLLog.d(TAG, "avatar imgUrl" + avatarUrl);
		if (TextUtils.isEmpty(avatarUrl)) {
			avatarView.setImageResource(R.drawable.mine_icon_login_default_normal);
		} else {
			ImageLoaderUtil.displayImage(avatarUrl, avatarView, avatarOptions);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:// 关闭
			finish();
			break;
		case R.id.tv_save_avatar:
			saveAvatar();
			break;
		case R.id.rl_take_pic:
			try {
				// EXTRA_OUTPUT makes the camera write the photo to the take-picture file, which
				// the camera result branch reads back.
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(TimeAlbumApplication.cachePath, TAKE_PIC_CACHE_NAME)));
				startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			} catch (Exception e) {
				// A launch failure shows a toast asking for camera permission instead of letting
				// the exception escape.
				ToastUtil.getInstance().show("相机无法启动，请先开启相机权限");
			}
			break;
		case R.id.ll_select_photo:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(Intent.createChooser(intent, "选择照片"), REQUEST_PICK_PHOTO);
			break;
		}
	}

	/**
	 * Without a crop result, only a prompt to choose a new avatar is shown; otherwise the upload
	 * runs behind a progress dialog that the callback hides.
	 */
	private void saveAvatar() {
		if (selectedBitmap != null) {
			showDialog("正在设置头像", false);
			XLUserUtil.getInstance().userSetAvatar(selectedBitmap, new AvatarUpdateCallback(this), null);
		} else {
			ToastUtil.getInstance().show("请选择新的头像后再保存");
		}

	}

	/**
	 * Evicts the current avatar URL from both image-loader caches, so the next display of that URL
	 * fetches it again instead of showing the old picture.
	 */
	final void clearAvatarCache() {
		XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
		String avatarUrl = userInfo.getImgUrl();
		com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(avatarUrl, ImageLoader.getInstance().getMemoryCache());
		com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(avatarUrl, ImageLoader.getInstance().getDiskCache());
	}

	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		// Cancelled results are ignored, so selectedBitmap and the preview stay as they were.
		if (aResultCode == Activity.RESULT_OK) {
			switch (aRequestCode) {
			case REQUEST_PICK_PHOTO:
				// Gallery result: the chosen URI goes to the cropper; a result with no data falls
				// through and does nothing.
				if (aData != null && aData.getData() != null) {
					startCrop(aData.getData());
					return;
				}
				break;
			case REQUEST_TAKE_PHOTO:
				// Camera result: the intent carries no image, so the crop reads the file named in
				// EXTRA_OUTPUT.
				startCrop(Uri.fromFile(new File(TimeAlbumApplication.cachePath, TAKE_PIC_CACHE_NAME)));
				break;
			case REQUEST_CROP_PHOTO:
				{
					// Decoding returns null if the crop file is missing or unreadable; then
					// nothing is previewed or uploaded.
					selectedBitmap = BitmapFactory.decodeFile(new File(TimeAlbumApplication.cachePath, CROP_PIC_CACHE_NAME).getAbsolutePath());
					if (selectedBitmap != null) {
						ImageLoaderUtil.displayImage(
								"file://" + new File(TimeAlbumApplication.cachePath, CROP_PIC_CACHE_NAME).getAbsolutePath(),
								avatarView, avatarOptionsNoCache);
						// A successful crop uploads right away, without a tap on the save button.
						saveAvatar();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Requests a 1:1 crop scaled to 300 by 300 pixels, written as JPEG to the crop file. With
	 * return-data false the bitmap stays out of the result intent, so onActivityResult decodes the
	 * file instead.
	 */
	private void startCrop(Uri imageUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(TimeAlbumApplication.cachePath, CROP_PIC_CACHE_NAME)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}
}
