package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageContract;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageListener;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.ElitePageModel;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.base.ElitePageDataCallback;

/**
 * Forwards fragment requests to an ElitePageModel and sends the results back to the view through
 * callback objects that hold this presenter.
 */
public class ElitePagePresenter
{
    final String TAG = ElitePagePresenter.class.getName();
    
    // ElitePageContract
    private ElitePageContract model;
    
    // ElitePageDataCallback
    ElitePageDataCallback view;
    
    /**
     * <br/>Construction method
     * @param view
     */
    public ElitePagePresenter(ElitePageDataCallback view) 
    {
        this.view = view;
        model = new ElitePageModel();
    }
    
    /**
     * set recommend Listener
     * @param listener
     */
    public void setRecommendListener(ElitePageListener listener)
    {
        // The fragment calls this and the setters below once, right after construction and before
        // any load.
        model.setListener(listener);
    }
    
    /**
     * 请求 GridType.
     */
    public void loadGridTypes()
    {
        // GridTypeLoadCallback reports a failure as a null response to the view.
        model.loadGridTypes(new GridTypeLoadCallback(this));
    }
    
    /**
     * 请求 Banner
     */
    public void loadBanner()
    {
        model.loadBanner(new BannerPresenterCallback(this));
    }
    
    /**
     * 请求 MovieTop
     */
    public void loadMovieTop()
    {
        model.loadMovieTop(new MovieTopPresenterCallback(this));
    }
    
    /**
     * 请求 Recommend 推荐, from the first page
     */
    public void loadRecommend()
    {
        model.loadFirstGuess();
    }
    
    /**
     * loadMore Recommend
     */
    public void loadMoreRecommend()
    {
        model.loadMoreGuess();
    }
    
    /**
     * cancel loads
     */
    public void cancelLoads()
    {
        model.cancelRequests();
    }
    
    /**
     * release Model
     */
    public void releaseModel()
    {
        model.release();
    }
    
    /**
     * set RecommendPaging
     * @param page
     * @param pageSize
     */
    public void setRecommendPaging(int page, int pageSize)
    {
        // The fragment passes page 1 with a first load size of 3: the banner location and count.
        model.setBannerParams(page, pageSize);
    }
    
    /**
     * set pageSize.
     * @param pageSize
     */
    public void setPageSize(int pageSize)
    {
        // The movie-top list size.
        model.setMovieTopCount(pageSize);
    }
    
    /**
     * set RecommendRange
     * @param start
     * @param limit
     */
    public void setRecommendRange(int start, int limit)
    {
        // The fragment passes start 1 with limit 20: the first recommend page and its size.
        model.setGuessPage(start, limit);
    }
    
}
