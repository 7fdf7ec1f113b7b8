/*
 * Binds the four child views of a PartitionAdapter.ViewHolder from a row view by resource id, and
 * reset sets those same fields back to null.
 */
package com.cyvolio.timealbum.ui.backup.photo_album_disk_list;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class PartitionAdapter$ViewHolder$$ViewInjector<T extends PartitionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each view is found with findRequiredView, which fails with a message naming the field if the
     * id is absent from the row layout. It is then cast to the field's declared type, so a layout
     * whose id points at a different widget class fails here rather than in getView.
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

    @Override public void reset(T target) {
        target.mIvFileThumb = null;
        target.mTvFileDesc = null;
        target.mTvFileSize = null;
        target.mIvArrow = null;
    }
}
