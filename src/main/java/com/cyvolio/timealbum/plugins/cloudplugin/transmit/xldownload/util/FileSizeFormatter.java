package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.util;

public class FileSizeFormatter {

    private static final long BYTES_PER_KB = 1024;
    private static final long BYTES_PER_MB = 1024 * 1024;
    private static final long BYTES_PER_GB = 1024 * 1024 * 1024;

    /**
     * Formats a file size in bytes as a number followed by a space and a unit
     * (B, KB, MB or GB).
     *
     * @param bytes the file size in bytes
     * @return the formatted file size
     */
    public static String format(long bytes) {
        //存储开始单位
        String beginUnit = null;
        //转换单位,用于没一次进行存储换算
        float convertUnit = bytes;

        // Thresholds use 1000 while divisors use 1024, so 1,000,000 bytes gives "977 KB" and
        // 1,024,000 bytes gives "1.0 MB".
        if (bytes >= 1000 * 1024 * 1024) {
            beginUnit = "GB";
            convertUnit = (float) bytes / BYTES_PER_GB;
        } else if (bytes >= 1000 * 1024) {
            beginUnit = "MB";
            convertUnit = (float) bytes / BYTES_PER_MB;
        } else if (bytes >= 1000) {
            beginUnit = "KB";
            convertUnit = (float) bytes / BYTES_PER_KB;
        } else {
            beginUnit = "B";
            convertUnit = bytes;
        }

        // String.format uses the default locale, so the decimal mark may be a comma.
        if (convertUnit >= 10) {
            return String.format("%.0f %s", convertUnit, beginUnit);
        } else if (convertUnit >= 1) {
            return String.format("%.1f %s", convertUnit, beginUnit);
        } else if (bytes > 0) {
            return String.format("%.2f %s", convertUnit, beginUnit);
        }
        // Zero and negative sizes end here in bytes, e.g. 0 gives "0 B".
        return String.format("%.0f %s", convertUnit, beginUnit);

    }
}
