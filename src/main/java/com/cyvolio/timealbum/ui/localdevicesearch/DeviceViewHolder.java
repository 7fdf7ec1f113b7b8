package com.cyvolio.timealbum.ui.localdevicesearch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the found-devices list.
 */
public abstract class DeviceViewHolder extends RecyclerView.ViewHolder {
    public DeviceViewHolder(View itemView) {
        super(itemView);
    }
}
