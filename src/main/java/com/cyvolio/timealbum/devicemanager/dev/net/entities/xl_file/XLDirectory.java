/*
 * Represents a directory on an XLDevice as an XLFile of type XLFT_DIRECTORY; it has no byte form,
 * download URL or image, so those methods return null, false or 0.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class XLDirectory extends XLFile {

    public XLDirectory(XLDevice dev, long lFileID) {
        super(dev, lFileID, XL_FILE_TYPE.XLFT_DIRECTORY);
    }

    @Override
    public byte[] toByteArray() {
        return null;
    }

    /**
     * Overrides the base download URL, so a directory yields null even when a device is set.
     */
    @Override
    public String getDownLoadUrl() {
        return null;
    }

    public String getDownLoadShowUrl() {
        return null;
    }

    @Override
    public boolean fromByteArray(byte[] byArray, int nOffset, int nSize) {
        return false;
    }

    @Override
    public String getImageUrl(int nType) {
        return null;
    }

    @Override
    public int getImageType() {
        return 0;
    }

}
