/*
 * Orders devices so that online ones sort before offline ones.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.Comparator;

class DeviceComparator implements Comparator {

    final SelectSaveDeviceActivity activity;
    DeviceComparator(SelectSaveDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDevices((XLDevice)lhs, (XLDevice)rhs);
    }

    /**
     * Online maps to 0 and offline to 1, and the two are subtracted: online against offline gives
     * -1, and two devices in the same state compare equal.
     */
    public int compareDevices(XLDevice dev1, XLDevice dev2){
        int isOnline1 = dev1.isOnline()?0:1;
        int isOnline2 = dev2.isOnline()?0:1;
        return isOnline1 - isOnline2;
    }
}
