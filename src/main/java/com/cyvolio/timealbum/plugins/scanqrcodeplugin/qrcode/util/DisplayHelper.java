/*
 * Keeps the screen size measured once from the first context passed to getInstance, and uses it to
 * rotate and scale bitmaps for display. It also offers small helpers for full-width text, density,
 * a 200 dp width limit, network state and the clipboard. Each bitmap transform builds a new bitmap
 * with Bitmap.createBitmap and recycles its input when a different object comes back, so callers
 * must use only the returned bitmap.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;

import com.cyvolio.library.utils.DensityUtil;

public class DisplayHelper {
    private Context context = null;
    
    private int screenWidth = 0;
    private int screenHeight = 0;
    
    /**
     * @brief: 二维码显示最大宽度(dp)
     */
    private static final int QRCODE_MAX_WIDTH = 200;
    
    private static DisplayHelper instance = null;
    
    /**
     * Only the first call creates the instance; contexts passed later are ignored, so the stored
     * context and screen size stay those of the first caller.
     */
    public static synchronized DisplayHelper getInstance(Context ctx) {
        if (null == instance) {
            instance = new DisplayHelper(ctx);
        }
        return instance;
    }
    
    private DisplayHelper(Context ctx) {
        this.context = ctx;
        measureScreen(this.context);
    }
    
    /**
     * Width and height stay 0 when the context is not an Activity, which makes every later scale
     * factor 0.
     */
    private int[] measureScreen(Context context) {
        int[] infos = new int[2]; 
        if (context instanceof Activity) {            
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity)context).getWindow().getWindowManager()
                .getDefaultDisplay().getMetrics(metric);
            screenWidth = metric.widthPixels; 
            screenHeight = metric.heightPixels; 
            
            infos[0] = screenWidth;
            infos[1] = screenHeight;
        }
        
        return infos;
    }
    
    public int getScreenWidth() {
        return screenWidth;
    }
    
    public int getScreenHeight() {
        return screenHeight;
    }
    
    public Bitmap fitBitmapToScreen(Bitmap image) {
        Bitmap result = null;
        if (null == image) {
            result =null;
        } else {
            result = image;
            
            float scaleWidth = screenWidth;
            float scaleHeight = screenHeight;
            float scale = scaleWidth / image.getWidth();
            float yScale = scaleHeight / image.getHeight();
            Matrix matrix = new Matrix();
            
            // 横屏
            if (image.getWidth() >= image.getHeight()) {
                // Landscape and square images are turned 90 degrees about their centre, so their
                // height is matched against the screen width and their width against the screen
                // height.
                matrix.setRotate(90, (float)image.getWidth()/2, (float)image.getHeight()/2);
                scale = scaleWidth / image.getHeight();
                yScale = scaleHeight / image.getWidth();
            }     
        
            // 以较大缩放比例为准
            if (!(scale > yScale)) {
                scale = yScale;
            }
            
            // Taking the larger factor makes the image cover the whole screen and overflow on one
            // axis: a 4000x3000 image on a 1080x1920 screen gets 1080/3000 = 0.36 and 1920/4000 =
            // 0.48, and 0.48 turns the rotated 3000x4000 into 1440x1920.
            matrix.postScale(scale, scale);
            
            Bitmap tmp = Bitmap.createBitmap(image, 0, 0, image.getWidth(), 
                            image.getHeight(), matrix, true);
        
            if (image != tmp) {
                image.recycle();
            }
            
            result = tmp;
        }
        
        return result;
    }
    
    public Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        Matrix matrix = new Matrix();
        // Width and height are scaled independently, so the aspect ratio is not kept.
        matrix.setScale(width/bitmap.getWidth(), height/bitmap.getHeight());
        Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
                        bitmap.getHeight(), matrix, true);
        
        if (bitmap != tmp) {
            bitmap.recycle();
        }
        
        return tmp;
    }
    
    public Bitmap scaleBitmapToScreenSize(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Stretches to the exact screen size, as scaleBitmap does; on OutOfMemoryError the input
        // is returned unscaled and is not recycled.
        matrix.setScale((float)(screenWidth )/bitmap.getWidth(), (float)screenHeight/bitmap.getHeight());
        try {
            Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
                    bitmap.getHeight(), matrix, true);

            if (bitmap != tmp) {
                bitmap.recycle();
            }

            bitmap = tmp;
        } catch(OutOfMemoryError e) {
            
        }
        return bitmap;
    }
    
    public Bitmap rotateBitmap90(Bitmap image) {
        Bitmap tmp = image;
        if (null != image) {
            Matrix matrix = new Matrix();
            // A null image is returned as null, and on OutOfMemoryError the original image comes
            // back unrotated.
            matrix.setRotate(90, (float)image.getWidth()/2, (float)image.getHeight()/2);
            try {
                tmp = Bitmap.createBitmap(image, 0, 0, image.getWidth(), 
                     image.getHeight(), matrix, true);

                if (image != tmp) {
                    image.recycle();
                }
            } catch(OutOfMemoryError e) {

            }
        }
        
        return tmp;
    }
    
    // 全角转半角;
    public static String toHalfWidth(String sourceStr) {  
        char[] c = sourceStr.toCharArray();  
        for (int i = 0; i < c.length; i++) {  
            if (c[i] == '\u3000') {  
                c[i] = ' ';  
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {  
                // Full-width forms U+FF01 to U+FF5E sit 65248 (0xFEE0) above ASCII 0x21 to 0x7E,
                // so full-width A (U+FF21) becomes A (U+0041); the ideographic space U+3000
                // becomes a plain space.
                c[i] = (char) (c[i] - 65248);  
              }  
          }  
        return new String(c);
    }  
    
    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }
    
    /**
     * @brief: 获取限定最大宽度
     * @return: 返回像素值, 调用者不需要做dp转换
     */
    public int getClampedWidth() {
        // dp --> px
        int result = DensityUtil.dip2px(context, QRCODE_MAX_WIDTH);
        
        return result;
    }
    
    public boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivity =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {

                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Any exception while querying connectivity, a missing manager or a missing
                    // active network all give false.
                    isConnected = networkInfo.isConnected() && (networkInfo.getState() == NetworkInfo.State.CONNECTED);
                }
            }
        } catch(Exception exception) {
            isConnected = false;
        }
        
        return isConnected;
    }
    
    public int measureText(String text) {
        return 0;
    }
    
    public static void copyToClipboard(Context ctx, String text) {
        ClipboardManager manager = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(text);
    }
}
