/*
 * Shows one device found on the LAN in the search list: its display name, and whether its id
 * matches the serial number of a device the device manager already holds. Taps on the row go to
 * the adapter's PositionCallback with the position from the last bind call.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.tools.StorageUtil;

import java.util.List;

public class SearchedDeviceViewHolder extends DeviceViewHolder implements View.OnClickListener {

    private static final String TAG = SearchedDeviceViewHolder.class.getSimpleName();

    private TextView infoText;
    private TextView statusText;

    private List<XLDevice> devices;
    private DeviceSearchAdapter adapter;
    private int position;

    public SearchedDeviceViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);

        // Read once per holder, so devices the manager gains later do not change this holder's
        // status text.
        devices = XZBDeviceManager.getInstance().getXZBDevices();
    }

    private void bindViews(View itemView) {
        infoText = (TextView) ButterKnife.findById(itemView, R.id.tv_device_info);
        statusText = (TextView) ButterKnife.findById(itemView, R.id.tv_device_info_status);
        itemView.setOnClickListener(this);
    }

    public static SearchedDeviceViewHolder create(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout parameters on the item layout's root are not applied.
        return new SearchedDeviceViewHolder(inflater.inflate(
                R.layout.item_local_device_search, null));
    }

    public void bind(DeviceSearchAdapter adapter, int position, final SearchResult object) {
        this.adapter = adapter;
        // Adapter and position are stored on every bind because holders are reused; a click
        // reports the position of the latest bind.
        this.position = position;

        infoText.setText(StorageUtil.getDisplayName(object.getDeviceId()));
        if (isDeviceBound(object.getDeviceId())) {
            statusText.setText("已关联设备");
        } else {
            statusText.setText("局域网在线");
        }
    }

    private boolean isDeviceBound(String deviceID) {
        boolean isDeviceBound = false;
        // A null device list or an empty id counts as unbound without searching.
        if (!(devices == null || TextUtils.isEmpty(deviceID))) {
            for (XLDevice xzbDevice : devices) {
                if (TextUtils.equals(xzbDevice.getSerialNumber(), deviceID)) {
                    isDeviceBound = true;
                    break;
                }
            }
        }

        XLLog.log(TAG, "isDeviceAlreadyBinded deviceID : " + deviceID + " --- " + isDeviceBound);
        return isDeviceBound;
    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with id root is dispatched; itemView is the only view given
        // this listener, so the item layout's root must carry that id.
        if (v.getId() == R.id.root) {
            XLLog.d(TAG, "点击了layout");
            dispatchItemClick();
        }
    }

    private void dispatchItemClick() {
        DeviceSearchAdapter.PositionCallback listener = adapter.getListener();
        // With no callback set on the adapter, the tap is ignored.
        if (listener != null) {
            listener.onPositionSelected(position);
        }
    }
}
