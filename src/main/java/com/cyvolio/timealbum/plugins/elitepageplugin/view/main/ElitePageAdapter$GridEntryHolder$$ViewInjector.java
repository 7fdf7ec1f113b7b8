/*
 * Binds the grid entry holder's one field: inject finds the required grid view by id and casts it
 * into place, and reset sets the field back to null.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class ElitePageAdapter$GridEntryHolder$$ViewInjector<T extends ElitePageAdapter.GridEntryHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elite_page_item_gridview, "field 'mEliteGridEntry'");
    target.mEliteGridEntry = finder.castView(view, R.id.elite_page_item_gridview, "field 'mEliteGridEntry'");
  }

  @Override public void reset(T target) {
    target.mEliteGridEntry = null;
  }
}
