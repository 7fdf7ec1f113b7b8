/*
 * Cinema bar home screen on a pull-to-refresh list. setBarJoinedList and setBarRecomList rebuild
 * per-section item lists, and refreshCinemaData merges them into listItems behind a tip row.
 * applyAdapter connects listItems to the adapter and list; later refreshes update that same list
 * in place. fetchWebZip shows the loading view and starts a web package download handled by
 * WebZipDownloadCallback and UnzipCompleteHandler. Adapter clicks go to a CinemaDetailNavigator
 * bound to this view.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaErrorPageView;
import com.cyvolio.timealbum.tools.HttpUtility;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CinemaViewNew extends FrameLayout {
	
	protected final String TAG = getClass().getSimpleName();
	
	public interface CinemaNewListener {
		void onRefresh();
	}

	Context context;
	Resources resources;
	private RelativeLayout topLayout;
	private PullToRefreshListView listView;
	private View loadingView;
	private CinemaErrorPageView errorPageView;

	private CinemaAdapter adapter;
	private CinemaNewListener listener;

	/**
	 * Section lists, created lazily; when they hold data, each starts with its title row.
	 */
	private List<TypedItem> joinedItems;
	private List<TypedItem> recommendItems;
	/**
	 * Created once and only cleared and refilled, so the adapter that holds it by reference sees
	 * each rebuild.
	 */
	private List<TypedItem> listItems = new ArrayList<TypedItem>();
	private List<CinemaBarItem> joinedCinemas;
	
	String webPageUrl;
	File zipFile;
	File zipDir;

	public CinemaViewNew(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();
	}

	public CinemaViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
	}

	public CinemaViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		resources = this.context.getResources();
	}
	
	private void showToast(String toast){
		if(!TextUtils.isEmpty(toast)){
			Toast.makeText(context,toast, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.layout_cinemaviewnew_content, this, true);
		initViews(rootView);
		webPageUrl = "file://" + TimeAlbumApplication.cachePath 
				+ ServerConfig.yingbaDirName + ServerConfig.indexHtmlPath;
	}
	
	private void initViews(View rootView) {
        topLayout = (RelativeLayout) rootView.findViewById(R.id.layout_cinema_top);
        // Taps on the top area go to RetryClickListener.
        topLayout.setOnClickListener(new RetryClickListener(this));

        listView = (PullToRefreshListView) rootView.findViewById(R.id.ls_cinema);
        configPullLabels();
		
		loadingView = rootView.findViewById(R.id.cinema_bar_loading_view);
		// The loading view starts hidden; fetchWebZip shows it.
		setLoadingVisible(false);
		
		errorPageView = (CinemaErrorPageView) rootView.findViewById(R.id.cinema_bar_error_page);
		
		adapter = new CinemaAdapter(getContext());
		adapter.setListener(adapterListener);
	}
	
	/**
	 * A field initializer runs before the constructor body, so the navigator exists before
	 * inflation and initViews can hand it to the adapter.
	 */
	CinemaAdapter.CinemaItemListener adapterListener  = new CinemaDetailNavigator(this);
	
	public void fetchWebZip(String url, String title, int pageSource){
		Log.i(TAG, "getWebZipFile()..."
				+"url :"+url +" , title : "+title+" , pageSource : "+pageSource);
		// Both files are computed once per view and reused by later fetches.
		if(null == zipFile){
			zipFile = new File(TimeAlbumApplication.cachePath, ServerConfig.yingbaZipName);
		}
		if(null == zipDir){
			zipDir = new File(TimeAlbumApplication.cachePath 
					+ ServerConfig.yingbaDirName
					+ ServerConfig.indexHtmlPath);
		}
		// A new unzip handler is built on every call, so it carries the latest url, title and
		// pageSource, while the download callback is made only once.
		zipTask = new UnzipCompleteHandler(this, url, title, pageSource);
		
		if(null == zipCallback){
			zipCallback = new WebZipDownloadCallback(this);
		}
		setLoadingVisible(true);
		ZipUtil.requestWebZipFile(false, zipCallback, zipTask);
	}
	
	private HttpUtility.DownloadCallback zipCallback;
	
	ZipUtil.UnzipCallback zipTask;
	

	/**
	 * 初始化 listview 各状态标签样式
	 */
	private void configPullLabels() {
		if (listView != null) {
			com.cyvolio.library.pulltorefresh.ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy(true, false);
			loadingLayout.setPullLabel("下拉刷新...");
			loadingLayout.setRefreshingLabel("正在刷新...");
			loadingLayout.setReleaseLabel("放开刷新...");
            // Pull is allowed only from the start of the list.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	public void setPullRefreshListener(PullToRefreshBase.OnPullRefreshListener<ListView> listener) {
		if (listView != null && listener != null) {
			listView.setOnRefreshListener(listener);
		}
	}
	
	public void stopRefresh() {
		if (listView != null) {
			Log.d(TAG,"refreshListComplete()...");
			// onRefreshComplete is called only while a refresh is running, so stopRefresh with no
			// refresh under way does nothing.
			if(listView.isRefreshing()){
				listView.onRefreshComplete();
			}
		}
	}
	
	public void setErrorPageClickListener(OnClickListener listener) {
		if (errorPageView != null && listener != null) {
			errorPageView.setBtnClickListener(listener);
		}
	}
	
	public void setErrorVisible(boolean show) {
		if (errorPageView != null) {
			errorPageView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setLoadingVisible(boolean show) {
		if (loadingView != null) {
			Log.d(TAG, "showLoadingView show : "+show);
			loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	private void onRefreshReset(){
		
	}
	
	public void setCinemaNewListener(CinemaNewListener listener) {
		this.listener = listener;
	}

	/**
	 * Rebuilds listItems in fixed order: tip row, joined section, recommended section. The tip
	 * says "get more" when joinedItems holds anything and "no joined" otherwise. Requires
	 * inflation to have finished, since the adapter is created in initViews. Until applyAdapter
	 * runs, the adapter holds no items and shows nothing.
	 */
	public void refreshCinemaData(){
		
		if(null == joinedItems){
			joinedItems = new ArrayList<TypedItem>();
		}
		if(null == recommendItems){
			recommendItems = new ArrayList<TypedItem>();
		}
		
		listItems.clear();
		listItems.add(new MessageItem(
		joinedItems.size() > 0 ? resources.getString(R.string.yingbar_tip_get_more)
				: resources.getString(R.string.yingbar_tip_no_joined)));
		listItems.addAll(joinedItems);
		listItems.addAll(recommendItems);
		Log.d(TAG, "refreshCinemaDataSequence()..."
				+"mJoinedDatas : "+joinedItems.size()+" , mRecomDatas : "+recommendItems.size());
		adapter.notifyDataSetChanged();
	}
	
	public void applyAdapter(){
		if (adapter != null) {
			adapter.setItems(listItems);
		}
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * A null or empty input changes nothing and keeps the previous joined section; emptying it
	 * takes clearJoinedList. Otherwise it builds a title row plus one CinemaListItem holding every
	 * joined bar, of which the adapter shows at most three.
	 */
	public void setBarJoinedList(ArrayList<CinemaBarJoinedResponse.CinemaBarJoinedItem> items) {
		Log.i(TAG, "setBarJoinedList()...");
		if (items != null && items.size() > 0) {
			int joinedSize = items.size();

			if (joinedCinemas == null) {
				joinedCinemas = new ArrayList<CinemaBarItem>();
			}
			joinedCinemas.clear();
			
			if (joinedItems == null) {
				joinedItems = new ArrayList<TypedItem>();
			}
			joinedItems.clear();
			joinedItems.add(
					TextItem.of(resources.getString(R.string.yingbar_title_bar_join),
					resources.getString(R.string.yingbar_title_bar_more)));

			for (int i = 0; i < joinedSize; i++) {
				CinemaBarJoinedResponse.CinemaBarJoinedItem item = items.get(i);
				joinedCinemas.add(CinemaBarItem.fromJoinedResponse(item));
			}
			// The same joinedCinemas list is reused across calls, hence the clear above rather
			// than a new list.
			joinedItems.add(CinemaListItem.of(joinedCinemas));
			
			refreshCinemaData();
		}
	}

	/**
	 * Clears both joined lists without calling refreshCinemaData, so the screen changes only on
	 * the next refresh.
	 */
	public void clearJoinedList() {
		Log.i(TAG, "clearBarJoinedList()...");
		if (joinedCinemas != null) {
			joinedCinemas.clear();
		}
		if (joinedItems != null) {
			joinedItems.clear();
		}
	}
	
	/**
	 * Groups recommendations three per row after a title with an empty subtitle. For example, 7
	 * items give lineNum 2 and lastLine 1: rows hold items 0-2 and 3-5, and a final row holds item
	 * 6 with two null slots that the adapter hides. Null or empty input adds a single
	 * CinemaBarBannerType entry instead.
	 */
	public void setBarRecomList(ArrayList<CinemaBarRecomResponse> items){
		Log.i(TAG, "setBarRecomList()...");
		
		if(null == recommendItems){
			recommendItems = new ArrayList<TypedItem>();
		}
		// Cleared on every call, unlike the joined setter, so each call replaces the whole
		// section.
		recommendItems.clear();

		if (items != null && items.size() > 0) {
			int recomSize = items.size();
			recommendItems.add(TextItem.of(resources.getString(R.string.yingbar_title_bar_recom), ""));
			// Integer division gives the count of full rows; lastLine is the remainder, 0 to 2.
			int lineNum = recomSize/3;
			int lastLine = recomSize-lineNum*3;
			Log.i(TAG, "setBarRecomList()..."
					+"recomSize : "+recomSize+" , lineNum : "+lineNum
					+" , lastLineSize : "+lastLine);
			
			// 生成数据
			if(lineNum > 0){
				for(int i=0; i<lineNum; i++) {
					CinemaBarRecomResponse itemOne = items.get(i*3);
					CinemaBarRecomResponse itemTwo = items.get(i*3+1);
					CinemaBarRecomResponse itemThree= items.get(i*3+2);
					CinemaBarGroup groupItem = CinemaBarGroup.of(
							CinemaBarGroup.RecomCinemaItem.fromRecomResponse(itemOne),
							CinemaBarGroup.RecomCinemaItem.fromRecomResponse(itemTwo), 
							CinemaBarGroup.RecomCinemaItem.fromRecomResponse(itemThree));
					recommendItems.add(groupItem);
				}
			}
			if(lastLine > 0){
				
				//初始位空，有数据的按顺序，无论多少个
				
				CinemaBarRecomResponse itemOne = items.get(lineNum*3);
				// lastLine is 1 or 2 in this branch, so the second slot is filled only for 2 and
				// the third stays null.
				CinemaBarRecomResponse itemTwo  = lastLine > 1 ? items.get(lineNum*3+1) : null;
				CinemaBarRecomResponse itemThree= lastLine > 2 ? items.get(lineNum*3+2) : null;
				CinemaBarGroup groupItem = CinemaBarGroup.of(
						itemOne != null ? CinemaBarGroup.RecomCinemaItem.fromRecomResponse(itemOne) : null,
						itemTwo != null ? CinemaBarGroup.RecomCinemaItem.fromRecomResponse(itemTwo) : null,
						itemThree != null ? CinemaBarGroup.RecomCinemaItem.fromRecomResponse(itemThree) : null);
				recommendItems.add(groupItem);
			}
			
			refreshCinemaData();
		}else{
			
			recommendItems.add(new CinemaBarBannerType());
			refreshCinemaData();
		}
	}

	/**
	 * Like clearJoinedList, this does not refresh the list.
	 */
	public void clearRecomList() {
		Log.i(TAG, "clearBarRecomList()...");
		if (recommendItems != null) {
			recommendItems.clear();
		}
	}
	
	/**
	 * Plain concatenation of the image base URL and the given path, with no separator added.
	 */
	private String buildWebUrl(String url){
		return ServerConfig.movieBarImageUrl + url;
	}

}
