/*
 * Binds the banner holder's single field: inject looks up the required banner view by id in the
 * source and casts it to the field's type, and reset clears the field again.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class ElitePageAdapter$BannerHolder$$ViewInjector<T extends ElitePageAdapter.BannerHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elite_page_banner_layout, "field 'mEliteBanner'");
    target.mEliteBanner = finder.castView(view, R.id.elite_page_banner_layout, "field 'mEliteBanner'");
  }

  @Override public void reset(T target) {
    target.mEliteBanner = null;
  }
}
