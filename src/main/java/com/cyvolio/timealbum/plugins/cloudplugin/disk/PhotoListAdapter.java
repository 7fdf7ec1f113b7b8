/*
 * Binds the fragment's photoGroups to a list with three row layouts: the today upload row, date
 * title rows and photo rows of up to four thumbnails. The adapter holds no data of its own. It
 * reads photoGroups, photos, selectedPositions and inEditMode on every call, so the fragment
 * changes those and then calls notifyDataSetChanged. Each bind installs fresh listeners carrying
 * the row's PhotoItem, which route previews, edit mode and selection back to the fragment. In edit
 * mode, title rows work out the range of photo indices beneath them to drive a group checkbox.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoRow;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

/* 请注意：以下数据类型在此只是表征数据，具体的数据在 photoGroups 中*/
class PhotoListAdapter extends BaseAdapter {
	final PhotoListFragment fragment;

	PhotoListAdapter(PhotoListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Besides counting rows, this switches the list to the empty view with pulling disabled when
	 * there are no rows, and back to both pull directions otherwise. It runs every time the list
	 * asks for its count.
	 */
	@Override
	public int getCount() {
		int cnt = 0;
		if (fragment.photoGroups != null) {
			cnt = fragment.photoGroups.size();
		}
		if (cnt == 0) {
			fragment.listView.setEmptyView(fragment.emptyView);
			fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			fragment.listView.setEmptyView(null);
			fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		return fragment.photoGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row type is the PhotoRow type, 0, 1 or 2. It must stay below getViewTypeCount so
	 * recycled views only return to rows of the same layout, which keeps the holder casts below
	 * valid.
	 */
	@Override
	public int getItemViewType(int position) {
		PhotoRow row = fragment.photoGroups.get(position);
		return row.getType();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/* 依据数据类型处理 */
		PhotoRow row = fragment.photoGroups.get(position);

		switch (row.getType()) {
		case 0: {
			// 今日上传条
			TitleHolder holder;
			// A recycled view keeps its holder in its tag, so findViewById runs only when a view
			// is inflated.
			if (convertView == null) {
				convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_photo_title_today, null);
				holder = new TitleHolder();

				holder.uploadLayout = convertView.findViewById(R.id.fl_upload_photo);
				holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select_date);

				convertView.setTag(holder);
			} else {
				holder = (TitleHolder) convertView.getTag();
			}
			// Listeners are set on every bind, not only on inflation, because a recycled view may
			// have shown a different row.
			holder.uploadLayout.setOnClickListener(new UploadClickListener(this));

			if (fragment.inEditMode) {
				holder.selectBox.setVisibility(View.VISIBLE);
				// last 为下一个日期条的位置，没有则为最后一行
				int last = position;
				for (int i = position + 1; i < fragment.photoGroups.size(); ++i) {
					last = i;
					if (fragment.photoGroups.get(i).getType() == 1) {
						break;
					}
				}
				int itemStart = 0, itemEnd = 0;
				// When last is just one past this row, or there are fewer than two rows, the box
				// is hidden and the range stays 0..0. This also happens when a single photo row
				// follows and ends the list.
				if (last - position == 1 || fragment.photoGroups.size() < 2) {
					holder.selectBox.setVisibility(View.INVISIBLE);
				} else {
					holder.selectBox.setVisibility(View.VISIBLE);
					itemStart = fragment.photoGroups.get(position + 1).getFirst().getIndex();
					// If last is the final row, the range runs to the end of photos. Otherwise
					// last is a title row, and the range ends at the first photo of the row after
					// it.
					if (last == fragment.photoGroups.size() - 1) {
						itemEnd = fragment.photos.size();
					} else {
						itemEnd = fragment.photoGroups.get(last + 1).getFirst().getIndex();
					}
				}
				// The box is checked only when every index in the range is selected. An empty
				// range counts as all selected.
				boolean selectAll = true;
				for (int i = itemStart; i < itemEnd; ++i) {
					if (!fragment.selectedPositions.contains(i)) {
						selectAll = false;
						break;
					}
				}
				holder.selectBox.setChecked(selectAll);
				// The listener gets the state and bounds that were just computed for this bind.
				holder.selectBox.setOnClickListener(new RangeSelectClickListener(this, selectAll, itemStart, itemEnd));
			} else {
				holder.selectBox.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case 1: {
			// 日期分隔条目
			DateHolder holder;
			if (convertView == null) {
				convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_photo_title_date, null);
				holder = new DateHolder();

				holder.monthText = (TextView) convertView.findViewById(R.id.tv_photo_month);
				holder.dateText = (TextView) convertView.findViewById(R.id.tv_photo_date);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_date);

				convertView.setTag(holder);
			} else {
				holder = (DateHolder) convertView.getTag();
			}
			// The date is split into four year characters, two month characters and the rest as
			// the day. It is shown as year.month and day followed by 日.
			String dateStr = row.getDate();
			String mothStr = dateStr.substring(0, 4) + "." + dateStr.substring(4, 6);
			dateStr = dateStr.substring(6) + "日";
			holder.monthText.setText(mothStr);
			holder.dateText.setText(dateStr);

			if (fragment.inEditMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				// last 为下一个日期条的位置，没有则为最后一行
				int last = position;
				for (int i = position + 1; i < fragment.photoGroups.size(); ++i) {
					last = i;
					if (fragment.photoGroups.get(i).getType() == 1) {
						break;
					}
				}
				int itemStart = 0, itemEnd = 0;
				// The range is built the same way as for the today row, but without the row-count
				// check.
				if (last - position == 1) {
					holder.checkBox.setVisibility(View.INVISIBLE);
				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
					itemStart = fragment.photoGroups.get(position + 1).getFirst().getIndex();
					if (last == fragment.photoGroups.size() - 1) {
						itemEnd = fragment.photos.size();
					} else {
						itemEnd = fragment.photoGroups.get(last + 1).getFirst().getIndex();
					}
				}
				boolean selectAll = true;
				for (int i = itemStart; i < itemEnd; ++i) {
					if (!fragment.selectedPositions.contains(i)) {
						selectAll = false;
						break;
					}
				}
				holder.checkBox.setChecked(selectAll);
				holder.checkBox.setOnClickListener(new RangeDeselectClickListener(this, selectAll, itemStart, itemEnd));
			} else {
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case 2: {
			// 图片部分
			PhotoHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_photo_info, null);

				// 找到需要的View
				holder = new PhotoHolder();

				holder.frame1 = convertView.findViewById(R.id.rl_photo_frame_1);
				holder.photo1 = (ImageView) convertView.findViewById(R.id.iv_photo_1);
				holder.lighter1 = convertView.findViewById(R.id.v_lighter_1);
				holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.cb_select_file_1);
				holder.shade1 = (TextView) convertView.findViewById(R.id.iv_photo_1_shade);
				holder.shadeText1 = (TextView) convertView.findViewById(R.id.iv_photo_1_shade_text);

				holder.frame2 = convertView.findViewById(R.id.rl_photo_frame_2);
				holder.photo2 = (ImageView) convertView.findViewById(R.id.iv_photo_2);
				holder.lighter2 = convertView.findViewById(R.id.v_lighter_2);
				holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.cb_select_file_2);
				holder.shade2 = (TextView) convertView.findViewById(R.id.iv_photo_2_shade);
				holder.shadeText2 = (TextView) convertView.findViewById(R.id.iv_photo_2_shade_text);

				holder.frame3 = convertView.findViewById(R.id.rl_photo_frame_3);
				holder.photo3 = (ImageView) convertView.findViewById(R.id.iv_photo_3);
				holder.lighter3 = convertView.findViewById(R.id.v_lighter_3);
				holder.checkBox3 = (CheckBox) convertView.findViewById(R.id.cb_select_file_3);
				holder.shade3 = (TextView) convertView.findViewById(R.id.iv_photo_3_shade);
				holder.shadeText3 = (TextView) convertView.findViewById(R.id.iv_photo_3_shade_text);

				holder.frame4 = convertView.findViewById(R.id.rl_photo_frame_4);
				holder.photo4 = (ImageView) convertView.findViewById(R.id.iv_photo_4);
				holder.lighter4 = convertView.findViewById(R.id.v_lighter_4);
				holder.checkBox4 = (CheckBox) convertView.findViewById(R.id.cb_select_file_4);
				holder.shade4 = (TextView) convertView.findViewById(R.id.iv_photo_4_shade);
				holder.shadeText4 = (TextView) convertView.findViewById(R.id.iv_photo_4_shade_text);

				convertView.setTag(holder);
			} else {
				holder = (PhotoHolder) convertView.getTag();
			}
			// 设置数据
			PhotoItem item = row.getFirst();

			// An INVISIBLE slot keeps its space, so the other thumbnails stay in their columns
			// when a row has fewer than four photos.
			if (item == null) {
				holder.frame1.setVisibility(View.INVISIBLE);
			} else {
				holder.frame1.setVisibility(View.VISIBLE);
				// The thumbnail is set on every bind, replacing whatever a recycled ImageView was
				// showing.
				ImageLoaderUtil.displayImage(item.getImage().getThumbnailUrl(2), holder.photo1);
				if (fragment.inEditMode) {
					// In edit mode, the highlight overlay and the checkbox follow whether the
					// item's index in photos is in selectedPositions.
					holder.checkBox1.setVisibility(View.VISIBLE);
					// 不处理长按事件
					if (fragment.selectedPositions.contains(item.getIndex())) {
						holder.lighter1.setVisibility(View.VISIBLE);
						holder.checkBox1.setChecked(true);
					} else {
						holder.lighter1.setVisibility(View.INVISIBLE);
						holder.checkBox1.setChecked(false);
					}
					holder.frame1.setOnClickListener(new SelectFileClickListener(this, item));
					holder.frame1.setOnLongClickListener(null);
				} else {
					holder.lighter1.setVisibility(View.INVISIBLE);
					holder.checkBox1.setVisibility(View.INVISIBLE);
					// Outside edit mode, a long press starts edit mode at this item through
					// FileLongClickListener.
					holder.frame1.setOnClickListener(new FileActionClickListener(this, item));
					holder.frame1.setOnLongClickListener(new FileLongClickListener(this, item));
				}
			}

			// Slots two to four follow the same steps as slot one. Only the click listener classes
			// differ.
			item = row.getSecond();

			if (item == null) {
				holder.frame2.setVisibility(View.INVISIBLE);
			} else {
				holder.frame2.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(item.getImage().getThumbnailUrl(2), holder.photo2);
				if (fragment.inEditMode) {
					holder.checkBox2.setVisibility(View.VISIBLE);
					if (fragment.selectedPositions.contains(item.getIndex())) {
						holder.lighter2.setVisibility(View.VISIBLE);
						holder.checkBox2.setChecked(true);
					} else {
						holder.lighter2.setVisibility(View.INVISIBLE);
						holder.checkBox2.setChecked(false);
					}
					holder.frame2.setOnClickListener(new SelectToggleItemClickListener(this, item));
					holder.frame2.setOnLongClickListener(null);
				} else {
					holder.lighter2.setVisibility(View.INVISIBLE);
					holder.checkBox2.setVisibility(View.INVISIBLE);
					// OpenFileClickListener previews the item by its index in photos.
					holder.frame2.setOnClickListener(new OpenFileClickListener(this, item));
					holder.frame2.setOnLongClickListener(new FileLongClickListener(this, item));
				}
			}

			item = row.getThird();

			if (item == null) {
				holder.frame3.setVisibility(View.INVISIBLE);
			} else {
				holder.frame3.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(item.getImage().getThumbnailUrl(2), holder.photo3);
				if (fragment.inEditMode) {
					holder.checkBox3.setVisibility(View.VISIBLE);
					if (fragment.selectedPositions.contains(item.getIndex())) {
						holder.lighter3.setVisibility(View.VISIBLE);
						holder.checkBox3.setChecked(true);
					} else {
						holder.lighter3.setVisibility(View.INVISIBLE);
						holder.checkBox3.setChecked(false);
					}
					holder.frame3.setOnClickListener(new SelectFileClickListener(this, item));
					holder.frame3.setOnLongClickListener(null);
				} else {
					holder.lighter3.setVisibility(View.INVISIBLE);
					holder.checkBox3.setVisibility(View.INVISIBLE);
					holder.frame3.setOnClickListener(new OpenFileClickListener(this, item));
					holder.frame3.setOnLongClickListener(new FileLongClickListener(this, item));
				}
			}

			item = row.getFourth();

			if (item == null) {
				holder.frame4.setVisibility(View.INVISIBLE);
			} else {
				holder.frame4.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(item.getImage().getThumbnailUrl(2), holder.photo4);
				if (fragment.inEditMode) {
					holder.checkBox4.setVisibility(View.VISIBLE);
					if (fragment.selectedPositions.contains(item.getIndex())) {
						holder.lighter4.setVisibility(View.VISIBLE);
						holder.checkBox4.setChecked(true);
					} else {
						holder.lighter4.setVisibility(View.INVISIBLE);
						holder.checkBox4.setChecked(false);
					}
					// SelectFrameClickListener toggles this item's index in selectedPositions the
					// same way SelectFileClickListener does.
					holder.frame4.setOnClickListener(new SelectFrameClickListener(this, item));
					holder.frame4.setOnLongClickListener(null);
				} else {
					holder.lighter4.setVisibility(View.INVISIBLE);
					holder.checkBox4.setVisibility(View.INVISIBLE);
					holder.frame4.setOnClickListener(new OpenFileClickListener(this, item));
					holder.frame4.setOnLongClickListener(new FileLongClickListener(this, item));
				}
			}

			break;
		}
		// FileListHandler only creates row types 0 to 2. A row of any other type would get a null
		// view here.
		default:
			convertView = null;
			break;
		}

		return convertView;
	}

	/**
	 * Each holder caches the views of one inflated row so rebinding skips findViewById. There is
	 * one holder class per row type.
	 */
	class TitleHolder {
		View uploadLayout;
		CheckBox selectBox;
	}

	class DateHolder {
		TextView monthText, dateText;
		CheckBox checkBox;
	}

	/**
	 * Fields numbered 1 to 4 match the row's first to fourth PhotoItem.
	 */
	class PhotoHolder {
		View frame1, lighter1, frame2, lighter2, frame3, lighter3, frame4, lighter4;
		ImageView photo1, photo2, photo3, photo4;
		// 图片覆盖层
		TextView shade1, shade2, shade3, shade4, shadeText1, shadeText2, shadeText3, shadeText4;
		// 编辑模式复选框
		CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
	}
}
