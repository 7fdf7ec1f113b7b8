/*
 * Builder collects the settings, and build copies them into a final Encoder that later Builder
 * changes do not affect. encode asks ZXing's QRCodeWriter for a BitMatrix with UTF-8 and margin
 * hints. It then copies each module into an ARGB pixel array, row by row, and loads that array
 * into a new bitmap.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_device_info;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code bitmap of a set size and colours, with a quiet zone of the given
 * number of modules.
 */
public class Encoder {
    private final int backgroundColor;
    private final int foregroundColor;
    private final int width;
    private final int height;
    private final int padding;

    private Encoder(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.foregroundColor = builder.foregroundColor;
        this.width = builder.width;
        this.height = builder.height;
        this.padding = builder.padding;
    }

    /** Returns null when the text can't be encoded. */
    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The padding is passed as ZXing's margin, counted in modules, not in pixels.
        hints.put(EncodeHintType.MARGIN, padding);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The bitmap uses the matrix's own size, which can differ from the requested width and
            // height.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The index is row-major: with w = 200, x = 3 and y = 2, the pixel goes to 2 *
                    // 200 + 3 = 403.
                    pixels[y * w + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            // ARGB_8888 keeps the full alpha of both colours.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    public static class Builder {
        /**
         * The defaults are opaque white and opaque black in ARGB, with a 200 by 200 size and no
         * margin.
         */
        private int backgroundColor = 0xffffffff;
        private int foregroundColor = 0xff000000;
        private int width = 200;
        private int height = 200;
        private int padding = 0;

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
