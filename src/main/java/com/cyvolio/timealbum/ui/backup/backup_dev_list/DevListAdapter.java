/*
 * Adapts the list of backup devices to rows showing each device's name, a type icon and a right
 * arrow. The arrow becomes a checkbox while an optional edit-mode checker reports edit mode. Rows
 * are recycled through a DevViewHolder stored as the view tag. Row ids equal list indices, which
 * DeviceItemClickListener relies on.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLBackupDevice;

import java.util.List;

public class DevListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is not copied; it is the same list the fragment and the click listener hold, and it
     * must not be null.
     */
    private List<XLBackupDevice> devices;

    public DevListAdapter(Context context, List<XLBackupDevice> devices) {
        this.context = context;
        this.devices = devices;

    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the list index, so it still points into the list when the ListView adds header
        // rows ahead of the items.
        return i;
    }

    static class DevViewHolder {
        TextView idView;
        TextView brandView;
        ImageView arrowView;
        ImageView iconView;

        DevViewHolder(View root) {
            idView = (TextView) ButterKnife.findById(root, R.id.tv_dev_id);
            brandView = (TextView) ButterKnife.findById(root, R.id.tv_dev_brand);
            arrowView = (ImageView) ButterKnife.findById(root, R.id.iv_right_arror);
            iconView = (ImageView) ButterKnife.findById(root, R.id.iv_dev_icon);
        }

        /**
         * In edit mode the arrow shows a checked or unchecked box; outside edit mode it goes back
         * to the plain arrow.
         */
        public void updateCheckState(boolean isEditMode, boolean isChecked) {
            if(isEditMode) {
                arrowView.setImageResource(isChecked ? R.drawable.transport_list_checkbox_select : R.drawable.transport_list_checkbox_bkg);
            }else {
                arrowView.setImageResource(R.drawable.arrow);
            }
        }
    }

    /**
     * Null unless setEditModeChecker is called; while null, getView leaves the arrow image as the
     * layout defines it.
     */
    private com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeChecker editModeChecker;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DevViewHolder viewHolder;
        // Inflates and tags a holder only for new rows; recycled rows reuse the holder from their
        // tag.
        if(view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.backup_dev_list_item,null);
            viewHolder = new DevViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (DevViewHolder)view.getTag();
        }
        XLBackupDevice device = (XLBackupDevice)getItem(position);
        viewHolder.brandView.setText(device.getShowName());
        if(null != editModeChecker){
            if(editModeChecker.isEditMode()){
                viewHolder.updateCheckState(true, editModeChecker.isItemChecked(position));
            }else {
                viewHolder.updateCheckState(false,false);
            }
        }
        // SD devices are checked first, then iPhones; every other device gets the Android icon.
        viewHolder.iconView.setImageResource(device.isSdDev() ? R.drawable.backup_dev_sdcard : (device.isIphone() ? R.drawable.backup_dev_iphone : R.drawable.backup_dev_android));
        return view;
    }

    public void setEditModeChecker(com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeChecker editModeChecker){
        this.editModeChecker = editModeChecker;
    }
}
