/*
 * Turns cinema list events into opening a web page in CinemaDetailActivity. Each handler builds a
 * URL from CinemaViewNew.webPageUrl plus a ServerConfig route and, where needed, an id, and builds
 * a title from a string resource plus a name. If the unpacked web bundle directory zipDir is null
 * or missing, the handler calls fetchWebZip with the same url, title and type. Otherwise it starts
 * the activity at once. The final int is passed through unchanged: 2 for the search route, 1 for
 * the bare page and 0 for every other route.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaDetailActivity;
import com.cyvolio.timealbum.tools.ServerConfig;

class CinemaDetailNavigator implements CinemaAdapter.CinemaItemListener {
    final CinemaViewNew view;

    CinemaDetailNavigator(CinemaViewNew view) {
        this.view = view;
    }

    @Override
    public void onGotoMoreCinema() {
        // When zipDir is null or missing, fetchWebZip receives exactly the arguments that the
        // direct start in the else branch would use.
        if (this.view.zipDir == null || !this.view.zipDir.exists()) {
            this.view.fetchWebZip(this.view.webPageUrl + ServerConfig.searchRoute, "", 2);
        } else {
            // The search page opens with an empty title and detail type 2.
            CinemaDetailActivity.start(this.view.context, this.view.webPageUrl + ServerConfig.searchRoute, "", 2);
        }
    }

    @Override
    public void onGotoAddCinema() {
        if (this.view.zipDir == null || !this.view.zipDir.exists()) {
            this.view.fetchWebZip(this.view.webPageUrl, "", 1);
        } else {
            CinemaDetailActivity.start(this.view.context, this.view.webPageUrl, "", 1);
        }
    }

    @Override
    public void onNoCinemaClick() {
        if (this.view.zipDir == null || !this.view.zipDir.exists()) {
            // The join page's title comes only from the join title resource, with no name
            // appended.
            this.view.fetchWebZip(this.view.webPageUrl + ServerConfig.joinBarRoute, this.view.resources.getString(R.string.yingbar_title_bar_join), 0);
        } else {
            CinemaDetailActivity.start(this.view.context, this.view.webPageUrl + ServerConfig.joinBarRoute, this.view.resources.getString(R.string.yingbar_title_bar_join), 0);
        }
    }

    @Override
    public void onAddedCinemaClick(CinemaBarItem item) {
        if (this.view.zipDir == null || !this.view.zipDir.exists()) {
            // With movieId "m1" the URL is webPageUrl + movieDetailRoute + "m1", and the title is
            // the movie title resource followed directly by the movie title, with no separator;
            // movieId holds whatever fromJoinedResponse took from the source's url.
            this.view.fetchWebZip(this.view.webPageUrl + ServerConfig.movieDetailRoute + item.getMovieId(), this.view.resources.getString(R.string.yingbar_web_title_movie) + item.getMovieTitle(), 0);
        } else {
            CinemaDetailActivity.start(this.view.context, this.view.webPageUrl + ServerConfig.movieDetailRoute + item.getMovieId(), this.view.resources.getString(R.string.yingbar_web_title_movie) + item.getMovieTitle(), 0);
        }
    }

    @Override
    public void onAddedCinemaUpdate(CinemaBarItem item) {
        if (this.view.zipDir == null || !this.view.zipDir.exists()) {
            // A joined cinema is opened by its cinema id on the bar detail route, with the cinema
            // title resource followed by the cinema name.
            this.view.fetchWebZip(this.view.webPageUrl + ServerConfig.barDetailRoute + item.getCinemaId(), this.view.resources.getString(R.string.yingbar_web_title_cinema) + item.getCinemaName(), 0);
        } else {
            CinemaDetailActivity.start(this.view.context, this.view.webPageUrl + ServerConfig.barDetailRoute + item.getCinemaId(), this.view.resources.getString(R.string.yingbar_web_title_cinema) + item.getCinemaName(), 0);
        }
    }

    @Override
    public void onRecomCinemaClick(CinemaBarGroup.RecomCinemaItem item) {
        if (this.view.zipDir == null || !this.view.zipDir.exists()) {
            // A recommended entry uses the same route and title prefix as onAddedCinemaUpdate,
            // keyed by the entry's id and name instead.
            this.view.fetchWebZip(this.view.webPageUrl + ServerConfig.barDetailRoute + item.getId(), this.view.resources.getString(R.string.yingbar_web_title_cinema) + item.getName(), 0);
        } else {
            CinemaDetailActivity.start(this.view.context, this.view.webPageUrl + ServerConfig.barDetailRoute + item.getId(), this.view.resources.getString(R.string.yingbar_web_title_cinema) + item.getName(), 0);
        }
    }
}
