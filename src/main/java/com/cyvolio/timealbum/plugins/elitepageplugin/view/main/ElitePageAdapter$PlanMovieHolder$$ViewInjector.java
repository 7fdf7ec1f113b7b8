/*
 * Gives the plan-movie holder its top layout, title, check-all link and scroll view, looked up by
 * id in the item view, and nulls them on reset. Because the adapter inflates the same layout for
 * hot and planned rows, every id here must exist in that shared layout. Each lookup is required,
 * so one missing id stops injection and later fields stay unset.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class ElitePageAdapter$PlanMovieHolder$$ViewInjector<T extends ElitePageAdapter.PlanMovieHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elite_page_movie_view_top_layout, "field 'mPlanMovieTopLayout'");
    target.mPlanMovieTopLayout = finder.castView(view, R.id.elite_page_movie_view_top_layout, "field 'mPlanMovieTopLayout'");
    view = finder.findRequiredView(source, R.id.fragment_elite_page_movie_title_layout_text, "field 'mPlanMovieTitle'");
    target.mPlanMovieTitle = finder.castView(view, R.id.fragment_elite_page_movie_title_layout_text, "field 'mPlanMovieTitle'");
    view = finder.findRequiredView(source, R.id.fragment_elite_page_movie_title_layout_detail, "field 'mPlanMovieCheckAll'");
    target.mPlanMovieCheckAll = finder.castView(view, R.id.fragment_elite_page_movie_title_layout_detail, "field 'mPlanMovieCheckAll'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_scrollview, "field 'mMovieScrollView'");
    target.mMovieScrollView = finder.castView(view, R.id.elite_page_movie_scrollview, "field 'mMovieScrollView'");
  }

  /**
   * reset must null exactly the fields inject set, so a reset holder keeps no reference to its
   * views.
   */
  @Override public void reset(T target) {
    target.mPlanMovieTopLayout = null;
    target.mPlanMovieTitle = null;
    target.mPlanMovieCheckAll = null;
    target.mMovieScrollView = null;
  }
}
