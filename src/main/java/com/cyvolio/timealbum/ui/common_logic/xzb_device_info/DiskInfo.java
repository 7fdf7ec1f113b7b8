/*
 * Holds one partition's name, path, used size and total size, and builds a used/total label for
 * display. Nothing in the class changes the fields after the constructor.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_device_info;

import com.cyvolio.library.utils.FileSizeUtil;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;

public class DiskInfo {
    private String name;
    private String path;
    /**
     * Used and total sizes as RemoteDevice reports them; only getDisplayText reads these two
     * fields.
     */
    private long usedSize;
    private long totalSize;
    /**
     * Cached label, built on the first getDisplayText call.
     */
    private String displayText;

    /**
     * Maps one partition: the device model becomes the name and getRootPath becomes the path.
     */
    public static final DiskInfo fromDevice(RemoteDevice r) {
        return new DiskInfo(r.getDeviceModel(), r.getRootPath(),
                r.getUsedSpace(), r.getTotalSpace());
    }

    public DiskInfo(String name, String path, long usedSize, long totalSize) {
        this.name = name;
        this.path = path;
        this.usedSize = usedSize;
        this.totalSize = totalSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayText() {
        // The label is built lazily and is safe to cache, because the sizes it uses never change
        // after construction.
        if (displayText == null) {
            // Both sizes are formatted with the same second argument, 1, and joined with a slash,
            // used size first.
            FileSizeUtil.FormattedSize size = FileSizeUtil.formatSize(totalSize, 1);
            displayText = String.format("%s/%s",
                    FileSizeUtil.formatSize(this.usedSize, 1).getText(),
                    size.getText());
        }
        return displayText;
    }
}
