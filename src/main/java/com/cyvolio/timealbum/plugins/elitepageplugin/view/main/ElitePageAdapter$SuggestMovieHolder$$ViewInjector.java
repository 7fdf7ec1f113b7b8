/*
 * Wires the nine view fields of a recommendation row to their views by id and nulls them again on
 * reset. Every lookup is required, so the suggestion item layout must hold all nine ids, including
 * the section title layout and title text that the adapter shows only on the first recommendation
 * row. Lookups run in field order and stop at the first missing or mistyped view, leaving later
 * fields unset.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class ElitePageAdapter$SuggestMovieHolder$$ViewInjector<T extends ElitePageAdapter.SuggestMovieHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elite_page_movie_title_layout, "field 'mSuggestMovieTitleLayout'");
    target.mSuggestMovieTitleLayout = finder.castView(view, R.id.elite_page_movie_title_layout, "field 'mSuggestMovieTitleLayout'");
    view = finder.findRequiredView(source, R.id.fragment_elite_page_movie_title_layout_text, "field 'mSuggestMovieTitle'");
    target.mSuggestMovieTitle = finder.castView(view, R.id.fragment_elite_page_movie_title_layout_text, "field 'mSuggestMovieTitle'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_suggest_layout, "field 'mSuggestMovieItemLayout'");
    target.mSuggestMovieItemLayout = finder.castView(view, R.id.elite_page_movie_suggest_layout, "field 'mSuggestMovieItemLayout'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_suggest_poster_pic, "field 'mSuggestMovieImg'");
    target.mSuggestMovieImg = finder.castView(view, R.id.elite_page_movie_suggest_poster_pic, "field 'mSuggestMovieImg'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_suggest_name, "field 'mSuggestMovieName'");
    target.mSuggestMovieName = finder.castView(view, R.id.elite_page_movie_suggest_name, "field 'mSuggestMovieName'");
    // Both the rating bar and the rating number are bound because the adapter switches between
    // them: the bar for a parsable score, the number text alone with a no-score message otherwise.
    view = finder.findRequiredView(source, R.id.elite_page_movie_item_rating_bar, "field 'mSuggestMovieRatingBar'");
    target.mSuggestMovieRatingBar = finder.castView(view, R.id.elite_page_movie_item_rating_bar, "field 'mSuggestMovieRatingBar'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_item_rating_num, "field 'mSuggestMovieRatingNum'");
    target.mSuggestMovieRatingNum = finder.castView(view, R.id.elite_page_movie_item_rating_num, "field 'mSuggestMovieRatingNum'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_suggest_movie_type, "field 'mSuggestMovieType'");
    target.mSuggestMovieType = finder.castView(view, R.id.elite_page_movie_suggest_movie_type, "field 'mSuggestMovieType'");
    view = finder.findRequiredView(source, R.id.elite_page_movie_suggest_movie_date, "field 'mSuggestMovieDate'");
    target.mSuggestMovieDate = finder.castView(view, R.id.elite_page_movie_suggest_movie_date, "field 'mSuggestMovieDate'");
  }

  /**
   * Clearing must cover the same nine fields as inject; a field added there but not here would
   * keep its view after reset.
   */
  @Override public void reset(T target) {
    target.mSuggestMovieTitleLayout = null;
    target.mSuggestMovieTitle = null;
    target.mSuggestMovieItemLayout = null;
    target.mSuggestMovieImg = null;
    target.mSuggestMovieName = null;
    target.mSuggestMovieRatingBar = null;
    target.mSuggestMovieRatingNum = null;
    target.mSuggestMovieType = null;
    target.mSuggestMovieDate = null;
  }
}
