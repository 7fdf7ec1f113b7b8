/*
 * Feeds a ListView with one row per RemoteDevice in the list given to the constructor. Each row
 * shows that device's file description next to a fixed folder icon. Rows are recycled: a
 * ViewHolder, whose fields ButterKnife injects from the row layout, is stored as the row's tag and
 * read back when Android passes the row in again as convertView.
 */
package com.cyvolio.timealbum.ui.backup.photo_album_disk_list;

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
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;

import java.util.List;

public class PartitionAdapter extends BaseAdapter {
    /**
     * Context used only to get a LayoutInflater when a new row has to be created.
     */
    private Context partitions;
    private List<RemoteDevice> partitionList;

    @Override
    public Object getItem(int position) {
        return getPartition(position);
    }

    public PartitionAdapter(Context partitions, List<RemoteDevice> partitionList){
        // Rejecting a null list here means getCount and getPartition never meet null. The list is
        // kept by reference, not copied.
        if(partitionList == null){
            throw new NullPointerException();
        }
        this.partitions = partitions;
        this.partitionList = partitionList;
    }

    @Override
    public int getCount() {
        return partitionList.size();
    }

    public RemoteDevice getPartition(int position){
        return partitionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different device once the list's order
        // or content changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            // Because no parent is passed, the row root's layout attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(partitions).inflate(R.layout.mine_query_dir_file_child_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvFileDesc.setText(getPartition(position).getFileDesc());
        return convertView;
    }

    static class ViewHolder{
        @InjectView(R.id.iv_file_thumb)
        ImageView mIvFileThumb;
        @InjectView(R.id.tv_file_desc)
        TextView mTvFileDesc;
        @InjectView(R.id.tv_file_size)
        TextView mTvFileSize;
        @InjectView(R.id.iv_arrow)
        ImageView mIvArrow;

        /**
         * Setup that is the same for every row runs once per holder: the folder icon and the
         * hidden size text. That leaves getView to set only the description.
         */
        ViewHolder(View view){
            ButterKnife.inject(this, view);
            mIvFileThumb.setImageResource(R.drawable.query_dir_folder);
            mTvFileSize.setVisibility(View.GONE);
        }
    }
}
