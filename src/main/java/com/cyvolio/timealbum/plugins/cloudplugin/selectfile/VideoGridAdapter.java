/*
 * Binds fragment.timelineItems to an AdapterView, where each item is either a date title row (type
 * 4097) with a select-all checkbox or a row of up to four video thumbnails with per-file
 * checkboxes. The adapter keeps no state of its own: it reads fileMap for a date's files,
 * selectedIndices for each group's set of selected file indices, and dateStamp to spot today. For
 * every bound row it creates fresh click listeners that edit the selected set and call
 * fragment.updateSelection.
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
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.MediaGroupItem;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.ThumbnailLoader;

import java.util.List;
import java.util.Set;

class VideoGridAdapter extends BaseAdapter {
    /**
     * Source of all rows and selections and of the activity used for inflation; every listener
     * this adapter creates reaches the fragment through it.
     */
    final SelectFileVideoFragment fragment;

    VideoGridAdapter(SelectFileVideoFragment holder) {
        this.fragment = holder;
    }

    @Override
    public int getCount() {
        // A null timelineItems reports zero rows.
        return fragment.timelineItems != null ? fragment.timelineItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fragment.timelineItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever timelineItems is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches every child view once per inflated row, so recycled rows skip
        // findViewById; one layout serves both row types by toggling lineTitle and photoLine.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(fragment.activity, R.layout.item_cloud_select_video, null);// xml
                                                                                                  // 转view
            holder = new ViewHolder();
            holder.lineTitle = (RelativeLayout) convertView.findViewById(R.id.rl_line_title);
            holder.todayText = (TextView) convertView.findViewById(R.id.tv_date_today);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_date_day);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_date_month);
            holder.dateCheck = (CheckBox) convertView.findViewById(R.id.cb_select_date);
            holder.photoLine = (LinearLayout) convertView.findViewById(R.id.ll_line_photo);
            holder.frame1 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_1);
            holder.photo1 = (ImageView) convertView.findViewById(R.id.iv_photo_1);
            holder.check1 = (CheckBox) convertView.findViewById(R.id.cb_select_file_1);
            holder.lighter1 = convertView.findViewById(R.id.v_lighter_1);
            holder.duration1 = (TextView) convertView.findViewById(R.id.tv_duration_1);
            holder.frame2 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_2);
            holder.photo2 = (ImageView) convertView.findViewById(R.id.iv_photo_2);
            holder.check2 = (CheckBox) convertView.findViewById(R.id.cb_select_file_2);
            holder.lighter2 = convertView.findViewById(R.id.v_lighter_2);
            holder.duration2 = (TextView) convertView.findViewById(R.id.tv_duration_2);
            holder.frame3 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_3);
            holder.photo3 = (ImageView) convertView.findViewById(R.id.iv_photo_3);
            holder.check3 = (CheckBox) convertView.findViewById(R.id.cb_select_file_3);
            holder.lighter3 = convertView.findViewById(R.id.v_lighter_3);
            holder.duration3 = (TextView) convertView.findViewById(R.id.tv_duration_3);
            holder.frame4 = (RelativeLayout) convertView.findViewById(R.id.rl_photo_frame_4);
            holder.photo4 = (ImageView) convertView.findViewById(R.id.iv_photo_4);
            holder.check4 = (CheckBox) convertView.findViewById(R.id.cb_select_file_4);
            holder.lighter4 = convertView.findViewById(R.id.v_lighter_4);
            holder.duration4 = (TextView) convertView.findViewById(R.id.tv_duration_4);
            // Stored as the tag so a later recycled convertView can recover its holder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaGroupItem item = fragment.timelineItems.get(position);
        // selectedIndices is keyed by group index and fileMap by date string; selectedIds must be
        // non-null for both row kinds, and fileList for title rows, since size() is called on it.
        Set selectedIds = fragment.selectedIndices.get(item.getGroupIndex());
        List fileList = fragment.fileMap.get(item.getDate());
        // Recycled views keep listeners from their last binding; clearing them first means a title
        // row never carries a frame listener left from an earlier photo row.
        holder.frame1.setOnClickListener(null);
        holder.frame2.setOnClickListener(null);
        holder.frame3.setOnClickListener(null);
        holder.frame4.setOnClickListener(null);
        // 4097: date title row
        if (item.getType() == 4097) {
            // 显示date
            holder.lineTitle.setVisibility(View.VISIBLE);
            String date = item.getDate();
            // dateStamp holds today's date in the same string form, so an equal date shows only
            // the today label.
            if (fragment.dateStamp.equals(date)) {
                // date是today
                holder.todayText.setVisibility(View.VISIBLE);
                holder.dayText.setVisibility(View.GONE);
                holder.monthText.setVisibility(View.GONE);
            } else {
                holder.todayText.setVisibility(View.GONE);
                holder.dayText.setVisibility(View.VISIBLE);
                holder.monthText.setVisibility(View.VISIBLE);
                // The date is read as YYYYMMDD: characters from 6 on give the day, followed by 日,
                // and characters 0-3 and 4-5 give YYYY.MM for the month line; a string with fewer
                // than six characters throws here.
                String sss = date.substring(6);
                sss += "日";
                holder.dayText.setText(sss);
                sss = date.substring(0, 4);
                sss += ".";
                sss += date.substring(4, 6);
                holder.monthText.setText(sss);
            }
            boolean isDate;
            // The date box is checked only when the selected count equals the file count, for
            // example 5 of 5; an empty group with an empty set also counts as fully selected.
            if (selectedIds.size() == fileList.size()) {
                isDate = true;
            } else {
                isDate = false;
            }
            if (isDate) {
                holder.dateCheck.setChecked(true);
            } else {
                holder.dateCheck.setChecked(false);
            }
            // The listener receives this bind-time isDate and decides between clearing and filling
            // from the state shown when the row was drawn.
            holder.dateCheck.setOnClickListener(new VideoDateCheckClickListener(this, item, isDate, fileList));
            holder.photoLine.setVisibility(View.GONE);
        } else {
            holder.lineTitle.setVisibility(View.GONE);
            // Photo rows hide the title block and show the four-slot line, the reverse of the
            // branch above.
            holder.photoLine.setVisibility(View.VISIBLE);
            boolean selected = false;
            // Each slot is either filled from its own file or hidden with INVISIBLE, which keeps
            // its space so the remaining thumbnails stay in their columns.
            if (item.getFirstFile() != null) {
                holder.frame1.setVisibility(View.VISIBLE);
                // The file path goes into the ImageView tag before ThumbnailLoader is asked to
                // fill that view.
                holder.photo1.setTag(item.getFirstFile().getPath());
                ThumbnailLoader.getInstance().loadThumbnail(item.getFirstFile().getPath(), holder.photo1);
                holder.duration1.setText(item.getFirstFile().getDurationText());
            } else {
                holder.frame1.setVisibility(View.INVISIBLE);
            }
            if (item.getSecondFile() != null) {
                holder.frame2.setVisibility(View.VISIBLE);
                holder.photo2.setTag(item.getSecondFile().getPath());
                ThumbnailLoader.getInstance().loadThumbnail(item.getSecondFile().getPath(), holder.photo2);
                holder.duration2.setText(item.getSecondFile().getDurationText());
            } else {
                holder.frame2.setVisibility(View.INVISIBLE);
            }
            if (item.getThirdFile() != null) {
                holder.frame3.setVisibility(View.VISIBLE);
                holder.photo3.setTag(item.getThirdFile().getPath());
                ThumbnailLoader.getInstance().loadThumbnail(item.getThirdFile().getPath(), holder.photo3);
                holder.duration3.setText(item.getThirdFile().getDurationText());
            } else {
                holder.frame3.setVisibility(View.INVISIBLE);
            }
            if (item.getFourthFile() != null) {
                holder.frame4.setVisibility(View.VISIBLE);
                holder.photo4.setTag(item.getFourthFile().getPath());
                ThumbnailLoader.getInstance().loadThumbnail(item.getFourthFile().getPath(), holder.photo4);
                holder.duration4.setText(item.getFourthFile().getDurationText());
            } else {
                holder.frame4.setVisibility(View.INVISIBLE);
            }

            // each row holds four files; a file's index within its date group is row * 4 + slot
            int index = item.getLineIndex();
            // For line index 2, the four slots map to indices 8, 9, 10 and 11 in selectedIds.
            selected = selectedIds.contains(index * 4);
            if (selected) {
                holder.check1.setChecked(true);
                holder.lighter1.setVisibility(View.VISIBLE);
            } else {
                holder.check1.setChecked(false);
                holder.lighter1.setVisibility(View.INVISIBLE);
            }
            // Listeners get the same set object held in selectedIndices plus this bind-time
            // selected flag, so a click edits the fragment's selection directly.
            holder.frame1.setOnClickListener(new VideoSlot1ClickListener(this, item, selected, selectedIds, index));

            selected = selectedIds.contains(index * 4 + 1);
            if (selected) {
                holder.check2.setChecked(true);
                holder.lighter2.setVisibility(View.VISIBLE);
            } else {
                holder.check2.setChecked(false);
                holder.lighter2.setVisibility(View.INVISIBLE);
            }
            holder.frame2.setOnClickListener(new VideoSlot2ClickListener(this, item, selected, selectedIds, index));

            selected = selectedIds.contains(index * 4 + 2);
            if (selected) {
                holder.check3.setChecked(true);
                holder.lighter3.setVisibility(View.VISIBLE);
            } else {
                holder.check3.setChecked(false);
                holder.lighter3.setVisibility(View.INVISIBLE);
            }
            holder.frame3.setOnClickListener(new VideoSlot3ClickListener(this, item, selected, selectedIds, index));

            selected = selectedIds.contains(index * 4 + 3);
            if (selected) {
                holder.check4.setChecked(true);
                holder.lighter4.setVisibility(View.VISIBLE);
            } else {
                holder.check4.setChecked(false);
                holder.lighter4.setVisibility(View.INVISIBLE);
            }
            holder.frame4.setOnClickListener(new VideoSlot4ClickListener(this, item, selected, selectedIds, index));

        }
        return convertView;
    }

    /**
     * Per-row cache of the title-row views, followed by four identical groups of frame, thumbnail,
     * checkbox, the lighter view shown while selected, and duration text, one group per slot.
     */
    class ViewHolder {
        RelativeLayout lineTitle;
        TextView       todayText;
        TextView       dayText;
        TextView       monthText;
        CheckBox       dateCheck;

        /**
         * Container for the four slots; hidden on title rows.
         */
        LinearLayout   photoLine;
        RelativeLayout frame1;
        ImageView      photo1;
        CheckBox       check1;
        View           lighter1;
        TextView       duration1;
        RelativeLayout frame2;
        ImageView      photo2;
        CheckBox       check2;
        View           lighter2;
        TextView       duration2;
        RelativeLayout frame3;
        ImageView      photo3;
        CheckBox       check3;
        View           lighter3;
        TextView       duration3;
        RelativeLayout frame4;
        ImageView      photo4;
        CheckBox       check4;
        View           lighter4;
        TextView       duration4;
    }
}
