/*
 * Declares the elite page model's operations: loading banners, grid types, the movie top list and
 * paged guess results, setting their parameters, cancelling requests and releasing the model.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

public interface ElitePageContract {
    public void loadBanner(BannerCallback callback);
    public void loadGridTypes(GridTypeCallback callback);
    public void loadMovieTop(MovieTopCallback callback);
    public void setListener(ElitePageListener listener);
    public void loadMoreGuess();
    public void loadFirstGuess();
    public void reloadGuess();
    public void setGuessPage(int guessPage, int guessPageSize);
    public void setMovieTopCount(int movieTopCount);
    public void cancelRequests();
    public void setBannerParams(int bannerPosition, int bannerType);
    public void release();
}
