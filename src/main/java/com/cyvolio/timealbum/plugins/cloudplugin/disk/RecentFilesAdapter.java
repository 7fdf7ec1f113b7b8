/*
 * Adapter for the recent-files list that renders the fragment's recentFiles entries in four
 * layouts, chosen by each item's type: 0 today header, 1 date header, 2 file row, 3 "more files"
 * row. It reads the list directly from RecentFragment, which RecentFileListCallback fills before
 * calling notifyDataSetChanged. Row binding attaches listeners that call back into the fragment or
 * open the daily page. File rows load a remote thumbnail for images and videos and a static icon
 * for other types.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DateFormatUtils;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;

/**
 * 最近文件列表数据适配器
 */
class RecentFilesAdapter extends BaseAdapter {
    /**
     * The owning fragment supplies the data list, list view, empty view, activity and string
     * resources.
     */
    final RecentFragment fragment;

    RecentFilesAdapter(RecentFragment source) {
        this.fragment = source;
    }//RecentFilesAdapter

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        int count = 0;
        if (fragment.recentFiles != null) {
            count = fragment.recentFiles.size();
        }

        //数据量为0时，需要支持显示空白页
        if (count == 0) {
            // getCount also swaps the list's empty view: it is attached only while there are no
            // entries and detached otherwise. The blank page therefore follows the data on every
            // count query.
            fragment.listView.setEmptyView(fragment.emptyView);
        } else {
            fragment.listView.setEmptyView(null);
        }

        return count;
    }

    /**
     * ListView recycles views per type, so every type returned below must lie in 0 to 3. It hands
     * back as convertView only a view built for the same type, which is what makes each getTag
     * cast in getView match its holder.
     */
    @Override
    public int getViewTypeCount() {
        //日期（今日）、日期、文件，更多文件四种样式
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so the codes set in RecentFileListCallback decide
        // the layout.
        DiskFileItem file = (DiskFileItem) fragment.recentFiles.get(position);
        return file.getItemType();
    }

    @Override
    public Object getItem(int position) {
        return fragment.recentFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries shift after a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiskFileItem item = (DiskFileItem) fragment.recentFiles.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case 0: //今日
                TodayViewHolder todayHolder = null;
                // A new view gets its holder stored as the tag; a recycled view reuses that holder
                // instead of looking its children up again.
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_recent_today, null);
                    todayHolder = new TodayViewHolder();

                    todayHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date_today);
                    convertView.setTag(todayHolder);
                } else {
                    todayHolder = (TodayViewHolder) convertView.getTag();
                }
                // The today header always shows the fixed today string and ignores the item's
                // date.
                todayHolder.dateText.setText(fragment.getString(R.string.cloud_today));
                break;
            case 1: //日期
                DateViewHolder dateHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_recent_date, null);
                    dateHolder = new DateViewHolder();

                    dateHolder.dayText = (TextView) convertView.findViewById(R.id.tv_date_day);
                    dateHolder.monthText = (TextView) convertView.findViewById(R.id.tv_date_month);
                    convertView.setTag(dateHolder);
                } else {
                    dateHolder = (DateViewHolder) convertView.getTag();
                }

                // The stored compact date feeds both a day label and a year-month label.
                dateHolder.dayText.setText(DateFormatUtils.toChineseDay(item.getDate()));
                dateHolder.monthText.setText(DateFormatUtils.toYearMonth(item.getDate()));
                break;
            case 2: //文件item
                FileViewHolder fileHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_recent_file, null);
                    fileHolder = new FileViewHolder();

                    fileHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_file_icon);
                    fileHolder.nameText = (TextView) convertView.findViewById(R.id.tv_file_name);
                    fileHolder.dateText = (TextView) convertView.findViewById(R.id.tv_file_date);
                    fileHolder.menuView = (ImageView) convertView.findViewById(R.id.iv_popup_menu);
                    convertView.setTag(fileHolder);
                } else {
                    fileHolder = (FileViewHolder) convertView.getTag();
                }

                // Every field, including the menu button's listener below, is reassigned on each
                // bind, because a recycled row still holds the previous item's values.
                loadThumbnail(fileHolder.iconView, item);

                fileHolder.nameText.setText(item.getFileName());

                // The second line joins hour:minute, the type name and the size, separated by
                // tabs. The size comes from SystemInfoUtils.formatFileSize called with 2 as its
                // second argument.
                String dateStr = DateFormatUtils.formatHourMinute(item.getDateTime()) + "\t";

                dateStr += item.getTypeName();

                //显示文件大小
                dateStr += "\t" + SystemInfoUtils.formatFileSize(item.getFileSize(), 2);
                fileHolder.dateText.setText(dateStr);

                //弹出操作菜单按钮监听
                fileHolder.menuView.setOnClickListener(new FileMenuClickListener(this, item));
                break;
            case 3: //更多文件
                MoreViewHolder moreHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_tab_recent_more, null);
                    moreHolder = new MoreViewHolder();

                    moreHolder.moreText = (TextView) convertView.findViewById(R.id.tv_show_more_file);
                    convertView.setTag(moreHolder);
                } else {
                    moreHolder = (MoreViewHolder) convertView.getTag();
                }

                //显示当前日期共计多少文件
                moreHolder.moreText.setText(String.format(fragment.getString(R.string.cloud_recent_more_files), item.getCount()));

                // A fresh listener per bind keeps a recycled row opening the page for its current
                // date and count.
                moreHolder.moreText.setOnClickListener(new MoreFilesClickListener(this, item));

                // Padding is set on every bind, in both branches, because a recycled row may still
                // carry the 40 dp bottom padding from when it was last. The last row gets 6, 6, 6,
                // 40 dp, and any other row gets 6 dp on all sides.
                int padding = DensityUtil.dip2px(6.0F);
                if (position == fragment.recentFiles.size() - 1) {
                    //列表最后一项增加底部padding
                    int spacing = DensityUtil.dip2px(40.0F);
                    moreHolder.moreText.setPadding(padding, padding, padding, spacing);
                } else {
                    moreHolder.moreText.setPadding(padding, padding, padding, padding);
                }
                break;
            default:
                // An unknown type produces a null view.
                convertView = null;
                break;
        }//switch

        return convertView;
    }//getView

    /**
     * Chooses the icon from the file-type code derived from the name. Code 5 builds an image
     * entity for the current device from the file's path and size and loads its thumbnail URL.
     * Code 2 does the same with a video entity after setShot(true, true). Any other code shows a
     * static icon resource. The last argument to ThumbnailLoader.load is 0 for images and 1 for
     * videos.
     */
    private void loadThumbnail(ImageView iconView, DiskFileItem file) {
        String name = file.getFileName();
        int type = FileTypeHelper.getFileType(name);

        switch (type) {
            case 5:
                XLImageWithoutId xlImage = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), 0L);
                xlImage.setFileSize(file.getFileSize());
                xlImage.setFilePath(file.getFilePath());
                ThumbnailLoader.load(xlImage.getThumbnailUrl(2), iconView, 0);
                break;
            case 2:
                XLVideoWithoutId xlVideo = new XLVideoWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), 0L);
                xlVideo.setFileSize(file.getFileSize());
                xlVideo.setFilePath(file.getFilePath());
                xlVideo.setShot(true, true);
                ThumbnailLoader.load(xlVideo.getThumbnailUrl(2), iconView, 1);
                break;
            default:
                int iconResId = FileTypeHelper.getIconResId(name);
                ThumbnailLoader.setDrawable(iconResId, iconView);
                break;
        }//switch
    }

    /**
     * There is one holder class per view type, so a recycled view's tag is always cast to the
     * holder of its own type.
     */
    class TodayViewHolder {
        TextView dateText;
    }//TodayViewHolder

    class DateViewHolder {
        TextView dayText;
        TextView monthText;
    }//DateViewHolder

    class FileViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView dateText;
        ImageView menuView;
    }//FileViewHolder

    class MoreViewHolder {
        TextView moreText;
    }//MoreViewHolder
}
