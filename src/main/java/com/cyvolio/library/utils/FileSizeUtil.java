package com.cyvolio.library.utils;

import java.util.Locale;

/**
 * Byte counts as text: B, KB, MB, GB, TB in steps of 1024.
 */
public final class FileSizeUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeUtil() {
    }

    /** A size in its largest unit: the number, the unit and both as one text. */
    public static class FormattedSize {
        private final String number;
        private final String unit;

        public FormattedSize(String number, String unit) {
            this.number = number;
            this.unit = unit;
        }

        public String getNumber() {
            return number;
        }

        public String getUnit() {
            return unit;
        }

        public String getText() {
            return number + unit;
        }

        @Override
        public String toString() {
            return getText();
        }
    }

    /**
     * @param digits decimal places of the number
     */
    public static FormattedSize formatSize(long size, int digits) {
        if (size < 0) {
            size = 0;
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(size)
                : String.format(Locale.US, "%." + digits + "f", value);
        return new FormattedSize(number, UNITS[unit]);
    }

    public static String formatSize(long size) {
        return formatSize(size, 2).getText();
    }
}
