/*
 * Binds SelectSaveDeviceActivity.devices to rows. Each row shows the device name with a status
 * suffix that differs for online and offline devices, the disk usage when the device is online and
 * its total is known, and an icon marking the current device. Rows are reused through a ViewHolder
 * kept in the row tag. The adapter reads the activity's list directly, so changes to that list
 * need notifyDataSetChanged.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;

class SelectSaveDeviceAdapter extends BaseAdapter {

    final SelectSaveDeviceActivity activity;

    SelectSaveDeviceAdapter(SelectSaveDeviceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null device list shows as empty.
        return activity.devices != null ? activity.devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity.activity, R.layout.item_cloud_receive_file, null);
            holder = new ViewHolder();
            holder.deviceNameView = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.deviceInfoView = (TextView) convertView.findViewById(R.id.tv_device_info);
            holder.rightIconView = (ImageView) convertView.findViewById(R.id.iv_right_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XLDevice device = activity.devices.get(position);
        if(device.isOnline()){
            // Online names stay enabled and get their suffix after a tab; offline rows disable the
            // name view.
            holder.deviceNameView.setText(device.getDeviceName() + "\t(在线)");
            holder.deviceNameView.setEnabled(true);
            long diskTotalSpace = device.getDiskTotalSpace();
            // Usage is shown as used/total only when the total is positive; a total of 0 or less
            // hides the line, as an offline device does.
            if (diskTotalSpace > 0) {
                // Visibility is reset in each branch because a recycled row may have hidden this
                // line.
                holder.deviceInfoView.setVisibility(View.VISIBLE);
                holder.deviceInfoView.setText(SystemInfoUtils.formatFileSize(device.getDiskUsedSpace(), 2) 
                        + "/" + SystemInfoUtils.formatFileSize(diskTotalSpace, 2));
            } else {
                holder.deviceInfoView.setVisibility(View.GONE);
            }
        } else {
            holder.deviceNameView.setText(device.getDeviceName()+"\t(离线)");
            holder.deviceNameView.setEnabled(false);
            holder.deviceInfoView.setVisibility(View.GONE);
        }

        // Both branches set the icon, so a recycled row never keeps the current-device marker from
        // another device.
        if(device.getDeviceId().equals(XZBDeviceManager.getInstance().getCurrentDeviceId())){
            holder.rightIconView.setImageResource(R.drawable.main_menu_device_select);
        }else {
            holder.rightIconView.setImageResource(R.drawable.icon_arrow_gray);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView deviceNameView;
        private ImageView rightIconView;
        private TextView deviceInfoView;
    }

}
