/*
 * Binds the four views of a list row into a ViewHolder's fields by resource id, and clears those
 * fields again on reset.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class PhotoAlbumAdapter$ViewHolder$$ViewInjector<T extends PhotoAlbumAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the inflated row lacks one of the ids,
   * so the row layout must contain all four.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_file_thumb, "field 'mIvFileThumb'");
    target.mIvFileThumb = finder.castView(view, R.id.iv_file_thumb, "field 'mIvFileThumb'");
    view = finder.findRequiredView(source, R.id.tv_file_desc, "field 'mTvFileDesc'");
    target.mTvFileDesc = finder.castView(view, R.id.tv_file_desc, "field 'mTvFileDesc'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'mTvFileSize'");
    target.mTvFileSize = finder.castView(view, R.id.tv_file_size, "field 'mTvFileSize'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.mIvFileThumb = null;
    target.mTvFileDesc = null;
    target.mTvFileSize = null;
    target.mIvArrow = null;
  }
}
