/*
 * Backs a four-column grid of backup files kept in the list given at construction. Cells come from
 * a recycled view holder sized to a square, thumbnails load through the image loader, and video
 * items show a mark and a duration. Delete and private-conversion results from the device are
 * applied by matching result ids against file ids, and the grid is then told to redraw. In edit
 * mode, selection state comes from an external checker queried for each cell.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeChecker;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

class BackupFilesAdapter extends BaseAdapter {
    public static final int COLUMN_COUNT = 4;
    /**
     * Shared by every cell. The default picture covers loading, empty and failed images, and
     * bitmaps are cached in memory and on disk as RGB_565. The view is reset before loading, so a
     * recycled cell does not show its previous picture while the new one loads.
     */
    private static DisplayImageOptions THUMB_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300, true, false, false)).build();
    private boolean editMode;
    private int itemWidth;
    private XLDevice device;
    private Context context;
    /**
     * The list reference passed to the constructor is kept as is, so removeDeletedFiles changes
     * the caller's list too.
     */
    private List<XLFile> files;
    private EditModeChecker editModeCallback;

    public BackupFilesAdapter(Context context, XLDevice device, List<XLFile> files) {
        this.device = device;
        this.context = context;
        this.files = files;
        int itemSpace = DensityUtil.dip2px(1f);
        // Screen width minus three 1dp gaps, split over four columns. For example, a 1080px screen
        // where 1dp is 3px gives (1080 - 9) / 4 = 267 after integer division.
        itemWidth = (DensityUtil.getScreenWidth() - itemSpace * 3) / 4;
    }

    /**
     * Matches are collected first and removed afterwards, because removing from this.files while
     * iterating it would throw ConcurrentModificationException. Result codes 0 and 2 both count as
     * removed, and every file whose id equals a result id is dropped, duplicates included.
     */
    public void removeDeletedFiles(XLRtnResult[] files) {
        List<XLFile> delList = new ArrayList<XLFile>();
        for (XLRtnResult item : files) {
            if (item.result == 0 || item.result == 2) {
                for (XLFile fileItem : this.files) {
                    if (fileItem.getId() == item.id) {
                        delList.add(fileItem);
                    }
                }
            }
        }
        this.files.removeAll(delList);

        notifyDataSetChanged();
    }

    /**
     * Only result code 0 changes a file's private flag. Any other code is just logged, and that
     * file keeps its current state.
     */
    public void updatePrivateState(XLRtnResult[] files, boolean isPrivate) {

        for (XLRtnResult item : files) {
            if (item.result == 0) {
                for (XLFile fileItem : this.files) {
                    if (fileItem.getId() == item.id) {
                        fileItem.setFilePrivate(isPrivate);
                    }
                }
            } else {
                XLLog.log("BackupFiles", "有设置属性失败的 文件 ->" + item.id + ":" + item.result);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search by id rather than object identity, so a different instance of the same file is
     * still found. Returns -1 when the file is absent.
     */
    public int indexOfFile(XLFile file) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getId() == file.getId()) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    public XLFile getFile(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever files are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in a recycled view's tag, so the holder's sizing and
        // hidden-overlay setup run only once per inflated view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.backup_files_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        XLFile item = getFile(position);
        ImageLoaderUtil.display(item, 2, holder.thumbnail, THUMB_OPTIONS, null, null);

        // Visibility is set in both branches because a recycled cell may have shown a video
        // before.
        if (item instanceof XLVideo) {
            holder.videoMark.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);
            String durationString = ((XLVideo) item).getDurationString();
            holder.durationText.setText(durationString);
        } else {
            holder.videoMark.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
        }
        holder.setPrivateState(item.isPrivateOwn());

        // Without a checker, selection visuals keep the holder's last state or its constructor
        // defaults.
        if (editModeCallback != null) {
            holder.setSelectedState(editModeCallback.isEditMode(), editModeCallback.isItemChecked(position));
        }
        return convertView;
    }

    public void setEditModeCallback(EditModeChecker editModeCallback) {
        this.editModeCallback = editModeCallback;
    }

    class ViewHolder {
        ImageView thumbnail;
        RelativeLayout container;
        TextView durationText;
        CircleProgressBar progressBar;
        ImageView privateIcon;
        ImageView selectView;
        ImageView videoMark;
        View selectBackground;
        View shade;

        ViewHolder(View view) {
            privateIcon = (ImageView) ButterKnife.findById(view, R.id.iv_is_private);
            thumbnail = (ImageView) ButterKnife.findById(view, R.id.image_thumbnail);
            shade = ButterKnife.findById(view, R.id.iv_shade);
            progressBar = (CircleProgressBar) ButterKnife.findById(view, R.id.cpb_operate);
            selectBackground = ButterKnife.findById(view, R.id.selectBackground);
            selectView = (ImageView) ButterKnife.findById(view, R.id.selectView);
            container = (RelativeLayout) ButterKnife.findById(view, R.id.container);
            durationText = (TextView) ButterKnife.findById(view, R.id.tv_duration);
            videoMark = (ImageView) ButterKnife.findById(view, R.id.iv_video_mark);

            // Forces the cell, thumbnail, selection background and shade to the same itemWidth
            // square so all four columns line up.
            AbsListView.LayoutParams con_lp = new AbsListView.LayoutParams(itemWidth, itemWidth);
            ViewGroup containerLayout = (ViewGroup) view.findViewById(R.id.container);
            containerLayout.setLayoutParams(con_lp);
            ViewGroup.LayoutParams lp = thumbnail.getLayoutParams();
            lp.height = itemWidth;
            lp.width = itemWidth;
            thumbnail.setLayoutParams(lp);
            ViewGroup.LayoutParams lp2 = selectBackground.getLayoutParams();
            lp2.height = itemWidth;
            lp2.width = itemWidth;
            selectBackground.setLayoutParams(lp2);
            shade.setLayoutParams(lp2);
            // The progress bar, shade and select mark start hidden. Only the select mark is turned
            // back on, by setSelectedState in edit mode.
            progressBar.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);

        }

        // 私有状态标记当前不显示
        public void setPrivateState(boolean isPrivate) {}

        /**
         * In edit mode, a selected cell shows the check image over a colored background, and an
         * unselected one shows a transparent image and background. Outside edit mode the mark is
         * hidden and the background reverts to the grid item selector drawable.
         */
        public void setSelectedState(boolean editMode, boolean selected) {

            if (editMode) {
                selectView.setVisibility(View.VISIBLE);
                if (selected) {
                    selectView.setImageResource(R.drawable.common_btn_selected);
                    selectBackground.setBackgroundColor(context.getResources().getColor(
                            R.color.selected_background_color));
                } else {
                    selectView.setImageResource(R.drawable.transparent);
                    selectBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
            } else {
                selectView.setVisibility(View.GONE);
                selectBackground.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.timeline_griditem_selector));
            }
        }
    }

}
