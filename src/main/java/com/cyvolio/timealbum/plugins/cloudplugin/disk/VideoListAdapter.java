/*
 * Grid adapter over the fragment's files list, which it reads directly on each call rather than
 * keeping a copy. The -1 upload tile and the -2 my-movies tile get fixed icons and labels. Real
 * files get a thumbnail, a duration badge and, in edit mode, a checkbox driven by
 * selectedPositions. getCount also switches the grid between an empty view with pulling disabled
 * and pulling in both directions.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

class VideoListAdapter extends BaseAdapter {

	/**
	 * Cached child views kept in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView thumb;
		TextView durationText;
		View lighter;
		CheckBox checkBox;
	}

	final VideoFragment fragment;

	VideoListAdapter(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// This runs whenever the framework asks for the size, so the empty view and pull mode
		// follow the list. A null list counts as 0 and disables pulling.
		int count = 0;
		if (fragment.files != null) {
			count = fragment.files.size();
		}
		if (count == 0) {
			fragment.gridList.setEmptyView(fragment.emptyView);
			fragment.gridList.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			fragment.gridList.setEmptyView(null);
			fragment.gridList.setMode(PullToRefreshBase.Mode.BOTH);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return fragment.files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are grid positions, not file ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.item_cloud_tab_video_info, null);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.iv_video_item);
			holder.lighter = convertView.findViewById(R.id.v_lighter);
			holder.durationText = (TextView) convertView.findViewById(R.id.tv_video_duration_time);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so each branch below sets every view it shows. A view left untouched
		// would keep the previous row's state.
		XLFile file = (XLFile) fragment.files.get(position);
		// Hidden by default and shown only for a selected file, so a recycled row never keeps the
		// highlight.
		holder.lighter.setVisibility(View.INVISIBLE);
		if (file.getId() == -1L) {
			// Any pending thumbnail load for this recycled ImageView is cancelled, so a late image
			// cannot overwrite the fixed icon.
			ImageLoader.getInstance().cancelDisplayTask(holder.thumb);
			holder.thumb.setImageResource(R.drawable.icon_cloud_upload_video);
			holder.durationText.setText(fragment.getString(R.string.upload_video));
			holder.durationText.setVisibility(View.VISIBLE);
			holder.durationText.setTextColor(fragment.getResources().getColor(R.color.black));
			holder.durationText.setGravity(Gravity.CENTER_HORIZONTAL);
			holder.durationText.setBackgroundColor(Color.TRANSPARENT);
			holder.checkBox.setVisibility(View.GONE);
		} else if (file.getId() == -2L) {
			ImageLoader.getInstance().cancelDisplayTask(holder.thumb);
			holder.thumb.setImageResource(R.drawable.fragment_tab_video_my_video);
			holder.durationText.setText(fragment.getString(R.string.cloud_my_movies));
			holder.durationText.setVisibility(View.VISIBLE);
			holder.durationText.setTextColor(fragment.getResources().getColor(R.color.white));
			holder.durationText.setGravity(Gravity.CENTER_HORIZONTAL);
			holder.durationText.setBackgroundColor(Color.TRANSPARENT);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			// Real thumbnails are loaded asynchronously through the shared image loader with the
			// default options.
			ImageLoaderUtil.display(
					file.getThumbnailUrl(2),
					holder.thumb, ImageLoaderUtil.defaultOptions);

			// Only XLRealVideo carries a duration. Other files, or an empty duration string, hide
			// the badge.
			String duration = "";
			if (file instanceof XLRealVideo) {
				duration = ((XLRealVideo) file).getDurationString();
			}
			if (TextUtils.isEmpty(duration)) {
				holder.durationText.setVisibility(View.GONE);
			} else {
				holder.durationText.setText(duration);
				holder.durationText.setVisibility(View.VISIBLE);
				holder.durationText.setTextColor(fragment.getResources().getColor(R.color.white));
				holder.durationText.setGravity(Gravity.LEFT);
				holder.durationText.setBackgroundColor(fragment.getResources().getColor(R.color.video_text_bg));
			}

			// Placeholder tiles never reach this check, so they never show a checkbox.
			if (fragment.inEditMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				if (fragment.selectedPositions.contains(position)) {
					holder.checkBox.setChecked(true);
					holder.lighter.setVisibility(View.VISIBLE);
				} else {
					// The lighter was already hidden above, so only the box needs unchecking.
					holder.checkBox.setChecked(false);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
