/*
 * Runs an in-app browser that sniffs downloadable resources from web pages and turns them into
 * remote download tasks. Text typed in the title bar either loads as a URL or goes through
 * ThunderSearch, which returns a sniffing URL; sniffing asks the page to pass its HTML to the
 * sniffer's "share" JavaScript interface. Results are cached per URL in SniffCacheManager and
 * appear in a slide-up panel as a group list (page type 1) or a resource list. Resources become
 * tasks one at a time or in a multi-select batch, and CreateTaskEvent replies are matched by
 * cookie and routed by batchMode. The event bus is registered only between onResume and onPause,
 * so replies arriving while paused never reach this activity.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.thundercomponent.model.search.SearchUrl;
import com.cyvolio.thundercomponent.model.search.ThunderSearch;
import com.cyvolio.thundercomponent.util.SharePreferenceHelper;
import com.cyvolio.thundersniffer.context.ClientInfo;
import com.cyvolio.thundersniffer.context.ThunderSnifferContext;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.thundersniffer.sniff.sniffer.SnifferListener;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSniffer;
import com.cyvolio.thunderutils.android.NetworkHelper;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.event.UpdateFavoritesListEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.net.response.SnifferRulesEvent;
import com.cyvolio.timealbum.net.response.SnifferRulesResponse;
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.UpdateFavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SiteStatisCache;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.SnifferAppInfo;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.UrlHelper;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.ViewTouchHelper;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.RiseNumberTextView;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.SearchTitleBar;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.SniffKeyWordCombineView;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.TermsDialog;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.LoginListener;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A single onClick dispatches every bottom-bar, selection and title-bar button by view id.
 * WebView, JavaScript, dialog and animation callbacks are handled by the inner and helper classes
 * created below.
 */
public class SniffResultActivity extends TABaseActivity  implements
		View.OnClickListener {

	/**
	 * Extra read by handleIntent; its value is searched right after the views are built.
	 */
	public static final String KEY_WORD_KEY="KeyWord";
	public static final String ORIGIN_KEY_WORD_KEY = "OriginKeyWord";
	public static final String AUTO_SNIFF_KEY = "AutoSniff";

	public final static int MAX_SNIFF_COUNT = 20;
	/**
	 * Non-URL keywords longer than this are cut to their first 33 characters before a sniffing URL
	 * is requested.
	 */
	public final static int MAX_KEYWORD_LENGTH = 33;
	public final static String JUMP_SUFFIX = "?jump=sjxlmp4";
	public final static int MAX_SELECTION = 10;
	/**
	 * When the activity resumes with the keyword field focused, KeyboardHandler shows the soft
	 * keyboard after this many milliseconds.
	 */
	private static final int SHOW_KEYBOARD_DELAY = 500;
	private static final int MSG_SHOW_KEYBOARD = 1;

	private SearchTitleBar titleBar;
	EditText keywordEdit;
	private ProgressBar titleProgressBar;
	WebView webView;
	private View webViewMask;
	private View searchFocusView;
	private RelativeLayout bottomBar;
	private ImageView remoteDownloadBtn;
	private ImageView backButton;
	private ImageView forwardButton;
	ImageView favoriteButton;
	private FrameLayout sniffButton;

	private String pageTitle;
	/**
	 * Set to the page URL in onPageStarted. The favorite button strips the scheme and one trailing
	 * slash from it in place, and that stripped form is what gets compared with and saved as a
	 * favorite address.
	 */
	String currentUrl;

	private ViewGroup resultLayout;
	RiseNumberTextView loadingNumberView;
	TextView resultCountText;
	ListView resultListView;
	SniffVideoAdapter videoAdapter;
	SniffWebsiteAdapter groupAdapter;
	ProgressBar sniffProgressBar;

	private LinearLayout selectAllLayout;
	private LinearLayout cancelSelectLayout;
	private LinearLayout batchCreateLayout;
	private TextView selectAllText;
	private ImageView closeResultButton;

	/**
	 * Created in initSniffer before the WebView exists, because initWebView exposes the sniffer's
	 * JavaScript interface as "share".
	 */
	ThunderSniffer sniffer;
	SniffCacheManager sniffStatusManager;
	/**
	 * While true, startSniff returns without doing anything.
	 */
	boolean sniffBusy;

	/**
	 * Read from ThunderSearch in onCreate. When false, onPageFinished returns early: it skips the
	 * nav update, automatic sniffing and link-click injection.
	 */
	private boolean sniffEnabled;
	/**
	 * Guards showResultView and hideResultView so the slide animation runs once per transition,
	 * not once per call.
	 */
	private boolean resultShown;
	private boolean refreshing;

	private LoginStateListener loginListener;
	private NetSearchResultNewPresenter searchPresenter;

	RelativeLayout rootLayout;
	RelativeLayout noResultLayout;
	SniffKeyWordCombineView moreKeywordView;
	SniffKeyWordCombineView footerKeywordView;
	private SniffKeyWordCombineAdapter.KeywordSelectListener keywordClickListener;
	ImageView noResultImage;
	TextView noResultTips;

	/**
	 * Seeded with the number of stored keywords, so for a given store size the suggestion picks in
	 * showGroupResults repeat the same sequence.
	 */
	private Random random;
	private boolean unusedFlag;
	boolean loggedIn;
	boolean destroyed=false;
	/**
	 * Null until a FavoriteListEvent succeeds. While it is null, the favorite button does nothing
	 * beyond the login check.
	 */
	List<GetFavoritesListResponse.FavoriteItem> favoriteItems=null;
	/**
	 * Candidate favorites list sent to the server. It is copied into favoriteItems only when the
	 * UpdateFavoritesListEvent reports success, so a failed update leaves the local list
	 * untouched.
	 */
	private List<GetFavoritesListResponse.FavoriteItem> editedFavoriteItems=new ArrayList<GetFavoritesListResponse.FavoriteItem>();
	/**
	 * Tells onFavoriteEvent whether the update in flight was an add (true) or a removal (false).
	 */
	private boolean addingFavorite = false;
	/**
	 * createTaskFromResource sets anchorX and anchorY from the download button's window position,
	 * shifted left by 35 and up by 120.
	 */
	int anchorX = 0;
	int anchorY = 0;
	/**
	 * Set for each single-task request. onCreateTaskResult plays the fly animation only while it
	 * is set, then clears it on every path past the cookie check.
	 */
	boolean flyAnimPending=false;
	SharePreferenceHelper sharePrefs;
	boolean pageLoadDone = true;
	NavAction lastNavAction = NavAction.NONE;
	/**
	 * Replaced wholesale by each successful SnifferRulesEvent. Each entry names a page URL (ref)
	 * plus key/value pairs that createTaskFromResource substitutes into download URLs sniffed from
	 * that page.
	 */
	private List<SnifferRulesResponse.RefModel> snifferRules = new ArrayList<SnifferRulesResponse.RefModel>();

	/**
	 * Cookie returned by createUrlTasks for the request in flight. Task events carrying any other
	 * cookie are ignored. The value is reset to -10 before each new request so a late reply to an
	 * older request cannot match.
	 */
	int pendingTaskCookie = -10;
	private SnifferListener snifferListener = new SnifferEventListener(this);

	private View.OnFocusChangeListener keywordFocusListener = new UrlFocusChangeListener(
			this);

	public Handler handler = new KeyboardHandler();
	/**
	 * Window position of the tapped item image, filled by createTaskFromResource. The fly
	 * animation starts here.
	 */
	private int[] flyLocation = new int[2];
	private int taskCount = 0;
    /**
     * Position in favoriteItems of the entry being removed. onFavoriteEvent commits the removal
     * only if this index is still within the list.
     */
    private int favoriteIndex = -1;
	/**
	 * Chooses the CreateTaskEvent handler: onCreateTaskEvent for batch requests,
	 * onCreateTaskResult for single ones.
	 */
	boolean batchMode=false;
	boolean cancellingBatch=false;
	boolean pendingSniffFlag=false;
	boolean unusedFlag2 = false;
	/**
	 * URL of the single task in flight. It is taken out of the adapter's pendingUrls when the
	 * server reports a duplicate or any failure, so the item can be chosen again.
	 */
	private String pendingDownloadUrl = null;

	private List<String> keywordList = new ArrayList<String>();
	/**
	 * URLs chosen in multi-select mode, kept free of duplicates by addSelectedUrl. selectedNames
	 * maps each one to its resource name for tasks that are cached instead of sent.
	 */
	List<String> selectedUrls = new ArrayList<String>();
	private Map<String, String> selectedNames = new HashMap<String, String>();
	List<String> failedUrls = new ArrayList<String>();
	/**
	 * createBatchTasks resets this to 0 and then sets it to 1; it is formatted into the batch
	 * progress prompt together with the selection size.
	 */
	int currentTaskNum = 0;
	private int successCount = 0;
	private int failCount = 0;
	private boolean batchCancelled = false;
	/**
	 * While true, hideResultView only restores the bottom bar and hides the create button; the
	 * panel stays up.
	 */
	boolean resultLocked;
	/**
	 * Set when a searched URL points at the mobile search host. onPageStarted then keeps the panel
	 * open, and onPageFinished sniffs once and clears the flag.
	 */
	boolean baiduSearchMode;

	private String intentKeyWord;
	/**
	 * Put in front of every suggestion item that showGroupResults builds.
	 */
	String keywordPrefix;
	/**
	 * Makes the no-network toast in onPageFinished appear once. It is cleared only after a page
	 * finishes while the network is available.
	 */
	private boolean networkErrorShown;

	/**
	 * Exposed to pages as "timealbumdownloadinterface"; the script from injectClickScript calls
	 * its downloadFile for links that are not http or https.
	 */
	JsDownloadInterface jsInterface = new JsDownloadInterface();

	boolean favoriteLoaded = false;

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-activity Context
	 * requires it.
	 */
	public static Intent newIntent(Context context, String url, boolean showResult) {
		Intent i = new Intent(context, SniffResultActivity.class);
		i.putExtra(KEY_WORD_KEY, url);
		i.putExtra(AUTO_SNIFF_KEY,showResult);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The sniffer is created before setContentView and findViews because
		// initWebView registers its interface. findViews must run before handleIntent, since
		// searching touches the favorite button, the WebView and the keyword field.
		super.onCreate(savedInstanceState);
		searchPresenter = new NetSearchResultNewPresenter(this);
		destroyed=false;
		// The seed is only the keyword count, and the same list is copied into keywordList for the
		// suggestions.
		random = new Random(SniffKeywordStore.getInstance().getKeywords()
				.size());
		keywordList.addAll(SniffKeywordStore.getInstance().getKeywords());
		keywordClickListener = new KeywordSelectedListener(this);

		initSniffer();
		sniffStatusManager = SniffCacheManager.getInstance();
		sharePrefs =SharePreferenceHelper.instance(this.getApplicationContext());
		setContentView(R.layout.activity_sniff_result);
		loginListener = new LoginStateListener(this);
		// Registered here and removed in onDestroy, so login changes reach the activity for its
		// whole life.
		LoginHelper.getInstance().addLoginListener(loginListener);
		this.loggedIn = !LoginHelper.getInstance().getUserInfo()
				.isLoggedOut();

		findViews();

		// When the terms have not been accepted yet, the terms dialog opens over the page, which
		// still loads from handleIntent below.
		if(!sharePrefs.isAgreeTerms()){
			showAgreementDialog();
		}

		handleIntent();
		sniffEnabled = ThunderSearch.instance(this.getApplicationContext())
				.isSniffOpen();
		Log.i("wang.log","onCreate"+getTaskId());
		initEmptyState();

	}

	@Override
	protected int getThemeColorRes() {
		return R.color.theme_black;
	}

	@Override
	protected void onResume() {
		// Re-registers for bus events and, for a valid account, asks for the favorites list again
		// on every resume. The reply arrives as a FavoriteListEvent, which sets the favorite icon.
		super.onResume();
		searchPresenter.onResume();

		if (keywordEdit.isFocused()) {
			handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD,
					SHOW_KEYBOARD_DELAY);
		}
		Log.i("wang.log","onResum"+getTaskId());
		// WebView.onResume and onPause exist only from API 11, hence the version checks here and
		// in onPause.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.onResume();
		}
		EventBusHelper.register(this);

		if(LoginHelper.getInstance().getUserInfo().isAccountValid()){
			NetRequestManager.getInstance().addTask(new FavoriteListRequestTask());
			favoriteLoaded=false;
		}
	}



	@Override
	protected void onPause() {
		// Unregistering here means task, rules and favorites replies that arrive while paused are
		// never delivered to this activity.
		super.onPause();
		searchPresenter.onPause();
		if (Build.VERSION.SDK_INT >= 11) {
			webView.onPause();
		}
		Log.i("wang.log","onPause"+getTaskId());
		EventBusHelper.unregister(this);
	}

	/**
	 * Keeps the local count and the title-bar badge in step. onCreateTaskResult raises the count
	 * by one for each created single task.
	 */
	public void setTaskCount(int count) {
		this.taskCount = count;
		titleBar.setTaskCount(count);
	}

	@Override
	protected void onDestroy() {
		// Teardown order. The "share" interface is removed and about:blank loaded so the page
		// stops calling into the sniffer. All handler messages and runnables are dropped so
		// delayed favorite, icon and keyboard work cannot run later. The sniffer's listener is
		// detached, and the shared cache singleton is cleared so results do not outlive this
		// screen. Web callbacks that still arrive check the destroyed flag.
		searchPresenter.release();
		LoginHelper.getInstance().removeLoginListener(loginListener);
		destroyed=true;
		webView.removeJavascriptInterface("share");
		webView.loadUrl("about:blank");
		handler.removeCallbacksAndMessages(null);
		snifferListener=null;
		if (groupAdapter != null) {
			groupAdapter.clearItems();
		}
		videoAdapter = null;
		
		if(sniffer!=null)
		{
			sniffer.setSnifferListener(null);
		}
		
		if(sniffStatusManager!=null){
			sniffStatusManager.clearAll();
		}
		super.onDestroy();
		Log.i("wang.log", "onDestroy" + getTaskId());
	}

	/**
	 * Event-bus entry point for every BaseEvent. Each branch casts after an instanceof check, and
	 * task results are routed by batchMode at the moment the reply arrives.
	 */
	public void onEvent(BaseEvent event) {
		if (event instanceof CreateTaskEvent) {
			if (batchMode)
				onCreateTaskEvent((CreateTaskEvent) event);
			else
				onCreateTaskResult((CreateTaskEvent) event);
		} else if (event instanceof SnifferRulesEvent) {
			onSnifferRulesEvent(event);
		} else if (event instanceof FavoriteListEvent) {
			// Any favorites reply counts as loaded and closes the loading dialog, even on error.
			favoriteLoaded=true;
			hideDialog();
			FavoriteListEvent favEvent = (FavoriteListEvent) event;
			if (favEvent.getErrorCode() == 0) {
				GetFavoritesListResponse favResp = favEvent.getResponse();
				favoriteItems = favResp.urlAddressList;
				if (favoriteItems != null) {
					// Marks the star selected on the first exact address match and returns.
					// Otherwise it shows the unselected star. A null list leaves the icon as it
					// was.
					for (int i = 0; i < favoriteItems.size(); i++) {
						String url = favoriteItems.get(i).urlAddress;
						if (TextUtils.equals(url, currentUrl)) {
							favoriteButton
									.setImageResource(R.drawable.favorite_browser_selected);
							return;
						}
					}
					favoriteButton
							.setImageResource(R.drawable.selector_browser_unfavorite_bg);
				}
			}
		} else if (event instanceof UpdateFavoritesListEvent) {

			onFavoriteEvent(event);
		}
	}

	/**
	 * Handles replies to batch requests; stale cookies are dropped before the dialog is touched.
	 */
	void onCreateTaskEvent(CreateTaskEvent event) {
		if (this.pendingTaskCookie != event.getCookie()) {
			return;
		}
		hideDialog();
		int errorCode = event.getErrorCode();
		switch (errorCode) {
		// Error codes 1 to 4 are treated as accepted. Every selected URL is marked pending and the
		// success statistic is recorded, matching onCreateTaskResult, which also shows no error
		// for these codes.
		case 1:
		case 2:
		case 3:
		case 4:
			for (String x : this.selectedUrls) {
				videoAdapter.pendingUrls.add(x);
				videoAdapter.notifyDataSetChanged();
			}
			StatHelperConst.download_task_manage_sniff_success.onEvent();
			break;
		default:
			if (errorCode != 0) {
				StatHelperConst.download_task_manage_sniff_fail.onEvent();
			} else {

				RemoteDownloadCreateTaskResponse res = event.getResponse();
				if (res==null) {
					StatHelperConst.download_task_manage_sniff_fail.onEvent();
					return;
				}
				int result = res.getRtn();
				List<RemoteDownloadCreateTaskResponse.CreateTask> tasks = res.getTasks();

				// Counts are rebuilt from the per-task results. Successful URLs become pending and
				// leave the selection, so failed ones stay selected. For example, five tasks with
				// two failures give failCount 2 and successCount 3; only the failure message, with
				// 2, is shown.
				if (result == 0
						&& tasks != null && !tasks.isEmpty()) {
					failCount=0;
					successCount=0;
					for (RemoteDownloadCreateTaskResponse.CreateTask x : tasks) {
						if (x.getResult() != 0) {
							failCount++;
						} else {
							this.videoAdapter.pendingUrls.add(x.getUrl());
							this.selectedUrls.remove(x.getUrl());
							successCount++;
						}
					}

					if (failCount>0) {
						StatHelperConst.download_task_manage_sniff_fail
								.onEvent();
						String str = getString(R.string.str_sniffer_failtask);
						str = String.format(str, failCount);
						showMessage(str);
					} else {
						StatHelperConst.download_task_manage_sniff_success
								.onEvent();
						String str = getString(R.string.str_sniffer_successtask);
						str = String.format(str, successCount);
						showMessage(str);
					}
					videoAdapter.notifyDataSetChanged();
				} else {

					StatHelperConst.download_task_manage_sniff_fail
							.onEvent();

				}
			}
		}

	}

	/**
	 * Clears the counters and the failed list. It runs before each batch request and whenever
	 * batch mode is exited.
	 */
	final void resetBatchState() {
		this.failCount = 0;
		this.successCount = 0;
		this.currentTaskNum = 0;
		failedUrls.clear();
	}

	/**
	 * Formats successCount and failCount, in that order, into a one-button summary dialog.
	 */
	private void showFeedbackDialog() {
		String title = getString(R.string.str_sniffer_feedbackdialogtitle_warmtips);
		String msg = getString(R.string.str_sniffer_feedbackdialogcontent);
		msg = String.format(msg, this.successCount, this.failCount);
		String btnText = getString(R.string.i_know);

		DialogUtil.showTitledDialog(SniffResultActivity.this, title, msg,
				btnText, null);
	}

	/**
	 * Sends the selection directly only when the user is logged in and the device exists, has no
	 * special flag and has the whitelisted feature. Any other state falls to the else branch,
	 * whose four cases together cover exactly the complement. In every one of those cases the
	 * selection is cached or offered for caching, and batch mode is then left.
	 */
	private void createBatchTasks() {
		XLDevice currentDevice = XZBDeviceManager.getInstance()
				.getCurrentDevice();
		if (!LoginHelper.getInstance().getUserInfo().isLoggedOut()
				&& currentDevice != null && !currentDevice.hasSpecialFlag()
				&& currentDevice.isWhiteListedFeature()) {
			// The cookie is reset before the dialog so that replies to earlier requests cannot
			// match while this one is pending.
			pendingTaskCookie = -10;
			this.resetBatchState();
			XLLog.debug(TAG, "currentTaskNum--->" + currentTaskNum);
			this.currentTaskNum++;
			// currentTaskNum is 1 here after the reset, so the prompt shows 1 against the
			// selection size.
			String prompt = String
					.format(getString(R.string.str_sniffer_creatingbatchtask),
							currentTaskNum, selectedUrls.size());
			showDialog(prompt, true);
			setLoadingCancelListener(new CancelListener(this));
			batchMode = true;
			batchCancelled = false;
			if (this.selectedUrls != null && !selectedUrls.isEmpty()) {
				// Only URLs are sent on this path; names are used only when tasks are cached.
				RemoteDownloadManger.TaskUrlInfo[] taskUrls = new RemoteDownloadManger.TaskUrlInfo[selectedUrls
						.size()];
				int i = 0;
				for (String url : selectedUrls) {
					RemoteDownloadManger.TaskUrlInfo info = new RemoteDownloadManger.TaskUrlInfo();
					info.url = url;
					taskUrls[i] = info;
					i++;
				}

				this.pendingTaskCookie = RemoteDownloadManger
						.getInstance()
						.createUrlTasks(
								SniffResultActivity.this,
								currentDevice, taskUrls, false,
								"嗅探批量");
			}
		} else {
			
			// Each selected URL becomes its own single-entry map from URL to name, which is the
			// shape CachedDownloadTaskManager.addTasks takes.
			ArrayList<Map<String, String>> listOfUrlWithName = new ArrayList<Map<String, String>>();

			for (int i = 0; i < selectedUrls.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put(selectedUrls.get(i),
						selectedNames.get(selectedUrls.get(i)));
				listOfUrlWithName.add(map);
			}
			if (listOfUrlWithName.size() != 0) {

				String userId = null;
				if (!LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
					userId = LoginHelper.getInstance().getUserInfo().getUserId();
				}
				String snId = null;
				if (currentDevice != null) {
					snId = currentDevice.getSerialNumber();
				}

				// With no login or no device, the tasks are cached at once and the selected items
				// are marked pending. The device-flag cases only ask first, and
				// CreateTasksClickListener does the caching if the user continues.
				if (LoginHelper.getInstance().getUserInfo()
						.isLoggedOut()) {
					CachedDownloadTaskManager.getInstance().addTasks(userId,
							snId, listOfUrlWithName);
					DialogUtil.showLoginDialog(
							this,
							getString(R.string.str_tips_title),
							getString(R.string.str_createtask_succes_tipsone));
					addSelectedToList();

				} else if (currentDevice == null) {
					CachedDownloadTaskManager.getInstance().addTasks(userId,
							snId, listOfUrlWithName);
					DialogUtil.showBindDeviceDialog(
							(Context) this,
							getString(R.string.str_tips_title),
							getString(R.string.str_createtask_success_tipstwo));
					addSelectedToList();

				} else if (currentDevice.hasSpecialFlag()) {
					showCacheTaskDialog(
							this,
							getString(R.string.str_cachetask_tipsone),
							LoginHelper.getInstance().getUserInfo()
									.getUserId(), currentDevice
									.getSerialNumber(), listOfUrlWithName);
				} else if (!currentDevice.isWhiteListedFeature()) {
					showCacheTaskDialog(
							this,
							getString(R.string.str_cachetask_tipstwo),
							LoginHelper.getInstance().getUserInfo()
									.getUserId(), currentDevice
									.getSerialNumber(), listOfUrlWithName);
				}

				// Exiting batch mode clears the selection, but only while the resource list is
				// shown (see exitBatchMode).
				this.resetBatchState();
                exitBatchMode();
			}
		}
	}

	/**
	 * Cancel just closes the dialog. Continue hands the serial number and the URL-to-name maps to
	 * CreateTasksClickListener.
	 */
	private void showCacheTaskDialog(Context context, String msg,
			String userid, String sn,
			ArrayList<Map<String, String>> listOfUrlWithName) {
		showStyledDialog(getString(R.string.str_tips_title), 15, msg, 14L,
				Color.parseColor("#999999"), getString(R.string.cancel), null,
				getString(R.string.str_continue), Color.parseColor("#387aff"),
				new CreateTasksClickListener(this, sn, listOfUrlWithName));

	}

	/**
	 * Marks every selected URL as pending so the list shows them as queued after they were cached
	 * offline.
	 */
	private void addSelectedToList() {

		for (int i = 0; i < this.selectedUrls.size(); i++) {
			String url = this.selectedUrls.get(i);
			this.videoAdapter.pendingUrls.add(url);
		}
		this.videoAdapter.notifyDataSetChanged();

	}

	/**
	 * Asks whether to stop a running batch: the cancel button goes to CancelBatchClickListener and
	 * the confirm button to CreatingBatchClickListener.
	 */
	final void showCancelCreateDialog() {
		showStyledDialog(getString(R.string.str_sniffer_feedbackdialogtitle_warmtips), 15,
				getString(R.string.str_cancelcreatetask_dialog_content), 14L,
				Color.parseColor("#999999"), getString(R.string.str_cancelcreatetask_cancel),
				new CancelBatchClickListener(this),
				getString(R.string.str_cancelcreatetask_continue), Color.parseColor("#387aff"),
				new CreatingBatchClickListener(this));

	}

	/**
	 * Multi-select applies only to the resource list (adapter type 0); group results and an empty
	 * list cannot be selected. The create button starts disabled unless something is already
	 * selected.
	 */
	private void enterBatchMode() {

		if (this.videoAdapter != null && this.getAdapterType() == 0) {

			this.videoAdapter.enableSelectMode();
			this.cancelSelectLayout.setVisibility(View.VISIBLE);
			this.bottomBar.setVisibility(View.INVISIBLE);
			this.batchCreateLayout.setVisibility(View.VISIBLE);
			selectAllText.setText(getString(R.string.str_btn_selectall));
			if (this.selectedUrls.size() == 0) {
				this.batchCreateLayout.setEnabled(false);
			} else {
				this.batchCreateLayout.setEnabled(true);
			}
		}
	}

	/**
	 * Guarded the same way as enterBatchMode. While group results are shown, the selection state
	 * is left untouched.
	 */
	private void exitBatchMode() {

		if (this.videoAdapter != null && this.getAdapterType() == 0) {
			this.videoAdapter.disableSelectMode();
			this.selectedUrls.clear();
			this.selectedNames.clear();
			this.failedUrls.clear();
			cancelSelectLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			this.batchCreateLayout.setVisibility(View.GONE);
			resetBatchState();
			selectAllText.setText(getString(R.string.str_btn_multselect));
		}
	}


	/**
	 * URLs already pending are skipped, so only items that can still be created are selected.
	 * addSelectedUrl skips duplicates and switches the label to unselect-all once every such item
	 * is chosen.
	 */
	private void selectAllItems() {

		if (this.videoAdapter != null) {
			for (int i = 0; i < this.videoAdapter.getCount(); i++) {
				String url = this.videoAdapter.getItem(i).downloadUrl;
				//如果任务子列中没有此url则进行选中，否则不进行选中状态更新
				if(!this.videoAdapter.pendingUrls.contains(url)){
					this.addSelectedUrl(url,
							this.videoAdapter.getItem(i).resourceName);
				}
			}
			this.videoAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Leaves pending URLs alone and deselects the rest. removeSelectedUrl disables the create
	 * button once the selection is empty.
	 */
	private void deselectAllItems() {
		if (this.videoAdapter != null) {
			for (int i = 0; i < this.videoAdapter.getCount(); i++) {
				String url = this.videoAdapter.getItem(i).downloadUrl;

				//如果任务子列中没有此url则取消选中，否则不进行选中状态取消
				if(!this.videoAdapter.pendingUrls.contains(url)){
					this.removeSelectedUrl(url);
				}
			}
			this.videoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles single-task replies. The dialog is hidden before the cookie check, so a stale reply
	 * still closes it. Only the first task in the response is read.
	 */
	private void onCreateTaskResult(CreateTaskEvent event) {
		hideDialog();
		if (this.pendingTaskCookie != event.getCookie()) {
			return;
		}
		int errorCode = event.getErrorCode();
		if (errorCode == 0) {
			RemoteDownloadCreateTaskResponse.CreateTask task = event.getResponse()
					.getTasks().get(0);
			if (task.getResult() == 0) {
				// On success the tapped item's image is copied into the root layout at its
				// recorded window position and flown off. The badge count then goes up by one.
				if (flyAnimPending) {
					ImageView flyView = new ImageView(this);
					flyView.setImageResource(R.drawable.query_dir_video_default);
					rootLayout.addView(flyView, -2, -2);
					flyView.setX(flyLocation[0]);
					flyView.setY(flyLocation[1]);
					startFlyAnimation(flyView, flyLocation[0], flyLocation[1]);
				}
				setTaskCount(taskCount + 1);
				showToastWithDuration(getString(R.string.str_createtask_ok_tips), 0);
			} else if (task.getResult() == 202) {
				showToastWithDuration(getString(R.string.str_createtask_exsits_tips), 0);
				if (videoAdapter != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
					videoAdapter.pendingUrls.remove(pendingDownloadUrl);
					videoAdapter.notifyDataSetChanged();
				}
			} else if (task.getResult() == -5) {
				if (videoAdapter != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
					videoAdapter.pendingUrls.remove(pendingDownloadUrl);
					videoAdapter.notifyDataSetChanged();
				}
			} else {
				showToastWithDuration(event.getErrorMsg(), 0);
				if (videoAdapter != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
					videoAdapter.pendingUrls.remove(pendingDownloadUrl);
					videoAdapter.notifyDataSetChanged();
				}
			}
		} else if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 4) {
			if (errorCode != -6) {
				showToastWithDuration(event.getErrorMsg(), 0);
			}
			if (videoAdapter != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
				videoAdapter.pendingUrls.remove(pendingDownloadUrl);
				videoAdapter.notifyDataSetChanged();
			}
		}
		flyAnimPending = false;
	}

	/**
	 * Runs for 1000 ms. The update listener gets the start coordinates to move the view, and the
	 * end listener gets the view itself.
	 */
	private void startFlyAnimation(ImageView view, int startX, int startY) {
		// The animated property is a dummy; the update listener moves the view.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "nothing",
				new float[] { 1.0F, 0.0F }).setDuration(1000L);
		animator.start();
		animator.addUpdateListener(new ImageFlyAnimatorListener(this, view, startX, startY));
		animator.addListener(new FlyAnimEndListener(this, view));
	}

	/**
	 * Commits or reverts the favorite change that onClick started. On success the edited list
	 * replaces favoriteItems; on failure the star goes back to its state before the click.
	 */
	private void onFavoriteEvent(BaseEvent event) {
		favoriteLoaded = true;
		hideDialog();
		UpdateFavoritesListEvent updateFavEvent = (UpdateFavoritesListEvent) event;
		if (this.addingFavorite) {
			if (updateFavEvent.getErrorCode() == 0) {
				this.favoriteItems.clear();
				this.favoriteItems.addAll(editedFavoriteItems);
				favoriteButton.setImageResource(R.drawable.favorite_browser_selected);
				showToast(R.string.str_addfavorite_success);
			} else {
				showToast(R.string.str_addfavorite_fail);
				favoriteButton
						.setImageResource(R.drawable.selector_browser_unfavorite_bg);
			}

		} else {
			// A removal counts as successful only if the recorded index still falls inside the
			// current list.
			if (updateFavEvent.getErrorCode() == 0
					&& this.favoriteIndex >= 0
					&& this.favoriteIndex < favoriteItems.size()) {
				this.favoriteItems.clear();
				this.favoriteItems.addAll(editedFavoriteItems);
				favoriteButton.setImageResource(R.drawable.selector_browser_unfavorite_bg);
				showToast(R.string.str_removefavorite_success);
			} else {
				showToast(R.string.str_removefavorite_fail);
				favoriteButton.setImageResource(R.drawable.favorite_browser_selected);
			}
		}
	}

	/**
	 * Failed or empty replies keep the previous rules. Otherwise the list is replaced by whatever
	 * refList holds, and createTaskFromResource checks it for null.
	 */
	private void onSnifferRulesEvent(BaseEvent event) {
		SnifferRulesEvent snifferEvent = (SnifferRulesEvent) event;
		if (snifferEvent == null || snifferEvent.getErrorCode() != 0
				|| snifferEvent.getSnifferRulesResponse() == null) {
			return;
		}
		SnifferRulesResponse rulesResponse = snifferEvent
				.getSnifferRulesResponse();
		this.snifferRules = rulesResponse.refList;
	}

	private void initEmptyState() {
	}

	/**
	 * Called from the page's JavaScript thread, so the confirmation is posted to the main-thread
	 * handler. Clearing batchMode and the cookie first sends the eventual reply to
	 * onCreateTaskResult.
	 */
	void postSniffUrl(String url) {
		this.batchMode = false;
		this.pendingTaskCookie = -10;
		this.handler.post(new ConfirmDownloadTask(this,
				url));

	}

	/**
	 * Passes only the fields this activity changes; the zeros and the trailing true and null are
	 * the same for every dialog it shows.
	 */
	final void showStyledDialog(String title, int titleSize, String content,
		                        long contentSize, int contentColor, String cancelText,
		                        DialogInterface.OnClickListener cancelListener, String confirmText,
		                        int confirmColor, DialogInterface.OnClickListener confirmListener) {

		DialogUtil.showConfigurableDialog(this, title, titleSize,
												0,
										  content, contentSize, contentColor,
                                               cancelText,
												0,0, cancelListener,
												confirmText,0,
                                                 confirmColor, confirmListener, true, null);
	}

	/**
	 * Returns true when the task was cached or a cache confirmation was shown. It returns false
	 * only for a logged-in user whose device exists, has no special flag and has the operation
	 * flag, the case where a task can be created directly.
	 */
	private boolean createCacheTask(String finalUrl,String fileName) {
		boolean couldFresh = true;
		if (LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
			XLDevice xlDevice = XZBDeviceManager.getInstance().getCurrentDevice();
			String sn = null;
			if (xlDevice != null) {
				sn = xlDevice.getSerialNumber();
			}
			CachedDownloadTaskManager.getInstance().insertTask(null, sn, finalUrl, fileName);
			DialogUtil.showLoginDialog(this,
					"温馨提示",
					"创建成功，任务将在登录及关联下载宝后开始下载\r\n注意：系统清理缓存将删除该任务");
			couldFresh = true;
		} else {
			XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
			if (device == null) {
				CachedDownloadTaskManager.getInstance().insertTask(LoginHelper.getInstance().getUserInfo().getUserId(), null, finalUrl, fileName);
				DialogUtil.showBindDeviceDialog((Context) this,
						"温馨提示",
						"创建成功，任务将在关联下载宝后开始下载\r\n注意：系统清理缓存将删除该任务");
				couldFresh = true;
			} else if (device.hasSpecialFlag()) {
				CachedDownloadTaskManager.showConfirmDialog(this, "下载宝未连接，是否继续缓存至下载列表？任务将在下载宝连接正常后开始下载\r\n注意：系统清理缓存将删除该任务",
						LoginHelper.getInstance().getUserInfo().getUserId(),
						device.getSerialNumber(), finalUrl, fileName);
				couldFresh = true;
			} else if (!device.hasOperationFlag()) {
				CachedDownloadTaskManager.showConfirmDialog(this, "硬盘未插入，是否继续缓存至下载列表？任务将在插入硬盘后开始下载，请及时插入硬盘\r\n注意：系统清理缓存将删除该任务",
						LoginHelper.getInstance().getUserInfo().getUserId(),
						device.getSerialNumber(), finalUrl, fileName);
				couldFresh = true;
			} else {
				couldFresh = false;
			}
		}
		return couldFresh;
	}

	private void openRemoteDownloadList() {
		RemoteDownloadListActivity.launch((Context) this, 1);
	}

	/**
	 * Sets the global ClientInfo and then creates the sniffer with snifferListener attached.
	 * Sniffing logs are turned off.
	 */
	private void initSniffer() {
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.versionCode = SnifferAppInfo.getVersionCode();
		clientInfo.version = SnifferAppInfo.getVersionName();
		clientInfo.productId = SnifferAppInfo.getProductId();
		clientInfo.channelId = SnifferAppInfo.getChannelId();
		ThunderSnifferContext.setClientInfo(clientInfo);

		this.sniffer = new ThunderSniffer(this);
		this.sniffer.setSnifferListener(snifferListener);
		this.sniffer.getSettings().setSniffingLogEnabled(false);
	}

	/**
	 * Null or empty input does nothing. Every other word is saved to the search history. URLs load
	 * in the WebView. A URL on the mobile search host also turns on baiduSearchMode and opens the
	 * panel with a blank count, so sniffing runs when the page finishes. Other text is trimmed to
	 * MAX_KEYWORD_LENGTH (a 40-character word keeps its first 33) and resolved through
	 * KeywordSniffingCallback.
	 */
	final void searchKeyWord(String keyWord) {
		if (!TextUtils.isEmpty(keyWord)) {
			ThunderSearch instance = ThunderSearch
					.instance(TimeAlbumApplication.getInstance());
			instance.addSearchWord(keyWord);
			XLLog.debug(TAG, "search keyword-->" + instance.getSearchWords().get(0));
			this.favoriteButton
					.setImageResource(R.drawable.selector_browser_unfavorite_bg);
			if (UrlHelper.isWebSite(keyWord)) {
				XLLog.debug(TAG, "isWebSite==>" + keyWord);
				loadPageUrl(keyWord);

				if (keyWord.indexOf("m.baidu.com") >= 0) {
					baiduSearchMode = true;
					this.resultCountText.setText("");
					this.showResultView();
				}
			} else {
				if (keyWord.length() > MAX_KEYWORD_LENGTH) {
					keyWord = TextUtils.substring(keyWord, 0,
							MAX_KEYWORD_LENGTH);
				}
				instance.getKeywordSniffingUrl(keyWord,
						new KeywordSniffingCallback(this));
			}
			// Hiding the keyboard and moving focus to the placeholder view takes focus off the
			// keyword field, so onResume does not reopen the keyboard.
			hideKeyboard();
			this.searchFocusView.requestFocus();
		}
	}

	private void injectClickScript(WebView view) {
		view.loadUrl("javascript:"
				+ "(function(){var objs = document.getElementsByTagName(\"a\"); for(var i=0;i<objs.length;i++)  "
				+ "{    objs[i].onclick=function()      "
				+ "{  if(this.href.indexOf(\"http://\") >= 0 || this.href.indexOf(\"https://\") >= 0"
				+ ") {return true;} else{ window.timealbumdownloadinterface.downloadFile(this.href); return false;"
				+ "}    }  }})()");
	}

	/**
	 * The keyword from the intent is searched first. The field is overwritten with the WebView's
	 * URL only if the WebView already reports one.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			this.intentKeyWord=intent.getStringExtra(KEY_WORD_KEY);
			this.searchKeyWord(this.intentKeyWord);
			if (!TextUtils.isEmpty(getCurrentUrl())) {
				this.keywordEdit.setText(getCurrentUrl());
			}
		}
	}

	final String getKeyWordText(){
		return keywordEdit.getText().toString().trim();
	}

	boolean tryShowCachedResult(boolean showView, String url, int err) {

		UrlResourceCache status = sniffStatusManager.findCache(url);

		List dataList = null;

		if (status == null) {
			return false;
		}

		dataList = status.getItems();

		int type = status.getPageType();

		if (type == 1) {
			exitBatchMode();
			showGroupResults(dataList, err);
		} else {
			showResourceResults(dataList, err);
		}
		return true;

	}

	/**
	 * Builds up to four suggestions, each keywordPrefix plus a distinct random stored keyword.
	 * With 10 stored keywords four different indices are drawn. With 2, both are used in random
	 * order. The retry loop always ends because i stays below max, so an unused index is left.
	 */
	private void showGroupResults(List<SniffingResourceGroup> data, int err) {
		List<SniffKeyWordCombineAdapter.KeywordItem> keywordItems = new ArrayList<SniffKeyWordCombineAdapter.KeywordItem>();
		int max = keywordList.size();
		List<Integer> usedIndex = new ArrayList<Integer>();
		if (max > 0) {
			for (int i = 0; i < 4 && i < max; i++) {
				SniffKeyWordCombineAdapter.KeywordItem item = new SniffKeyWordCombineAdapter.KeywordItem();
				item.keyword = keywordPrefix;

				int index = random.nextInt(max);
				while (usedIndex.contains(index)) {
					index = random.nextInt(max);
				}
				item.suffix = keywordList.get(index);
				usedIndex.add(index);
				keywordItems.add(item);
			}
		}

		if (data == null || data.size() == 0 || err==3) {

			noResultLayout.setVisibility(View.VISIBLE);
			noResultImage.setVisibility(View.VISIBLE);
			noResultTips.setVisibility(View.VISIBLE);

			if(err==3){
				noResultTips.setText(R.string.str_nosniffresult_copyright);
				moreKeywordView.setVisibility(View.GONE);
				data.clear();
			}
			else {
				noResultTips.setText(getString(R.string.str_nosniffresult));

				if (keywordItems.size() > 0) {
					moreKeywordView.setVisibility(View.VISIBLE);
					moreKeywordView.setData(keywordItems);
				}
			}

			resultListView.setVisibility(View.GONE);
		} else {
			noResultLayout.setVisibility(View.GONE);
			moreKeywordView.setVisibility(View.GONE);
			noResultImage.setVisibility(View.GONE);
			noResultTips.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);

			if (groupAdapter == null) {
				groupAdapter = new SniffWebsiteAdapter(this);
			}


			// The footer is removed before it is added so repeated calls never stack a second copy
			// under the list.
			if (keywordItems.size() > 0) {
				footerKeywordView.setData(keywordItems);
				resultListView.removeFooterView(footerKeywordView);
				resultListView.addFooterView(footerKeywordView);
			}

			// The adapter is swapped only when the list holds a different one, and setListView is
			// called before setAdapter in both cases.
			if (resultListView.getAdapter() == null) {
				groupAdapter.setListView(resultListView);
				resultListView.setAdapter(groupAdapter);
			} else if (!resultListView.getAdapter().equals(groupAdapter)) {
				groupAdapter.setListView(resultListView);
				resultListView.setAdapter(groupAdapter);
			}

			// Groups cannot be selected, so the select-all, cancel and create controls are hidden.
			groupAdapter.setItems(data);
			selectAllLayout.setVisibility(View.GONE);
			cancelSelectLayout.setVisibility(View.GONE);
			batchCreateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The resource adapter is installed and filled even when the data is empty, so getAdapterType
	 * and the selection code always see it as the current adapter.
	 */
	private void showResourceResults(List<SniffingResource> data, int err) {

		if (!(data == null || data.size() == 0 || err==3)) {
			noResultLayout.setVisibility(View.GONE);
			noResultImage.setVisibility(View.GONE);
			noResultTips.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
		} else {
			noResultLayout.setVisibility(View.VISIBLE);
			noResultImage.setVisibility(View.VISIBLE);
			noResultTips.setVisibility(View.VISIBLE);
			if(err==3){
				noResultTips.setText(getString(R.string.str_nosniffresult_copyright));
				data.clear();
			}
			else
			noResultTips.setText(getString(R.string.str_nosniffresult));
			resultListView.setVisibility(View.GONE);
		}

		if (videoAdapter == null) {
			videoAdapter = new SniffVideoAdapter(this);
		}

		if (resultListView.getAdapter() == null) {
			videoAdapter.setListView(resultListView);
			resultListView.setAdapter(videoAdapter);
		} else if (!resultListView.getAdapter().equals(videoAdapter)) {
			videoAdapter.setListView(resultListView);
			resultListView.setAdapter(videoAdapter);
		}

		videoAdapter.setItems(data);

		// In select mode the create button replaces the close button and is enabled only while
		// something is selected. Otherwise select-all appears only for a non-empty list.
		if (videoAdapter.isSelectMode()) {
			batchCreateLayout.setVisibility(View.VISIBLE);
			closeResultButton.setVisibility(View.GONE);
			if (this.selectedUrls != null && selectedUrls.size() > 0) {
				batchCreateLayout.setEnabled(true);
			} else {
				batchCreateLayout.setEnabled(false);
			}
		} else {
			batchCreateLayout.setVisibility(View.GONE);
			if (data != null) {
				if (data.size() <= 0) {

					this.selectAllLayout.setVisibility(View.GONE);
					noResultLayout.setVisibility(View.VISIBLE);
					noResultImage.setVisibility(View.VISIBLE);
					noResultTips.setVisibility(View.VISIBLE);
					noResultTips.setText(getString(R.string.str_nosniffresult));

					resultListView.setVisibility(View.GONE);

				} else {

					this.selectAllLayout.setVisibility(View.VISIBLE);
				}
			} else {
				this.selectAllLayout.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Decides from the first item: 0 for resources, 1 for groups, -1 when there is no adapter or
	 * it is empty. Callers use 0 to allow multi-select.
	 */
	final int getAdapterType() {

		ListAdapter adapter = resultListView.getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			Object o = adapter.getItem(0);
			if (o != null) {
				if (o instanceof SniffingResource) {
					return 0;
				} else if (o instanceof SniffingResourceGroup) {
					return 1;
				}
			}
		}

		return -1;
	}

	/**
	 * Links with these download schemes are not loaded in the WebView at all. Other URLs reset the
	 * favorite star and are normalized by UrlHelper before loading.
	 */
	final void loadPageUrl(String url) {
		if (!url.startsWith("thunder://") && !url.startsWith("ed2k://")
				&& !url.startsWith("http://thunder://")
				&& !url.startsWith("http://ed2k://")
				&& !url.startsWith("ftp://")) {
			this.favoriteButton
					.setImageResource(R.drawable.selector_browser_unfavorite_bg);
			url = UrlHelper.normalizeUrl(url);
			webView.loadUrl(url);
		}
	}

	/**
	 * Records the page URL in the sniffer and then has the page pass its HTML to the "share"
	 * interface. Results come back through snifferListener. The no-result view is hidden first so
	 * it does not cover the new results.
	 */
	final void startSniff(String url) {
		if (sniffBusy) {
			return;
		}
		Log.d("liu.js", "startSniff--url=" + url);
		sniffer.setOriginalUrl(url);
		if (noResultImage.getVisibility()==View.VISIBLE) {
			this.noResultLayout.setVisibility(View.GONE);
			this.moreKeywordView.setVisibility(View.GONE);
			this.noResultImage.setVisibility(View.GONE);
			this.noResultTips.setVisibility(View.GONE);
		}
		webView.loadUrl("javascript:window.share.startSniffing(document.documentElement.innerHTML);");
	}



	/**
	 * Slides the panel up from its own height to 0 over 300 ms and covers the page with the mask.
	 * If the panel has not been laid out yet, its height is 0 and it appears without sliding.
	 */
	final void showResultView() {
		XLLog.debug(TAG, "showSniffResultView");
		if (resultShown) {
			return;
		}

		resultShown = true;
		resultLayout.setVisibility(View.VISIBLE);
		webViewMask.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(this.resultLayout,
				"translationY",
				new float[] { resultLayout.getHeight(), 0.0F});
		animator.setDuration(300);

		animator.addListener(new ResultAnimStartListener(this));
		animator.start();
	}

	/**
	 * The bottom bar and create button are restored even when the panel is locked or already
	 * hidden. With an adapter the panel slides down and ResultAnimEndListener finishes the work;
	 * without one it is reset at once.
	 */
	final void hideResultView() {
		XLLog.debug(TAG, "hideSniffResultView");
		batchCreateLayout.setVisibility(View.GONE);
		bottomBar.setVisibility(View.VISIBLE);
		if (resultLocked || !resultShown) {

			return;
		}
		this.exitBatchMode();
		webViewMask.setVisibility(View.GONE);
		resultShown = false;

		if (resultListView.getAdapter() != null) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(this.resultLayout, "translationY", new float[]{ 0.0F, resultLayout.getHeight() });
			animator.setDuration(300);
			animator.addListener(new ResultAnimEndListener(this));
			animator.start();
		} else {
			resetResultView();
		}
		sniffStatusManager.resultsChanged = false;
	}

	/**
	 * Detaches the list adapter and empties both adapters, so the next results start from a blank
	 * list.
	 */
	private void resetResultView() {
		Log.d("liu.js", "resetSniffResult--");
		this.resultListView.setAdapter(null);
		if (groupAdapter != null) {
			groupAdapter.clearItems();
		}

		if (videoAdapter != null) {
			videoAdapter.clearItems();
		}

		resultLayout.setVisibility(View.GONE);
	}

	/**
	 * Empties only the adapter that is shown, chosen by the type of its first item. For groups the
	 * suggestion footer is also removed.
	 */
	final void clearResultAdapter() {

		ListAdapter adapter = resultListView.getAdapter();

		if (adapter != null && adapter.getCount() > 0) {
			Object o = adapter.getItem(0);
			if (o != null) {
				if (o instanceof SniffingResource) {
					videoAdapter.clearItems();
				} else if (o instanceof SniffingResourceGroup) {
					resultListView.removeFooterView(footerKeywordView);
					groupAdapter.clearItems();
				}
			}
		}
	}

	/**
	 * The shown number is the cache's total count, or its item count for group pages, and 0 when
	 * there is no cache entry. While loading, the progress bar and a number that rises from
	 * firstTime onward are shown. Otherwise a final text appears, with separate statistics for
	 * empty and non-empty results. errorCode 3 overrides the text with the no-result message.
	 */
	void updateCountDisplay(boolean showLoading, UrlResourceCache item,
			boolean firstTime, int errorCode) {
		RiseNumberTextView loadingTextView = loadingNumberView;
		TextView countTextView = resultCountText;
		ProgressBar progressBar = sniffProgressBar;
		int data = item == null ? 0 : item.getTotalCount();
		int type = 0;
		if (item != null) {
			type = item.getPageType();
			if (type == 1) {
				data = item.getItems().size();
			}
		}

		XLLog.debug(TAG, "data--->" + data);
		if (showLoading) {
			loadingTextView.setVisibility(View.VISIBLE);
			countTextView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(data);
			if (firstTime) {
				loadingTextView
						.setOnEnd(new RiseNumberEndListener(this, loadingTextView));
				loadingTextView.startRise(data);
			} else {
				loadingTextView.setNumberText(data);
			}
		} else {
			progressBar.setVisibility(View.GONE);
			loadingTextView.setVisibility(View.INVISIBLE);
			countTextView.setVisibility(View.VISIBLE);
			if (data == 0) {
				StatHelperConst.xzb_sniff_page_1.onEvent();
				countTextView.setText(getString(R.string.sniff_result_empty_prompt));
				this.selectAllLayout.setVisibility(View.GONE);
			} else {
				StatHelperConst.xzb_sniff_page_2.onEvent();
				showCountText(data);
			}

			if(errorCode==3){
				countTextView.setText(getString(R.string.str_nosniffresult));
			}
		}
	}

	/**
	 * Builds prefix, number and suffix text. For 12 it is the prefix, then " 12 ", then the
	 * suffix, with only the padded " 12 " colored. Zero or negative counts show the empty prompt.
	 */
	private void showCountText(int resultCount) {
		int countLength;
		if (resultCount <= 0) {
			this.resultCountText.setText(getString(R.string.sniff_result_empty_prompt));
		} else {
			SpannableStringBuilder spannedString = new SpannableStringBuilder();
			spannedString.append(getString(R.string.text_find_some_prefix));
			countLength = spannedString.length();
			String s = " " + resultCount + " ";
			spannedString.append(s);
			int xEnd = spannedString.length();
			spannedString.append(getString(R.string.text_find_some_suffix));
			spannedString.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.global_text_color_4)), countLength, xEnd,
					256);
			this.resultCountText.setText(spannedString);
		}
	}

	final void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
	}

	/**
	 * Steps back through WebView history, or closes the screen at the first page. Both the system
	 * back key and the bottom-left button use it.
	 */
	final void goBackward() {
		XLLog.debug(TAG, "goBackward");
		if (webView.canGoBack()) {
			webView.goBack();
			sniffStatusManager.resultsChanged = false;
		} else {
			finish();
		}
	}

	private void goForward() {
		if (webView.canGoForward()) {
			sniffStatusManager.resultsChanged = false;
			webView.goForward();
		}
	}

	/**
	 * TermsDismissListener decides what happens when the terms dialog closes.
	 */
	private void showAgreementDialog() {
		hideKeyboard();
		Dialog dailog = new TermsDialog(this);
		dailog.setOnDismissListener(new TermsDismissListener(this));
		dailog.show();
	}

	final void disableResultClick() {
		sniffButton.setClickable(false);
	}

	final void enableResultClick() {
		sniffButton.setClickable(true);
	}

	final void resetLoadingNumber() {
		loadingNumberView.setNumberText(0);
	}

	/**
	 * Returns "" instead of null, so callers can pass the result straight to the cache lookup or
	 * the edit field.
	 */
	final String getCurrentUrl() {
		String url = webView.getUrl();
		return url == null ? "" : url;
	}

	private void updateNavButtons() {
		if (this.webView.canGoBack()) {
			this.backButton.setEnabled(true);
		} else {
			this.backButton.setEnabled(false);
		}

		if (this.webView.canGoForward()) {
			this.forwardButton.setEnabled(true);
		} else {
			this.forwardButton.setEnabled(false);
		}
	}

	/**
	 * initListeners must come last because it wires views found by the title-bar and result-view
	 * setup.
	 */
	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.search_root);
		searchFocusView = findViewById(R.id.sniff_focus_view);
		initTitleBar();
		initResultViews();
		initWebView();

		initBottomBar();
		initListeners();
	}

	private void initTitleBar() {
		titleBar = (SearchTitleBar) findViewById(R.id.sniff_title_bar);
		titleBar.setGobackBtnClickListener(this);
		titleBar.setmRemoteDownloadBtnClickListener(this);
		titleProgressBar = titleBar.getProgressBar();
		keywordEdit = titleBar.getInputEdit();
		keywordEdit.setOnFocusChangeListener(keywordFocusListener);
		remoteDownloadBtn = (ImageView) findViewById(R.id.remotedownload_btn);
	}

	/**
	 * JavaScript must stay enabled: sniffing and link interception both run scripts in the page.
	 * Network images are blocked by default and blocked again on every page start. GBK is the
	 * fallback encoding for pages that declare none.
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.sniff_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(getApplicationContext().getDir("database", 0)
				.getPath());
		settings.setCacheMode(-1);
		settings.setLoadWithOverviewMode(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setBlockNetworkImage(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("GBK");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setFocusableInTouchMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.requestFocus();
		webView.setWebChromeClient(new SniffChromeClient());
		webView.setWebViewClient(new SniffWebViewClient());
		// Before 4.2 a page can reach any public method of these objects, so they are not added there.
		if (Build.VERSION.SDK_INT >= 17) {
			webView.addJavascriptInterface(jsInterface, "timealbumdownloadinterface");
			webView.addJavascriptInterface(sniffer.getJsInterfaceThunderSniffer(), "share");
		}
		// Downloads started by the page go to DownloadStartListener, and touches on the page go to
		// WebViewTouchListener.
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.setOnTouchListener(new WebViewTouchListener(this));
	}

	/**
	 * The panel starts hidden. ConsumeTouchListener keeps touches on it from reaching the page
	 * below. The footer suggestion view is inflated with no parent so it can be added as a list
	 * footer later. The loading counter gets a text prefix and a colored "%" suffix.
	 */
	private void initResultViews() {

		webViewMask = findViewById(R.id.sniff_webview_mask);

		resultLayout = (ViewGroup) findViewById(R.id.sniff_result_layout);
		resultLayout.setVisibility(View.GONE);
		resultLayout.setOnTouchListener(new ConsumeTouchListener(this));

		closeResultButton = (ImageView) findViewById(R.id.img_closesniffresult);
		noResultLayout = (RelativeLayout) findViewById(R.id.ll_nosniffresult);

		noResultImage = (ImageView) resultLayout.findViewById(R.id.img_nosniffresult);
		noResultTips = (TextView) findViewById(R.id.tv_nosniffresult_tips);
		moreKeywordView = (SniffKeyWordCombineView) findViewById(R.id.layout_sniffmorekeyword);
		moreKeywordView
				.setOnSniffKeyWordCombineItemClickListener(keywordClickListener);
		footerKeywordView = (SniffKeyWordCombineView) getLayoutInflater()
				.inflate(R.layout.layout_sniffkeywordcombine_wrapper,
						null, false);
		footerKeywordView
				.setOnSniffKeyWordCombineItemClickListener(keywordClickListener);
		moreKeywordView.setVisibility(View.GONE);
		noResultLayout.setVisibility(View.GONE);
		noResultImage.setVisibility(View.GONE);
		noResultTips.setVisibility(View.GONE);

		selectAllLayout = (LinearLayout) findViewById(R.id.ll_selectall_sniffresult);
		selectAllLayout.setOnClickListener(this);

		selectAllText = (TextView) findViewById(R.id.sniff_result_selectall_tv);

		cancelSelectLayout = (LinearLayout) findViewById(R.id.ll_cancel_selectsniffresult);
		cancelSelectLayout.setOnClickListener(this);
		
		batchCreateLayout = (LinearLayout) findViewById(R.id.ll_batchcreatetask);
		batchCreateLayout.setOnClickListener(this);

		loadingNumberView = (RiseNumberTextView) findViewById(R.id.sniff_result_loading);
		loadingNumberView.setSpeed(10F);
		loadingNumberView
				.setNumberPrefix(getString(R.string.text_excuting_sniff_resource)
						+ " ");
		SpannableString spannableString = new SpannableString("%");
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.global_text_color_4)), 0, 1,
				256);
		loadingNumberView.setNumberSuffix(spannableString);
		resetLoadingNumber();

		resultCountText = (TextView) findViewById(R.id.sniff_result_txt);

		sniffProgressBar = (ProgressBar) findViewById(R.id.sniff_progress);
		resultListView = (ListView) findViewById(R.id.sniff_result_list);
	}

	private void initBottomBar() {
		backButton = (ImageView) findViewById(R.id.sniff_bottom_left_btn);
		backButton.setOnClickListener(this);

		forwardButton = (ImageView) findViewById(R.id.sniff_bottom_right_btn);
		forwardButton.setOnClickListener(this);

		bottomBar = (RelativeLayout) findViewById(R.id.sniff_bottom_bar);
		((ImageView)findViewById(R.id.sniff_bottom_refresh_btn)).setOnClickListener(this);

		favoriteButton = (ImageView) findViewById(R.id.sniff_bottom_favorite_btn);
		favoriteButton.setOnClickListener(this);

		sniffButton = (FrameLayout) findViewById(R.id.sniff_bottom_sniff_btn);

		sniffButton.setOnClickListener(this);
	}

	private void initListeners() {
		webViewMask.setOnTouchListener(new ResultTouchListener(this));
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		closeResultButton.setOnClickListener(new ResultClickListener(this));
	}


	/**
	 * Skips empty and already chosen URLs but always records the name. The label switches to
	 * unselect-all when the selection equals the number of items not yet pending. For example,
	 * with 8 items of which 2 are pending, selecting the sixth flips it.
	 */
	public void addSelectedUrl(String url, String name) {

		if (!TextUtils.isEmpty(url) && !selectedUrls.contains(url)) {
			selectedUrls.add(url);
		}
		if (selectedUrls.size() > 0) {
			this.batchCreateLayout.setEnabled(true);
		}

		selectedNames.put(url, name);
		if (this.selectedUrls.size() == this.videoAdapter.getCount()-this.videoAdapter.pendingUrls.size()) {
			selectAllText.setText(getString(R.string.str_btn_unselectall));
		}
	}


	public boolean isSelectedUrl(String url) {
		if(TextUtils.isEmpty(url)){
			return false;
		}
		return selectedUrls.contains(url);
	}

	/**
	 * Disables the create button once the selection is empty, and puts the label back to
	 * select-all while fewer than all selectable items are chosen.
	 */
	public void removeSelectedUrl(String url) {

		if (!TextUtils.isEmpty(url) && selectedUrls.contains(url)) {
			selectedUrls.remove(url);
		}
		if (selectedUrls.size() <= 0) {
			this.batchCreateLayout.setEnabled(false);
		}

		if (this.selectedUrls.size() < this.videoAdapter.getCount()-this.videoAdapter.pendingUrls.size()) {
			selectAllText.setText(getString(R.string.str_btn_selectall));
		}
	}

	/**
	 * Creates one task for a tapped resource. It records the fly-animation positions, then
	 * rewrites the URL with every rule set whose ref equals the current page URL exactly, applying
	 * each key-to-value replacement in order. For example, a rule with key "a" and value "b" turns
	 * ".../a.mp4" into ".../b.mp4". The rewritten URL is mapped to its page in SiteStatisCache
	 * before the request. An empty URL only sets state and sends nothing.
	 */
	public void createTaskFromResource(int position, String url, String name,
			ImageView flyImageView) {
		StatHelperConst.xzb_sniff_page_6.onEvent();
		int remoteLoc[] = { 0, 0 };
		this.batchMode = false;
		flyAnimPending = true;
		this.pendingDownloadUrl = url;
		remoteDownloadBtn.getLocationInWindow(remoteLoc);
		anchorX = remoteLoc[0] - 35;
		anchorY = remoteLoc[1] - 120;
		flyImageView.getLocationInWindow(flyLocation);
		this.pendingDownloadUrl = url;
		if (!TextUtils.isEmpty(url)) {
			showDialog(getString(R.string.str_creatingtask), true);

			String weburl = getCurrentUrl();
			XLLog.debug(TAG, "webView url--->" + weburl);
			if (this.snifferRules != null) {
				List<SnifferRulesResponse.RefModel.Rule> rules = null;
				for (SnifferRulesResponse.RefModel x : snifferRules) {
					if (TextUtils.equals(weburl, x.ref)) {

						rules = x.rulList;
						for (SnifferRulesResponse.RefModel.Rule y : rules) {
							String key = y.key;
							String value = y.value;
							url = url.replace(key, value);

						}

					}
				}
			}

			XLLog.debug(TAG, "downloadurl--->" + url + " weburl--->" + weburl);
			SiteStatisCache.getInstance().put(url,weburl);

			RemoteDownloadManger.TaskUrlInfo info = new RemoteDownloadManger.TaskUrlInfo();
			info.url = url;
			info.name = name;
			// The single task is sent with its name, and the returned cookie lets
			// onCreateTaskResult pick out its reply.
			this.pendingTaskCookie = RemoteDownloadManger.getInstance()
					.createUrlTasks(
							SniffResultActivity.this,
							XZBDeviceManager.getInstance()
									.getCurrentDevice(),
							new RemoteDownloadManger.TaskUrlInfo[] { info },
							true, "嗅探");
		}

	}

	/**
	 * The back key walks WebView history first and closes the screen only at the first page.
	 */
	@Override
	public void onBackPressed() {
		goBackward();
	}

	@Override
	public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
		if (this.keywordEdit.hasFocus()) {
			if (!ViewTouchHelper.isTouchInside(this.titleBar, ev)) {
				this.searchFocusView.requestFocus();
				this.hideKeyboard();
			}
		}
		return super.dispatchTouchEvent (ev);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_cancel_selectsniffresult) {
			exitBatchMode();
		} else if (id == R.id.ll_selectall_sniffresult) {
			if (videoAdapter != null && videoAdapter.isSelectMode()) {
				if (selectedUrls.size() == videoAdapter.getCount() - videoAdapter.pendingUrls.size()) {
					deselectAllItems();
				} else {
					selectAllItems();
				}
			} else {
				StatHelperConst.xzb_sniff_page_5.onEvent();
				enterBatchMode();
			}
		} else if (id == R.id.ll_batchcreatetask) {
			StatHelperConst.xzb_sniff_page_4.onEvent();
			createBatchTasks();
		} else if (id == R.id.goback_btn) {
			finish();
		} else if (id == R.id.remotedownload_btn) {
			remoteDownloadBtn.setImageResource(R.drawable.ic_download);
			openRemoteDownloadList();
		} else if (id == R.id.sniff_bottom_left_btn) {
			lastNavAction = NavAction.CLICK_LAST;
			goBackward();
			updateNavButtons();
		} else if (id == R.id.sniff_bottom_right_btn) {
			lastNavAction = NavAction.CLICK_NEXT;
			goForward();
			updateNavButtons();
		} else if (id == R.id.sniff_bottom_refresh_btn) {
			lastNavAction = NavAction.CLICK_REFRESH;
			// A refresh reloads the current URL and clears baiduSearchMode, so the reload does not
			// sniff automatically.
			if (webView.getUrl() != null) {
				refreshing = true;
				baiduSearchMode = false;
				webView.loadUrl(getCurrentUrl());
				updateNavButtons();
			}
		} else if (id == R.id.sniff_bottom_favorite_btn) {
			if (!loggedIn) {
				DialogUtil.showLoginRequiredDialog(this);
			} else if (favoriteItems != null) {
				if (!TextUtils.isEmpty(currentUrl)) {
					if (currentUrl.startsWith("http://")) {
						currentUrl = currentUrl.substring("http://".length());
					}
					if (currentUrl.startsWith("https://")) {
						currentUrl = currentUrl.substring("https://".length());
					}
					if (currentUrl.endsWith("/")) {
						currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
					}
				}
				for (int i = 0; i < favoriteItems.size(); i++) {
					if (TextUtils.equals(favoriteItems.get(i).urlAddress, currentUrl)) {
						addingFavorite = false;
						favoriteIndex = i;
						editedFavoriteItems.clear();
						editedFavoriteItems.addAll(favoriteItems);
						editedFavoriteItems.remove(favoriteIndex);
						StatHelper.favoriteRemove("1", currentUrl).onEvent();
						NetRequestManager.getInstance().addTask(
								new UpdateFavoriteListRequestTask(editedFavoriteItems));
						favoriteLoaded = false;
						handler.postDelayed(new CancelFavoriteRunnable(this), 1000L);
						return;
					}
				}
				if (!TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(currentUrl)
						&& favoriteItems != null) {
					addingFavorite = true;
					editedFavoriteItems.clear();
					editedFavoriteItems.addAll(favoriteItems);
					GetFavoritesListResponse.FavoriteItem item = new GetFavoritesListResponse.FavoriteItem();
					item.addTime = 0L;
					item.urlAddress = currentUrl;
					item.urlName = pageTitle;
					editedFavoriteItems.add(0, item);
					StatHelper.favoriteAdd("1", currentUrl).onEvent();
					NetRequestManager.getInstance().addTask(
							new UpdateFavoriteListRequestTask(editedFavoriteItems));
					favoriteLoaded = false;
					handler.postDelayed(new AddFavoriteRunnable(this), 1000L);
				}
			}
		} else if (id == R.id.sniff_bottom_sniff_btn) {
			// A cached result is reused only if it exists, is not expired, is not still loading
			// and can be shown. Every other case sniffs the page again.
			StatHelperConst.xzb_sniff_page_3.onEvent();
			lastNavAction = NavAction.CLICK_SNIFF;
			String url = getCurrentUrl();
			UrlResourceCache status = sniffStatusManager.findCache(url);
			if (status == null) {
				startSniff(url);
			} else if (!status.isExpired() && !status.loading) {
				if (tryShowCachedResult(true, url, -20)) {
					showResultView();
					updateCountDisplay(false, status, false, -20);
				} else {
					startSniff(url);
				}
			} else {
				startSniff(url);
			}
			updateNavButtons();
		}
	}

	/**
	 * Records which control started the latest navigation; lastNavAction is written by onClick.
	 */
	enum NavAction {
		NONE, CLICK_LAST, CLICK_NEXT, TOUCH_WEBVIEW, CLICK_REFRESH, CLICK_SNIFF, CLICK_SEARCH
	};

	/**
	 * Returning false from shouldOverrideUrlLoading keeps every link inside this WebView.
	 */
	class SniffWebViewClient extends WebViewClient {
		final SniffResultActivity activity = SniffResultActivity.this;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("liu.js", "shouldOverrideUrlLoading--url=" + url);
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			if (SearchUrl.isBaiduNextPageUrl(url)) {
				Log.d("liu.js", "onLoadResource--Click Next Page!");
				sniffStatusManager.clearAll();
				sniffer.clearSnifferCache();
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d("liu.js", "onPageStarted--url=" + url);
			if(!destroyed){
				closeResultButton.setVisibility(View.VISIBLE);
			favoriteButton
					.setImageResource(R.drawable.selector_browser_unfavorite_bg);
			currentUrl = url;
			handler.postDelayed(new FavoriteIconUpdateTask(this), 1500);
			view.getSettings().setBlockNetworkImage(true);
			pageLoadDone = false;
			titleProgressBar.setVisibility(View.VISIBLE);

			UrlResourceCache urlStatus = sniffStatusManager.findCache(url);
			XLLog.debug(TAG, "urlStatus-->" + urlStatus + "---" + url);
			updateNavButtons();
			if (urlStatus == null) {
				keywordEdit.setText(url);
				if (!baiduSearchMode) {
					hideResultView();
				}
			} else {
				boolean isBaiduResultStatus = urlStatus.isComplete();
				XLLog.debug(TAG, "isBaiduResultStatus-->" + isBaiduResultStatus);
				if (!isBaiduResultStatus
						&& !sniffStatusManager.resultsChanged) {
					hideResultView();
				} else {
					tryShowCachedResult(true, url, -20);
					updateCountDisplay(false, urlStatus, false, -20);
				}

				if (urlStatus.getLabel() != null) {
					keywordEdit.setText(urlStatus.getLabel());
				}
			}

			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("liu.js", "onPageFinished--url=" + url);

			if (!sniffEnabled || destroyed) {
				return;
			}

			pageLoadDone = true;
			titleProgressBar.setVisibility(View.INVISIBLE);

			if (!NetworkHelper.isNetworkAvailable(SniffResultActivity.this)
					&& !networkErrorShown) {
				Toast.makeText(SniffResultActivity.this,
						R.string.text_no_network_tip, Toast.LENGTH_SHORT)
						.show();
				networkErrorShown = true;
				return;
			}

			networkErrorShown = false;

			updateNavButtons();
			UrlResourceCache finishedStatus = sniffStatusManager
					.findCache(url);

			if (!baiduSearchMode
					&& (finishedStatus == null || !finishedStatus.loading)) {
				updateNavButtons();
				if (finishedStatus == null) {
					keywordEdit.setText(view.getTitle());

				} else {
					if (finishedStatus.getLabel() != null) {
						keywordEdit.setText(finishedStatus.getLabel());
					} else {
						keywordEdit.setText(view.getTitle());
					}
				}
			} else {
				baiduSearchMode = false;
				XLLog.debug(TAG, "call startSniff");
				startSniff(url);
			}

			injectClickScript(view);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(SniffResultActivity.this,
					getString(R.string.str_loading_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Page alert, confirm and prompt dialogs are confirmed right away without any UI; returning
	 * true tells the WebView they were handled.
	 */
	class SniffChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.confirm();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			result.confirm();
			return true;
		}

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long quota,
				long estimatedDatabaseSize, long totalQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Raises the web database quota to 5242880 bytes, which is 5 × 1024 × 1024.
			quotaUpdater.updateQuota(5242880L);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			titleProgressBar.setProgress(newProgress);
			updateNavButtons();
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			pageTitle = title;
			if (title == null || sniffStatusManager == null) {
				return;
			}
			String trimmedTitle = title.trim();
			if (UrlHelper.isCacheableUrl(view.getUrl())) {
				sniffStatusManager.setCacheTitle(view.getUrl(), title);
			}

			keywordEdit.setText(trimmedTitle);
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so its messages run on
	 * the UI thread.
	 */
	private class KeyboardHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_KEYBOARD: {
				if (keywordEdit != null) {
					InputMethodManager imm = (InputMethodManager) keywordEdit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(keywordEdit, 0);
				}
				break;
			}
			}
		}
	}

	/**
	 * Called by the injected click script on the WebView's JavaScript thread. Non-empty URLs are
	 * handed to postSniffUrl, which moves the work to the main thread.
	 */
	public class JsDownloadInterface {

		@JavascriptInterface
		public void downloadFile(String url) {
			XLLog.info(TAG, "downloadUrl" + url);
			if (!url.isEmpty()) {
				postSniffUrl(url);
			}
		}

	}


}
