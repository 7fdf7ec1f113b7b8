/*
 * Package-private class with no members.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_device_info;

class EmptyDeviceInfoHolder {

}
