package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl;

/**
 * path接口
 */
public interface IPathable {

    /**
     * 获取设备上的文件路径
     *
     * @return 这个字符串连接上表示主机的地址就能下载文件了
     */
    String getPathOnDev();
}
