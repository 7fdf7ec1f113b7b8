/*
 * Handles a tap on a device row by returning the chosen device's id under the "deviceId" extra
 * with RESULT_OK, then closing SelectSaveDeviceActivity.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSaveDeviceActivity activity;

    DeviceItemClickListener(SelectSaveDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.devices directly, so the list on screen must be the one the
        // adapter binds.
        XLDevice dev = activity.devices.get(position);
        // The statistics event fires only when the device manager knows this id; the result is
        // returned either way.
        if (XZBDeviceManager.getInstance().hasDevice(dev.getDeviceId())) {
            StatHelperConst.device_list_page_click_4.onEvent();
        }
        Intent data = new Intent();
        data.putExtra("deviceId", dev.getDeviceId());

        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
    
}
