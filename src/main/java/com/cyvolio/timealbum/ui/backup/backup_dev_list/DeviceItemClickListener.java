/*
 * Opens the detail screen for the tapped backup device through the fragment's host. The device is
 * found by row id, not position, because position also counts the header rows of the
 * pull-to-refresh list.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLBackupDevice;

import java.util.List;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final BackUpDevListFragment fragment;
    final List devices;
    DeviceItemClickListener(BackUpDevListFragment fragment, List devices) {
        this.fragment = fragment;
        this.devices = devices;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XLLog.d(this.fragment.TAG, "header count:"+((ListView)this.fragment.deviceListView.getRefreshableView()).getHeaderViewsCount());
        XLLog.d(this.fragment.TAG, "position:" + position + ",id:" + id);
        // The adapter's getItemId returns the list index, and the ListView's header wrapper passes
        // that id through, so id indexes the list correctly.
        XLBackupDevice device = (XLBackupDevice)devices.get((int)id);
        this.fragment.activity.openDeviceDetail(device.getId(), device.getBrand());
    }
}
