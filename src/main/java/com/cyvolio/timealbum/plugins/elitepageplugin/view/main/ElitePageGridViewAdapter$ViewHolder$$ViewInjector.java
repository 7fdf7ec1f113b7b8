/*
 * Binds the four views of a grid item to an ElitePageGridViewAdapter.ViewHolder and clears them
 * again. inject looks up each view by id in the source and casts it to the holder field's type;
 * reset sets those fields back to null.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;

public class ElitePageGridViewAdapter$ViewHolder$$ViewInjector<T extends ElitePageGridViewAdapter.ViewHolder>
		implements
			ButterKnife.Injector<T>
{

	@Override
	public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{
		// findRequiredView fails with the given field description if the layout lacks the id, so
		// every id here must exist in the item layout.
		target.mItemLayout = finder.castView(finder.findRequiredView(source, R.id.elite_page_gridview_item_layout,"field 'mItemLayout'"),R.id.elite_page_gridview_item_layout,"field 'mItemLayout'");
		target.mIcon = finder.castView(finder.findRequiredView(source, R.id.elite_page_gridview_item_icon,"field 'mIcon'"),R.id.elite_page_gridview_item_icon,"field 'mIcon'");
		target.mImgView = finder.castView(finder.findRequiredView(source, R.id.elite_page_gridview_item_img,"field 'mImgView'"),R.id.elite_page_gridview_item_img,"field 'mImgView'");
		target.mText = finder.castView(finder.findRequiredView(source, R.id.elite_page_gridview_item_text,"field 'mText'"),R.id.elite_page_gridview_item_text,"field 'mText'");
	}

	@Override
	public void reset(T target)
	{
		target.mItemLayout = null;
		target.mIcon = null;
		target.mImgView = null;
		target.mText = null;
	}
}
