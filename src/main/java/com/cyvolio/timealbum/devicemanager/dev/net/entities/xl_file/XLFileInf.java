/*
 * Contract for files that expose image URLs, image type and rotation.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

public interface XLFileInf {
    public String getImageUrl(int size);

    public int getImageType();

    public int getRotation();
}
