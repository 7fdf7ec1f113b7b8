package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl;

/**
 * 是文件夹的接口
 */
public interface IDirectory extends IPathable {
}
