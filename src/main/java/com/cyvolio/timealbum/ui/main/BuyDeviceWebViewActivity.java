/*
 * Opens a store page inside a WebView by routing it through a single sign-on jump address. launch
 * passes a start_from value, and onCreate reads it and builds the request: the store prefix plus
 * that value is percent-encoded as one u1 parameter, then the signed-in user's jump_key is
 * appended. Page JavaScript reaches account details, device details and navigation through a
 * bridge object named share. Bridge calls arrive off the main thread, so navigation is posted to a
 * main-looper handler. Back presses follow the WebView's own history, and the title bar follows
 * each loaded page.
 */
package com.cyvolio.timealbum.ui.main;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.view.TitleBarView;

/**
 * WebView嵌入商品连接，用于购买下载宝时跳转。
 * 
 */
public class BuyDeviceWebViewActivity extends TABaseActivity {

    /**
     * Intent extra key; its value ends up at the end of the encoded store address.
     */
    public static final String EXTRA_START_FROM = "start_from";
    private static final String TAG = BuyDeviceWebViewActivity.class.getSimpleName();

    private String startFrom;
    
    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * 下载宝商品链接
     */
    private static final String XZB_URL_PREFIX = "http://store.example/?referfrom=";

    /**
     * 单点登录跳转入口，u1 字段为 urlencode 后的目标地址，并附带 jump_key
     */
    private static final String JUMP_URL_PREFIX = "http://jump.example/jump/?u1=";

    public static void launch(Context context, String startFrom){
        Intent intent = new Intent(context, BuyDeviceWebViewActivity.class);
        intent.putExtra(EXTRA_START_FROM, startFrom);
        context.startActivity(intent);
    }
    
    /**
     * Bound to the main looper because work requested from the JavaScript bridge thread must move
     * to the UI thread before it touches the WebView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    WebView webView;
    TitleBarView titleBar;

    /**
     * Created during field initialization and holds this activity, so it can update titleBar
     * whenever a page finishes loading.
     */
    private WebViewClient webViewClient = new BuyDeviceWebViewClient(this);

    private void showLoading() {
        showDialog(getString(R.string.timeline_loading_data), true);
    }

    private void hideLoading() {
        hideDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up the title bar and WebView, and
        // startFrom must be read before the URL is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_webview_activity);
        readStartFrom();
        initViews();
    }
    
    private void readStartFrom() {
        startFrom = getIntent().getStringExtra(EXTRA_START_FROM);
    }

    private void initViews() {
        titleBar = ButterKnife.findById(this, R.id.topbar);
        webView = ButterKnife.findById(this, R.id.webView);
        // 在js中调用本地java方法
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach only the methods marked with JavascriptInterface under this name.
        webView.addJavascriptInterface(new JsBridge(), "share");

        // 处理WebView请求
        webView.setWebViewClient(webViewClient);

        // Uri.encode escapes the inner address's ? and = so the jump entry receives it as a single
        // u1 value. A missing extra leaves startFrom null, which string concatenation writes as
        // the text null.
        String url = JUMP_URL_PREFIX
                + Uri.encode(XZB_URL_PREFIX + startFrom)
                + "&jump_key="
                + LoginHelper.getInstance().getUserInfo().getJumpKey();
        webView.loadUrl(url);
        // jump_key 是登录凭据，不写入日志
        XLLog.d(TAG, "url = " + JUMP_URL_PREFIX + Uri.encode(XZB_URL_PREFIX + startFrom));
        // Initial title, shown until BuyDeviceWebViewClient replaces it with the loaded page's
        // title.
        titleBar.getTitleText().setText("示例下载宝官网");
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView first and leaves the activity only
        // when no earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each getter reads LoginHelper, XZBDeviceManager or the application at call time, so page
     * scripts see the current login state rather than values captured at page load.
     */
    final class JsBridge {

        @JavascriptInterface
        public boolean isNotLoggedIn() {
            return !LoginHelper.getInstance().getUserInfo().isLoggedIn();
        }

        @JavascriptInterface
        public void reportEvent(String event) {

        }

        @JavascriptInterface
        public int getUserLevel() {
            return LoginHelper.getInstance().getUserInfo().getUserLevel();
        }

        @JavascriptInterface
        public String getUserName() {
            return LoginHelper.getInstance().getUserInfo().getUserName();
        }

        @JavascriptInterface
        public String getUserAvatar() {
            return LoginHelper.getInstance().getUserInfo().getUserAvatar();
        }

        @JavascriptInterface
        public int getUserType() {
            return LoginHelper.getInstance().getUserInfo().getUserType();
        }

        @JavascriptInterface
        public String getDeviceId() {
            // Reports the device manager's anonymous id.
            return XZBDeviceManager.getInstance().getAnonymousId();
        }

        @JavascriptInterface
        public String getSessionId() {
            return LoginHelper.getInstance().getUserInfo().getSessionId();
        }

        @JavascriptInterface
        public String getJumpKey() {
            return LoginHelper.getInstance().getUserInfo().getJumpKey();
        }

        @JavascriptInterface
        public String getAppChannel() {
            // Answers with the application's version string from TimeAlbumApplication.
            return TimeAlbumApplication.getInstance().getAppVersion();
        }

        @JavascriptInterface
        public String getPlaceholder() {
            return "";
        }

        @JavascriptInterface
        public void reportPageView(String uri) {

        }

        @JavascriptInterface
        public void reportClick(String domProps) {

        }

        @JavascriptInterface
        public void reportEventValue(String eventActionValue) {

        }

        @JavascriptInterface
        public void goBackOrFinish() {
            // WebView history may only be touched on the UI thread, so the choice between going
            // back and finishing runs in GoBackTask on the main handler.
            handler.post(new GoBackTask(BuyDeviceWebViewActivity.this));
        }

        @JavascriptInterface
        public void openUrl(String url) {
            // Also posted to the main handler; OpenUrlTask receives the activity and the address
            // supplied by the page.
            handler.post(new OpenUrlTask(BuyDeviceWebViewActivity.this, url));
        }

        @JavascriptInterface
        public void copyToClipboard(String text) {
            // Runs directly on the bridge thread rather than through the handler.
            setClipboardText(null, text, BuyDeviceWebViewActivity.this);
        }

        /**
         * It has no JavascriptInterface annotation, so page scripts cannot call it directly; they
         * reach it through copyToClipboard.
         */
        @SuppressLint("NewApi")
        public void setClipboardText(String label, String text, Context activity) {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            myClipboard.setText(text);
        }
    }

}
