/*
 * Fills the four view fields of the hot-movie holder from its item view and clears them on reset.
 * The ids match the plan-movie injector's because both holders are built from the same movie row
 * layout, so only the target fields differ. inject runs from the holder constructor through
 * ButterKnife.inject, after inflation.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class ElitePageAdapter$HotMovieHolder$$ViewInjector<T extends ElitePageAdapter.HotMovieHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent, and castView fails
    // the same way if the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.elite_page_movie_view_top_layout, "field 'mHotMovieTopLayout'");
    target.mHotMovieTopLayout = finder.castView(view, R.id.elite_page_movie_view_top_layout, "field 'mHotMovieTopLayout'");
    view = finder.findRequiredView(source, R.id.fragment_elite_page_movie_title_layout_text, "field 'mHotMovieTitle'");
    target.mHotMovieTitle = finder.castView(view, R.id.fragment_elite_page_movie_title_layout_text, "field 'mHotMovieTitle'");
    view = finder.findRequiredView(source, R.id.fragment_elite_page_movie_title_layout_detail, "field 'mHotMovieCheckAll'");
    target.mHotMovieCheckAll = finder.castView(view, R.id.fragment_elite_page_movie_title_layout_detail, "field 'mHotMovieCheckAll'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_scrollview, "field 'mMovieScrollView'");
    target.mMovieScrollView = finder.castView(view, R.id.elite_page_movie_scrollview, "field 'mMovieScrollView'");
  }

  @Override public void reset(T target) {
    target.mHotMovieTopLayout = null;
    target.mHotMovieTitle = null;
    target.mHotMovieCheckAll = null;
    target.mMovieScrollView = null;
  }
}
