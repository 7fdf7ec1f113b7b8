/*
 * Renders the photo timeline from the fragment's timelineItems, where each PhotoItem is either a
 * date title or a line of up to four photos. Selection lives in selectedPerDate, one Set of
 * Integer per date index; the photo in row r, slot s (0–3) is stored as r*4+s. A title row's
 * checkbox compares that set's size with the date's file list from photoFilesByDate. Every bind
 * attaches fresh listeners holding the item, its set and the state read at that moment; they edit
 * the set and call refreshSelection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.PhotoItem;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.io.File;
import java.util.List;
import java.util.Set;

class PhotoGridAdapter extends BaseAdapter {
    /**
     * Source of every value the adapter reads. No list is copied here, so changes to the
     * fragment's fields show on the next bind.
     */
    final SelectFilePhotoFragment fragment;

    /**
     * One holder per inflated row caches the views of both sections: the date title, and the photo
     * line with four frame/photo/check/lighter groups.
     */
    class ViewHolder {
        CheckBox check1;
        CheckBox check2;
        CheckBox check3;
        CheckBox check4;
        CheckBox dateCheckBox;
        TextView dayText;
        RelativeLayout frame1;
        RelativeLayout frame2;
        RelativeLayout frame3;
        RelativeLayout frame4;
        View lighter1;
        View lighter2;
        View lighter3;
        View lighter4;
        TextView monthText;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        ImageView photo4;
        LinearLayout photoLine;
        RelativeLayout titleLayout;
        TextView todayText;

        ViewHolder() {
        }
    }

    PhotoGridAdapter(SelectFilePhotoFragment selectFilePhotoFragment) {
        this.fragment = selectFilePhotoFragment;
    }

    public int getCount() {
        // A null timelineItems counts as zero rows.
        return this.fragment.timelineItems != null ? this.fragment.timelineItems.size() : 0;
    }

    public Object getItem(int position) {
        return this.fragment.timelineItems.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row layout holds both the title section and the photo line, so any recycled view
        // can show either kind of item by switching visibility.
        if (convertView == null) {
            convertView = View.inflate(this.fragment.activity, R.layout.item_cloud_select_photo, null);
            holder = new ViewHolder();
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_line_title);
            holder.todayText = (TextView) convertView.findViewById(R.id.tv_date_today);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_date_day);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_date_month);
            holder.dateCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select_date);
            holder.photoLine = (LinearLayout) convertView.findViewById(R.id.ll_line_photo);
            holder.frame1 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_1);
            holder.photo1 = (ImageView) convertView.findViewById(R.id.iv_photo_1);
            holder.check1 = (CheckBox) convertView.findViewById(R.id.cb_select_file_1);
            holder.lighter1 = convertView.findViewById(R.id.v_lighter_1);
            holder.frame2 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_2);
            holder.photo2 = (ImageView) convertView.findViewById(R.id.iv_photo_2);
            holder.check2 = (CheckBox) convertView.findViewById(R.id.cb_select_file_2);
            holder.lighter2 = convertView.findViewById(R.id.v_lighter_2);
            holder.frame3 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_3);
            holder.photo3 = (ImageView) convertView.findViewById(R.id.iv_photo_3);
            holder.check3 = (CheckBox) convertView.findViewById(R.id.cb_select_file_3);
            holder.lighter3 = convertView.findViewById(R.id.v_lighter_3);
            holder.frame4 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_4);
            holder.photo4 = (ImageView) convertView.findViewById(R.id.iv_photo_4);
            holder.check4 = (CheckBox) convertView.findViewById(R.id.cb_select_file_4);
            holder.lighter4 = convertView.findViewById(R.id.v_lighter_4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoItem item = (PhotoItem) this.fragment.timelineItems.get(position);
        // Both lookups run for title and photo rows alike: the set by the item's date index, the
        // file list by its date string.
        Set<Integer> selectedPerDateSet = (Set) this.fragment.selectedPerDate.get(item.getDateIndex());
        List<File> files = (List) this.fragment.photoFilesByDate.get(item.getDate());
        // Listeners are cleared first, so a recycled view whose frames served a photo row keeps no
        // listener for another item while it shows a title.
        holder.frame1.setOnClickListener(null);
        holder.frame2.setOnClickListener(null);
        holder.frame3.setOnClickListener(null);
        holder.frame4.setOnClickListener(null);
        int itemType = item.getType();
        // 4097 marks a date title row; other rows hold up to four photos
        if (itemType == 4097) {
            holder.titleLayout.setVisibility(0);
            String dateString = item.getDate();
            // When the item's date string equals the fragment's todayDate, the today label
            // replaces the day and month texts.
            if (this.fragment.todayDate.equals(dateString)) {
                holder.todayText.setVisibility(0);
                holder.dayText.setVisibility(8);
                holder.monthText.setVisibility(8);
            } else {
                holder.todayText.setVisibility(8);
                holder.dayText.setVisibility(0);
                holder.monthText.setVisibility(0);
                // The first four characters become the year and the next two the month, shown as
                // year.month; everything from index 6 on is the day, followed by 日.
                String day = dateString.substring(6) + "日";
                holder.dayText.setText(day);
                String month = dateString.substring(0, 4) + "." + dateString.substring(4, 6);
                holder.monthText.setText(month);
            }
            // The check is count-based: the box is checked when the number of selected indices
            // equals the number of files. For example, 7 files with 7 stored indices give a
            // checked box, and an empty date with an empty set also counts as all selected.
            boolean allSelected = selectedPerDateSet.size() == files.size();
            if (allSelected) {
                holder.dateCheckBox.setChecked(true);
            } else {
                holder.dateCheckBox.setChecked(false);
            }
            // The listener gets allSelected and the file list, so a click either clears the set or
            // fills it with indices 0 to size-1.
            holder.dateCheckBox.setOnClickListener(new DateCheckClickListener(this, item, allSelected, files));
            holder.photoLine.setVisibility(8);
        } else {
            holder.titleLayout.setVisibility(8);
            holder.photoLine.setVisibility(0);
            // A frame is shown only when its slot holds a photo. Empty slots are INVISIBLE (4)
            // rather than GONE, so the remaining frames keep their space in the line.
            if (item.getPhoto1() != null) {
                holder.frame1.setVisibility(0);
                String url = "file://" + item.getPhoto1().getPath();
                // The URL kept in the ImageView's tag skips reloading when the recycled view
                // already shows this photo.
                if (!url.equals(holder.photo1.getTag())) {
                    ImageLoaderUtil.displayImage(url, holder.photo1);
                    holder.photo1.setTag(url);
                }
            } else {
                holder.frame1.setVisibility(4);
            }
            if (item.getPhoto2() != null) {
                holder.frame2.setVisibility(0);
                String url = "file://" + item.getPhoto2().getPath();
                if (!url.equals(holder.photo2.getTag())) {
                    ImageLoaderUtil.displayImage(url, holder.photo2);
                    holder.photo2.setTag(url);
                }
            } else {
                holder.frame2.setVisibility(4);
            }
            if (item.getPhoto3() != null) {
                holder.frame3.setVisibility(0);
                String url = "file://" + item.getPhoto3().getPath();
                if (!url.equals(holder.photo3.getTag())) {
                    ImageLoaderUtil.displayImage(url, holder.photo3);
                    holder.photo3.setTag(url);
                }
            } else {
                holder.frame3.setVisibility(4);
            }
            if (item.getPhoto4() != null) {
                holder.frame4.setVisibility(0);
                String url = "file://" + item.getPhoto4().getPath();
                if (!url.equals(holder.photo4.getTag())) {
                    ImageLoaderUtil.displayImage(url, holder.photo4);
                    holder.photo4.setTag(url);
                }
            } else {
                holder.frame4.setVisibility(4);
            }
            // Slot indices for this row are rowIndex*4 through rowIndex*4+3; row 2 uses 8, 9, 10
            // and 11.
            int realPosition = item.getRowIndex();
            boolean selected1 = selectedPerDateSet.contains(Integer.valueOf(realPosition * 4));
            // The checkbox and the lighter overlay follow the same flag; the overlay is INVISIBLE
            // when the slot is not selected.
            if (selected1) {
                holder.check1.setChecked(true);
                holder.lighter1.setVisibility(0);
            } else {
                holder.check1.setChecked(false);
                holder.lighter1.setVisibility(4);
            }
            // The listener captures selected1 and the shared set, so its click flips exactly the
            // state read above.
            holder.frame1.setOnClickListener(new PhotoCheckClickListener1(this, item, selected1, selectedPerDateSet, realPosition));
            boolean selected2 = selectedPerDateSet.contains(Integer.valueOf((realPosition * 4) + 1));
            if (selected2) {
                holder.check2.setChecked(true);
                holder.lighter2.setVisibility(0);
            } else {
                holder.check2.setChecked(false);
                holder.lighter2.setVisibility(4);
            }
            holder.frame2.setOnClickListener(new PhotoCheckClickListener2(this, item, selected2, selectedPerDateSet, realPosition));
            boolean selected3 = selectedPerDateSet.contains(Integer.valueOf((realPosition * 4) + 2));
            if (selected3) {
                holder.check3.setChecked(true);
                holder.lighter3.setVisibility(0);
            } else {
                holder.check3.setChecked(false);
                holder.lighter3.setVisibility(4);
            }
            holder.frame3.setOnClickListener(new PhotoCheckClickListener3(this, item, selected3, selectedPerDateSet, realPosition));
            boolean selected4 = selectedPerDateSet.contains(Integer.valueOf((realPosition * 4) + 3));
            if (selected4) {
                holder.check4.setChecked(true);
                holder.lighter4.setVisibility(0);
            } else {
                holder.check4.setChecked(false);
                holder.lighter4.setVisibility(4);
            }
            // The fourth frame gets its own listener class, built from the same arguments as the
            // other three.
            holder.frame4.setOnClickListener(new PhotoCheckClickListener4(this, item, selected4, selectedPerDateSet, realPosition));
        }
        return convertView;
    }
}
