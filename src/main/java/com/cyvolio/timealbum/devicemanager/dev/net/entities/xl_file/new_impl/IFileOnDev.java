/*
 * Device file contract that adds a directory flag and a size to the on-device path.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl;

/**
 * 设备上的文件的接口
 */
public interface IFileOnDev extends IPathable{

    boolean isDir();

    /**
     * 获取文件大小
     *
     * @return
     */
    long getFileSize();

}
