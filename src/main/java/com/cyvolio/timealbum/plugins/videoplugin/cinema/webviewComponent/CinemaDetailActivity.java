/*
 * Shows a web page in a pull-to-refresh WebView, exposes CinemaJSInterface to its scripts as
 * mobileClient, and delivers camera or gallery pictures to the WebView's pending file-upload
 * callbacks. The static start() records which screen opened the page in sPageSource, and that
 * value later selects the bundled error page. The WebView is kept in the static sWebView so that
 * loadJsUrl can run script without an instance. Login, logout and device events only set a flag,
 * and the next onResume acts on it by calling window.mobileJSLoaded() in the page.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.library.pulltorefresh.PullToRefreshWebView;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.CinemaRequestManager;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 影视详情页
 */

@Deprecated
public class CinemaDetailActivity extends TABaseActivity implements View.OnClickListener {

    // js回调协议的定义
    private static final String JS_MOBILE_LOADED = "javascript:window.mobileJSLoaded();";
    private static final String JS_INIT_TITLE = "javascript:window.initTitle(#title#);";

    // Intent参数的定义
    private static final String EXTRA_START_URL = "Start_Url";
    private static final String KEY_START_TITLE = "Start_Title";

    public final static String EXTRA_TASK_URL = "TASK_URL";
    public final static String EXTRA_TASK_RETURN_JS_DATA = "TASK_RETURN_JS_DATA";

    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;

    /**
     * 页面来源 ： 通用浏览器, 影站首页, 搜索提示, 默认为0 通用浏览器
     */
    public static final int PAGE_SOURCE_COMMON = 0;
    public static final int PAGE_SOURCE_HOME = 1;
    public static final int PAGE_SOURCE_SEARCH = 2;
    /**
     * Static, so every instance shares it and it keeps the value from the last start() call.
     * start() stores only one of the three constants, so it never holds anything else.
     */
    private static int sPageSource = PAGE_SOURCE_COMMON;//默认通用

    private static final String ASSET_BASE_URL = "file:///android_asset";
    // Web error page
    public static final String ERROR_PAGE_COMMON_URL = ASSET_BASE_URL + "/html/moviebar_common_error.html";// 通用浏览器错误页
    public static final String ERROR_PAGE_HOME_URL = ASSET_BASE_URL + "/html/moviebar_home_error.html";// 影站首页错误页
    public static final String ERROR_PAGE_SEARCH_URL = ASSET_BASE_URL + "/html/moviebar_search_error.html";// 搜索错误页
    static final String TAG = CinemaDetailActivity.class.getSimpleName();
    /**
     * Static so loadJsUrl can reach it. initWebView sets it, so the most recently created instance
     * owns it, and onDestroy clears it only in that owner.
     */
    static WebView sWebView;
    AlertDialog mPicDialog;
    private String[] mPicSourceItems;
    private DialogInterface.OnClickListener mPicSourceListener;
    // 文件选择相关参数
    ValueCallback<Uri> mUploadMessage;
    /**
     * mUploadMessage and mUploadCallbackAboveL are the pending WebView file-chooser callbacks.
     * Each is set to null once answered, which is how the handlers below tell whether a request is
     * still pending.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Path of the camera output; when it is empty, onActivityResult falls back to
     * getPicTempFile().
     */
    String mPicTempFilePath;
    // View
    private View mLoadingView;
    private CinemaErrorPageView mErrorPageView;
    private CinemaRequestManager mCinemaPresenter;

    boolean mIsErrorShown = false;

    boolean mIsFirstLoad = false;
    public final int mMaxRetryCount = 6;
    public final long mRetryDelayMillis = 150;

    /**
     * Set by the event handlers and cleared by onResume after it reruns the page's mobileJSLoaded
     * hook.
     */
    boolean mIsNeedToReloadJS = false;

    private String mStartUrl = "";
    String mStartTitle = "";

    // 选图片类型
    private final int SOURCE_CAMERA = 0;// 选择照相
    /**
     * Same order as mPicSourceItems: index 0 is the camera item and index 1 the local item.
     */
    private final int SOURCE_LOCAL = 1; //选择本地

    private int mPicSourceChoice = SOURCE_LOCAL;// 默认为本地相册
    /**
     * Request codes that onActivityResult switches on.
     */
    private final int REQUEST_PIC_CAMERA = 10;
    private final int REQUEST_PIC_LOCAL = 11;

    private WebViewClient mWebViewClient = new CinemaWebViewClient(this);
    public WebChromeClient mWebChromeClient = new CinemaWebChromeClient(this);
    /**
     * Passed to CinemaJSInterface in initWebView; onDestroy drops its queued messages.
     */
    Handler mHandler = new CinemaMessageHandler(this);

    /**
     * 各个来源调用时需传入页面来源参数
     */
    public static void start(Context context, String url, String title, int mPageSource) {
        // An empty URL starts nothing and leaves sPageSource unchanged. A source outside the three
        // constants falls back to PAGE_SOURCE_COMMON before it is stored, so 7 becomes 0.
        if (!TextUtils.isEmpty(url)) {
            if (mPageSource != PAGE_SOURCE_COMMON && mPageSource != PAGE_SOURCE_HOME && mPageSource != PAGE_SOURCE_SEARCH) {
                mPageSource = 0;
            }
            sPageSource = mPageSource;
            Log.d(TAG, "startBrowser url : " + url + " , pageSource : " + mPageSource + " , mPageSource : " + sPageSource);
            context.startActivity(buildStartIntent(context, url, title));
        }
    }

    /**
     * Lets callers without an instance run script in the current page; does nothing when no web
     * view is live.
     */
    public static void loadJsUrl(String jsContent) {
        if (sWebView != null) {
            Log.i(TAG, "loadJSUrl()...jsContent : " + jsContent);
            sWebView.loadUrl(jsContent);
        }
    }

    /**
     * Under EventBus naming this runs on the posting thread. It only sets the flag, and the reload
     * waits for onResume. It reacts to flag value 1 or to an event about the current device.
     */
    public void onEvent(DeviceFlagEvent event) {
        Log.d(TAG, "CinemaDetailActivity onEvent DeviceStatusChangeEvent...");
        if (event.getFlags() == 1 || XZBDeviceManager.getInstance().isSameAsCurrentDevice(event.getDevice())) {
            mIsNeedToReloadJS = true;
        }
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        Log.d(TAG, "CinemaDetailActivity onEventMainThread LoginSuccessEvent...isNeedToReloadJS = true;");
        mIsNeedToReloadJS = true;
    }

    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        Log.d(TAG, "CinemaDetailActivity onEventMainThread LogoutEvent...");
        mIsNeedToReloadJS = true;
    }

    /**
     * 更改照片源弹窗
     */
    final void showPicSourceChoice() {
        // The listener and dialog are built on first use and then reused, so later calls show the
        // same dialog.
        if (mPicSourceListener == null) {
            mPicSourceListener = new PicSourceClickListener(this);
        }
        if (mPicDialog == null) {
            mPicDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.yingbar_create_pic_title)).setItems(mPicSourceItems, mPicSourceListener)
                    .setNegativeButton(getString(R.string.yingbar_create_pic_cancel), mPicSourceListener).create();
            mPicDialog.setCanceledOnTouchOutside(false);
            mPicDialog.setOnKeyListener(new PicDialogKeyListener(this));
        }
        Log.i(TAG, "showPicSourceChoice mPicDialog.show()....");
        mPicDialog.show();
    }

    /**
     * Returns the same file on every call, Pictures/xiazaibao/movie_bar_temp.jpg in public
     * external storage, and creates the folder if needed. The file itself may not exist yet.
     */
    final File getPicTempFile() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(path.getAbsolutePath() + File.separator + "xiazaibao");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "movie_bar_temp.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_cinema_web_page);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPicSourceItems = new String[]{getString(R.string.yingbar_create_pic_camera), getString(R.string.yingbar_create_pic_local)};

        // Without user info, the request manager gets an empty user id and false for the
        // login-type check.
        XZBUserInfo info = LoginHelper.getInstance().getUserInfo();
        mCinemaPresenter = new CinemaRequestManager(null, info != null ? info.getUserId() : "", info != null ? info.getLoginType() == 0 : false);

        EventBusHelper.register(this);
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        Uri result2 = null;
        Log.e(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode + " , mUploadMessage : " + mUploadMessage + " , mUploadCallbackAboveL : " + mUploadCallbackAboveL);
        switch (requestCode) {
            case REQUEST_PIC_CAMERA:
                // With no pending callback there is nothing to answer, so the result is ignored.
                if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                    break;
                }
                try {
                    Log.i(TAG, "onActivityResult PIC_FROM_CAMERA_RESULTCODE mPicTempFilePath : " + mPicTempFilePath);
                    if (resultCode == RESULT_OK) {
                        // When no path was recorded, the fixed temp file is used, but only if the
                        // camera actually wrote it.
                        if (TextUtils.isEmpty(mPicTempFilePath)) {
                            File tmpFle = getPicTempFile();
                            if (tmpFle != null && tmpFle.exists()) {
                                mPicTempFilePath = tmpFle.getAbsolutePath();
                            }
                        }
                        ContentResolver contentResolver = getContentResolver();
                        // MediaStore.Images.Media.insertImage copies the photo into the gallery
                        // and returns its content URI as a string, or null on failure. An empty
                        // path or a failed insert is answered with a null result so the page's
                        // request is released.
                        String res = TextUtils.isEmpty(mPicTempFilePath) ? null : MediaStore.Images.Media.insertImage(contentResolver, mPicTempFilePath, null, null);
                        if (res == null) {
                            uploadNullResult();
                            break;
                        }
                        result = Uri.parse(res);
                        Log.d(TAG, "onActivityResult PIC_FROM_CAMERA_RESULTCODE result : " + result);
                        // The Uri[] callback comes first. Only one of the two callbacks is
                        // answered, and it is cleared so it cannot be answered twice.
                        if (null != mUploadCallbackAboveL) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                            mUploadCallbackAboveL = null;
                        } else if (null != mUploadMessage) {
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }
                    } else {
                        Log.d(TAG, "onActivityResult PIC_FROM_CAMERA_RESULTCODE result null");
                        uploadNullResult();
                    }
                } catch (FileNotFoundException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                    uploadNullResult();
                }

                break;
            case REQUEST_PIC_LOCAL:
                if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                    break;
                }
                // result2 stays null on cancel or missing data, and the single-Uri callback then
                // receives null.
                if (intent != null && resultCode == RESULT_OK) {
                    result2 = intent.getData();
                }
                Log.d(TAG, "onActivityResult PIC_FROM_LOCAL_RESULTCODE result2 : " + result2);
                // The Uri[] callback reads the intent itself, so result2 serves only the
                // single-Uri callback.
                if (null != mUploadCallbackAboveL) {
                    handleLollipopUpload(requestCode, resultCode, intent);
                } else if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result2);
                    mUploadMessage = null;
                }
                break;
        }
    }

    /**
     * Turns a gallery result into the Uri[] that the newer callback needs. It gives null on cancel
     * or missing data, otherwise every ClipData item, but a non-null data string replaces them
     * with one URI. Example: two clip items plus a data string give a single URI.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleLollipopUpload(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        ClipData clipData;
        if (mUploadCallbackAboveL == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = null;
            } else {
                String dataString = data.getDataString();
                clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answers the callback even with null, which WebView needs in order to finish the chooser
        // request.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, "onResume()....isNeedToReloadJS : " + mIsNeedToReloadJS);
        // Runs window.mobileJSLoaded() in the page once after any login, logout or matching device
        // event seen since the last resume.
        if (mIsNeedToReloadJS) {
            loadJsUrl(JS_MOBILE_LOADED);
            mIsNeedToReloadJS = false;
        }
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
        EventBusHelper.unregister(this);
        if (mHandler != null) {
            // Drops messages queued through the JS interface so that none run against a destroyed
            // activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPicDialog != null) {
            mPicDialog.dismiss();
            mPicDialog = null;
        }
        PullToRefreshWebView pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.webview_cinema_pulltorefresh_webview);
        // Destroys the shared web view only if it still belongs to this activity's layout. A newer
        // instance may have replaced sWebView, and destroying that view would break the newer
        // page.
        if (sWebView != null && pullToRefreshWebView != null && sWebView == pullToRefreshWebView.getRefreshableView()) {
            sWebView.destroy();
            sWebView = null;
        }
    }

    // 根据照片的宽高来判断, 横图时旋转90度
    private Bitmap rotateBitmapIfLandscape(byte[] data) {
        // The first pass decodes only the bounds. Landscape data (height below width) is then
        // decoded fully and rotated 90 degrees, so 4000x3000 comes back as 3000x4000. Portrait,
        // square or undecodable data (bounds -1) gives null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        if (options.outHeight < options.outWidth) {
            int picWidth = options.outWidth;
            int picHeight = options.outHeight;

            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            return Bitmap.createBitmap(bmp, 0, 0, picWidth, picHeight, matrix, true);
        }
        return null;
    }

    /**
     * Answers any pending callbacks with null and clears them. onActivityResult uses it for failed
     * or cancelled camera results.
     */
    final void uploadNullResult() {
        Log.i(TAG, "uploadNullResult().....");
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (null != mUploadCallbackAboveL) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 监听按键事件,需要对WebView进行操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history, and only when there is none does it fall through to
        // the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {// 如果按下的是回退键且历史记录里确实还有页面
            if (null != sWebView && sWebView.canGoBack()) {
                sWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // left_btn closes the screen; btn_refreshpage reloads the start URL when a network is
        // available.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_refreshpage:
                reloadPage();
                break;
        }
    }


    // ---------------- Intent相关 ----------------
    public static Intent buildStartIntent(Context context, String url, String title) {
        // Does not touch sPageSource, so pages opened this way use whatever source the last
        // start() call stored.
        Intent intent = new Intent(context, CinemaDetailActivity.class);
        intent.putExtra(EXTRA_START_URL, url);
        intent.putExtra(KEY_START_TITLE, title);
        return intent;
    }

    // ---------------- WebView相关 ----------------

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {
        mLoadingView = findViewById(R.id.webview_cinema_loading_view);
        setLoadingViewVisible(false);
        mErrorPageView = (CinemaErrorPageView) findViewById(R.id.webview_cinema_error_page);
        mErrorPageView.setPageStyle(false);
        mErrorPageView.setBtnClickListener(new ErrorPageButtonListener(this));

        PullToRefreshWebView pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.webview_cinema_pulltorefresh_webview);
        sWebView = pullToRefreshWebView.getRefreshableView();

        // Settings, clients and the JS interface are all installed before the first loadUrl, so
        // the start page loads with them in place.
        CinemaWebViewSettings.getInstance().setCinemaWebSettings(this, sWebView);

        sWebView.setWebChromeClient(mWebChromeClient);
        sWebView.setWebViewClient(mWebViewClient);

        // Registered as mobileClient, the name that the script from BrowserJsInjectForVideo calls.
        // The interface also gets this activity's Handler so its callbacks reach it.
        sWebView.addJavascriptInterface(CinemaJSInterface.getInstance(this), "mobileClient");
        CinemaJSInterface.getInstance(this).setHandler(mHandler);

        // set url
        Intent myIntent = getIntent();
        // An empty start URL loads nothing; the user only sees a message.
        if (null != myIntent) {
            mStartUrl = myIntent.getStringExtra(EXTRA_START_URL);
            mStartTitle = myIntent.getStringExtra(KEY_START_TITLE);
            if (!TextUtils.isEmpty(mStartUrl)) {
                sWebView.loadUrl(mStartUrl);
            } else {
                showMessage("传入地址为空");
            }
        }
    }

    /**
     * Loads the bundled error page chosen by sPageSource and shows the native error view; does
     * nothing when no web view exists. sPageSource always matches one of the three cases.
     */
    final void showErrorLayout() {
        Log.i(TAG, "showErrorLayout()....mPageSource : " + sPageSource);
        if (sWebView != null) {
            switch (sPageSource) {
                case PAGE_SOURCE_COMMON:
                    sWebView.loadUrl(ERROR_PAGE_COMMON_URL);
                    break;
                case PAGE_SOURCE_HOME:
                    sWebView.loadUrl(ERROR_PAGE_HOME_URL);
                    break;
                case PAGE_SOURCE_SEARCH:
                    sWebView.loadUrl(ERROR_PAGE_SEARCH_URL);
                    break;
            }
            if (mErrorPageView != null) {
                mErrorPageView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void hideErrorLayout() {
        Log.i(TAG, "hideErrorLayout()....");
        if (mErrorPageView != null) {
            mErrorPageView.setVisibility(View.GONE);
        }
    }

    /**
     * With a network, the web view is hidden before the start URL is reloaded; without one, only a
     * message is shown.
     */
    final void reloadPage() {
        if (NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getAppContext())) {
            setWebViewVisible(false);// 加载前隐藏
            sWebView.loadUrl(mStartUrl);
        } else {
            showMessage(getString(R.string.yingbar_lost_network));
        }
    }

    /**
     * 设置加载界面显示
     */
    private void setLoadingViewVisible(boolean visible) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    final void setWebViewVisible(boolean visible) {
        XLLog.d(TAG, "showWebView mCinemaWebView.setVisibility : " + visible);
        if (sWebView != null) {
            sWebView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
