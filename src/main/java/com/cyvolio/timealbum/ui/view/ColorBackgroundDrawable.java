/*
 * Drawable that paints a solid color strip across the top of the screen, as wide as the display
 * and as tall as the status bar.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.cyvolio.timealbum.tools.StatusBarUtil;

public class ColorBackgroundDrawable extends Drawable {
    
    private Paint paint = new Paint();
    private Context context;
    public ColorBackgroundDrawable(int color, Context c) {
        paint.setColor(color);
        this.context = c;
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Draws from the canvas origin using display width and status-bar height, not getBounds(),
        // so the strip's size ignores the bounds the drawable is given.
        canvas.drawRect(0, 0, StatusBarUtil.getDisplayMetrics(context).widthPixels,
                StatusBarUtil.getStatusBarHeight(), this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
