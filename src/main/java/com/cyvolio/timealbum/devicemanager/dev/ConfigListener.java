package com.cyvolio.timealbum.devicemanager.dev;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;

class ConfigListener extends DeviceCallback {

    final  XL9XZBDevice device;

    ConfigListener(XL9XZBDevice xlDevice) {
        this.device = xlDevice;
    }

    @Override
    public boolean onObtainConfig(int retCode, String szHttpResp, int tradeid, XLDevConfig devConfig) {
        // On success, the private path (also read as the host name) and the shared path, which goes into model, are copied. On
        // failure the fields stay. The base result is always returned.
        if(retCode == 0) {
            device.privatePath = devConfig.userPrivatePath;
            device.hostName = devConfig.userPrivatePath;
            device.model = devConfig.userSharedPath;
        }

        return super.onObtainConfig(retCode, szHttpResp, tradeid, devConfig);
    };

}
