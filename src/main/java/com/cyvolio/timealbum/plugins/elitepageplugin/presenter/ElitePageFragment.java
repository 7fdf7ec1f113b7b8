/*
 * Builds the featured page as one RecyclerView with four fixed slots (grid types, banner, movie
 * top filled twice) followed by a recommend list. It shows cached preference data first, then asks
 * ElitePagePresenter for fresh data. Results return through the ElitePageDataCallback methods and
 * ElitePageRecommendListener. Each fixed-slot update raises loadCount, and the adapter is
 * refreshed only once enough updates have arrived. Pull-to-refresh reruns refreshData, reaching
 * the last item loads more recommendations, and the title search view opens search.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kevin.ultimaterecyclerview.UltimateRecyclerView;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageListener;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.base.ElitePageDataCallback;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.main.ClockHeaderLayout;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.main.ElitePageAdapter;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.main.FooterLoadingLayout;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选 Fragment Page
 */
public class ElitePageFragment extends TABaseFragment implements ElitePageDataCallback
{
    // TAG
    static String TAG = ElitePageFragment.class.getSimpleName();
    
    // MainActivity
    private MainActivity activity;
    
    // ElitePagePresenter
    ElitePagePresenter presenter;
    
    // UltimateRecyclerView
    UltimateRecyclerView recyclerView;
    
    // WrapRecyclerView
    private WrapRecyclerView wrapRecyclerView;
    
    // ElitePageAdapter
    private ElitePageAdapter adapter;
    
    /**
     * 顶部 标题
     */
    private TextView titleText;
    
    /**
     * 顶部 header
     */
    private ClockHeaderLayout headerView;
    
    /**
     * 底部 footer
     */
    FooterLoadingLayout footerView;
    
    // GridTypeItem
    private Placeholder gridTypeItem;
    
    // BannerItem
    private Placeholder bannerItem;
    
    // TopMovieItem
    private Placeholder movieTopItem;

    // TopMovieItemExtra
    private Placeholder movieTopItemExtra;

    // SuggestItem
    private List<Placeholder> recommendItems;
    
    // loadCount
    private int loadCount;
    
    // requiredLoadCount
    private int requiredLoadCount = 3;
    
    /**
     * These paging values reach the presenter only once, when initData first creates it.
     */
    private final int startPage = 1;
    
    private final int firstLoadSize = 3;
    
    private final int pageSize = 10;
    
    private final int startIndex = 1;
    
    private final int recommendPageSize = 20;
    
    
    // ElitePageListener
    private ElitePageListener recommendListener = new ElitePageRecommendListener(this);
    
    
    public static ElitePageFragment newInstance()
    {
        return new ElitePageFragment();
    }
    
    public ElitePageFragment()
    {
        // Required empty public constructor
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // When the host is not a MainActivity, activity stays null and that null is passed to the
        // header, footer, layout manager and adapter built later.
        if (activity instanceof MainActivity)
        {
            this.activity = (MainActivity) activity;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_elite_page, container, false);
        // initViews must run before initData, because setupDefaultItems sets the adapter on
        // wrapRecyclerView and attaches the header and footer created there.
        initViews(rootView);
        initData();
        return rootView;
    }
    
    /**
     * init View
     * 
     * @param rootView
     */
    private void initViews(View rootView)
    {
        View searchView = (View)ButterKnife.findById(rootView, R.id.title_search);
        // listener
        searchView.setOnClickListener(new SearchClickListener(this));
        
        recyclerView = ButterKnife.findById(rootView, R.id.elite_page_list);
        // The inner WrapRecyclerView holds the layout manager, animator and adapter. The outer
        // view raises the refresh and last-item events.
        wrapRecyclerView = (WrapRecyclerView) (recyclerView.getRefreshableView());
        headerView = new ClockHeaderLayout(activity);
        footerView = new FooterLoadingLayout(activity);
        
        // 设置RecyclerView绘制方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrapRecyclerView.setLayoutManager(layoutManager);
        
        // 增加滚动动画
        wrapRecyclerView.setItemAnimator(new DefaultItemAnimator());
        
        // 设置刷新监听
        recyclerView.setOnRefreshListener(new RefreshListener(this));
        // 设置分页监听
        recyclerView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
    }
    
    /**
     * init data
     */
    private void initData()
    {
        adapter = new ElitePageAdapter(activity);
    
        // Each empty response acts as a placeholder at a fixed adapter position: 0 grid types, 1
        // banner, 2 and 3 movie top. updateEliteItem later replaces them by these indexes.
        gridTypeItem = new ElitePageGridTypeResponse();
        bannerItem = new ElitePageBannerResponse();
        movieTopItem = new ElitePageMovieTopResponse();
        movieTopItemExtra = new ElitePageMovieTopResponse();
        recommendItems = new ArrayList<Placeholder>();
        // The presenter is built only once per instance. If the view is recreated, the old
        // presenter and its paging settings are reused while the adapter and placeholders are
        // rebuilt.
        if (presenter == null)
        {
            presenter = new ElitePagePresenter(this);
            // 设置 Recommend 监听
            presenter.setRecommendListener(recommendListener);
            presenter.setRecommendPaging(startPage, firstLoadSize);
            // 设置 pageSize
            presenter.setPageSize(pageSize);
            // 设置Range
            presenter.setRecommendRange(startIndex, recommendPageSize);
        }
        
        // init
        setupDefaultItems();
        loadLocalData();
        // refreshData resets loadCount to 0 again, so the network round needs its own full set of
        // updates before notifying.
        refreshData();
    }
    
    /**
     * init RecyclerView items
     */
    private void setupDefaultItems()
    {
        // Clearing first keeps repeated setups from stacking duplicate slots, and the add order
        // fixes positions 0 to 3.
        adapter.clearItems();
        adapter.addItem(gridTypeItem);
        adapter.addItem(bannerItem);
        adapter.addItem(movieTopItem);
        adapter.addItem(movieTopItemExtra);

        wrapRecyclerView.setAdapter(adapter);
        XLLog.d(TAG, "initDefaultItems mWrapRecyclerView.getAdapter() != null : " + (wrapRecyclerView.getAdapter() != null));
        if (wrapRecyclerView.getAdapter() != null)
        {
            // The header is attached only after the adapter is in place.
            recyclerView.setHeaderLayout(headerView);
        }
        
        recyclerView.setSecondFooterLayout(footerView);
        if (footerView != null)
        {
            // The footer stays hidden until recommend data is shown; loadLocalData or
            // ElitePageRecommendListener makes it visible.
            footerView.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * 加载缓存
     */
    private void loadLocalData()
    {
        XLLog.d(TAG, "loadLocalData.............");
        loadCount = 0;
        
        // Grid types are not read from preferences here. The presenter loads them and the result
        // arrives in onGridTypeLoaded.
        presenter.loadGridTypes();
        
        final String bannerJson = ElitePagePreferencesHelper.getString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_BANNERS", "");
        ElitePageBannerResponse bannerResponse = null;
        if (!TextUtils.isEmpty(bannerJson))
        {
            XLLog.log(TAG, "loadLocalData....Banner.....");
            // A cached string that fails to parse is ignored, and the slot keeps its placeholder.
            try { 
                bannerResponse = (ElitePageBannerResponse) ElitePagePreferencesHelper.parseCachedResponse(bannerJson, "ELITE_PAGE_BANNERS");
            } catch (Exception e) {
                
            }
            
        }
        if (bannerResponse != null)
        {
            adapter.updateEliteItem(1, bannerResponse);
            checkThenNotify();
        }
        
        final String movieTopJson = ElitePagePreferencesHelper.getString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_MOVIE_TOP", "");
        ElitePageMovieTopResponse movieTopResponse = null;
        if (!TextUtils.isEmpty(movieTopJson))
        {
            XLLog.log(TAG, "loadLocalData....MovieTop.....");
            try {
                movieTopResponse = (ElitePageMovieTopResponse) ElitePagePreferencesHelper.parseCachedResponse(movieTopJson, "ELITE_PAGE_MOVIE_TOP");
            } catch (Exception e) {
                
            }
            
        }
        if (movieTopResponse != null)
        {
            // The one movie-top response fills both positions 2 and 3 but counts as a single
            // update.
            adapter.updateEliteItem(2, movieTopResponse);
            adapter.updateEliteItem(3, movieTopResponse);
            checkThenNotify();
        }
        
        // Cached suggestions are shown only to logged-out users. For logged-in users, refreshData
        // clears the list and waits for the network.
        if (!LoginHelper.getInstance().getUserInfo().isLoggedIn())
        {
            final String recommendJson = ElitePagePreferencesHelper.getString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_MOVIE_SUGGEST", "");
            ElitePageRecommendResponse recommendResponse = null;
            if (!TextUtils.isEmpty(recommendJson))
            {
                XLLog.log(TAG, "loadLocalData....Recommend.....");
                try {
                    recommendResponse = (ElitePageRecommendResponse) ElitePagePreferencesHelper.parseCachedResponse(recommendJson, "ELITE_PAGE_MOVIE_SUGGEST");
                } catch (Exception e) {
                    
                }
                
            }
            if (recommendResponse != null)
            {
                // recommendPageSize (20) is passed as listSize, so the cached response fills 20
                // rows whatever its data holds.
                setRecommendData(recommendResponse, recommendPageSize);
                footerView.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    /**
     * 刷新公共数据
     */
    final void refreshData()
    {
        XLLog.log(TAG, "refreshData.............");
        loadCount = 0;
        
        // All three requests are started together. Grid types are not reloaded here.
        presenter.loadBanner();
        presenter.loadMovieTop();
        presenter.loadRecommend();
        
        // The recommend list is loaded again from its first page; a logged-in user's old
        // suggestions are cleared until it arrives.
        if (LoginHelper.getInstance().getUserInfo().isLoggedIn())
        {
            // The logged-in suggestion list is emptied right after the requests are issued, before
            // any reply arrives.
            clearSuggest();
        }
    }
    
    /**
     * grid type data loaded
     */
    @Override
    public void onGridTypeLoaded(ElitePageGridTypeResponse response)
    {
        XLLog.log(TAG, "setGridTypeContent....");
        // A null response (from GridTypeLoadCallback.onFailed) or a non-zero code leaves slot 0
        // unchanged and does not count toward loadCount.
        if (response != null && response.getCodeValue() == 0)
        {
            adapter.updateEliteItem(0, response);
            checkThenNotify();
        }
    }
    
    /**
     * Banner data loaded
     */
    @Override
    public void onBannerLoaded(ElitePageBannerResponse response)
    {
        // Failed banner loads neither replace the cached banner nor advance loadCount.
        if (response != null && response.getCodeValue() == 0)
        {
            XLLog.log(TAG, "setBannerContent....");
            adapter.updateEliteItem(1, response);
          checkThenNotify();
        }
    }
    
    /**
     * MovieTop data loaded
     * @param response
     */
    @Override
    public void onMovieTopLoaded(ElitePageMovieTopResponse response)
    {
        if (response != null && response.getCodeValue() == 0)
        {
            XLLog.log(TAG, "setMovieTopContent....");
            // Positions 2 and 3 both receive this response, and the pair adds one to loadCount.
            adapter.updateEliteItem(2, response);
            adapter.updateEliteItem(3, response);
            checkThenNotify();
        }
    }

    /**
     * Check filled data then notifyDataSetChanged
     */
    private void checkThenNotify()
    {
        // loadCount counts updates, not distinct slots. Logged out, the requirement is 3: banner,
        // movie top and grid types bring the count to 3 and trigger the notify. Every later update
        // also notifies, because the count stays at 3 or more.
        loadCount++;
        XLLog.e(TAG, "checkThenNotify mLoadCount : " + loadCount);
        // The requirement is recomputed on each call from the current login state: 2 when logged
        // in, 3 otherwise.
        requiredLoadCount = LoginHelper.getInstance().getUserInfo().isLoggedIn() ? 2 : 3;
        if (loadCount >= requiredLoadCount)
        {
            XLLog.d(TAG, "checkThenNotify notifyDataSetChanged....");
            adapter.notifyDataSetChanged();
            
        // Logged in, the refresh indicator also stops here. ElitePageRecommendListener stops it
        // when first-page or refresh results arrive for any user.
        if (LoginHelper.getInstance().getUserInfo().isLoggedIn())
        {
            if (recyclerView != null){
                recyclerView.onRefreshComplete();
            }
        }
        }
    }
    
    final void onNoMoreData()
    {
        footerView.showNoMoreData();
    }
    
    /**
     * 显示脚部布局
     */
    void setFooterVisible(boolean show)
    {
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 设置推荐数据
     */
    final void setRecommendData(ElitePageRecommendResponse response, int listSize)
    {
        XLLog.log(TAG, "setRecommendAdapterData response != null : " + (response != null) + " , listSize : " + listSize);

        // A null response, or a listSize of 0 or less (the listener uses -1 for a null data list),
        // keeps the current list.
        if (response != null && listSize > 0)
        {
            recommendItems.clear();
            for (int i = 0; i < listSize; i++) 
            {
                // The same response object is added listSize times, one entry per row. For
                // example, listSize 5 gives five references to one response.
                recommendItems.add(response);
            }
            
            // The same recommendItems instance is later cleared and refilled by clearSuggest and
            // appendRecommendData before each hand-off to the adapter.
            adapter.setRecommendList(recommendItems);
        }
    }
    
    /**
     * 清空推荐数据
     */
    private void clearSuggest()
    {
        XLLog.log(TAG, "clearSuggestContent.....");
        recommendItems.clear();
        adapter.setRecommendList(recommendItems);
    }
    
    /**
     * Fragment Adapter 增加更多数据
     */
    void appendRecommendData(ElitePageRecommendResponse response, int listSize, boolean hasMore)
    {
        XLLog.log(TAG, "addAdapterData listSize : " + listSize + " , hasMore : " + hasMore);
        if (response != null && listSize > 0)
        {
            // Clearing first leaves recommendItems holding only the new page. For example,
            // listSize 20 gives 20 entries passed to addRecommendList.
            recommendItems.clear();
            for (int i = 0; i < listSize; i++) 
            {
                recommendItems.add(response);
            }
            // hasMore is only logged here; ElitePageRecommendListener sets the footer visibility
            // from it.
            adapter.addRecommendList(recommendItems);
            XLLog.d(TAG, "addAdapterData mAdapter size : " + adapter.getItemCount());
        }
    }

}
