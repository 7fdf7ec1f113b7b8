/*
 * Supplies the rows of the directory list from a fixed list of album entries. getView inflates a
 * new row or reuses one, keeps the row's views in a ViewHolder stored as its tag, and then fills
 * in the name, the size or the arrow, and the thumbnail from the entry at that position. The
 * device given at construction is passed to each entry so it can load file thumbnails.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.List;

/**
 * 查看设备中目录下的文件，数据适配器
 */
public class PhotoAlbumAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoAlbumDir.PhotoAlbumFile> items;
    private XLDevice device;

    /**
     * Null data is rejected up front because getCount and getEntry read the list directly. The
     * list is kept as given, not copied.
     */
    public PhotoAlbumAdapter(XLDevice device, Context context, List<PhotoAlbumDir.PhotoAlbumFile> data) {
        this.device = device;
        if (null == data) {
            throw new IllegalArgumentException( "data  == null" );
        }
        items = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PhotoAlbumDir.PhotoAlbumFile getEntry(int position) {
        return items.get( position );
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * Ids are simply positions, so an id follows the list order rather than the entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {

        @InjectView(R.id.iv_file_thumb)
        ImageView mIvFileThumb;
        @InjectView(R.id.tv_file_desc)
        TextView mTvFileDesc;
        @InjectView(R.id.tv_file_size)
        TextView mTvFileSize;
        @InjectView(R.id.iv_arrow)
        ImageView mIvArrow;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and given a new
        // holder as its tag. Otherwise the tag set here earlier is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_query_dir_file_child_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PhotoAlbumDir.PhotoAlbumFile entry = getEntry(position);

        // Folders show the arrow and hide the size, and files do the reverse. Both branches must
        // set both views because a recycled row keeps the previous entry's visibility.
        if(entry.isDir()) {
            holder.mIvArrow.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setVisibility(View.GONE);
        }else {
            holder.mIvArrow.setVisibility(View.GONE);
            holder.mTvFileSize.setVisibility(View.VISIBLE);
            holder.mTvFileSize.setText(entry.getSizeText());
        }
        holder.mTvFileDesc.setText( entry.getFileName() );
        entry.showThumb( device, holder.mIvFileThumb );

        return convertView;
    }
}
