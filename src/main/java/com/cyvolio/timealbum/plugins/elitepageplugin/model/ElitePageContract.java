package com.cyvolio.timealbum.plugins.elitepageplugin.model;

/**
 * Operations of the elite page model. Paged results go to the listener set by setListener, and the
 * others go to the callback passed in.
 */
public interface ElitePageContract {
    public void loadBanners(BannerCallback callback);
    public void loadGridTypes(GridTypeCallback callback);
    public void loadMovieTop(MovieTopCallback callback);
    public void setListener(ElitePageListener listener);
    public void loadMore();
    public void loadRecommend(int userId, int count);
    public void refresh();
    public void setPageAndSize(int page, int pageSize);
    public void setPageSize(int pageSize);
    public void cancel();
    public void release();
}
