package com.cyvolio.thunderutils.android;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Android 平台相关的工具函数。
 * 
 */
public abstract class AndroidUtil {

    /**
     * Private constructor; the class is abstract and holds only static helpers, so it is never
     * instantiated.
     */
    private AndroidUtil() {
    }

    /**
     * 获取屏幕尺寸。
     * 
     * Set 方法中，X 的值为 width，Y 的值为 height。
     * 
     * @param context 当前的 Android 上下文环境
     * @return Point 屏幕尺寸
     */
    @SuppressWarnings("deprecation")
	public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Point p = new Point();
        DisplayMetrics dsm = new DisplayMetrics();
        // The Point carries widthPixels as x and heightPixels as y, taken from the default
        // display's metrics.
        wm.getDefaultDisplay().getMetrics(dsm);

        p.set(dsm.widthPixels, dsm.heightPixels);

        return p;
    }
}
