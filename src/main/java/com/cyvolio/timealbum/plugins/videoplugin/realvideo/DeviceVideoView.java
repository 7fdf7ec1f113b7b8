/*
 * Generic contract, parameterised by item type, for a sortable video view bound to a device that
 * can be reset, loaded from its first page, refreshed and have single items deleted.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public interface DeviceVideoView<T> extends SortableView{
    void reset();

    boolean isLoading();

    void bindDevice(XLDevice device);

    void deleteItem(T data);

    void loadFirstPage();

    void refresh();
}
