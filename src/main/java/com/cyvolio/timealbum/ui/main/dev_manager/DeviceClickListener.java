package com.cyvolio.timealbum.ui.main.dev_manager;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * A tap on a box makes it the current one and moves the check mark to it.
 */
class DeviceClickListener implements View.OnClickListener {
    final DeviceManagerActivityNew.DeviceListAdapter adapter;
    final XLDevice device;

    DeviceClickListener(DeviceManagerActivityNew.DeviceListAdapter adapter, XLDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        adapter.getActivity().presenter.selectDevice(device);
        adapter.selectDevice(adapter.getDevices().indexOf(device));
    }
}
