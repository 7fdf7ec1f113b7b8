/*
 * Binds the fragment's two toolbar buttons, title text, directory list and empty-folder layout to
 * its fields by id, and nulls them on reset.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class PhotoAlbumFragment$$ViewInjector<T extends PhotoAlbumFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails, naming the field, if the inflated fragment layout lacks that id,
   * so initViews can rely on all five fields being set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn'");
    target.mLeftBtn = finder.castView(view, R.id.left_btn, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'mRightBtn'");
    target.mRightBtn = finder.castView(view, R.id.right_btn, "field 'mRightBtn'");
    view = finder.findRequiredView(source, R.id.lv_dir_children, "field 'mLvDirChildren'");
    target.mLvDirChildren = finder.castView(view, R.id.lv_dir_children, "field 'mLvDirChildren'");
    view = finder.findRequiredView(source, R.id.ll_empty_folder, "field 'mLlEmptyFolder'");
    target.mLlEmptyFolder = finder.castView(view, R.id.ll_empty_folder, "field 'mLlEmptyFolder'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.titleText, "field 'mTitle'");
  }

  /**
   * Called from onDestroyView through ButterKnife.reset, so these fields are null between
   * onDestroyView and the next onCreateView and must not be used then.
   */
  @Override public void reset(T target) {
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mLvDirChildren = null;
    target.mLlEmptyFolder = null;
    target.mTitle = null;
  }
}
