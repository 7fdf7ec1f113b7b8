/*
 * Feeds the device ListView from the list handed to setDevices: each row shows the device model
 * and an icon, and carries a click listener bound to its position. Rows are inflated once and then
 * reused through a holder stored in the view tag. The presenter given to the constructor is kept
 * in a package-visible field.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description:手机设备列表Adapter
 */
public class MobileDeviceAdapter extends BaseAdapter {
    private static final String TAG = MobileDeviceAdapter.class.getSimpleName();

    private Context context;

    MobileDevicePresenter presenter;

    /**
     * Starts empty so that getCount returns 0 before setDevices is called; setDevices stores the
     * caller's list itself, and a null list would make getCount throw.
     */
    List<XLDevice> devices = new ArrayList<>();

    public MobileDeviceAdapter(Context context, MobileDevicePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void setDevices(List<XLDevice> devices){
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is supplied; otherwise the cached holder is
        // reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.mobile_device_manager_item, parent, false);
            holder = new ViewHolder();
            holder.itemBackground = (RelativeLayout) view.findViewById(R.id.item_background);
            holder.deviceIcon = (ImageView) view.findViewById(R.id.device_icon);
            holder.deviceName = (TextView) view.findViewById(R.id.device_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 复用的条目也要绑定当前位置
        holder.itemBackground.setOnClickListener(new DeviceItemClickListener(this, position));

        XLDevice device = devices.get(position);

        holder.deviceName.setText(device.getDeviceModel());
        // The icon depends only on isWhiteListedFeature: whitelisted devices get the online icon
        // and all others get the offline one.
        int imageResId = R.drawable.device_manager_device_icon_offline;
        if(device.isWhiteListedFeature()){
            imageResId = R.drawable.device_manager_device_icon_online;
        }
        holder.deviceIcon.setImageResource(imageResId);


        return view;
    }

    private class ViewHolder {
        RelativeLayout itemBackground;
        ImageView deviceIcon;
        TextView deviceName;

    }

}
