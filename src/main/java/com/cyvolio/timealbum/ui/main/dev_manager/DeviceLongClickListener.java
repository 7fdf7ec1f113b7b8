/*
 * Long-press handler for a box row: it asks the presenter for the delete confirmation, which also
 * says whether the current user is bound as the box's admin.
 */
package com.cyvolio.timealbum.ui.main.dev_manager;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * A long press on a box offers to remove it.
 */
class DeviceLongClickListener implements View.OnLongClickListener {
    final DeviceManagerActivityNew.DeviceListAdapter adapter;
    final XLDevice device;

    DeviceLongClickListener(DeviceManagerActivityNew.DeviceListAdapter adapter, XLDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.getActivity().presenter.requestDelete(device);
        // Returning true consumes the press, so no click follows the long press.
        return true;
    }
}
