package com.cyvolio.timealbum.ui.mobilexunlei;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * Each row gets its own listener that keeps its position, so a click passes the device at that
 * index to the adapter's presenter.
 */
class DeviceItemClickListener implements View.OnClickListener {
    final MobileDeviceAdapter adapter;
    final int position;

    DeviceItemClickListener(MobileDeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.onDeviceSelected((XLDevice) adapter.devices.get(position));
    }
}
