/*
 * Builds the search screen: a one-page pager whose page is a scroll view stacking the hot-keyword
 * and history view above the website view, plus a search box with a debounced suggestion list.
 * onCreateView assembles the page and then runs initViews, bindListeners and initData in that
 * order, so views exist before listeners attach and before the first presenter requests go out.
 * Results come back as bus onEvent calls that refill the shared lists favoriteSites, hotSites and
 * hotKeywords and push slices of them to the two child views. Listener objects built with a
 * reference to this fragment, such as KeywordClickListener, reach its package-private fields and
 * methods. onDestroyView undoes the text subscription and the bus registration.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.net.NetRequestManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvolio.library.asymmetricgridview.DensityUtils;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.event.UpdateFavoritesListEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.HotSearchView;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.SearchHistoryManager;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.GetHotSearchKeyWordResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.HotSearchKeyEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.GetHotSitesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.HotSiteEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeyWordSuggestTask;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.view.CustomScrollView;
import com.cyvolio.timealbum.ui.view.CustomViewPager;
import com.cyvolio.timealbum.ui.view.EditTextObservable;
import com.cyvolio.timealbum.ui.view.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchFragment extends TABaseFragment {

	private static final String TAG = SearchFragment.class.getSimpleName();
	/**
	 * Number of hot keywords shown per page. With 20 keywords the page count is 20 / 8 rounded up
	 * = 3, so "change batch" cycles through three pages.
	 */
	private static final int HOT_KEYWORD_PAGE_SIZE = 8;
	/**
	 * Pager positions used by TabTitleClickListener and TabPageChangeListener; initViews hides the
	 * tab layout and calls setPagingEnabled(false) on the pager.
	 */
	private static final int TAB_SEARCH = 0;
	private static final int TAB_WEBSITE = 1;

	private TabLayout tabLayout;
	private CustomViewPager viewPager;
	private SearchPagerAdapter pagerAdapter;
	private TabPageChangeListener pageChangeListener;
	EditText searchEditText;
	ImageButton clearButton;
	private TextView cancelSearchView;
	/**
	 * Set by showKeyboard and hideKeyboard from their own calls, not read back from the input
	 * method.
	 */
	private boolean softInputVisible = false;// 软键盘是否显示
	/**
	 * Held so that onDestroyView can unsubscribe the debounced text stream.
	 */
	private Subscription searchSubscription;
	RelativeLayout associateLayout;
	private View associateBackground;
	private ListView associateListView;
	/**
	 * This same instance is handed to KeywordAdapter, and requestKeywordSuggestions clears and
	 * refills it in place.
	 */
	List<KeywordSuggestion> keywordSuggestions = new ArrayList<>();
	KeywordAdapter keywordAdapter;
	TABaseActivity activity = null;
	/**
	 * Incremented before each SniffKeyWordSuggestTask is built and passed as its first argument,
	 * so the first task gets 1, the next 2, and so on.
	 */
	int keywordRequestCount = 0;// 用于计算关键字请求
	/**
	 * Backing list for SearchPagerAdapter, where the list index is the pager position;
	 * onCreateView adds a single scroll view to it.
	 */
	private ArrayList<View> pageViews = new ArrayList<>();
	private int currentTabIndex = TAB_SEARCH;
	HotSearchView hotSearchView;
	private WebSiteView webSiteView;
	/**
	 * Full favorites list in display order; addFavoriteSite inserts at index 0, and the website
	 * view shows at most the first four entries.
	 */
	private List<GetFavoritesListResponse.FavoriteItem> favoriteSites = new ArrayList<>();
	private List<GetHotSitesListResponse.HotSiteModel> hotSites = new ArrayList<>();
	private List<GetHotSearchKeyWordResponse.HotSearchKeyModel> hotKeywords = new ArrayList<>();
	/**
	 * Current page of hotKeywords and the number of pages; both are set when hot keywords load and
	 * advanced by changeHotSearchKeys, and the count stays 0 until a successful load.
	 */
	private int hotKeywordPageIndex;
	private int hotKeywordPageCount;
	/**
	 * Loaded in initData; a null result from SearchHistoryManager is tolerated by both initData
	 * and clearHistory.
	 */
	private List<HistoryItem> historyItems = new ArrayList<>();// 搜索历史

	/**
	 * Suffix candidates, re-copied from SniffKeywordStore on every suggestion request.
	 */
	List<String> sniffKeywords = new ArrayList<>();

	SearchPresenter presenter;

	public SearchFragment() {

	}

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_localsearchnew,
				container, false);

		// With no attached activity, the activity field stays null and the close button is left
		// unconfigured; showToast, the keyboard helpers and the history calls all use that field.
		if (getActivity() != null) {
			this.activity = (TABaseActivity) getActivity();
			Button left = ButterKnife.findById(view, R.id.left_btn);
			// The close button is shown only when the host is a SearchActivity.
			left.setVisibility(getActivity() instanceof SearchActivity ? View.VISIBLE : View.GONE);
			left.setOnClickListener(new SearchFragmentCloseListener(SearchFragment.this));
		}
		presenter = new SearchPresenter(null);
		// Inflated with no parent so that each can be added to the vertical stack below with
		// explicit layout params.
		hotSearchView = (HotSearchView) inflater.inflate(
				R.layout.layout_hotsearchview, null);
		webSiteView = (WebSiteView) inflater.inflate(R.layout.layout_websiteview,
				null);

		// Vertical stack, top to bottom: hot search view, a 5dp spacer, the website view, then
		// three padding dividers.
		LinearLayout searchHotLayout = new LinearLayout(getActivity());
		searchHotLayout.setOrientation(LinearLayout.VERTICAL);
		searchHotLayout.addView(hotSearchView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 5dp
		Space space = new Space(this.getActivity());
		space.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(
				this.getActivity(), 5)));
		searchHotLayout.addView(space);
		searchHotLayout.addView(webSiteView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// attachToRoot true appends each divider directly to searchHotLayout.
		inflater.inflate(R.layout.include_divider_padding, searchHotLayout, true);
		inflater.inflate(R.layout.include_divider_padding, searchHotLayout, true);
		inflater.inflate(R.layout.include_divider_padding, searchHotLayout, true);

		CustomScrollView scrollHotSearch = new CustomScrollView(getActivity());
		scrollHotSearch.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		scrollHotSearch.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		scrollHotSearch.addView(searchHotLayout);
		// The fragment instance, and this field, can outlive its view, so the list is cleared to
		// stop pages from piling up when onCreateView runs again.
		pageViews.clear();
		pageViews.add(scrollHotSearch);

		// initViews assigns the fields that bindListeners and initData use, so it must run first.
		initViews(view);

		bindListeners();
		initData();
		// Registered only after hotSearchView and webSiteView exist, because the onEvent handlers
		// write to them.
		EventBusHelper.register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the debounce stream from emitting into SearchInputObserver after the view is gone.
		if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
			searchSubscription.unsubscribe();
		}
		EventBusHelper.unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Applied only when the error code is 0 and both the response and its list are non-null;
	 * otherwise nothing changes and no toast is shown. On success the list replaces favoriteSites,
	 * its size goes to StatHelper, and the view gets the first four items for display and the
	 * whole list for favorite marks.
	 */
	public void onEvent(FavoriteListEvent event) {
		if (event.getErrorCode() == 0) {// 成功
			GetFavoritesListResponse response = event.getResponse();
			if (response != null) {
				List<GetFavoritesListResponse.FavoriteItem> urlAddressList = response.urlAddressList;
				if (urlAddressList != null) {
					if (favoriteSites == null) {
						favoriteSites = new ArrayList<>();
					}
					favoriteSites.clear();
					favoriteSites.addAll(urlAddressList);
					StatHelper.favoriteCount(urlAddressList.size()).onEvent();
					// 首页显示前4个
					List<GetFavoritesListResponse.FavoriteItem> showList = new ArrayList<>();
					// Example: with 6 favorites, items 0 to 3 are copied into a fresh list; with 3
					// favorites, all of them are.
					if (urlAddressList.size() > 4) {
						showList.addAll(urlAddressList.subList(0, 4));
					} else {
						showList.addAll(urlAddressList);
					}
					webSiteView.showFavorites(showList);
					webSiteView.updateFavoriteState(urlAddressList);
				}
			}
		}

	}

	/**
	 * On success this asks the presenter for favorites (clearFavoriteSites) and then for hot sites
	 * (loadFavoriteSites).
	 */
	public void onEvent(UpdateFavoritesListEvent event) {
		if (event.getErrorCode() == 0) {
			clearFavoriteSites();
			loadFavoriteSites();
		}
	}

	/**
	 * Null or empty messages are skipped; the toast uses the activity field as its context.
	 */
	void showToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A non-zero error code, a null response, or a null or empty allreci all lead to the same
	 * toast and failure state. On success hotKeywords is replaced, the page count and index are
	 * reset, and only the first page is shown.
	 */
	public void onEvent(HotSearchKeyEvent event) {
		if (event.getErrorCode() == 0) {
			GetHotSearchKeyWordResponse response = event.getResponse();
			if (response == null) {
				showToast("获取热门搜索词列表失败");
				hotSearchView.showLoadFailed();
			} else {
				List<GetHotSearchKeyWordResponse.HotSearchKeyModel> allreci = response.allreci;
				if (allreci != null) {
					if (allreci.size() == 0) {
						showToast("获取热门搜索词列表失败");
						hotSearchView.showLoadFailed();
					} else {
						if (hotKeywords == null) {
							hotKeywords = new ArrayList<>();
						}
						hotKeywords.clear();
						hotKeywords.addAll(allreci);
						// Ceiling division: 20 keywords give (20 + 7) / 8 = 3 pages, 16 give 23 /
						// 8 = 2, and 5 give 1.
						hotKeywordPageCount = (allreci.size() + HOT_KEYWORD_PAGE_SIZE - 1) / HOT_KEYWORD_PAGE_SIZE;
						hotKeywordPageIndex = 0;
						if (allreci.size() > HOT_KEYWORD_PAGE_SIZE) {
							List<GetHotSearchKeyWordResponse.HotSearchKeyModel> showkeys = new ArrayList<>();
							showkeys.addAll(allreci.subList(0,
									HOT_KEYWORD_PAGE_SIZE));
							hotSearchView.setHotSearchkeys(showkeys);
						} else {
							// A copy is passed so the view never shares the hotKeywords instance.
							hotSearchView.setHotSearchkeys(new ArrayList<>(allreci));
						}
					}
				} else {
					showToast("获取热门搜索词列表失败");
					hotSearchView.showLoadFailed();
				}
			}
		} else {
			showToast("获取热门搜索词列表失败");
			hotSearchView.showLoadFailed();
		}

	}

	/**
	 * Same failure handling as the hot-keyword event; on success the whole list is stored in
	 * hotSites and shown without truncation.
	 */
	public void onEvent(HotSiteEvent event) {
		if (event.getErrorCode() == 0) {
			GetHotSitesListResponse response = event.getResponse();
			if (response == null) {
				showToast("获取热门站点失败");
				webSiteView.showHotSitesLoadFailed();
			} else {
				List<GetHotSitesListResponse.HotSiteModel> list = response.list;
				if (list != null) {
					if (list.size() == 0) {
						showToast("获取热门站点失败");
						webSiteView.showHotSitesLoadFailed();
					} else {
						if (hotSites == null) {
							hotSites = new ArrayList<>();
						}
						hotSites.clear();
						hotSites.addAll(list);
						webSiteView.showHotSites(list);
					}
				} else {
					showToast("获取热门站点失败");
					webSiteView.showHotSitesLoadFailed();
				}
			}
		} else {
			showToast("获取热门站点失败");
			webSiteView.showHotSitesLoadFailed();
		}

	}

	private void initViews(View view) {
		tabLayout = (TabLayout) view.findViewById(R.id.search_tablayout);
		tabLayout.setLeftTitleText(getString(R.string.str_localsearch_title_search));
		tabLayout.setRightTitleText(getString(R.string.str_localsearch_title_website));
		// The left tab is selected first, matching currentTabIndex's initial TAB_SEARCH.
		tabLayout.selectLeftTab();

		viewPager = (CustomViewPager) view.findViewById(R.id.viewpager_localsearch);
		pagerAdapter = new SearchPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setVisibility(View.GONE);
		viewPager.setPagingEnabled(false);

		searchEditText = (EditText) view.findViewById(R.id.edt_localsearch);
		clearButton = (ImageButton) view
				.findViewById(R.id.imgbtn_localsearch_clear);
		// INVISIBLE keeps the clear button's layout space, while the cancel view and the
		// suggestion layout are GONE until shown.
		clearButton.setVisibility(View.INVISIBLE);
		cancelSearchView = (TextView) view.findViewById(R.id.tv_cancelsearch);
		cancelSearchView.setVisibility(View.GONE);// 隐藏取消搜索按钮

		associateLayout = (RelativeLayout) view
				.findViewById(R.id.layout_keyword_associate);
		associateBackground = view
				.findViewById(R.id.layout_keyword_associate_bg);
		associateListView = (ListView) view.findViewById(R.id.ls_associate);
		associateLayout.setVisibility(View.GONE);
	}

	/**
	 * History is copied into a new list before going to hotSearchView, so the view and
	 * historyItems are separate lists; clearHistory clears each one. It then asks the presenter
	 * for hot keywords and hot sites.
	 */
	private void initData() {
		historyItems = SearchHistoryManager.loadHistory(activity);
		if (historyItems != null) {
			List<HistoryItem> sendmodels = new ArrayList<>();
			sendmodels.addAll(historyItems);
			hotSearchView.setHistory(sendmodels);
		}
		loadHotSearchData();
		loadFavoriteSites();
	}

	final void loadHotSearchData() {
		presenter.requestHotSearchKeys();
	}

	/**
	 * Calls presenter.requestHotSites; it runs from initData and after a successful favorites
	 * update.
	 */
	final void loadFavoriteSites() {
		presenter.requestHotSites();
	}

	private int unusedFirst;
	private int unusedSecond;
	/**
	 * Calls presenter.requestFavorites; onResume uses it for a logged-in user.
	 */
	final void clearFavoriteSites() {
		presenter.requestFavorites();
	}

	private void bindListeners() {
		pageChangeListener = new TabPageChangeListener();
		tabLayout.setLeftLayoutClickListener(new TabTitleClickListener(TAB_SEARCH));// 搜索
		tabLayout.setRightLayoutClickListener(new TabTitleClickListener(TAB_WEBSITE));// 网址
		viewPager.setOnPageChangeListener(pageChangeListener);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		// The stream is debounced on the main thread, so only the text left after a 0.4s pause
		// reaches SearchInputObserver; typing a, b, c quickly yields one emission "abc". observeOn
		// keeps the observer on the main thread, where it may touch views, and the subscription is
		// kept for onDestroyView.
		searchSubscription = EditTextObservable
				.textChanges(searchEditText)
				.debounce(400, TimeUnit.MILLISECONDS,
						AndroidSchedulers.mainThread())// 0.4s发射事件的

				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SearchInputObserver(this));

		/**
		 * 点击search框 Touch 相应
		 */
		searchEditText.setOnTouchListener(new SearchBoxTouchListener(this));
		/**
		 * 联想界面 Touch
		 */
		associateBackground
				.setOnTouchListener(new SuggestDismissTouchListener(this));

		associateListView
				.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		// 清除关键字按钮
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		cancelSearchView.setOnClickListener(new SearchClickListener(this));
		hotSearchView.setOnItemClickListener(new KeywordClickListener(this));
		hotSearchView.setOnChangeHotSearchKeyListener(new HotSearchItemListener(this));
		hotSearchView.setOnClearHistoryListener(new HotSearchRetryListener(this));
		webSiteView.setOnGetMoreFavoriteViewClickListener(new FavoritesMoreListener(this));
		webSiteView.setOnGetMoreHotSiteViewClickListener(new HotSitesMoreListener(this));
		webSiteView.setOnLoginBntClickListener(new DisclaimerListener(this));
		webSiteView.setOnSiteItemClickListener(new SiteSniffListener(this));
		webSiteView.setUpdateFavoriteListener(new FavoriteItemListener(this));
		webSiteView.setOnScrollViewScrollingListener(new WebSiteRefreshListener(this));
		webSiteView.setOnRefreshHotSiteListener(new WebSiteUpdateListener(this));
		hotSearchView.setOnRefreshHotSearchKeyListener(new HotSearchUpdateListener(this));
		if(activity != null) {
		}

	}

	/**
	 * Shows the suggestion layout and displays one local row straight away: the typed key plus a
	 * random suffix from SniffKeywordStore. It then queues a network suggestion task tagged with
	 * the next request number, whose callback receives the same Random.
	 */
	void requestKeywordSuggestions(String inputKey) {

		associateLayout.setVisibility(View.VISIBLE);

		// 添加关键字后缀
		sniffKeywords.clear();
		sniffKeywords.addAll(SniffKeywordStore.getInstance()
				.getKeywords());

		// 客户端本地联想关键字列表
		if (keywordSuggestions == null) {
			keywordSuggestions = new ArrayList<>();
		}
		keywordSuggestions.clear();
		KeywordSuggestion keySuggestion = new KeywordSuggestion();


        // The generator is also handed to the callback.
        Random random = new Random();
		// Random.nextInt throws IllegalArgumentException for a bound of 0, so an empty store must
		// take this branch. With 3 stored suffixes, nextInt(3) picks index 0, 1 or 2.
		if (sniffKeywords.size() <= 0) 	{
			keySuggestion.suffix ="";
		} else {
			keySuggestion.suffix = sniffKeywords.get(random.nextInt(sniffKeywords.size()));
		}
		keySuggestion.keyword = inputKey;
		keywordSuggestions.add(keySuggestion);

		// The adapter is created once per list view. Later calls pass the same list instance and
		// just trigger a refresh.
		if (keywordAdapter == null || associateListView.getAdapter() != keywordAdapter) {
			keywordAdapter = new KeywordAdapter(keywordSuggestions, getActivity());
			associateListView.setAdapter(keywordAdapter);
		} else {
			keywordAdapter.setItems(keywordSuggestions);
		}

		// 网络请求联想关键字列表
		keywordRequestCount += 1;

		SniffKeyWordSuggestTask task = new SniffKeyWordSuggestTask(
				keywordRequestCount, inputKey, new SuggestResultCallbackImpl(this, random));
		NetRequestManager.getInstance().addTask(task);

	}

	/**
	 * A null view is ignored; otherwise the activity field must be non-null to reach the input
	 * method service.
	 */
	void showKeyboard(View view) {
		if (view != null) {
			softInputVisible = true;
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * Hiding needs the view's window token. The cancel view is hidden together with the keyboard.
	 */
	void hideKeyboard(View view) {
		if (view != null) {
			softInputVisible = false;
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			cancelSearchView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on every resume. A logged-out user gets an empty favorites list pushed to both the
	 * shown slice and the favorite marks; a logged-in user triggers presenter.requestFavorites.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {// 没登录
			//避免退出登录状态时，收藏列表依然显示前一个用户的收藏
			if(favoriteSites != null){
				favoriteSites.clear();
                if (webSiteView != null) {
                    List<GetFavoritesListResponse.FavoriteItem> modelsAll = new ArrayList<>();
                    modelsAll.addAll(favoriteSites);
                    webSiteView.updateFavoriteState(modelsAll);
                    webSiteView.showFavorites(modelsAll);
                }
			}
		} else {
			clearFavoriteSites();
		}
	}

	/**
	 * This can be called before onCreateView, so searchEditText may still be null; when the
	 * fragment becomes hidden, the keyboard is hidden and the box loses focus.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!isVisibleToUser && searchEditText != null) {
			hideKeyboard(searchEditText);
			searchEditText.clearFocus();
		}
	}

	/**
	 * A null or empty keyword only shows a toast; anything else goes to
	 * presenter.showSnifferFromSearch with the activity field.
	 */
	void search(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(activity, "关键字不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		presenter.showSnifferFromSearch(activity, keyword);

	}

	// 热门搜索词界面的两个操作
	// 1.换一批
	// 2.历史删除
	//////// 换一批
	final void changeHotSearchKeys() {
		XLLog.d(TAG, "changeHotSearchKeys");

		// With no keywords there is no page, so nothing changes.
		if (hotKeywordPageCount == 0) return;

		List<GetHotSearchKeyWordResponse.HotSearchKeyModel> showkeys = new ArrayList<>();
		// On wrap-around, Math.min caps the end index so that a first page shorter than 8 still
		// works.
		if (hotKeywordPageIndex == (hotKeywordPageCount - 1)) {
			hotKeywordPageIndex = 0;
			showkeys
					.addAll(hotKeywords.subList(hotKeywordPageIndex * HOT_KEYWORD_PAGE_SIZE,
							Math.min((hotKeywordPageIndex + 1) * HOT_KEYWORD_PAGE_SIZE, hotKeywords.size())));
		} else {
			hotKeywordPageIndex++;
			// Strict less-than: with 16 keywords and page 1, 16 < 16 is false, and the else branch
			// takes items 8 to 15, the same slice.
			if ((hotKeywordPageIndex + 1) * HOT_KEYWORD_PAGE_SIZE < hotKeywords
					.size()) {
				showkeys
						.addAll(hotKeywords.subList(hotKeywordPageIndex * HOT_KEYWORD_PAGE_SIZE,
								(hotKeywordPageIndex + 1) * HOT_KEYWORD_PAGE_SIZE));
			} else {
				showkeys
						.addAll(hotKeywords.subList(hotKeywordPageIndex * HOT_KEYWORD_PAGE_SIZE, hotKeywords.size()));
			}
		}
		hotSearchView.setHotSearchkeys(showkeys);
	}

	//////// 清除历史记录
	final void clearHistory() {
		XLLog.d(TAG, "clearHistory");

		hotSearchView.clearHistory();
		if (historyItems != null) {
			historyItems.clear();
		}
		SearchHistoryManager.clearHistory(activity);
	}

	/**
	 * Requires a login, and ignores a null item. The toast appears before the duplicate check, so
	 * an item already present (by equals) shows it and changes nothing else. A new item goes to
	 * index 0; with 4 favorites before, the shown four become the new item plus the old items 0 to
	 * 2. The live favoriteSites list, not a copy, is passed to presenter.updateFavorites.
	 */
	void addFavoriteSite(GetFavoritesListResponse.FavoriteItem item) {
		XLLog.d(TAG, "addFavoriteSite");

		if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
			DialogUtil.showLoginRequiredDialog(activity);
			return;
		}
		if (item == null || favoriteSites == null) return;

		showToast("添加收藏");
		if (!favoriteSites.contains(item)) {
			favoriteSites.add(0, item);

			List<GetFavoritesListResponse.FavoriteItem> showList = new ArrayList<>();
			List<GetFavoritesListResponse.FavoriteItem> modelsAll = new ArrayList<>();
			if (favoriteSites.size() > 4) {
				showList.addAll(favoriteSites.subList(0, 4));
			} else {
				showList.addAll(favoriteSites);
			}

			modelsAll.addAll(favoriteSites);
			webSiteView.showFavorites(showList);
			webSiteView.updateFavoriteState(modelsAll);
			presenter.updateFavorites(favoriteSites);
		}


	}

	/**
	 * The index is taken before removal because the shown slice can only change when the removed
	 * item was among the first four. Removing index 5 of 6 leaves the shown slice alone and only
	 * refreshes the marks. Removing index 1 shows the old items 0, 2, 3 and 4.
	 */
	void removeFavoriteSite(GetFavoritesListResponse.FavoriteItem item) {
		XLLog.d(TAG, "removeFavoriteSite");

		if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
			DialogUtil.showLoginRequiredDialog(activity);
			return;
		}

		if (item == null || favoriteSites == null || favoriteSites.size() <= 0)
			return;

		showToast("取消收藏");
		if (favoriteSites.contains(item)) {
			int currentIndex = favoriteSites.indexOf(item);

			List<GetFavoritesListResponse.FavoriteItem> showList = new ArrayList<>();
			List<GetFavoritesListResponse.FavoriteItem> modelsAll = new ArrayList<>();
			favoriteSites.remove(item);

			if (currentIndex >= 0 && currentIndex < 4) {
				if (favoriteSites.size() > 4) {
					showList.addAll(favoriteSites.subList(0, 4));
				} else {
					showList.addAll(favoriteSites);
				}
				webSiteView.showFavorites(showList);
			}

			modelsAll.addAll(favoriteSites);
			webSiteView.updateFavoriteState(modelsAll);
			presenter.updateFavorites(favoriteSites);


		}


	}

	/**
	 * Moves the pager to its fixed position; the tab highlight then follows through
	 * TabPageChangeListener.
	 */
	class TabTitleClickListener implements View.OnClickListener {
		private int tabIndex = -1;

		public TabTitleClickListener(int tabIndex) {
			super();
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			XLLog.d(TAG, "onTitleLayoutClick--->" + tabIndex);
			viewPager.setCurrentItem(tabIndex);
		}

	}

	/**
	 * Keeps currentTabIndex and the tab highlight in step with the pager. Positions other than the
	 * two constants update the index but not the highlight.
	 */
	class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			XLLog.d(TAG, "onPageSelected i--->" + position);
			currentTabIndex = position;
			if (currentTabIndex == TAB_SEARCH) {
				tabLayout.selectLeftTab();
			} else if (currentTabIndex == TAB_WEBSITE) {
				tabLayout.selectRightTab();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Pages are the prebuilt views in pageViews. instantiateItem adds the view and returns it as
	 * the page key, so isViewFromObject is an identity check. destroyItem detaches the view but
	 * keeps it in the list for the next instantiateItem.
	 */
	class SearchPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}

	/**
	 * One suggestion row: the typed keyword, and the suffix shown next to it.
	 */
	class KeywordSuggestion {
		String keyword;
		String suffix;
	}

	/**
	 * Holds the caller's list by reference, so changes made to it in place show up after
	 * notifyDataSetChanged. Rows reuse a ViewHolder stored in the view's tag, and the item id is
	 * simply the position.
	 */
	class KeywordAdapter extends BaseAdapter {

		private List<KeywordSuggestion> items;
		private LayoutInflater inflater;

		public KeywordAdapter(List<KeywordSuggestion> items, Context context) {
			this.items = items;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setItems(List<KeywordSuggestion> items) {
			this.items = items;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The row is inflated against the parent without attaching it, as ListView requires. Only
		 * the two texts are set on reuse; the icon is left as inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_item_keywordassociate, parent, false);
				holder = new ViewHolder();

				holder.icon = (ImageView) convertView
						.findViewById(R.id.img_keywordassociate_icon);
				holder.keywordText = (TextView) convertView
						.findViewById(R.id.tv_keywordassociate_keywordname);
				holder.suffixText = (TextView) convertView
						.findViewById(R.id.tv_keywordassociate_suffix);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			KeywordSuggestion item = items.get(position);

			holder.keywordText.setText(item.keyword);
			holder.suffixText.setText(item.suffix);

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView keywordText;
			TextView suffixText;

		}
	}

}
