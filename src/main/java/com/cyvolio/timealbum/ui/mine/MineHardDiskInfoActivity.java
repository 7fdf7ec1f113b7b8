/*
 * Disk info screen: on creation it takes the current device from XZBDeviceManager and asks it for
 * USB disk info, handing the answer to a HardDiskUsbInfoCallback bound to this activity.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * Disk info page of the current device: asks the device for its USB disk info; a failure is
 * shown by HardDiskUsbInfoCallback.
 */
public class MineHardDiskInfoActivity extends TABaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineHardDiskInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzb_disk_info);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_harddisk_info);
        findViewById(R.id.left_btn).setOnClickListener(this);
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device a message is shown and no request is made, so the screen gets no
        // disk data.
        if (device == null) {
            showMessage(getString(R.string.no_connect_device));
            return;
        }
        device.requestUsbInfo(new HardDiskUsbInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, so any click finishes the screen.
        finish();
    }
}
