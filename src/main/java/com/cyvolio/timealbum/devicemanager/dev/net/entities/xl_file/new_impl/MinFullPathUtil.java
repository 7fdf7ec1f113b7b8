/*
 * Maps a media file path and size to the on-device path of its mini or full preview image. The
 * path is split on "/" and a .Thumbs part is inserted after the first four parts. The image is
 * named after the file, with a _min_ or _full_ suffix and the size.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl;

/**
 * 工具方法，根据规则获取缩略图和全景图地址
 *
 * 规则为：
 * 在路径第四级之后插入.Thumbs目录，文件名为name_min_{fileSize}.jpg或name_full_{fileSize}.jpg
 */
public class MinFullPathUtil {

    public static String calculateLargeImagePath(String filePath, long fileSize) {
        return getImageDiskPath(false, filePath, fileSize);
    }

    public static String calculateMinImagePath(String filePath, long fileSize) {
        return getImageDiskPath(true, filePath, fileSize);
    }

    /**
     * 计算预览图磁盘上的路径
     *
     * @param isMin
     *            true 小图，false 全景图
     * @param filePath
     *            本地文件全路径
     * @param fileSize
     *            该文件的大小
     * @return
     */
    public static String getImageDiskPath(boolean isMin, String filePath, long fileSize) {

        // split drops trailing empty parts, and a leading "/" gives an empty first part that
        // counts toward the first four.
        String names[] = filePath.split("/");
        // Paths that split into four or fewer parts yield "".
        if (names.length <= 4) {
            return "";
        }

        String newNames[] = new String[names.length];
        newNames[0] = names[0];
        newNames[1] = names[1];
        newNames[2] = names[2];
        newNames[3] = names[3];
        newNames[4] = ".Thumbs";
        // Shifts parts 4 and later right by one; the last part, the file name, falls off the end
        // and is reused only in the image name.
        for (int i = 5; i < newNames.length; i++) {
            newNames[i] = names[i - 1];
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < newNames.length; i++) {
            sb.append(newNames[i]).append("/");
        }

        // Example: "/a/b/c/d/v.mp4" with size 1000 splits into six parts and gives
        // "/a/b/c/.Thumbs/d/v.mp4_min_1000.jpg" for the mini image.
        sb.append(isMin ? String.format("%s_min_%d.jpg", names[names.length - 1], fileSize) : String.format("%s_full_%d.jpg", names[names.length - 1], fileSize));

        return sb.toString();
    }
}
