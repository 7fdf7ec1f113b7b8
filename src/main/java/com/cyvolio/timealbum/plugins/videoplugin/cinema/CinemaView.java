/*
 * WebView-based cinema page. After inflation it enables JavaScript, DOM storage and an app cache
 * in a private "cache" directory, registers the CinemaJSInterface singleton as "mobileClient", and
 * loads ServerConfig.luServerFallbackUrl. The WebView and listener are static, so reloadWebView
 * and the client classes reach whichever instance is attached. Attach and detach rebind or clear
 * that shared reference. Script messages go to the static CinemaMessageHandler.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaJSInterface;
import com.cyvolio.timealbum.tools.ServerConfig;

@Deprecated
public class CinemaView extends FrameLayout {

	public interface CinemaListener {

		void onRefresh();

		void onPageStarted(String url);

		void onPageFinished(String url);

		void onError(String error);

		void onJsonMessage(String json);
	}

	/**
	 * Loaded as a URL to invoke the page's window.mobileJSLoaded function.
	 */
	private static final String JS_MOBILE_LOADED = "javascript:window.mobileJSLoaded();";
	private static final String HOME_URL = "http://portal.example/";
	static final String TAG = CinemaView.class.getSimpleName();
	
	/**
	 * Static and shared by every instance; it is given to the JS interface singleton, so script
	 * messages arrive here whichever view is showing.
	 */
	private static Handler handler = new CinemaMessageHandler();

	private Context context;

	/**
	 * Static, so setCinemaListener on any instance replaces the listener for all of them.
	 */
	static CinemaListener listener;

	private RelativeLayout errorLayout;
	private Button refreshButton;
	/**
	 * Shared static reference, which lets the static reloadWebView work without an instance.
	 */
	static WebView webView;

	boolean pageLoaded = false;

	private WebViewClient webViewClient = new CinemaWebViewClient(this);
	public WebChromeClient webChromeClient = new CinemaChromeClient(this);

	public CinemaView(Context context) {
		this(context, null);
	}

	public CinemaView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CinemaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// context must be set before initViews, which uses it for the cache directory and the JS
		// interface.
		context = getContext();
		View rootView = inflater.inflate(R.layout.layout_cinemaview_content, this, true);
		
		initViews(rootView);
		
		setRefreshListener();
		// Relies on initViews having assigned the static webView just above.
		webView.loadUrl(ServerConfig.luServerFallbackUrl);
		
		super.onFinishInflate();
	}

	private void initViews(View rootView) {
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_error_view);
		refreshButton = (Button) rootView.findViewById(R.id.btn_refreshpage);

		webView = (WebView) rootView.findViewById(R.id.webView_cinema);
		WebSettings settings = webView.getSettings();
		
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 8 * 1024 * 1024 bytes, an 8 MB app cache limit.
		settings.setAppCacheMaxSize(8 * 1024 * 1024);
		String cacheDirPath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(cacheDirPath);
		settings.setAllowFileAccess(true);

		settings.setAppCacheEnabled(true);
		// A cached copy is used whenever one exists, even if stale; the network is used only on a
		// cache miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setSupportZoom(true);
		
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);

		webView.addJavascriptInterface(CinemaJSInterface.getInstance(context),
				"mobileClient");
		// Same singleton as registered above, so its messages are routed to the shared handler.
		CinemaJSInterface.getInstance(context).setHandler(handler);
		
		showWebView();
	}

	private void setRefreshListener() {
		refreshButton.setOnClickListener(new CinemaViewClickListener(this));
	}

	final void showErrorView() {
		errorLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	final void showWebView() {
		errorLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On attach, the static reference is pointed back at this instance's WebView in case
		// another instance replaced or cleared it.
		WebView own = (WebView) findViewById(R.id.webView_cinema);
		if (own != null) {
			webView = own;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleared only when the static reference is this instance's own WebView, so detaching one
		// instance leaves another's intact.
		if (webView != null && webView == findViewById(R.id.webView_cinema)) {
			webView = null;
		}
		super.onDetachedFromWindow();
	}

	public static void reloadWebView() {
		if (webView != null) {
			webView.loadUrl(ServerConfig.luServerFallbackUrl);
		}
	}

	public void callMobileJsLoaded() {
		if (webView != null) {
			webView.loadUrl(JS_MOBILE_LOADED);
		}
	}

	public void setCinemaListener(CinemaListener listener) {
		CinemaView.listener = listener;
	}

}
