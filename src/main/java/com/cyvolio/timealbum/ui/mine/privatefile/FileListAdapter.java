/*
 * Binds directory entries to list rows that show a name, a thumbnail and a trailing arrow or
 * checkbox. The entry list and the selection list belong to the activity and are stored here by
 * reference, so the activity changes them and then calls notifyDataSetChanged. Picture and video
 * files get thumbnails fetched from the current device through the image loader, while other files
 * and folders get fixed icons. Select mode is switched by the activity and replaces the arrow with
 * a checkbox that shows whether the entry is in the shared selection list.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.util.List;

public class FileListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The same list instance the activity fills, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<XLDirChildren.DirTreeNode> items = null;
    private ListView listView;

    private boolean selectMode = false;

    private List<XLDirChildren.DirTreeNode> selectedItems;

    /**
     * Video thumbnail settings use one placeholder for loading, an empty URL and failure. Images
     * are cached in memory and on disk, decoded as RGB_565 to halve memory per pixel, and faded in
     * over 800 ms.
     */
    private DisplayImageOptions videoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.query_dir_video_default)
            .showImageForEmptyUri(R.drawable.query_dir_video_default).showImageOnFail(R.drawable.query_dir_video_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(800, true, true, false)).build();

    /**
     * Identical to videoOptions except that the placeholder is the picture icon.
     */
    private DisplayImageOptions picOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.query_dir_pic_default)
            .showImageForEmptyUri(R.drawable.query_dir_pic_default).showImageOnFail(R.drawable.query_dir_pic_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(800, true, true, false)).build();

    public FileListAdapter(Context context, List<XLDirChildren.DirTreeNode> items, ListView listView,
            List<XLDirChildren.DirTreeNode> selectedItems) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.selectedItems = selectedItems;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids change whenever the list content shifts.
        return position;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but it is kept only when a row is inflated; a
        // recycled row's stored tag replaces it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_privatefile, null);
            holder.thumbView = ((ImageView) convertView.findViewById(R.id.img_privatefile_thumb));
            holder.descView = ((TextView) convertView.findViewById(R.id.tv_privatefile_desc));
            holder.arrowView = (ImageView) convertView.findViewById(R.id.img_privatfile_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XLDirChildren.DirTreeNode item = (XLDirChildren.DirTreeNode) getItem(position);
        holder.descView.setText(item.getUTF8Name());
        if (item.getAttribute() == 2) { // file
            int type = FileTypeHelper.getFileType(item.getName());
            // Types 5 and 2 are the codes that getIconResForFile maps to the picture and video
            // placeholders. These two get a device thumbnail URL, and all other types get a static
            // icon.
            if (5 == type) {
                // This file object is built for each bind from the current device, the entry's
                // size and its path, only so that a thumbnail URL can be derived.
                XLImageWithoutId xlImage = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
                xlImage.setFileSize(item.getSize());
                xlImage.setFilePath(item.getPath());
                holder.loadPicThumb(xlImage, picOptions);
            } else if (2 == type) {
                XLVideoWithoutId xlVideo = new XLVideoWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(),
                        position);
                xlVideo.setFileSize(item.getSize());
                xlVideo.setFilePath(item.getPath());
                xlVideo.setShot(true, true);
                holder.loadVideoThumb(xlVideo, videoOptions);
            } else if (3 == type) {
                holder.setThumbResource(getIconResForFile(item.getName()));
            } else {
                holder.setThumbResource(getIconResForFile(item.getName()));
            }

            holder.arrowView.setVisibility(View.GONE);
        } else { // directory
            // Any attribute other than 2 falls into this folder branch.
            holder.setThumbResource(R.drawable.query_dir_folder);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.arrow);
        }

        // This block runs after the type branch and decides the arrow view's final state. In
        // select mode every row, folders included, shows a checkbox. Otherwise files hide the view
        // and folders keep the arrow image set above.
        if (selectMode) {
            holder.arrowView.setVisibility(View.VISIBLE);
            if (selectedItems.contains(item))
                holder.arrowView.setImageResource(R.drawable.transport_list_checkbox_select);
            else
                holder.arrowView.setImageResource(R.drawable.transport_list_checkbox_bkg);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
            if (item.getAttribute() == 2)
                holder.arrowView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Flips one entry's membership in the shared selection list and updates only that row's
     * checkbox through its holder, with no full redraw. The position indexes items directly, and
     * the holder must belong to the row at that position.
     */
    public void toggleSelection(ViewHolder holder, int position) {
        XLDirChildren.DirTreeNode item = items.get(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            holder.arrowView.setImageResource(R.drawable.transport_list_checkbox_bkg);
        } else {
            selectedItems.add(item);
            holder.arrowView.setImageResource(R.drawable.transport_list_checkbox_select);
        }
    }

    /**
     * Extension checks run first and ignore case; for example "Report.PDF" becomes "report.pdf"
     * and gets the pdf icon. Only when no extension matches does FileTypeHelper's type choose a
     * generic icon, and types it doesn't map keep the unknown icon. fileName must not be null.
     */
    int getIconResForFile(String fileName) {
        int fileResourceId = R.drawable.query_dir_unknown;

        String lowerFileName = fileName.toLowerCase();
        if (lowerFileName.endsWith(".pdf"))
            fileResourceId = R.drawable.query_dir_pdf;
        else if (lowerFileName.endsWith(".ppt") || lowerFileName.endsWith(".pptx"))
            fileResourceId = R.drawable.query_dir_ppt;
        else if (lowerFileName.endsWith(".rar"))
            fileResourceId = R.drawable.query_dir_rar;
        else if (lowerFileName.endsWith(".txt"))
            fileResourceId = R.drawable.query_dir_txt;
        else if (lowerFileName.endsWith(".xls") || lowerFileName.endsWith("xlsx"))
            fileResourceId = R.drawable.query_dir_xls;
        else if (lowerFileName.endsWith(".zip"))
            fileResourceId = R.drawable.query_dir_zip;
        else {
            // The original-case name is passed here, not the lowered one.
            int type = FileTypeHelper.getFileType(fileName);
            switch (type) {
                case 5:
                    fileResourceId = R.drawable.query_dir_pic_default;
                    break;
                case 2:
                    fileResourceId = R.drawable.query_dir_video_default;
                    break;
                case 3:
                    fileResourceId = R.drawable.query_dir_audio;
                    break;
                case 4:
                    fileResourceId = R.drawable.query_dir_doc;
                    break;
                default:
                    break;
            }
        }

        return fileResourceId;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    /**
     * Returns the on-screen bounds of a picture row's thumbnail, so a caller can animate from it.
     * It returns null for a row that is scrolled out of view, is not type 5, or has no thumbnail
     * view.
     */
    public Rect getItemRect(int position) {
        // 可见范围外
        if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
            return null;
        }

        // 不是图片
        if (5 != FileTypeHelper.getFileType(((XLDirChildren.DirTreeNode) getItem(position)).getName())) {
            return null;
        }

        // 获取Item的View
        View v = listView.getChildAt(position - listView.getFirstVisiblePosition());

        // 获取缩略图View
        View iv = v.findViewById(R.id.img_privatefile_thumb);
        if (iv == null) {
            return null;
        }

        // 获取View在屏幕上位置
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        // Turns the screen location plus the view size into a Rect: location (40, 300) with a
        // 96x96 view gives Rect(40, 300, 136, 396).
        return new Rect(location[0], location[1], location[0] + iv.getWidth(), location[1] + iv.getHeight());
    }

    /**
     * Row views kept as each inflated row's tag; ItemClickListener reads it back from the clicked
     * view to toggle selection.
     */
    protected class ViewHolder {
        public TextView descView;
        public ImageView thumbView;
        public ImageView arrowView;

        public void setThumbResource(int res) {
            // Cancelling any pending load first stops a recycled row from later receiving a
            // thumbnail meant for the entry it used to show.
            ImageLoader.getInstance().cancelDisplayTask(thumbView);
            thumbView.setImageResource(res);
        }

        public void loadPicThumb(XLFile xlFile, DisplayImageOptions options) {
            String thumbUrl = xlFile.getThumbnailUrl(2);
            ImageLoaderUtil.displayImage(thumbUrl, thumbView, options);
        }

        /**
         * Builds the URL the same way as loadPicThumb; the two differ only in the options the
         * caller passes.
         */
        public void loadVideoThumb(XLFile xlFile, DisplayImageOptions options) {
            String thumbUrl = xlFile.getThumbnailUrl(2);
            ImageLoaderUtil.displayImage(thumbUrl, thumbView, options);
        }
    }
}
