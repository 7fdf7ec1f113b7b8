/*
 * Shows web pages in a pull-to-refresh WebView, preferring a locally unzipped copy of the web
 * bundle over the remote page. In onCreate the requested URL is mapped to a page code and a local
 * file path. In onCreateView that local file is loaded if the bundle's index exists; otherwise the
 * cache version is requested, and the WebCacheVersionEvent reply decides, through ZipUtil, whether
 * to download and unzip a new bundle. Native code talks to the page with javascript: URLs built
 * here, and the page reaches back through the mobileClient interface, the handler and EventBus
 * events. The class also answers WebView file-chooser requests, uploads picked attachments with
 * RxJava, and retries the personal-info upload across resumes and logins.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshWebView;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.event.SniffPickResultEvent;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.net.response.FileStorageResponse;
import com.cyvolio.timealbum.net.task.MultipartRequest;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.CinemaRequestManager;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken.GeneTokenEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken.GeneTokenResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo.PersonalInfoEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo.PersonalInfoResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion.WebCacheVersionEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion.WebCacheVersionResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaCloseEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaErrorPageView;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaJSInterface;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaNotifyEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaWebViewSettings;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.PictureChoiceUtil;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebJSInterfaceUtil;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebViewEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.HttpUtility;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.ZipUtil;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.UpdateStatusListener;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CinemaWebPageFragment extends TABaseFragment {
    private static final String ASSET_BASE_URL = "file:///android_asset";

    /**
     * Calls into the page, sent with loadJsUrl. The token and attachment templates hold #name#
     * placeholders that must be replaced before loading; loading them as they are would pass the
     * placeholders to the page unchanged.
     */
    private final static String JS_MOBILE_JS_LOADED = "javascript:window.mobileJSLoaded();";
    private final static String JS_SET_DISCLAIMER_FLAG = "javascript:window.setDisclaimerFlag(0);";
    private final static String JS_SCROLL_TO_BOTTOM = "javascript:window.scrollToBottom();";
    private final static String JS_SET_TOKEN = "javascript:window.setToken(#token#);";
    private final static String JS_SET_ATTACHMENT_INFO = "javascript:window.setAttachmentInfo(#url#, #size#, #name#, #key#)";
    private final static String JS_SET_RED_DOT = "javascript:window.setRedDot(1);";
    private final static String JS_PULL_TO_REFRESH_DATA = "javascript:window.pullToRefreshData();";

    private static final String KEY_URL_TO_LOAD = "url_to_load_key";
    /**
     * Static, so one value is shared by every instance. Each onCreate with arguments overwrites it
     * for all live fragments, and onCreateView's direct-load path reads it.
     */
    private static String urlToLoad;
    private static final String KEY_PAGE_SOURCE = "page_source_key";

    public static final String TASK_URL = "TASK_URL";
    public static final String TASK_RETURN_JS_DATA = "TASK_RETURN_JS_DATA";
    public static final String SHOW_TOP_BAR_OR_NOT = "SHOW_TOP_BAR_OR_NOT";
    public static final String SHOW_BOTTOM_BAR_OR_NOT = "SHOW_BOTTOM_BAR_OR_NOT";
    public static final String SHOW_BOTTOM_BAR_IN_TAB_ID = "SHOW_BOTTOM_BAR_IN_TAB_ID";
    public static final String ENABLE_PULL_TO_REFRESH = "ENABLE_PULL_TO_REFRESH";

    /**
     * What codes the handler receives. The handler is installed on the shared CinemaJSInterface in
     * onResume, so page-side calls are routed to the most recently resumed fragment's handler.
     */
    public static final int MSG_DOWNLOAD_FILE_TO_PHONE = 2;
    public static final int MSG_DOWNLOAD_FILE_TO_XZB = 3;
    public static final int MSG_SHOW_LOGIN_DIALOG = 4;
    public static final int MSG_BOTTOM_BAR_VISIBILITY = 5;
    public static final int MSG_CLOSE_PAGE = 6;
    public static final int MSG_PICK_ATTACHMENT = 9;
    public static final int MSG_CANCEL_ATTACHMENT = 10;
    public static final int MSG_PULL_TO_REFRESH_TOGGLE = 11;
    public static final int MSG_TOGGLE_FULL_SCREEN = 12;

    /**
     * Allowed pageSource values. setPageSource maps anything else to PAGE_SOURCE_COMMON, and
     * showErrorLayout picks one of the three bundled error pages by this value.
     */
    public static final int PAGE_SOURCE_COMMON = 0;
    public static final int PAGE_SOURCE_HOME = 1;
    public static final int PAGE_SOURCE_SEARCH = 2;

    public static final String COMMON_ERROR_URL = "file:///android_asset/html/moviebar_common_error.html";
    public static final String HOME_ERROR_URL = "file:///android_asset/html/moviebar_home_error.html";
    public static final String SEARCH_ERROR_URL = "file:///android_asset/html/moviebar_search_error.html";
    final static String TAG = CinemaWebPageFragment.class.getSimpleName();

    /**
     * Static flag shared by all instances. onLoadComplete sets it, and the next onResume of a
     * fragment that does not load directly uses it to schedule a delayed reload. It is cleared in
     * onCreateView, onResume and onDestroy.
     */
    private static boolean isPausedForZipCheck = false;
    private int pageSource = PAGE_SOURCE_COMMON;

    TABaseActivity activity;

    PullToRefreshWebView pullToRefreshWebView;
    WebView webView;
    FrameLayout videoContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Full display height in pixels, read from the resources each time initViews runs.
     */
    int screenHeight;

    private View maskView;
    private View loadingView;
    private CinemaErrorPageView errorPageView;
    FrameLayout titleBarView;

    private String pendingUrl;

    /**
     * Pending WebView file-chooser callbacks: the legacy single-URI form and the array form. Each
     * is given exactly one value, a result or null, and then set to null so it is not answered
     * twice.
     */
    ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private MultipartRequest multipartRequest;
    private Subscription uploadSubscription;

    private XZBUserInfo userInfo;

    private CinemaRequestManager requestManager;

    private String localIndexFilePath;
    /**
     * zipFile and indexHtmlFile are created only when null, so they persist across view recreation
     * for this instance.
     */
    File zipFile;
    private File indexHtmlFile;
    
    /**
     * Created once and reused by every getWebZipFile call, unlike unzipCallback, which is rebuilt
     * each time with that call's flags.
     */
    private HttpUtility.DownloadCallback downloadCallback;
    ZipUtil.UnzipCallback unzipCallback;
    boolean unzipPending;
    /**
     * When set, the next onResume calls mobileJSLoaded once and clears the flag. Login, logout and
     * device events set it.
     */
    boolean needToReloadJs;

    protected UpdateStatusListener statusListener;

    /**
     * When true, onCreateView loads urlToLoad as it stands instead of the local bundle, and
     * onResume skips the delayed reload.
     */
    boolean loadUrlDirectly = false;

    // Set by the web view client for the page being loaded.
    boolean isJSLoaded;
    boolean isPageLoadError;

    private final int delayMs = 500;
    boolean pendingRefresh = false;

    /**
     * Set in onCreate to one of the pageCode constants below. It is sent with the version request
     * and used to filter WebCacheVersionEvent replies.
     */
    private int pageCode = 0;

    private final int pageCodeHome = 1;
    private final int pageCodeSquare = 2;
    private final int pageCodeResourceList = 3;
    private final int pageCodeShare = 4;
    private final int pageCodeHelp = 5;
    private final int pageCodeProjector = 6;
    private final int pageCodeGuide = 7;
    private final int pageCodeWishlist = 8;
    private final int pageCodeBottle = 9;
    private final int pageCodeSubscription = 10;
    private final int pageCodeChoiceness = 11;
    private final int pageCodeAct = 12;
    private final int pageCodeWiki = 13;

    private final String tabbarVisibilityKey = "tabbar_visibility_key";

    /**
     * Both clients hold this fragment. They are built during field initialisation, before
     * onCreate, and attached to the WebView in initViews.
     */
    private WebViewClient webViewClient = new CinemaWebViewClient(this);
    public WebChromeClient webChromeClient = new CinemaWebChromeClient(this);

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation; onCreate reads them
     * back.
     */
    public static CinemaWebPageFragment newInstance(String urlToLoad, int curPageSource) {
        XLLog.info(TAG, "newInstance pageUrl : " + urlToLoad);
        CinemaWebPageFragment cinemaWebPageFragment = new CinemaWebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL_TO_LOAD, urlToLoad);
        bundle.putInt(KEY_PAGE_SOURCE, curPageSource);
        cinemaWebPageFragment.setArguments(bundle);
        return cinemaWebPageFragment;
    }

    public void setPageSource(int curSource) {
        // Clamps unknown sources. For example, 7 becomes PAGE_SOURCE_COMMON (0), while 2 stays
        // PAGE_SOURCE_SEARCH.
        pageSource = curSource == PAGE_SOURCE_COMMON || curSource == PAGE_SOURCE_HOME
                || curSource == PAGE_SOURCE_SEARCH ? curSource : PAGE_SOURCE_COMMON;
        XLLog.info(TAG, "setPageSource : " + pageSource);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XLLog.info(TAG, "onCreate(savedInstanceState)......");
        super.onCreate(savedInstanceState);

        // With no logged-in user, the request manager gets an empty user id and is not anonymous.
        // It is anonymous only when a user exists with login type 0.
        userInfo = LoginHelper.getInstance().getUserInfo();
        String userId = userInfo == null ? "" : userInfo.getUserId();
        boolean isAnonymous = userInfo != null && userInfo.getLoginType() == 0;
        requestManager = new CinemaRequestManager(null, userId, isAnonymous);

        localIndexFilePath = "file://" + TimeAlbumApplication.cachePath + ServerConfig.yingbaDirName
                + ServerConfig.indexHtmlPath;
        // Defaults to the home code. It stays home when urlToLoad is null or contains none of the
        // paths below.
        pageCode = pageCodeHome;

        if (getArguments() != null) {
            urlToLoad = getArguments().getString(KEY_URL_TO_LOAD);
            setPageSource(getArguments().getInt(KEY_PAGE_SOURCE));
        }

        XLLog.info(TAG, "onCreate mUrlToLoad : " + urlToLoad + " , LOCAL_WEB_CACHE_INDEX_FILE : "
                + localIndexFilePath);

        if (urlToLoad != null) {
            // The checks run in order and the first path contained in the URL wins, so a URL
            // containing both the square and the wiki paths gets pageCodeSquare.
            if (urlToLoad.contains(ServerConfig.squarePath)) {
                pageCode = pageCodeSquare;
            } else if (urlToLoad.contains(ServerConfig.resourceListPath)) {
                pageCode = pageCodeResourceList;
            } else if (urlToLoad.contains(ServerConfig.sharePath)) {
                pageCode = pageCodeShare;
            } else if (urlToLoad.contains(ServerConfig.helpPath)) {
                pageCode = pageCodeHelp;
            } else if (urlToLoad.contains(ServerConfig.projectorPath)) {
                pageCode = pageCodeProjector;
            } else if (urlToLoad.contains(ServerConfig.guidePath)) {
                pageCode = pageCodeGuide;
            } else if (urlToLoad.contains(ServerConfig.wishlistPath)) {
                pageCode = pageCodeWishlist;
            } else if (urlToLoad.contains(ServerConfig.bottlePath)) {
                pageCode = pageCodeBottle;
            } else if (urlToLoad.contains(ServerConfig.subscriptionPath)) {
                pageCode = pageCodeSubscription;
            } else if (urlToLoad.contains(ServerConfig.choicenessPath)) {
                pageCode = pageCodeChoiceness;
            } else if (urlToLoad.contains(ServerConfig.actPath)) {
                pageCode = pageCodeAct;
            } else if (urlToLoad.contains(ServerConfig.wikiPath)) {
                pageCode = pageCodeWiki;
            }

            // Map the remote page onto the local web cache copy
            if (pageCode > pageCodeHome) {
                // Swaps the remote base URL and its slash for the local index URL. For example,
                // yingBaseUrl + "/page.html" becomes localIndexFilePath + "page.html". If the base
                // URL is not present, the string is unchanged.
                localIndexFilePath = urlToLoad.replace(ServerConfig.yingBaseUrl + "/", localIndexFilePath);
            }
        }

        XLLog.d(TAG, "onCreate new LOCAL_WEB_CACHE_INDEX_FILE : " + localIndexFilePath + " , mCurPageCode : "
                + pageCode + " , URL_YING_BAR_NEW_HOST : " + ServerConfig.yingBaseUrl);

        // Registration is needed for the onEvent and onEventMainThread handlers below, and it is
        // undone in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public boolean onBackPressed2() {
        // Returns true when the WebView consumed the press by going back; otherwise the base class
        // decides.
        boolean result = true;

        boolean isErrorLayoutVisible = errorPageView != null && errorPageView.getVisibility() == View.VISIBLE;

        XLLog.info(TAG, "onBackPressed mCinemaWebView.canGoBack() : "
                + (webView == null ? null : webView.canGoBack()) + " , isErrorLayoutVisible : "
                + isErrorLayoutVisible);

        // While the native error view is visible, WebView history is ignored, so Back leaves
        // through the base class instead of stepping back behind the error.
        if (!isErrorLayoutVisible && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            result = super.onBackPressed2();
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XLLog.info(TAG, "onCreateView()......");
        View cinemaCacheFrame = inflater.inflate(R.layout.fragment_cinema_web_page, container, false);

        if (getActivity() != null) {
            // Cached for showToast, the file-chooser paths and the JS interface, which can run
            // when getActivity is not checked.
            activity = (TABaseActivity) getActivity();
        }

        // Must run before any load below, because loadThisUrl does nothing while webView is null.
        initViews(cinemaCacheFrame);

        if (zipFile == null) {
            zipFile = new File(TimeAlbumApplication.cachePath, ServerConfig.yingbaZipName);
        }

        if (indexHtmlFile == null) {
            indexHtmlFile = new File(TimeAlbumApplication.cachePath + ServerConfig.yingbaDirName
                    + ServerConfig.indexHtmlPath);
        }

        // Three start paths: a direct URL; the local bundle, then a forced reload after 3000 ms;
        // or, with no local index yet, a version request that will download and load the bundle
        // while showing the loading view.
        if (loadUrlDirectly) {
            loadThisUrl(urlToLoad);
        } else {
            boolean localFileExists = indexHtmlFile != null && indexHtmlFile.exists();
            XLLog.d(TAG, "onCreateView....localFileExist : " + localFileExists);

            if (localFileExists) {
                // Called before the local page loads; what it prepares is decided inside
                // CinemaCacheUtil.
                CinemaCacheUtil.prepareCache();
                loadThisUrl(localIndexFilePath);
                handler.postDelayed(new ReloadPageRunnable(this), 3000);
            } else {
                getWebCacheVersionFromNet(true, true);
            }

        }

        // A fresh view already loads the page, so a pending zip-check reload from a previous pause
        // is dropped.
        isPausedForZipCheck = false;

        return cinemaCacheFrame;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews(View cinemaCacheFrame) {
        maskView = cinemaCacheFrame.findViewById(R.id.webview_cinema_mask_view);
        loadingView = cinemaCacheFrame.findViewById(R.id.webview_cinema_loading_view);

        errorPageView = (CinemaErrorPageView) cinemaCacheFrame.findViewById(R.id.webview_cinema_error_page);
        errorPageView.setBtnClickListener(new ErrorPageClickListener(this));

        titleBarView = (FrameLayout) cinemaCacheFrame.findViewById(R.id.webview_cinema_title_bar_view);
        // The title bar, and pull-to-refresh in initPullToRefresh, are enabled only when hosted in
        // MainActivity.
        titleBarView.setVisibility(isMainActivity() ? View.VISIBLE : View.GONE);

        pullToRefreshWebView = (PullToRefreshWebView) cinemaCacheFrame
                .findViewById(R.id.webview_cinema_pulltorefresh_webview);
        webView = pullToRefreshWebView.getRefreshableView();
        webView.setVisibility(View.INVISIBLE);

        videoContainer = (FrameLayout) cinemaCacheFrame.findViewById(R.id.webview_cinema_video_container);

        initPullToRefresh();

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The listener object is built once per fragment but added to each new WebView's tree
        // observer.
        if (globalLayoutListener == null) {
            globalLayoutListener = new ScrollToBottomLayoutListener(this);
        }
        webView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onLoadComplete() {
        isPausedForZipCheck = true;

        XLLog.info(TAG, "onUserLeaveHint()....isPausedForZipCheck : " + isPausedForZipCheck);
    }

    /**
     * Refreshes the cached activity field as a side effect. It returns false when no activity has
     * ever been attached.
     */
    private boolean isMainActivity() {
        if (getActivity() != null) {
            activity = (TABaseActivity) getActivity();
        }

        return activity != null && activity instanceof MainActivity;
    }

    @Override
    public void onResume() {
        super.onResume();

        XLLog.info(TAG, "onResume()....isNeedToReloadJS : " + needToReloadJs + " , isPausedForZipCheck : "
                + isPausedForZipCheck);

        // Each resume retries the personal-info upload if it has not yet succeeded; see
        // uploadPersonalInfo for the retry limits.
        uploadPersonalInfo(true);

        if (isMainActivity()) {
            statusListener = (UpdateStatusListener) activity;
        }

        if (webView != null) {
            // Settings and the mobileClient interface are reapplied on every resume, because the
            // page talks to native code through that interface name.
            CinemaWebViewSettings.getInstance().setCinemaWebSettings(getActivity(), webView);
            webView.addJavascriptInterface(CinemaJSInterface.getInstance(activity), "mobileClient");
        }

        // Points the shared JS interface at this fragment's handler, so MSG_* requests from the
        // page reach this instance.
        CinemaJSInterface.getInstance(activity).setHandler(handler);

        if (needToReloadJs) {
            loadJsUrl(JS_MOBILE_JS_LOADED);
            setNeedToReloadJs(false);
        }

        // Only when onLoadComplete ran since the last resume, and the fragment does not load
        // directly, is the reload posted after 3000 ms. onDestroy removes it if the fragment goes
        // away first.
        if (isPausedForZipCheck && !loadUrlDirectly) {
            XLLog.trace(TAG, "onResume()....getWebCacheVersionFromNet......delay : " + 3000);
            handler.postDelayed(new DelayedReloadRunnable(this), 3000);
        }

        isPausedForZipCheck = false;
    }

    @Override
    public void onPause() {
        XLLog.info(TAG, "onPause()............");

        final Activity activity = getActivity();
        if (activity != null) {
            // The window token of the focused view is needed to hide the soft keyboard. Without a
            // focused view nothing is hidden.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        XLLog.info(TAG, "onDestroy()............");
        isPausedForZipCheck = false;

        EventBusHelper.unregister(this);

        if (handler != null) {
            // The null token removes every pending runnable and message, so the delayed reloads
            // cannot touch views after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        // Cancels any running attachment upload and hides the mask and loading views.
        stopUploadAttachment();

        super.onDestroy();
    }

    private void setNeedToReloadJs(boolean needToReloadJs) {
        this.needToReloadJs = needToReloadJs;

        XLLog.verbose(TAG, "setIsNeedToReloadJS isNeedToReloadJS : " + this.needToReloadJs);
    }

    private void initPullToRefresh() {
        if (pullToRefreshWebView != null) {
            XLLog.info(TAG, "initPullToRefresh()....");

            pullToRefreshWebView.setMode(isMainActivity() ? PullToRefreshBase.Mode.PULL_FROM_START
                    : PullToRefreshBase.Mode.DISABLED);
            pullToRefreshWebView.setOnRefreshListener(new WebViewPullToRefreshListener(this));
        }
    }

    final void refreshComplete() {
        XLLog.info(TAG, "refreshComplete()....");

        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.onRefreshComplete();
        }
    }

    final void loadThisUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            XLLog.d(TAG, "loadThisUrl()...url : " + url);

            webView.loadUrl(url);
        }
    }

    public void loadJsUrl(String jsUrl) {
        if (webView != null && !TextUtils.isEmpty(jsUrl)) {
            // The frequent mobileJSLoaded call is logged at verbose level; every other script is
            // logged at debug level.
            if (TextUtils.equals(jsUrl, JS_MOBILE_JS_LOADED)) {
                XLLog.verbose(TAG, "loadJSUrl()...jsContent : " + jsUrl);
            } else {
                XLLog.d(TAG, "loadJSUrl()...jsContent : " + jsUrl);
            }

            if (!TextUtils.isEmpty(jsUrl)) {
                webView.loadUrl(jsUrl);
            }
        }
    }

    public void toggleFullScreen() {
        XLLog.d(TAG, "fullScreen() change orientation......");

        // Portrait switches to landscape; any other orientation, including undefined, switches to
        // portrait. It needs an attached activity.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent intent) {
        XLLog.info(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode
                + " , mUploadMessage : " + uploadMessage + " , mUploadCallbackAboveL : " + uploadMessageAboveL);

        Uri result = null;

        // Request codes: 10 is a camera photo and 11 a local picture, both answering the WebView
        // file chooser, and 20 is an attachment to upload.
        switch (requestCode) {
            case 10: // picture taken with the camera
                // Nothing is done unless the page is waiting on a chooser callback.
                if (uploadMessage != null || uploadMessageAboveL != null) {
                    try {
                        String tmpFilePath = PictureChoiceUtil.getInstance().getTempFilePath();
                        XLLog.info(TAG, "onActivityResult PIC_FROM_CAMERA_RESULTCODE mPicTempFilePath : "
                                + tmpFilePath);
                        if (resultCode == Activity.RESULT_OK) {
                            // When the stored temp path is empty, falls back to the temp file's
                            // absolute path, and only if that file exists.
                            if (TextUtils.isEmpty(tmpFilePath)) {
                                File nativeFile = PictureChoiceUtil.getInstance().getTempFile();
                                if (nativeFile != null && nativeFile.exists()) {
                                    tmpFilePath = nativeFile.getAbsolutePath();
                                }
                            }
                            // Copies the photo into MediaStore to get a content URI string. An
                            // empty path or a null insert result answers the chooser with null;
                            // the break inside the try leaves the switch.
                            String url = TextUtils.isEmpty(tmpFilePath) ? null
                                    : MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                    tmpFilePath, null, null);
                            if (url == null) {
                                uploadNullPicResult();
                                break;
                            }
                            result = Uri.parse(url);
                            XLLog.d(TAG, "onActivityResult PIC_FROM_CAMERA_RESULTCODE result : " + result);
                            // The array callback is preferred when both are set, and only the one
                            // that is used is cleared.
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(new Uri[] { result });
                                uploadMessageAboveL = null;
                            } else if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(result);
                                uploadMessage = null;
                            }
                        } else {
                            XLLog.d(TAG, "onActivityResult PIC_FROM_CAMERA_RESULTCODE result null");
                            uploadNullPicResult();
                        }
                    } catch (FileNotFoundException e) {
                        XLLog.d(TAG, e.getLocalizedMessage());
                        uploadNullPicResult();
                    }
                }

                break;

            case 11: // picture picked from local storage
                if (uploadMessage != null || uploadMessageAboveL != null) {
                    result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
                    XLLog.d(TAG, "onActivityResult PIC_FROM_LOCAL_RESULTCODE result2 : " + result);

                    // For the array callback the intent is parsed again in onSubActivityResult,
                    // which can return several URIs; the single result computed above serves only
                    // the legacy callback.
                    if (uploadMessageAboveL != null) {
                        onSubActivityResult(requestCode, resultCode, intent);
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                }

                break;

            case 20: // attachment picked from local storage
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the intent must be non-null and carry RESULT_PATH; the path is
                    // then wrapped in a File for a multipart upload to storageReserveUrl.
                    String attachmentPath = intent.getStringExtra("RESULT_PATH");
                    String uploadUrl = ServerConfig.storageReserveUrl;
                    multipartRequest = new MultipartRequest(uploadUrl, new File(attachmentPath));
                    Observable<FileStorageResponse> observable = multipartRequest
                            .asObservable(FileStorageResponse.class);

                    // In RxJava 1 the upstream subscribeOn(io) does the request, the downstream
                    // subscribeOn(mainThread) runs the doOnSubscribe action on the main thread,
                    // and results come back on the main thread. The subscription is kept so
                    // stopUploadAttachment can cancel it.
                    uploadSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).doOnSubscribe(new UploadSuccessAction(this))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AttachmentUploadCallback(this, attachmentPath), new UploadErrorAction(this));
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSubActivityResult(int requestCode, int resultCode, Intent intent) {
        XLLog.info(TAG, "doOnActivityResultAboveL requestCode : " + requestCode + " , resultCode : "
                + resultCode + " , mUploadMessage : " + uploadMessage + " , mUploadCallbackAboveL : "
                + uploadMessageAboveL);
        // Delivers a Uri array to the Lollipop-style chooser callback. A cancelled result or a
        // null intent delivers null.
        if (uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    results = null;
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // With a ClipData of 3 items and no data string, 3 URIs are returned. When a
                    // data string exists, it replaces the ClipData list with a single URI.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[] { Uri.parse(dataString) };
                    }
                }
            }

            uploadMessageAboveL.onReceiveValue(results);

            uploadMessageAboveL = null;
        }
    }

    /**
     * Answers whichever chooser callbacks are pending with null and clears them, leaving none
     * outstanding after a failed or cancelled pick.
     */
    final void uploadNullPicResult() {
        Log.i(TAG, "uploadNullPicResult().....");
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /**
     * Asynchronous: the reply comes back as a WebCacheVersionEvent, tagged with the pageCode sent
     * here, and is handled by onEvent below.
     */
    final void getWebCacheVersionFromNet(boolean isNeedLoadUrl, boolean isNeedShowLoading) {
        XLLog.trace(TAG, "getWebCacheVersionFromNet.......mUrlToLoad : " + urlToLoad + " , needLoadUrl : "
                + isNeedLoadUrl + " , needShowLoading : " + isNeedShowLoading + " , LOCAL_WEB_CACHE_INDEX_FILE : "
                + localIndexFilePath + " , mCurPageCode : " + pageCode);

        requestManager.checkWebCacheVersion(TimeAlbumApplication.getAppContext(), pageCode, isNeedLoadUrl,
                isNeedShowLoading);
    }

    public void onEvent(WebCacheVersionEvent versionEvent) {
        // Replies for another page code are ignored, so several fragments can share the event bus.
        // A pageCode of 0 or less accepts any reply.
        if (pageCode <= 0 || pageCode == versionEvent.getCacheType()) {
            XLLog.info(TAG, "onEvent(WebCacheVersionEvent event) event.getPageCode() : "
                    + versionEvent.getCacheType() + " , isNeedLoadUrl : " + versionEvent.isNeedUpdate()
                    + " , isNeedShowLoading : " + versionEvent.isLocal() + " , mCurPageCode : "
                    + pageCode);
            if (versionEvent.getErrorCode() == 0) {
                WebCacheVersionResponse response = versionEvent.getResponse();
                if (response == null) {
                    XLLog.d(TAG, "onEvent(WebCacheVersionEvent event) " + "Response == null , event.getErrorCode() : "
                            + versionEvent.getErrorCode());
                } else {
                    String localVersion = CinemaCacheUtil.getString(TimeAlbumApplication.getAppContext(),
                            "cur_web_cache_version", null);
                    String curVersionString = response.getVersion();
                    XLLog.d(TAG, "onEvent(WebCacheVersionEvent event)" + " curVersion : " + curVersionString
                            + " , localVersion : " + localVersion);

                    // The new version is saved before the download starts. Any difference counts,
                    // including a first run where no local version is stored (null), and it
                    // triggers a download without the existence check.
                    if (!TextUtils.equals(localVersion, curVersionString)) {
                        CinemaCacheUtil.putString(TimeAlbumApplication.getAppContext(),
                                "cur_web_cache_version", curVersionString);
                        // The event's isNeedUpdate value becomes getWebZipFile's load flag, and
                        // isLocal becomes its show-loading flag.
                        getWebZipFile(localIndexFilePath, false, versionEvent.isNeedUpdate(),
                                versionEvent.isLocal());
                    } else {
                        XLLog.info(TAG, "onEvent(WebCacheVersionEvent event) no need to download zip file");
                        // Same version: a download is made only if the unzipped index file is
                        // missing.
                        checkLocalPageHtml();
                    }

                }
            } else {
                XLLog.d(TAG, "onEvent(WebCacheVersionEvent event) fail , event.getErrorCode() : "
                        + versionEvent.getErrorCode());
            }
        } else {
            XLLog.e(TAG, "onEvent(WebCacheVersionEvent event) return , because event.getPageCode() : "
                    + versionEvent.getCacheType() + " , isNeedLoadUrl : " + versionEvent.isNeedUpdate()
                    + " , isNeedShowLoading : " + versionEvent.isLocal() + " , mCurPageCode : "
                    + pageCode);
        }
    }

    private void checkLocalPageHtml() {
        boolean localFileExists = indexHtmlFile != null && indexHtmlFile.exists();
        XLLog.d(TAG, "checkLocalPageHtml....localFileExist : " + localFileExists);

        if (!localFileExists) {
            // Forces the existence check, loading and the loading view, because there is no usable
            // local page.
            getWebZipFile(localIndexFilePath, true, true, true);
        }
    }

    public void onEvent(DeviceFlagEvent deviceEvent) {
        XLLog.e(TAG, "onEvent DeviceStatusChangeEvent...");

        // Flag 1, or an event about the current device, makes the page re-notify with
        // mobileJSLoaded on the next resume.
        if (deviceEvent.getFlags() == 1
                || XZBDeviceManager.getInstance().isSameAsCurrentDevice(deviceEvent.getDevice())) {
            XLLog.d(TAG, "onEvent DeviceStatusChangeEvent...isNeedToReloadJS = true;");

            setNeedToReloadJs(true);
        }
    }

    /**
     * Uploads personal info until it succeeds, gated by a stored retry count. Worked cases: on
     * resume with a stored count of 3, the count is stored again and the local copy drops to 2, so
     * the upload runs; with a stored count of 4 the local copy is 3 and it stops. Calls not from
     * resume skip the login check and the decrement, so a stored 3 stops.
     */
    private void uploadPersonalInfo(boolean isFromResume) {
        boolean isPersonalInfoUploaded = CinemaCacheUtil.getBoolean(TimeAlbumApplication.getAppContext(),
                CinemaCacheUtil.KEY_PERSONAL_INFO_UPLOADED, false);

        int retryTimes = CinemaCacheUtil.getInt(TimeAlbumApplication.getAppContext(),
                CinemaCacheUtil.KEY_RETRY_TIMES, 0);

        XLLog.trace(TAG, "uploadPersonalInfo()  success : " + isPersonalInfoUploaded + " , retryTimes : "
                + retryTimes + " , isFromResume : " + isFromResume);

        if (isPersonalInfoUploaded) {
            XLLog.trace(TAG, "uploadPersonalInfo() success return........");
        } else {
            if (isFromResume) {
                userInfo = LoginHelper.getInstance().getUserInfo();
                // On resume, a missing or anonymous (login type 0) user skips the upload entirely.
                if (userInfo == null || userInfo.getLoginType() == 0) {
                    XLLog.info(TAG, "uploadPersonalInfo()  need login first........");
                    return;
                } else {
                    if (retryTimes > 0) {
                        CinemaCacheUtil.putRetryTimes(TimeAlbumApplication.getAppContext(), retryTimes);

                        retryTimes--;
                    }

                    XLLog.info(TAG, "uploadPersonalInfo()  retryOneMoreTime......retryTimes : " + retryTimes);
                }
            }

            if (retryTimes > 2) {
                XLLog.trace(TAG, "uploadPersonalInfo() retryTimes return........");
                return;
            }

            // Marked in the cache before sending; the outcome arrives as a PersonalInfoEvent.
            CinemaCacheUtil.markUploadStarted(TimeAlbumApplication.getAppContext());

            XLLog.d(TAG, "uploadPersonalInfo()  mCinemaBarPresenter.postPersonalInfo...");

            requestManager.uploadPersonalInfo(TimeAlbumApplication.getAppContext(), LoginHelper.getInstance()
                    .getUserInfo());
        }
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent loginEvent) {
        XLLog.d(TAG, "onEventMainThread LoginSuccessEvent...isNeedToReloadJS = true;");

        setNeedToReloadJs(true);

        // Login resets the uploaded flag and the upload state so the new user's info is sent, then
        // refreshes the page through mobileJSLoaded rather than a full reload.
        loadJsUrl(JS_SET_DISCLAIMER_FLAG);
        CinemaCacheUtil.putBoolean(TimeAlbumApplication.getAppContext(),
                CinemaCacheUtil.KEY_PERSONAL_INFO_UPLOADED, false);
        CinemaCacheUtil.resetUploadState(TimeAlbumApplication.getAppContext());
        uploadPersonalInfo(false);

        refreshPage();
    }

    public void onEventMainThread(LoginHelper.LogoutEvent loginEvent) {
        XLLog.d(TAG, "onEventMainThread LogoutEvent...");

        // The JS refresh happens now, and needToReloadJs also repeats it on the next resume.
        setNeedToReloadJs(true);
        refreshPage();
    }

    public void onEvent(PersonalInfoEvent personalInfoEvent) {
        if (personalInfoEvent.getErrorCode() == 0) {
            XLLog.info(TAG, "onEvent(PersonalInfoEvent event) success");

            CinemaCacheUtil.putBoolean(TimeAlbumApplication.getAppContext(),
                    CinemaCacheUtil.KEY_PERSONAL_INFO_UPLOADED, true);
            CinemaCacheUtil.resetUploadState(TimeAlbumApplication.getAppContext());
        } else {
            PersonalInfoResponse response = personalInfoEvent.getResponse();
            if (response == null) {
                XLLog.info(TAG, "onEvent(PersonalInfoEvent event) Response == null , event.getErrorCode() : "
                        + personalInfoEvent.getErrorCode());
            } else {
                XLLog.info(TAG, "onEvent(PersonalInfoEvent event) Response getCode : " + response.getCode()
                        + " , getMessage : " + response.getMessage());
            }

            // A failure clears the flag and tries again immediately, without the resume path's
            // decrement. Whether it actually sends again depends on the stored retry count and the
            // over-2 check.
            CinemaCacheUtil.putBoolean(TimeAlbumApplication.getAppContext(),
                    CinemaCacheUtil.KEY_PERSONAL_INFO_UPLOADED, false);
            uploadPersonalInfo(false);
        }
    }

    public void onEvent(GeneTokenEvent tokenEvent) {
        // Token replies are only logged here; nothing is passed to the page.
        if (tokenEvent.getErrorCode() == 0) {
            GeneTokenResponse response = tokenEvent.getResponse();
            if (response == null) {
                XLLog.info(TAG, "onEvent(GeneTokenEvent event) "
                        + "Response == null , event.getErrorCode() : " + tokenEvent.getErrorCode());
            } else {
                XLLog.d(TAG, "onEvent(GeneTokenEvent event) Response getCode : " + response.getCode()
                        + " , getToken : " + response.getToken());
            }
        } else {
            XLLog.info(TAG, "onEvent(GeneTokenEvent event) fail , event.getErrorCode() : "
                    + tokenEvent.getErrorCode());
        }
    }

    public void getWebZipFile(String LOCAL_WEB_CACHE_INDEX_FILE, boolean ifNeedCheckFile,
            boolean ifNeedLoadUrl, boolean needShowLoading) {
        XLLog.info(TAG, "getWebZipFile()...url :" + LOCAL_WEB_CACHE_INDEX_FILE + " , checkIfExist : "
                + ifNeedCheckFile + " , needLoadUrl : " + ifNeedLoadUrl + " , needShowLoading : "
                + needShowLoading);

        // A fresh unzip callback carries this call's load flag and target path; the download
        // callback is reused.
        unzipCallback = new CinemaUnzipListener(this, ifNeedLoadUrl, LOCAL_WEB_CACHE_INDEX_FILE);

        if (downloadCallback == null) {
            downloadCallback = new CinemaWebZipDownloadListener(this);
        }

        // The loading view is shown only when the page will also be loaded after unzipping.
        if (ifNeedLoadUrl && needShowLoading) {
            showLoadingView(true);
        }

        ZipUtil.requestWebZipFile(ifNeedCheckFile, downloadCallback, unzipCallback);
    }

    final void showErrorLayout() {
        XLLog.info(TAG, "showErrorLayout()....mPageSource : " + pageSource);

        // Without a WebView the native error view is used. Otherwise a bundled error page matching
        // pageSource is loaded; setPageSource keeps pageSource within the three cases.
        if (webView == null) {
            seeErrorLayout();
        } else {
            switch (pageSource) {
                case PAGE_SOURCE_COMMON:
                    loadThisUrl(COMMON_ERROR_URL);
                    break;

                case PAGE_SOURCE_HOME:
                    loadThisUrl(HOME_ERROR_URL);
                    break;

                case PAGE_SOURCE_SEARCH:
                    loadThisUrl(SEARCH_ERROR_URL);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Making this view visible also stops onBackPressed2 from navigating WebView history.
     */
    final void seeErrorLayout() {
        XLLog.info(TAG, "seeErrorLayout()....");

        if (errorPageView != null) {
            errorPageView.setVisibility(View.VISIBLE);
        }
    }

    final void hideErrorLayout() {
        XLLog.info(TAG, "hideErrorLayout()....");

        if (errorPageView != null) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            errorPageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does not reload the WebView; it tells the page its native side is ready so the page
     * refreshes its own data. reloadPage does the full reload.
     */
    final void refreshPage() {
        XLLog.trace(TAG, "refreshPage().......LOCAL_WEB_CACHE_INDEX_FILE : " + localIndexFilePath
                + " , mCurPageCode : " + pageCode);

        loadJsUrl(JS_MOBILE_JS_LOADED);
    }

    final void reloadPage() {
        XLLog.info(TAG, "reloadPage()....");

        if (webView != null) {
            webView.reload();
        }
    }

    final void stopUploadAttachment() {
        XLLog.d(TAG, "stopUploadAttachment().......");
        // The Rx subscription is unsubscribed before the request is cancelled, so no callback
        // reaches this fragment while it is being torn down.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
        if (multipartRequest != null && !multipartRequest.isCanceled()) {
            multipartRequest.cancel();
            multipartRequest = null;
        }

        // The mask and loading views are hidden even when no upload was running.
        showMaskView(false);
        showLoadingView(false);
    }

    final void showMaskView(boolean show) {
        XLLog.trace(TAG, "showMaskView mMaskView show : " + show);
        if (maskView != null) {
            maskView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    final void showLoadingView(boolean show) {
        XLLog.trace(TAG, "showLoadingView mLoadingView show : " + show);
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    final void showWebView(boolean show) {
        XLLog.trace(TAG, "showWebView mCinemaWebView show : " + show);
        if (webView != null) {
            // INVISIBLE keeps the WebView laid out while hidden, so its size stays available.
            webView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    final void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(WebViewEvent jsEvent) {
        int taskType = jsEvent.getKind();
        XLLog.d(TAG, "onEventMainThread JSInterfaceReplyEvent taskType : " + taskType);
        switch (taskType) {
            // Kind 1 reports a download result, with url and name escaped inside single quotes and
            // the enabled flag as a bare boolean.
            case 1: // download
                String downloadJSCallBack = "javascript:window.setDownloadResult('"
                        + toJsStringContent(jsEvent.getUrl()) + "'," + jsEvent.isEnabled() + ",'"
                        + toJsStringContent(jsEvent.getName()) + "');";
                loadJsUrl(downloadJSCallBack);

                break;

            case 2: // select resource
                String selectJSCallBack = "javascript:window.setSelectResourceResult('"
                        + toJsStringContent(jsEvent.getName()) + "');";
                loadJsUrl(selectJSCallBack);
                break;

            case 3: // tasks status
                // The name is inserted as a raw argument expression, not a quoted string, so it
                // must already be valid JavaScript.
                String getTaskStatusJSCallBack = "javascript:window.updateTasksStatus(" + jsEvent.getName()
                        + ");";
                loadJsUrl(getTaskStatusJSCallBack);

                break;
            default:
                break;
        }
    }

    public void onEventMainThread(SniffPickResultEvent pickEvent) {
        // Formats the picked sniff result and hands it to the same page callback used for kind 2
        // events.
        String sniffResult = WebJSInterfaceUtil.getInstance().buildSelectResult(pickEvent.getSniffUrl(),
                pickEvent.getSniffType(), pickEvent.getSniffExtra());

        XLLog.info(TAG, "onEventMainThread SniffPickResultEvent sniffResult ： " + sniffResult);

        String selectJSCallBack = "javascript:window.setSelectResourceResult('" + toJsStringContent(sniffResult)
                + "');";
        loadJsUrl(selectJSCallBack);
    }

    private static String toJsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || " .,_-:/".indexOf(c) >= 0) {
                builder.append(c);
            } else {
                // A char is at most 0xFFFF, so four hex digits always fit. Characters outside the
                // BMP are escaped as their two surrogate chars.
                builder.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /**
     * A close event from the page only triggers the JS-level refresh.
     */
    public void onEventMainThread(CinemaCloseEvent jsEvent) {
        XLLog.info(TAG, "onEventMainThread RefreshPageEvent.....");

        refreshPage();
    }

    public void onEventMainThread(CinemaNotifyEvent jsEvent) {
        XLLog.info(TAG, "onEventMainThread RedDotEvent.....");

        // Turns on the page's red-dot marker.
        loadJsUrl(JS_SET_RED_DOT);
    }

    public final int retryLimit = 8;
    /**
     * reloadDelayMs equals the 3000 ms delays written as literals in onCreateView and onResume.
     */
    public final long shortDelayMs = 150L, reloadDelayMs = 3000L;

    /**
     * Built during field initialisation, before onCreate, so it is ready for onCreateView's
     * postDelayed and for onResume's setHandler.
     */
    Handler handler = new CinemaWebPageHandler(this);

    /**
     * Holds this fragment so picture-choice results can come back to it.
     */
    PictureChoiceUtil.PictureChoiceCallback pictureChoiceCallback = new CinemaPictureChoiceListener(this);

}
