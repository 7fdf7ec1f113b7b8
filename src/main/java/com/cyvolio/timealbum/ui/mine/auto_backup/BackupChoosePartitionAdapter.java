/*
 * Shows USB partitions as radio rows and checks the one whose root equals selectedRoot. Each row
 * shows partName, or the root when the name is empty. Its radio gets the row position as tag and
 * the one PartitionClickListener built with this adapter. selectedRoot and selectListener are
 * package-private so that listener, holding the adapter, can reach them. setCurrentRoot only
 * stores the root, and rows pick it up on their next getView.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

import java.util.List;

/**
 * One row per partition with a radio button; the row whose root is selectedRoot is checked.
 */
public class BackupChoosePartitionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<XLUSBInfoResponse.Partition> partitions;
    /**
     * One instance serves every row; rows are told apart by the radio's position tag.
     */
    private final PartitionClickListener clickListener = new PartitionClickListener(this);

    String selectedRoot;
    PartitionSelectListener selectListener;

    public BackupChoosePartitionAdapter(Context context, List<XLUSBInfoResponse.Partition> partitions) {
        this.inflater = LayoutInflater.from(context);
        this.partitions = partitions;
    }

    public void setCurrentRoot(String root) {
        selectedRoot = root;
    }

    public void setPartitionSelectListener(PartitionSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return partitions == null ? 0 : partitions.size();
    }

    @Override
    public Object getItem(int position) {
        return partitions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.backup_choose_partition_list_item, parent, false);
        }
        XLUSBInfoResponse.Partition partition = partitions.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_partition_name);
        RadioButton radio = (RadioButton) convertView.findViewById(R.id.rb_partition);
        name.setText(TextUtils.isEmpty(partition.partName) ? partition.root : partition.partName);
        radio.setTag(position);
        // TextUtils.equals compares text by content and accepts null on either side without
        // throwing.
        radio.setChecked(TextUtils.equals(partition.root, selectedRoot));
        radio.setOnClickListener(clickListener);
        return convertView;
    }

    public interface PartitionSelectListener {
        void onPartitionPicked(XLUSBInfoResponse.Partition partition);
    }
}
