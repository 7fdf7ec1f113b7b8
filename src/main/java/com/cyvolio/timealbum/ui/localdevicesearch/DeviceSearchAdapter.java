/*
 * Shows device search results in a RecyclerView and keeps at most one entry per device id. Results
 * are appended through addDevice or addDevices and are only removed all at once by clearDevices.
 * Each row is a SearchedDeviceViewHolder, created whatever the view type, and bound with the
 * adapter, its position and the result at that position.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchResult> devices = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createHolder.
        bindHolder((DeviceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface PositionCallback {

        void onPositionSelected(int position);
    }

    private PositionCallback listener;

    public DeviceSearchAdapter(Context context) {
        this.context = context;
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    public PositionCallback getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void bindHolder(DeviceViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof SearchedDeviceViewHolder) {
            ((SearchedDeviceViewHolder) holder).bind(this, position,
                    devices.get(position));
        }
    }

    public DeviceViewHolder createHolder(ViewGroup parent, int viewType) {
        return SearchedDeviceViewHolder.create(context);
    }

    /**
     * 添加设备
     */
    public void addDevices(List<SearchResult> ds) {
        // The list must not be null. Each new item already fires notifyItemInserted inside
        // addDevice, and the full refresh afterwards redraws every row once more.
        for (SearchResult d : ds) {
            addDevice(d);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加单个设备，已在列表中的设备不会重复添加
     */
    public void addDevice(SearchResult d) {
        if (d != null) {
            boolean inList = false;
            // Linear scan. TextUtils.equals treats two null ids as equal, so a second result with
            // a null id is dropped. Example: with ids [A, B], adding B changes nothing, while
            // adding C appends it at index 2 and notifies an insertion at 2.
            for (SearchResult r : devices) {
                if (TextUtils.equals(r.getDeviceId(), d.getDeviceId())) {
                    inList = true;
                    break;
                }
            }

            if (!inList) {
                devices.add(d);
                notifyItemInserted(devices.size() - 1);
            }
        }
    }

    /**
     * 清空列表
     */
    public void clearDevices() {
        devices.clear();
        notifyDataSetChanged();
    }
}
