/*
 * Device management screen: a pull-to-refresh list of XLDevice rows with a footer. Each row shows
 * the device model as its name, a status label, disk usage, and a check mark on the selected
 * device. onCreate creates the DeviceManagerPresenter, fills the list from XZBDeviceManager and
 * registers for rename events. The presenter then drives the screen through the DeviceManagerView
 * methods: loading dialog, toasts, new device lists and delete confirmation. The adapter keeps a
 * position-to-selected map that is rebuilt whenever the list is replaced.
 */
package com.cyvolio.timealbum.ui.main.dev_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.library.utils.FileSizeUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.devicemanager.UpdateDeviceNameEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaCloseEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagerActivityNew extends TABaseActivity implements DeviceManagerView {

    private static final String TAG = DeviceManagerActivityNew.class.getSimpleName();
    private XzbPullToRefreshListView pullToRefreshList;
    private ListView listView;
    private DeviceListAdapter adapter;
    private View footerView;
    DeviceManagerPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceManagerActivityNew.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        presenter = new DeviceManagerPresenter(this);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.getTitleText().setText("下载宝管理");
        pullToRefreshList = (XzbPullToRefreshListView) findViewById(R.id.device_mgr_pull_to_refresh_list);
        // Only pulling from the top starts a refresh, so onPullDownToRefresh is the path that
        // runs.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshList.setOnRefreshListener(new DeviceListRefreshListener(this));
        listView = pullToRefreshList.getRefreshableView();
        // The footer is added before setAdapter, which older ListView versions require.
        // createFooterView also stores it in footerView for the click listener set below.
        listView.addFooterView(createFooterView());
        adapter = new DeviceListAdapter();
        listView.setAdapter(adapter);
        footerView.setOnClickListener(new FooterClickListener(this));
        // The adapter keeps this list object itself, because setDevices only assigns the
        // reference.
        List<XLDevice> devices = XZBDeviceManager.getInstance().getXZBDevices();
        adapter.setDevices(devices);
        // Registration lets onEventMainThread receive UpdateDeviceNameEvent; onDestroy undoes it.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
        EventBusHelper.unregister(this);
    }

    /**
     * EventBus calls this on the main thread with a rename result, and error code 0 means success.
     * The event's getName carries the serial number to match, and getUrl carries the new text,
     * stored as the device model that rows display as the name. Only the first matching device
     * changes; with no match, the list is just redrawn.
     */
    public void onEventMainThread(UpdateDeviceNameEvent linkEvent) {
        hideLoading();
        if (linkEvent.getErrorCode() == 0) {
            for (XLDevice d : adapter.getDevices()) {
                if (d.getSerialNumber().equals(linkEvent.getName())) {
                    d.setDeviceModel(linkEvent.getUrl());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            // Posting a DeviceListEvent on the default bus reaches DeviceManagerModule, which
            // reloads the list from XZBDeviceManager and passes it to the presenter. The event
            // carries the current device's serial number, so a current device must exist at this
            // point.
            EventBus.getDefault()
                    .post(new DeviceListEvent(6, 1, null,
                            XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber()));
            StatHelperConst.device_rename_success.onEvent();
        } else {
            showMessage("修改设备名称失败，请稍后重试!");
            StatHelperConst.device_rename_fail.onEvent();
        }
    }

    public View createFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.dev_mgr_footer, listView, false);
        return footerView;
    }

    /**
     * Maps a code to a label: 1 gives the online label, 2 gives the offline label, and any other
     * value leaves the label empty. getView passes in the device's hardware type.
     */
    public String getStatusLabel(int status) {
        String statusLabel = "";
        switch (status) {
            case 1:
                statusLabel = "(在线)";
                break;
            case 2:
                statusLabel = "(离线)";
                break;
        }
        return statusLabel;
    }


    /**
     * Holds the device list and the selection map. setDevices must run before any row is drawn or
     * selectDevice is called, because selectedMap stays null until then.
     */
    class DeviceListAdapter extends BaseAdapter {
        DeviceManagerActivityNew getActivity() {
            return DeviceManagerActivityNew.this;
        }

        private List<XLDevice> devices = new ArrayList<XLDevice>();
        private String keyword = "";
        private Map<String, Boolean> checkedMap = new HashMap<String, Boolean>();
        public HashMap<Integer, Boolean> selectedMap;

        public DeviceListAdapter() {
        }

        public List<XLDevice> getDevices() {
            return devices;
        }

        /**
         * Rebuilds the selection map from the new list so its keys 0 to size-1 match the new
         * positions.
         */
        public void setDevices(List<XLDevice> devices) {
            this.devices = devices;
            initSelectionMap();
        }

        public void initSelectionMap() {
            selectedMap = new HashMap<Integer, Boolean>();
            for (int i = 0; i < devices.size(); i++) {
                // Example: for serials [S1, S2, S3] with current device S2, the map becomes
                // {0:false, 1:true, 2:false}. If no serial matches, no row shows the check mark.
                if (devices.get(i).getSerialNumber().equals(XZBDeviceManager.getInstance().getCurrentDeviceId())) {
                    selectedMap.put(i, true);
                } else {
                    selectedMap.put(i, false);
                }
            }
        }

        public void selectDevice(int pos) {
            // An empty map means an empty list, so there is nothing to select.
            if (selectedMap.size() > 0) {
                for (int i = 0; i < devices.size(); i++) {
                    if (pos == i) {
                        selectedMap.put(i, true);
                        XLLog.e("RefreshPageEvent", "setSelectStatus RefreshPageEvent");
                        // Posted once per call, and only when pos is a valid index.
                        EventBus.getDefault().post(new CinemaCloseEvent());
                    } else {
                        selectedMap.put(i, false);
                    }
                    // 列表顶部有下拉刷新的头部，子视图下标需要加 1
                    if (i + 1 >= listView.getFirstVisiblePosition() && i + 1 <= listView.getLastVisiblePosition()) {
                        View view = listView.getChildAt(i - listView.getFirstVisiblePosition() + 1);
                        ImageView image = (ImageView) view.findViewById(R.id.item_select_dev);
                        image.setVisibility(selectedMap.get(i) ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // A new row inflates the item layout once and caches its child views in an
            // ItemViewHolder tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeviceManagerActivityNew.this).inflate(R.layout.dev_mgr_item, parent, false);
                holder = new ItemViewHolder();
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_xzb_layout);
                holder.logo = (ImageView) convertView.findViewById(R.id.item_xzb_logo);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_xzb_name);
                holder.statusText = (TextView) convertView.findViewById(R.id.item_xzb_status);
                holder.diskText = (TextView) convertView.findViewById(R.id.item_disk_room);
                holder.diskProgress = (ProgressBar) convertView.findViewById(R.id.item_disk_room_progress);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.item_select_dev);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            XLDevice device = devices.get(position);

            holder.nameText.setText(device.getDeviceModel());

            holder.statusText.setText(getStatusLabel(device.getHardwareType()));

            long space = device.getTotalSpace();
            long alread_space = device.getUsedSpace();
            // Usage is shown only for devices that have the operation flag and a positive total,
            // which also keeps the division below from dividing by zero. Otherwise the row shows
            // the no-disk text and hides the bar.
            if (device.hasOperationFlag() && space > 0) {

                FileSizeUtil.FormattedSize totalSize = FileSizeUtil.formatSize(space, 1);
                FileSizeUtil.FormattedSize usedSize = FileSizeUtil.formatSize(alread_space, 1);
                holder.diskText.setText(usedSize.getText() + "/" + totalSize.getText());
                // Used over total, scaled by 10000: 3 of 12 units gives 2500. How much of the bar
                // that fills depends on the bar's maximum.
                int process = (int) ((Float.valueOf(alread_space) * 10000 / space));
                holder.diskProgress.setProgress(process);
                holder.diskProgress.setVisibility(View.VISIBLE);
            } else {
                holder.diskText.setText("未连接硬盘");
                holder.diskProgress.setVisibility(View.INVISIBLE);
            }

            // New listeners are created on every bind, so a recycled row acts on the device it now
            // shows.
            holder.itemLayout.setOnClickListener(new DeviceClickListener(this, device));
            holder.itemLayout.setOnLongClickListener(new DeviceLongClickListener(this, device));

            // selectedMap must hold an entry for every position or the Boolean unboxing fails.
            // This holds as long as the list changes only through setDevices.
            holder.selectIcon.setVisibility(selectedMap.get(position) ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }
    }

    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    private class ItemViewHolder {
        RelativeLayout itemLayout;
        ImageView logo;
        TextView nameText;
        TextView statusText;
        TextView diskText;
        ProgressBar diskProgress;
        ImageView selectIcon;
    }

    @Override
    public void showLoading(String title) {
        showDialog(title, false);
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void stopRefreshing() {
        // Ends the pull-to-refresh spinner without changing the rows.
        pullToRefreshList.onRefreshComplete();
    }

    @Override
    public void showDevices(List<XLDevice> devices) {
        pullToRefreshList.onRefreshComplete();
        // setDevices rebuilds the selection map before the redraw, so the check mark follows the
        // current device in the new list.
        adapter.setDevices(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteConfirm(XLDevice device, boolean isAdmin) {
        // Closes any loading dialog so it does not sit over the confirmation.
        hideLoading();
        ConfirmDialog confirmDialog = new ConfirmDialog(DeviceManagerActivityNew.this);
        confirmDialog.setTitleVisibility(View.VISIBLE);
        confirmDialog.setTitle("确认要删除该设备");
        confirmDialog.setTitleSize(15);
        // For an admin, the text adds that deleting also gives up the device's admin rights.
        if(isAdmin){
            confirmDialog.setContent("删除设备后您需要重新扫描该设备二维码建立连接。\n同时您还将释放设备的管理员权限。");
        }else{
            confirmDialog.setContent("删除设备后您需要重新扫描该设备二维码建立连接。");
        }
        confirmDialog.setContentColor(Color.parseColor("#999999"));
        confirmDialog.setContentSize(14);
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setRightButtonText("确认删除");
        confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
        // The confirm button receives the device to delete, and both button listeners receive this
        // activity.
        confirmDialog.setRightButtonListener(new DeleteConfirmListener(this, device));
        confirmDialog.setLeftButtonListener(new CancelDeleteListener(this));
        confirmDialog.show();
    }
}
