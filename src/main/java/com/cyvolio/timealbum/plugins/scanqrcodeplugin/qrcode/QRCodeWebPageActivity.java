/*
 * Screen that shows a web page reached from a QR scan and lets that page ask the app to act.
 * launch() packs the URL, device id and device type into Intent extras; onCreate runs initView,
 * which reads them back, configures the WebView with JavaScript and an app cache, and attaches the
 * object from QRCodeJSInterface.getInstance() as "mobileClient" together with this activity's
 * handler. QRCodeWebPageHandler processes the MSG_ codes below and calls isOwnPage,
 * openUrlInBrowser and the two intent builders. onDestroy detaches the handler again.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

public class QRCodeWebPageActivity extends TABaseActivity {

    /**
     * Package-visible so the handler and WebView client log under this activity's tag.
     */
    final String TAG = QRCodeWebPageActivity.class.getSimpleName();
    private WebView webView;
    /**
     * URL from the launch intent; isOwnPage compares the host of the page on screen with this
     * value.
     */
    private String url = "";
    private String deviceId = "";
    private String deviceType = "";

    /**
     * Message codes switched on in QRCodeWebPageHandler.handleMessage; any other code is ignored
     * there.
     */
    public static final int MSG_OPEN_APP = 1;
    public static final int MSG_INSTALL_APP = 2;
    public static final int MSG_FINISH = 3;

    /**
     * Built by the field initializers, before onCreate, so it already exists when initView gives
     * it to the JS interface.
     */
    private Handler handler = new QRCodeWebPageHandler(this);

    private WebViewClient webViewClient = new QRCodeWebViewClient(this);

    public WebChromeClient webChromeClient = new QRCodeWebChromeClient(this);

    /**
     * Extra keys shared by launch() and initView(); both sides must use the same keys or the
     * values read back are null.
     */
    private static final String URL_KEY = "url_key";
    private static final String DEVICE_ID_KEY = "device_id_key";
    private static final String DEVICE_TYPE_KEY = "device_type_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodescanner_webpage);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Detaches the handler that initView gave to the shared interface object, so later calls
        // on it no longer reach this activity after it is destroyed.
        QRCodeJSInterface.getInstance().setHandler(null);
        super.onDestroy();
    }

    /**
     * Any of the three values may be null; initView reads them back, and a null or empty url only
     * produces a toast.
     */
    public static void launch(Context context, String url, String bindDvid, String deviceType) {
        Intent intent = new Intent(context, QRCodeWebPageActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(DEVICE_ID_KEY, bindDvid);
        intent.putExtra(DEVICE_TYPE_KEY, deviceType);
        context.startActivity(intent);
    }

    private void initView() {
        // Looks the WebView up in the layout set in onCreate, so setContentView must run before
        // initView.
        webView = ButterKnife.findById(this, R.id.app_check_webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持javaScript

        // 8 * 1024 * 1024 bytes = 8 MiB cap for the app cache, which is kept in the app's private
        // "cache" directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//网站内容
        String appCachePath = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Page JavaScript reaches this object as window.mobileClient; it depends on JavaScript
        // being enabled above.
        webView.addJavascriptInterface(QRCodeJSInterface.getInstance(), "mobileClient");
        // The handler is attached before any page loads, so requests from the very first page can
        // be processed.
        QRCodeJSInterface.getInstance().setHandler(handler);

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL_KEY);
            deviceId = intent.getStringExtra(DEVICE_ID_KEY);
            deviceType = intent.getStringExtra(DEVICE_TYPE_KEY);

            Log.i(TAG, "initView() mUrl : " + url
                    + " , mDeviceId : " + deviceId + " , mDeviceType : " + deviceType);
            // Set before loadUrl so both values are already in place when the page starts loading.
            QRCodeJSInterface.getInstance().setDeviceId(deviceId);
            QRCodeJSInterface.getInstance().setDeviceType(deviceType);

            // A null or empty url shows an "invalid link" toast and leaves the WebView blank; the
            // activity stays open.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                showMessage("无效链接");
            }
        }
    }

    /** Whether the page shown is on the host of the page that the app loaded. */
    final boolean isOwnPage() {
        // getUrl() is null until a page has started loading, so every handler message is dropped
        // before then.
        String pageUrl = webView.getUrl();
        return pageUrl != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(url).getHost());
    }

    /**
     * 根据url打开浏览器
     */
    final void openUrlInBrowser(String url) {
        // Null or empty urls are ignored; otherwise the system picks the app that handles
        // ACTION_VIEW for this URI, usually a browser.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * 生成一个启动系统软件的Intent
     * 需要使用组件名
     */
    static Intent buildComponentIntent(String packageName, String activityName) {
        Intent ai = new Intent();
        ComponentName cn = new ComponentName(packageName, activityName);
        ai.setComponent(cn);
        ai.setAction("android.intent.action.MAIN");
        // NEW_TASK starts the target app in its own task, and RESET_TASK_IF_NEEDED resets that
        // app's existing task when bringing it forward, as a launcher tap does.
        ai.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return ai;
    }

    /**
     * 生成一个启动系统软件的Intent
     * 需要使用action\category\data\type
     */
    static Intent buildActionIntent(String packageName, String action, String category, String data, String type) {
        // Each part is set only when non-empty, so callers may pass null for any of them and get a
        // partial intent.
        Intent ai = new Intent();
        if (!TextUtils.isEmpty(packageName)) {
            ai.setPackage(packageName);
        }
        if (!TextUtils.isEmpty(action)) {
            ai.setAction(action);
        }
        if (!TextUtils.isEmpty(category)) {
            ai.addCategory(category);
        }
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(type)) {
            ai.setDataAndType(Uri.parse(data), type);
        } else {
            if (!TextUtils.isEmpty(data)) {
                ai.setData(Uri.parse(data));
            }
            if (!TextUtils.isEmpty(type)) {
                ai.setType(type);
            }
        }
        ai.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return ai;
    }

    @Override
    public void showMessage(String message) {
        // Empty or null messages are dropped; one Toast is reused, so quick successive messages
        // replace its text instead of queueing several toasts.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * Created lazily by showMessage on the first non-empty message and reused after that.
     */
    private Toast toast;
}
