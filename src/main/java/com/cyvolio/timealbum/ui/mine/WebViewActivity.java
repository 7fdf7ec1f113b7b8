/*
 * Shows either a web address or an HTML string in a WebView under a title bar. The static start
 * methods pack the extras, and onCreate reads them, attaches WebPageClient and
 * WebPageChromeClient, sets up the web settings and loads by type. Type 1 loads a URL and type 2
 * loads HTML data. The title bar gets a feedback button unless the extras turn it off.
 * Package-visible fields and the methods showLoading, hideLoading and setTitleText give the two
 * client classes access to this screen's title and loading dialog.
 */
package com.cyvolio.timealbum.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.view.TitleBarView;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends TABaseActivity {
    public final static String URL_KEY = "url";
    public final static String TITLE_KEY = "title";
    /**
     * No start method in this class puts this key, so onCreate's default of true applies to all of
     * them. Their button flag goes under the literal "showrefresh" instead.
     */
    public final static String HAS_REFRESH_BUTTON_KEY = "has_refresh_button";
    public final static String OVERRIDE_TITLE_KEY = "override_title";

    protected WebView webView;
    private TitleBarView titleBar;
    private String url = null;
    String title = null;
    private Boolean hasRefreshButton = true;
    boolean overrideTitle = true;
    private int type = 0;
    TextView titleText;

    private WebViewClient webViewClient = new WebPageClient(this);

    WebChromeClient webChromeClient = new WebPageChromeClient(this);

    /**
     * Type 1 launch. No override flag is put, so overrideTitle defaults to true.
     */
    public static void startUrl(Context context, String url, String title, boolean aShowRefresh){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showrefresh", aShowRefresh);
        context.startActivity(intent);
    }

    public static void startUrlWithOverride(Context context, String url, String title, boolean aShowRefresh, boolean overrideTitle){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showrefresh", aShowRefresh);
        intent.putExtra("override_title", overrideTitle);
        context.startActivity(intent);
    }

    /**
     * Type 2 launch. No title extra is put, so the title text is set to null. "minitype" carries
     * the MIME type.
     */
    public static void startHtml(Context context, String aContent, String aMiniType, String aEncoding, boolean aShowRefresh){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("webContent", aContent);
        intent.putExtra("minitype", aMiniType);
        intent.putExtra("encoding", aEncoding);
        intent.putExtra("showrefresh", aShowRefresh);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra(WebViewActivity.TITLE_KEY);
        hasRefreshButton = intent.getBooleanExtra(WebViewActivity.HAS_REFRESH_BUTTON_KEY, true);
        overrideTitle = intent.getBooleanExtra(OVERRIDE_TITLE_KEY, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_webview_activity);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // When the extra is missing, this defaults to true and the right button is shown.
        boolean showrefresh = intent.getBooleanExtra("showrefresh", true);
        setupWebSettings();

        // A missing type defaults to 1. Any value other than 1 or 2 loads nothing.
        type = intent.getIntExtra("type", 1);
        switch(type){
            case 1:{
                url = intent.getStringExtra("url");
                webView.loadUrl(url);
            }
            break;

            case 2:{
                String content = intent.getStringExtra("webContent");
                String mimetype = intent.getStringExtra("minitype");
                String encoding = intent.getStringExtra("encoding");
                // The base URL is null, so relative links in the HTML have no base address to
                // resolve against.
                webView.loadDataWithBaseURL(null, content, mimetype, encoding, null);
            }
            break;
        }
        titleBar = (TitleBarView)findViewById(R.id.topbar);
        titleText = titleBar.getTitleText();
        titleText.setText(title);
        // The two flags combine. For example, startUrl with aShowRefresh false gives
        // hasRefreshButton true and showrefresh false, so the button is wired but hidden. The
        // button is hidden and unwired only when hasRefreshButton is false.
        if (hasRefreshButton) {
            if (showrefresh) {
                titleBar.getRightButton().setVisibility(View.VISIBLE);
            } else {
                titleBar.getRightButton().setVisibility(View.GONE);
            }
            titleBar.getRightButton().setText("反馈");
            titleBar.getRightButton().setBackgroundDrawable(null);
            titleBar.getRightButton().setOnClickListener(
                    new WebViewFeedbackClickListener(this));
        } else {
            titleBar.getRightButton().setVisibility(View.GONE);
        }
    }

    /**
     * 设置WebSetting
     */
    @SuppressWarnings("deprecation")
    private void setupWebSettings(){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小，8M
        // getDir creates the directory if needed, or returns the existing private directory, for
        // the name "cache".
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);//设置缓存路径
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        // LOAD_DEFAULT follows the pages' HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);// 缩放
        settings.setUseWideViewPort(true);// 适应屏幕
        settings.setLoadWithOverviewMode(true);// 解决适应屏幕
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * A null argument reloads the address from the type 1 launch. After a type 2 launch that
     * address is still null.
     */
    public void loadUrl(String aUrl) {
        if(null != aUrl){
            webView.loadUrl(aUrl);
        }
        else{
            webView.loadUrl(url);
        }
    }

    final void showLoading() {
        showDialog(getString(R.string.timeline_loading_data), true);
    }

    final void hideLoading() {

        hideDialog();
    }


    /**
     * 处理返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is no page to go back to
        // does the default back behaviour close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These three callbacks do nothing here.
     */
    public void onPageStarted(String url) {
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    public void onPageFinished(String url) {
    }

    /**
     * Replaces the title bar text; it is called after onCreate has set titleText.
     */
    public void setTitleText(String extra) {
        titleText.setText(extra);
    }

}
