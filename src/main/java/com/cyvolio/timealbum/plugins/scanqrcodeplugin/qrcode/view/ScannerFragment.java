/*
 * Scans QR codes in a support Fragment, either from a camera preview on a SurfaceView under an
 * animated scan line or from a local image file decoded on a DecodeThread. onViewCreated lays out
 * the views and calls initScanner. onResume re-adds the preview, acquires the wake lock and opens
 * the camera, onPause releases them, and surfaceCreated starts the preview. Camera results arrive
 * in handleScanCode and local ones in DecodeThread, and both post MSG_* messages to
 * messageHandler. The decoding flag and captureHandler are shared by these paths, and
 * restartCaptureHandler resets both for a new scan.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.ScanCodeActivityHandler;
import com.google.zxing.client.android.ScanCodeCallBack;
import com.google.zxing.client.android.camera.HimCameraManager;
import com.google.zxing.qrcode.QrDecodeHelper;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.util.BeepPlayer;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.util.DisplayHelper;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;

import java.nio.ByteBuffer;

public class ScannerFragment extends Fragment implements
		SurfaceHolder.Callback, View.OnClickListener, ScanCodeCallBack,
		HimCameraManager.OnCalculateFramingRectListener {

	/**
	 * These are the what codes sent to messageHandler; MSG_DECODE_SUCCESS carries the decoded
	 * string as obj, and MSG_DECODE_IMAGE_RESULT carries the bitmap under KEY_BITMAP.
	 */
	static final int MSG_DECODE_SUCCESS = 0;
	static final int MSG_DECODE_FAILED = 1;
	static final int MSG_RESTART_CAMERA = 2;
	static final int MSG_DECODE_IMAGE_RESULT = 3;

	static final String KEY_BITMAP = "BundleKeyBitmap";
	private static final String KEY_QRCODE_STRING = "BundleKeyQrcodeString";
	/**
	 * Pixel bounds for the side of the scan box, which computeScanSize takes from the width of the
	 * scan line image.
	 */
	private static final int MIN_SCAN_HEIGHT = 120;
	private static final int MAX_SCAN_HEIGHT = 480;

	/**
	 * 二维码扫描（包括本地图片解码扫描）View，每次只需一个View
	 */
	private ViewGroup captureLayout;
	private ViewfinderView viewfinderView;
	private SurfaceView previewView;	// 相机预览视图
	ImageView scanQrcodeImage; // 扫描结果图片
	private SurfaceHolder surfaceHolder;
	private ScanCodeActivityHandler captureHandler; // 扫描处理Handler, 调用ScanCodeCallBack接口同scanner交互
	private ImageView scanAnimView;	// 扫描动画视图
	private ImageView captureImage;	// 捕获图片
	private ImageView scanSuccessTip;	// 作对号临时显示

	private int scanLineWidth = 0; // 扫描动画宽
	private int scanLineHeight = 0; // 扫描动画高

	private DisplayHelper displayHelper = null;
	private int screenWidth = 0; // 屏幕宽
	private int screenHeight = 0; // 屏幕高
	private int successTipWidth = 0;
	private int successTipHeight = 0;

	private BeepPlayer beepPlayer; // 嘟嘟声和震动

	private PowerManager.WakeLock wakeLock; // 屏幕常亮(临时)
	/**
	 * True between surfaceCreated and surfaceDestroyed; the preview and the capture handler start
	 * only while it is set.
	 */
	private boolean surfaceReady;

	private TextView tipText;

	public static ScannerFragment newInstance() {
		return new ScannerFragment();
	}
	static final String TAG = ScannerFragment.class.getSimpleName();
	private ScannerListener.ScannerType scannerType = ScannerListener.ScannerType.SCANNER_TYPE_CAMERA;
	private Bitmap decodedBitmap = null;
	OneButtonDialog dialog = null;

	/**
	 * Does nothing when the type is unchanged. It uses views from initViews, so it must not run
	 * before onViewCreated. The listener gets the old and new type after the views are switched.
	 */
	public void setScannerType(ScannerListener.ScannerType scannerType) {
		if (scannerType != this.scannerType) {
			ScannerListener.ScannerType last = this.scannerType;
			this.scannerType = scannerType;
			if (ScannerListener.ScannerType.SCANNER_TYPE_CAMERA == this.scannerType) {
				scanQrcodeImage.setVisibility(View.INVISIBLE);
				getView().findViewById(R.id.cupature_layout).setVisibility(View.VISIBLE);
				scanAnimView.setVisibility(View.VISIBLE);
				resumePreview();
			} else {
				scanQrcodeImage.setVisibility(View.VISIBLE);
				getView().findViewById(R.id.cupature_layout).setVisibility(View.INVISIBLE);
				scanAnimView.setVisibility(View.INVISIBLE);
			}
			if (listener != null) {
				listener.onScannerTypeChanged(last, this.scannerType);
			}
		}
	}

	public ScannerListener.ScannerType getScannerType() {
		return this.scannerType;
	}

	public void resumePreview() {
		// The whole reset is skipped when no network is available, which leaves the captured image
		// on screen.
		if (NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getContext())) {
			captureImage.setImageBitmap(null);
			captureImage.setVisibility(View.GONE);
			previewView.setVisibility(View.VISIBLE);
			if (viewfinderView.getVisibility() == View.VISIBLE) {
				scanAnimView.setAnimation(scanAnimation);
				scanAnimView.setVisibility(View.VISIBLE);
			}
			scanSuccessTip.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			// The capture handler restarts here only if the surface exists and the camera manager
			// is initialised; otherwise it waits for surfaceCreated.
			if (surfaceReady && HimCameraManager.get() != null) {
				restartCaptureHandler();
			}
		}
	}

	public void stopScan() {
		if (decodeThread != null) {
			decodeThread.interrupt();
			decodeThread = null;
		}
		updateTipLayout();
		if (scanAnimView != null) {
			scanAnimView.setAnimation(null);
			scanAnimView.setVisibility(View.GONE);
		}
	}

	private void updateTipLayout() {
		try {
			if (tipText != null) {
				HimCameraManager cameraMgr = HimCameraManager.get();
				if (cameraMgr != null) {
					Rect rect = cameraMgr.getFramingRect();
					// The tip text takes the framing rect's size and top-left position in the
					// AbsoluteLayout; any exception, such as a null rect, is swallowed and leaves
					// the tip as it was.
					AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(rect.right
							- rect.left, rect.bottom - rect.top, rect.left,
							rect.top);
					tipText.setLayoutParams(layoutParams);
					tipText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception ex) {
		}
	}

	public void scanLocalImage(String filePath) {
		// Switching to local mode first hides the preview and the scan line, and only then is the
		// file decoded off the main thread.
		setScannerType(ScannerListener.ScannerType.SCANNER_TYPE_LOCAL);
		decodeThread = new DecodeThread(filePath);
		decodeThread.startDecoding();
	}

	private DecodeThread decodeThread = null;

	private class DecodeThread extends Thread {
		private String imagePath;

		public DecodeThread(String imagePath) {
			XLLog.d(TAG, "DecodeThread: imagePath = " + imagePath);

			this.imagePath = imagePath;
		}

		public void startDecoding() {
			// Each scanLocalImage call builds a new thread, so the thread is in NEW state here and
			// starts once.
			if (Thread.State.NEW == this.getState()
					|| Thread.State.TERMINATED == this.getState()) {
				start();
			}
		}

		@Override
		public void run() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Bitmap bitmap = null;

			try {
				// This bounds-only pass fills outWidth and outHeight without allocating pixels,
				// and those values choose the sample size for the real decode.
				BitmapFactory.decodeFile(imagePath, options);

				bitmap = decodeSampled(imagePath, options.outWidth,
						options.outHeight);

				// 就算解码失败，也要把原来的图显示出来
				Message msg = messageHandler.obtainMessage();
				msg.what = MSG_DECODE_IMAGE_RESULT;

				Bundle bundle = new Bundle();
				bundle.putParcelable(KEY_BITMAP, bitmap);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
				// If the file cannot be decoded, decodeSampled reads the size of a null bitmap,
				// and the resulting exception ends the thread with MSG_DECODE_FAILED.
				messageHandler.sendEmptyMessage(MSG_DECODE_FAILED);
				return;
			}

			// The buffer uses four bytes per pixel, matching the ARGB_8888 config that
			// BitmapFactory decodes to by default; the raw pixels and the size go to the decoder.
			ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth()
					* bitmap.getHeight() * 4);
			bitmap.copyPixelsToBuffer(buffer);

			//捕获本地图片二维码启动二维码解码器
			String ret = QrDecodeHelper.getQrDecodeHelper().decodeJpeg(
					buffer.array(), bitmap.getWidth(), bitmap.getHeight());
			XLLog.d(TAG, "DecodeThread:run: ret = " + ret);

			// Both null and empty strings count as failure.
			if (ret != null && !ret.equals("")) {
				messageHandler.obtainMessage(MSG_DECODE_SUCCESS, ret)
						.sendToTarget();
			} else {
				// 失败返回
				messageHandler.sendEmptyMessage(MSG_DECODE_FAILED);
			}

			super.run();
		}

		// 按800x480限定尺寸计算采样率后解码
		private Bitmap decodeSampled(String path, int bWidth, int bHeight) {
			int imageResolution = bWidth * bHeight;
			int sampleSize = 0;
			// An image under 800x480 pixels in total keeps full resolution even when one side is
			// long: 2000x100 = 200,000 < 384,000, so the sample size is 1.
			if (imageResolution < 800 * 480) {
				sampleSize = 1;
			}
			else {
				float widthSampleSize = ((float) bWidth) / 800f;
				float heightSampleSize = ((float) bHeight) / 480f;
				float tmpSampleSize = widthSampleSize > heightSampleSize ? widthSampleSize
						: heightSampleSize;
				// The larger ratio is rounded up: 4000x3000 gives 5.0 and 6.25, so 7, while
				// 1600x960 gives exactly 2.0 and 2.0, so 2.
				if (tmpSampleSize - ((int) tmpSampleSize) > 0) {
					sampleSize = (int) tmpSampleSize + 1;
				} else {
					sampleSize = (int) tmpSampleSize;
				}
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			Bitmap tmpBmp = BitmapFactory.decodeFile(path, options);
			// If the result still exceeds 800x480 on both sides, the file is decoded once more
			// with the sample size raised by one; there is no further retry.
			if (tmpBmp.getWidth() > 800 && tmpBmp.getHeight() > 480) {
				sampleSize++;
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				tmpBmp = BitmapFactory.decodeFile(path, options);
			}

			return tmpBmp;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper is a singleton, so the screen size comes from whichever activity created it
		// first.
		displayHelper = DisplayHelper.getInstance(getActivity());

		screenWidth = displayHelper.getScreenWidth();
		screenHeight = displayHelper.getScreenHeight();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scanner, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews();

		// The window flag keeps the screen on as well; the wake lock is only created here and is
		// acquired in onResume.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		wakeLock = ((PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

		initScanner();
	}

	/**
	 * Index 0 places the preview below the overlay views. onPause removes it, and adding it back
	 * gives a new surface, which triggers surfaceCreated.
	 */
	@Override
	public void onResume() {
		// 保证Preview被添加
		if (previewView.getParent() == null)
			captureLayout.addView(previewView, 0);
		// The lock is acquired on every resume and released in releaseCamera from onPause, so the
		// two stay paired.
		wakeLock.acquire();
		openCamera();
		// This runs after openCamera, so on the very first start openCamera still sees the
		// first-launch flag and leaves the capture handler to surfaceCreated.
		setGuideShown();
		super.onResume();
	}

	@Override
	public void onPause() {
		releaseCamera();
		// Removing the preview destroys its surface, so surfaceDestroyed clears surfaceReady until
		// onResume adds the preview back.
		captureLayout.removeView(previewView);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		recycleBitmap();

		super.onDestroy();
	}

	ScannerListener listener = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity becomes the listener only if it implements ScannerListener; otherwise
		// type changes are not reported.
		if (activity instanceof ScannerListener) {
			listener = (ScannerListener) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.capture_img) {
			resumePreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startCameraPreview();
		// The preview starts before the capture handler, and the handler is skipped while the
		// first-launch flag is still set.
		if (!isFirstLaunch()) {
			restartCaptureHandler();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
		// no-op
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	@Override
	public View getViewScanCode() {
		return null;
	}

	@Override
	public Handler getHandlerScanCode() {
		return captureHandler;
	}

	@Override
	public Rect calculateFramingRect(Point screenResolution) {
		Rect tmpFramingRect = null;

		if (screenResolution != null && viewfinderView != null
				&& scanAnimView != null
				&& viewfinderView.getVisibility() == View.VISIBLE) {
			// computeScanSize returns the box top as x and its side as y, whatever the local names
			// say. With x = 456 and a side of 480 on a 1080-wide screen, left is 300 and the rect
			// is (300, 456, 780, 936).
			Point computedScanSize = computeScanSize();
			int computedHeight = computedScanSize.x;
			int computedWidth = computedScanSize.y;
			int left = (screenResolution.x - computedWidth) / 2;
			tmpFramingRect = new Rect(left, computedHeight, left + computedWidth, computedHeight
					+ computedWidth);

			// 更新动画
			ViewGroup.LayoutParams layoutParams = scanAnimView.getLayoutParams();
			layoutParams.width = computedWidth;

			try {
				scanAnimView.setLayoutParams(layoutParams);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The scan line range is recomputed from the new rect: it starts half a line height
			// above the top of the box and ends at its bottom edge.
			animStartY = tmpFramingRect.top - scanAnimView.getMeasuredHeight()
					/ 2;
			animEndY = tmpFramingRect.top + computedWidth;
		}

		return tmpFramingRect;
	}

	@Override
	public void drawViewScanCode() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void drawAppViewfinder() {
		// no-op
	}

	@Override
	public void handleScanCode(String result, Bitmap barcode) {
		if (!decoding) {
			// The flag blocks repeated callbacks until restartCaptureHandler clears it; a null
			// result also leaves it set.
			decoding = true; // 多次回调
			if (barcode != null) {
				beepPlayer.playBeep();
			}

			if (result != null) {
				result = result.trim();	// 去掉首尾空格
				// rotateBitmap90 and scaleBitmapToScreenSize each recycle their input, so barcode
				// must not be used afterwards; the result stays in decodedBitmap so that onDestroy
				// can recycle it.
				decodedBitmap = displayHelper.scaleBitmapToScreenSize(displayHelper.rotateBitmap90(barcode));
				captureImage.setImageBitmap(decodedBitmap);
				captureImage.setVisibility(View.VISIBLE);
				cancelFocus();
				// Stopping the capture handler ends scanning until the user taps captureImage,
				// which calls resumePreview.
				stopCaptureHandler();
				scanSuccessTip.setVisibility(View.VISIBLE);
				scanAnimView.setAnimation(null);
				scanAnimView.setVisibility(View.GONE);
				messageHandler.obtainMessage(MSG_DECODE_SUCCESS, result).sendToTarget();
			}
		}
	}

	@Override
	public void handleAppDecode(Result result, Bitmap barcode) {
		// no-op
	}

	@Override
	public void setIsFocusing(boolean isFocusing) {
		// no-op
	}

	private void initViews() {
		viewfinderView = (ViewfinderView) getView().findViewById(R.id.bt_ca_scan_viewfinder);
		viewfinderView.setVisibility(View.VISIBLE);
		scanAnimView = (ImageView) getView().findViewById(R.id.scan_ani_imgview);
		layoutScanAnim();

		scanSuccessTip = (ImageView) getView().findViewById(R.id.scancode_success_tip);
		tipText = (TextView) getView().findViewById(R.id.bt_ca_scan_tiptext);
		// layoutSuccessTip reads tipY, which layoutScanAnim sets just before, so this order must
		// stay.
		layoutSuccessTip();

		captureImage = (ImageView) getView().findViewById(R.id.capture_img);
		captureImage.setOnClickListener(this);

		scanQrcodeImage = (ImageView) getView().findViewById(R.id.scan_qrcode_image);

		captureLayout = (ViewGroup) getView().findViewById(R.id.cupature_layout);
		previewView = (SurfaceView) getView().findViewById(R.id.bt_ca_preview);
		surfaceHolder = previewView.getHolder();
		// Registering this fragment as the callback lets surface creation and destruction drive
		// surfaceReady and the preview.
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	private void layoutSuccessTip() {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		scanSuccessTip.measure(widthMeasureSpec, heightMeasureSpec);
		successTipWidth = scanSuccessTip.getMeasuredWidth();
		successTipHeight = scanSuccessTip.getMeasuredHeight();

		ViewGroup.LayoutParams layoutParams = scanSuccessTip.getLayoutParams();
		// Centres the tip horizontally and puts its centre 10 dp below tipY, the middle of the
		// scan box.
		AbsoluteLayout.LayoutParams newLayoutParams = new AbsoluteLayout.LayoutParams(layoutParams.width,
				layoutParams.height, screenWidth / 2
				- successTipWidth / 2, tipY - successTipHeight
				/ 2
				+ DensityUtil.dip2px(getActivity()
				.getApplicationContext(), 10));

		scanSuccessTip.setLayoutParams(newLayoutParams);
	}

	private void layoutScanAnim() {
		// A spec of 0 is UNSPECIFIED, so the image reports its natural size.
		scanAnimView.measure(0, 0);
		scanLineWidth = scanAnimView.getMeasuredWidth();
		scanLineHeight = scanAnimView.getMeasuredHeight();

		Point computedScanSize = computeScanSize();
		int computedHeight = computedScanSize.x;
		int computedWidth = computedScanSize.y;

		// With a box top of 456, a line height of 30 and a side of 480: the start is 456 - 20 + 2
		// = 438, the end is 438 + 480 - 7 + 2 = 913, and tipY is 240 + 438 = 678.
		animStartY = computedHeight - scanLineHeight * 2 / 3 + 2;
		animEndY = animStartY + computedWidth - scanLineHeight * 1 / 4 + 2;

		tipY = computedWidth / 2 + animStartY;
	}

	/**
	 * 根据扫描动画宽度确定扫描方框的位置和宽度
	 *
	 * @return Point(扫描方框左上点Y, 方框宽度)
	 */
	private Point computeScanSize() {
		int wsh = scanLineWidth;
		// The scan line width is clamped into 120..480, so 90 gives 120 and 600 gives 480; the top
		// margin is 152 dp converted to pixels.
		int scanHeight = wsh < MIN_SCAN_HEIGHT ? MIN_SCAN_HEIGHT : wsh > MAX_SCAN_HEIGHT ? MAX_SCAN_HEIGHT
				: wsh;
		// dp --> px
		int margin = DensityUtil.dip2px(getActivity()
				.getApplicationContext(), 152);
		return new Point(margin, scanHeight);
	}

	private int animStartY = -1;
	private int animEndY = -1;
	private int tipY = -1;

	private TranslateAnimation scanAnimation = null;

	private void initScanner() {
		openCamera();
		layoutScanAnim();

		// The animation is built once from the start and end values that layoutScanAnim set; it
		// moves the line down over 3 s and repeats forever.
		scanAnimation = new TranslateAnimation(0, 0, animStartY, animEndY);
		scanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		scanAnimation.setRepeatCount(Animation.INFINITE);
		scanAnimation.setRepeatMode(Animation.RESTART);
		scanAnimation.setDuration(3000);
		scanAnimation.startNow();

		if (viewfinderView.getVisibility() == View.VISIBLE) {
			scanAnimView.setVisibility(View.VISIBLE);
			scanAnimView.setAnimation(scanAnimation);
		}

		if (scanSuccessTip.getVisibility() == View.VISIBLE) {
			scanSuccessTip.setVisibility(View.GONE);
		}

		beepPlayer = new BeepPlayer(getActivity());

		AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// The beep is turned off in silent and vibrate ringer modes, but playBeep still vibrates.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			beepPlayer.setBeepEnabled(false);
		}
	}

	/**
	 * 是否第一次启动
	 */
	private boolean isFirstLaunch() {
		boolean first = true;
		// The "guid" flag in the "scancode" preferences reads true until setGuideShown writes
		// false.
		SharedPreferences sp = getActivity().getSharedPreferences("scancode", Context.MODE_PRIVATE);
		if (sp != null) {
			first = sp.getBoolean("guid", true);
		}
		return first;
	}

	/**
	 * 设置不是第一次启动
	 */
	private void setGuideShown() {
		SharedPreferences sp = getActivity().getSharedPreferences("scancode", Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putBoolean("guid", false).commit();
		}
	}

	void openCamera() {
		HimCameraManager.init(getActivity());
		ViewfinderView.setShowCross(false);
		ViewfinderView.setShowBorder(false);
		try {
			HimCameraManager.get().openDriver();
		} catch (Exception ex) {
			XLLog.d(TAG, "openCamera: openDriver throw exception, msg: " + ex.getMessage());
			// A failed open is retried through MSG_RESTART_CAMERA after 3 s; the error listener
			// and the capture handler are set up only after a successful open.
			messageHandler.sendEmptyMessageDelayed(MSG_RESTART_CAMERA, 3* 1000);
			return;
		}

		HimCameraManager.get().setErroListener(new CameraErrorListener(this));
		if (!isFirstLaunch()) {
			restartCaptureHandler();
		}
	}

	private void releaseCamera() {
		closeCamera();
		stopCaptureHandler();
		// Removing pending MSG_RESTART_CAMERA messages keeps a queued retry from firing after
		// pause.
		messageHandler.removeMessages(MSG_RESTART_CAMERA);
		wakeLock.release();
	}


	// 准备开始扫描
	private boolean decoding = false;
	private void restartCaptureHandler() {
		decoding = false;

		if (HimCameraManager.get() != null) {
			HimCameraManager.get().setOnCalculateFramingRectListener(this);
		}

		// Any previous handler is quit first, so getHandlerScanCode hands out only the new one.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
		}
		captureHandler = new ScanCodeActivityHandler(this, null, null);
	}

	private void stopCaptureHandler() {
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
	}

	private void closeCamera() {
		// Each call is skipped when the manager was never initialised; focus and preview stop
		// before the driver closes.
		if(HimCameraManager.get() != null) {
			HimCameraManager.get().cancelFocus();
			HimCameraManager.get().stopPreview();
			HimCameraManager.get().closeDriver();
		}
	}

	private void cancelFocus() {
		if(HimCameraManager.get() != null) {
			HimCameraManager.get().cancelFocus();
		}
	}

	Handler messageHandler = new ScannerHandler(this);

	private void recycleBitmap() {
		if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
			// 保证在界面销毁后再回收
			decodedBitmap.recycle();
		}
	}


	private void startCameraPreview() {
		// The preview needs both a ready surface and an initialised camera; exceptions from the
		// camera are swallowed, which leaves no preview running.
		if (surfaceReady && HimCameraManager.get() != null) {
			try {
				HimCameraManager.get().setPreviewDisplay(surfaceHolder);
				HimCameraManager.get().setScanCodeParameters();
				HimCameraManager.get().startPreview();
			} catch (Exception ex) {
			}
		}
	}

}
