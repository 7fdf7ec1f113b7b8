/*
 * Shows the connected box's QR code, its online state and its disk partitions, all filled in by
 * DeviceInfoPresenterImpl through the DeviceInfoView methods. onCreate binds every view first,
 * then asks the presenter for the QR code, the status and the disks. Box status and disk status go
 * to separate texts through the two setOnlineStatus overloads. Each message replaces the single
 * message line.
 */
package com.cyvolio.timealbum.ui.my_xzb.xzb_disk_info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.common_logic.xzb_device_info.DeviceInfoPresenter;
import com.cyvolio.timealbum.ui.common_logic.xzb_device_info.DeviceInfoPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.xzb_device_info.DeviceInfoView;
import com.cyvolio.timealbum.ui.common_logic.xzb_device_info.DiskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The current box's details: its QR code, whether it is online (and on which Wi-Fi), and its disk
 * partitions with the space used on each, under the disks' own status (the one-argument
 * setOnlineStatus, which loadDisks sets beside the list).
 */
public class XzbDiskInfoActivity extends TABaseActivity implements DeviceInfoView {
    private ImageView qrCodeView;
    private TextView statusText;
    private TextView messageText;
    private TextView diskStatusText;
    private ListView diskList;
    private DeviceInfoPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, XzbDiskInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzb_disk_info);
        findViewById(R.id.disk_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrCodeView = (ImageView) findViewById(R.id.disk_info_qrcode);
        statusText = (TextView) findViewById(R.id.disk_info_status);
        messageText = (TextView) findViewById(R.id.disk_info_message);
        diskStatusText = (TextView) findViewById(R.id.disk_info_disk_status);
        diskList = (ListView) findViewById(R.id.disk_info_list);
        // The views are bound before the presenter exists, so any report it makes finds them
        // ready.
        presenter = new DeviceInfoPresenterImpl(this);
        presenter.loadQrCode();
        presenter.loadStatus();
        presenter.loadDisks();
    }

    @Override
    public void showQrCode(Bitmap code) {
        qrCodeView.setImageBitmap(code);
    }

    @Override
    public void showMessage(String msg) {
        messageText.setText(msg);
    }

    @Override
    public void showDisks(List<DiskInfo> diskInfos) {
        // A null list shows an empty list. Each row is the name, two spaces, then the display
        // text, and every call replaces the whole adapter.
        List<String> rows = new ArrayList<String>();
        if (diskInfos != null) {
            for (DiskInfo info : diskInfos) {
                rows.add(info.getName() + "  " + info.getDisplayText());
            }
        }
        diskList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void setOnlineStatus(boolean online) {
        // The one-argument form describes only the disks and writes to its own text, separate from
        // the box status.
        diskStatusText.setText(online ? "硬盘：在线" : "硬盘：离线");
    }

    @Override
    public void setOnlineStatus(boolean online, String wifiName) {
        // Online with wifiName "Home" gives 在线（Home）, online with null gives 在线, and offline gives
        // 离线 whatever the name.
        statusText.setText(online ? (wifiName == null ? "在线" : "在线（" + wifiName + "）") : "离线");
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's context.
        return this;
    }
}
