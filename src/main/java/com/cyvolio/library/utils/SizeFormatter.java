package com.cyvolio.library.utils;

/**
 * A byte count as text, kept with its parts (see FileSizeUtil).
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static class Size extends FileSizeUtil.FormattedSize {
        public Size(String number, String unit) {
            super(number, unit);
        }
    }

    public static Size format(long size, int digits) {
        FileSizeUtil.FormattedSize formatted = FileSizeUtil.formatSize(size, digits);
        return new Size(formatted.getNumber(), formatted.getUnit());
    }
}
