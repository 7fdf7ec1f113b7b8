/*
 * Lists the known cloud devices, sorted with DeviceComparator, so the user can pick where to save;
 * item clicks go to DeviceItemClickListener, and the cancel button closes the screen. The list is
 * rebuilt on start and whenever a login-success or device-list event arrives.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectSaveDeviceActivity extends CloudBaseActivity {

    private ListView deviceList;
    private BaseAdapter adapter;
    List<XLDevice> devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_select_save_device);
        initViews();
        setupData();
    }

    private void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        deviceList = (ListView) findViewById(R.id.lv_device_list);
        // The empty view is shown while the adapter has no rows.
        deviceList.setEmptyView(findViewById(R.id.tv_empty_view));
        adapter = new SelectSaveDeviceAdapter(this);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    private void setupData() {
        refreshDevices();
        // Registered after the first refresh, and paired with unregister in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        refreshDevices();
    }

    public void onEventMainThread(DeviceListEvent event) {
        refreshDevices();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void refreshDevices() {
        // A fresh list receives the manager's device references, so sorting reorders only this
        // copy and not the manager's own list; the adapter is then told to redraw.
        devices = new ArrayList<>();
        devices.addAll(XZBDeviceManager.getInstance().getXZBDevices());
        Collections.sort(devices, new DeviceComparator(this));
        adapter.notifyDataSetChanged();
    }
}
