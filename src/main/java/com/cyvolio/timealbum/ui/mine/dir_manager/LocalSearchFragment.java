/*
 * Runs the local file search panel inside MineQueryDirActivity: a keyword box, a history list, and
 * a results list with a footer for network search. Typing or tapping history leads to doSearch,
 * which starts LocalSearchManager with searchCallback and records the keyword. Results then come
 * back through onSearchResult. History lives in historyItems, is saved from a snapshot on an io
 * thread, and the visible panel is switched through historyCallback. Image results are copied into
 * localImages with an index map so the image viewer can open at the tapped result, and
 * removeSelectedResults reconciles the list after the viewer returns.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.SnifferDialogHelper;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFileSearchCategory;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.view.GotoNetSearchBtnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalSearchFragment extends TABaseFragment implements
		OnClickListener, LocalSearchContext {
	private static final String TAG = LocalSearchFragment.class.getSimpleName();
	/**
	 * Switches between history and results; the instance created in setListeners is used by
	 * loadHistory, addHistory and clearHistory.
	 */
	public interface SearchHistoryCallback {
		public void showHistory();

		public void showResults();
	}

	public interface SearchCallback {
		public void onSearchKeyword(String keyword);

		public void onSearchResults(XLFileSearchCategory[] results);
	}

	private SearchHistoryCallback historyCallback;
	private SearchCallback searchCallback = new LocalSearchCallback(this);
	ListView historyListView;
	MineQueryDirActivity activity;
	EditText searchEditText;
	LinearLayout historyLayout;
	LinearLayout resultLayout;
	LocalSearchHistoryAdapter historyAdapter;
	LocalSearchAdapter resultAdapter;
	LocalSearchManager searchManager;
	TextView clearHistoryView;
	View dividerView;
	ImageButton clearSearchButton;
	List<HistoryItem> historyItems;
	private List<XLFile> searchResults;
	private GotoNetSearchBtnView netSearchButton;
	private ListView resultListView;
	/**
	 * Copies of only the image results, in result order, handed to the image viewer and rebuilt
	 * with each result set.
	 */
	private List<XLFile> localImages;
	/**
	 * key:localId value:localImages index
	 */
	private Map<Integer, Integer> imageIndexMap;
	/**
	 * Created when the viewer opens; removeSelectedResults does nothing while it is null.
	 */
	private ImageListCollection imageBrowser;

	public static LocalSearchFragment newInstance() {
		return new LocalSearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localSearchView = inflater.inflate(
				R.layout.fragment_dir_localsearch, container, false);
		// Order matters: bindViews creates the adapters, setListeners sets historyCallback, and
		// loadHistory needs both.
		searchManager = new LocalSearchManager(this);
		localImages = new ArrayList<>();
		imageIndexMap = new HashMap<>();
		bindViews(localSearchView);
		setListeners();
		loadHistory();
		return localSearchView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// Any other host leaves activity null; setActivityMode checks for this, but toggleKeyboard
		// and doSearch do not.
		if (activity instanceof MineQueryDirActivity) {
			this.activity = (MineQueryDirActivity) activity;
		}
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_cancel_search:
			// Cancel passes mode 8 to the activity, then hides the keyboard, clears the text and
			// empties the results.
			setActivityMode(8);
			setSearchActive(false);
			break;
		case R.id.imgbtn_localsearch_clear:
			searchEditText.setText("");
			searchEditText.requestFocus();
			toggleKeyboard(true);
			break;
		case R.id.textview_clear_history:
			clearHistory();
			break;
		case R.id.layout_search_history:
			toggleKeyboard(false);
			break;
		default:
			break;
		}
	}

	private void bindViews(View v) {
		historyLayout = ButterKnife.findById(v, R.id.layout_search_history);
		historyLayout.setOnClickListener(this);
		resultLayout = ButterKnife.findById(v, R.id.layout_search_result);
		historyListView = ButterKnife.findById(v, R.id.listview_history);
		resultListView = ButterKnife.findById(v, R.id.listview_search_result);
		searchEditText = ButterKnife.findById(v, R.id.edt_localsearch);
		ButterKnife.findById(v, R.id.textview_cancel_search)
		.setOnClickListener(this);
		clearSearchButton = ButterKnife.findById(v, R.id.imgbtn_localsearch_clear);
		clearSearchButton.setOnClickListener(this);
		clearHistoryView = ButterKnife.findById(v, R.id.textview_clear_history);
		clearHistoryView.setOnClickListener(this);
		dividerView = ButterKnife.findById(v, R.id.view_devide_line);
		clearSearchButton.setVisibility(View.INVISIBLE);
		netSearchButton = new GotoNetSearchBtnView(getActivity());
		// The footer is added before setAdapter, which ListView requires on releases before
		// Android 4.4.
		resultListView.addFooterView(netSearchButton);
		resultAdapter = new LocalSearchAdapter(getActivity(), new ArrayList<XLFile>());
		resultListView.setAdapter(resultAdapter);
		resultLayout.setVisibility(View.GONE);
		// Uses the activity captured in onAttach as its context.
		historyAdapter = new LocalSearchHistoryAdapter(activity);
		historyListView.setAdapter(historyAdapter);
	}

	private void setListeners() {
		searchEditText.addTextChangedListener(new LocalSearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new LocalSearchEditorActionListener(this));
		netSearchButton.setBtnClickListener(new LocalSearchClickListener(this));
		resultListView.setOnItemClickListener(new LocalSearchResultClickListener(this));
		historyListView.setOnItemClickListener(new LocalSearchHistoryClickListener(this));
		historyCallback = new LocalSearchVisibilityListener(this);
	}

	private void loadHistory() {
		historyItems = searchManager.loadHistory();
		// Both branches show the history layout. An empty or null history also calls showHistory.
		// A non-empty one gives the adapter a copy, so later edits to historyItems appear only on
		// the next load.
		if (historyItems == null || historyItems.isEmpty()) {
			historyLayout.setVisibility(View.VISIBLE);
			historyCallback.showHistory();
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			historyAdapter.setItems(new ArrayList<>(historyItems));
		}
	}

	private HistoryItem createHistoryItem(String keyWord) {
		HistoryItem item = new HistoryItem();
		item.setKeyWord(keyWord);
		return item;
	}

	private boolean hasHistory(String keyWord) {
		for (HistoryItem item : historyItems) {
			if (TextUtils.equals(item.getKeyWord(), keyWord)) {
				return true;
			}
		}
		return false;
	}

	private void removeHistory(String keyWord) {
		if (TextUtils.isEmpty(keyWord)) {
			return;
		}
		// Stops after the first match; iterating on after remove would throw
		// ConcurrentModificationException.
		for (HistoryItem salesHistoryItem : historyItems) {
			if (TextUtils.equals(keyWord, salesHistoryItem.getKeyWord())) {
				historyItems.remove(salesHistoryItem);
				break;
			}
		}
	}

	/**
	 * A repeated keyword moves to the end instead of duplicating: [a, b] plus a becomes [b, a]. An
	 * empty keyword is never removed, so it can be appended again.
	 */
	public void addHistory(String s) {
		if (hasHistory(s)) {
			removeHistory(s);
		}
		HistoryItem item = createHistoryItem(s);
		historyItems.add(item);
		saveHistory();
		if (historyCallback != null) {
			historyCallback.showResults();
		}
	}

	public void clearHistory() {
		historyItems.clear();
		saveHistory();
		if (historyCallback != null) {
			historyCallback.showHistory();
		}
	}

	private void saveHistory() {
		// A snapshot is saved so the io-thread work never sees later main-thread edits;
		// HistorySaveAction handles the outcome on the main thread.
		final List<HistoryItem> historyDisplay = new ArrayList<>(historyItems);
		Observable.create(new SaveAndRefreshSubscriber(this, historyDisplay))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HistorySaveAction(this));
	}

	/**
	 * Reads from the manager each time instead of returning historyItems.
	 */
	final List<HistoryItem> getHistory() {
		return searchManager.loadHistory();
	}

	final void showResultFor(String keyword, String filePath) {
		setActivityMode(8);
		activity.setLocalSearchShown(true);
		activity.loadDir(keyword, filePath);
	}

	final void showSnifferSearch(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(getActivity(), "请输入搜索关键字",
					Toast.LENGTH_SHORT).show();
			return;
		}
		SnifferDialogHelper.getInstance().show(
				getActivity().getSupportFragmentManager(), keyword);
	}

	public void setActivityMode(int mode) {
		if (activity != null) {
			activity.setLocalSearchVisibility(mode);
		}
	}

	public void setSearchActive(boolean active) {
		if (active) {
			resultLayout.setVisibility(View.GONE);
			searchEditText.requestFocus();
			toggleKeyboard(true);
			loadHistory();
		} else {
			toggleKeyboard(false);
			searchEditText.clearFocus();
			searchEditText.setText("");
			resultAdapter.setFiles(new ArrayList<XLFile>());
		}
	}

	void toggleKeyboard(boolean hasFocus) {
		InputMethodManager imm =
				(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as the cancel
			// path does.
			imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
		} else {
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}

	public void searchFromInput() {
		final String keyword = searchEditText.getText()
				.toString().trim();
		doSearch(keyword);
	}

	/**
	 * The progress dialog appears first. The keyword, even an empty one, is recorded when the
	 * search starts, before any result arrives.
	 */
	final void doSearch(final String keyword) {
		activity.showDialog("正在搜索本地资源", false);
		searchManager.search(keyword, searchCallback);
		addHistory(keyword);
	}

	/**
	 * Only the first category is read, so the array needs at least one element. A null or empty
	 * list shows a message, yet the results panel still replaces the history.
	 */
	void onSearchResult(
			XLFileSearchCategory[] xlFileSearchCategories) {
		if (xlFileSearchCategories[0].mfileList == null ||
				xlFileSearchCategories[0].mfileList.isEmpty()) {
			activity.showMessage("未搜索到资源");
		}
		searchResults = xlFileSearchCategories[0].mfileList;
		resultAdapter.setFiles(searchResults);
		collectImages(xlFileSearchCategories[0].mfileList);
		historyLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps result positions to viewer positions. For example, results [video, image, doc, image]
	 * give two copies and the map {1: 0, 3: 1}, and each copy's mLocalId is its result position.
	 */
	private void collectImages(List<XLFile> result) {
		localImages = new ArrayList<>();
		imageIndexMap = new HashMap<>();
		if (result == null) {
			return;
		}
		for (int i = 0; i < result.size(); i++) {
			XLFile file = result.get(i);
			if (file instanceof XLImage) {
				XLImageWithoutId tempImage = new XLImageWithoutId(
						XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
				tempImage.setFilePath(file.getFilePath());
				tempImage.setFileSize(file.getFileSize());
				tempImage.mLocalId = i;
				imageIndexMap.put(i, localImages.size());
				localImages.add(tempImage);
			}
		}
	}

	/**
	 * localId must be an image's result position; any other value has no map entry, and unboxing
	 * that null throws NullPointerException.
	 */
	void openImageViewer(int localId) {
		imageBrowser = new ImageListCollection(localImages);
		int pos = imageIndexMap.get(localId);
		imageBrowser.setCurrentFile(imageBrowser.getFile(pos));
		OperateResourceUtil.openImages(activity, imageBrowser, 101);
	}

	/**
	 * Results whose path equals a path in the saveToCache set are dropped. The image index is then
	 * rebuilt so viewer positions match the new list.
	 */
	public void removeSelectedResults() {
		if (imageBrowser != null) {
			Set<XLFile> cachedSet = imageBrowser.saveToCache();
			List<XLFile> toBeRemoved = new ArrayList<>();
			for (XLFile libraryImage : cachedSet) {
				for (XLFile searchResult : searchResults) {
					if (libraryImage.getFilePath().equals(
							searchResult.getFilePath())) {
						toBeRemoved.add(searchResult);
					}
				}
			}
			searchResults.removeAll(toBeRemoved);
			resultAdapter.setFiles(searchResults);
			collectImages(searchResults);
		}
	}
}
