/*
 * Draws the scan overlay over the camera preview. On each draw it reads the scan box from
 * HimCameraManager, shades the four regions around it, then may outline the box and mark its
 * centre. The border and cross switches are static, so setting them affects every ViewfinderView;
 * the change shows at the next draw, which drawViewfinder requests.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.HimCameraManager;

/**
 * Darkens the camera preview outside the scan box, and can draw the box's border and a centre
 * cross.
 */
public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static boolean showCross = false;
    private static boolean showBorder = false;
    /**
     * One Paint is reused by every draw, so onDraw resets its style and colour before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setShowCross(boolean show) {
        showCross = show;
    }

    public static void setShowBorder(boolean show) {
        showBorder = show;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        HimCameraManager manager = HimCameraManager.get();
        Rect frame = manager == null ? null : manager.getFramingRect();
        // Nothing is drawn until a camera manager exists and reports a framing rect.
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The four rects tile the area outside the box without overlap. For a 1080x1920 view and
        // box (240,660)-(840,1260): top covers y 0..660 at full width, the sides cover x 0..240
        // and x 840..1080 between y 660 and 1260, and bottom covers y 1260..1920.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(FRAME_COLOR);
        if (showBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(frame, paint);
        }
        if (showCross) {
            // The stroke width is set again here because the border step, which also sets it, may
            // have been skipped. Each arm reaches 10 px from the centre.
            paint.setStrokeWidth(2);
            canvas.drawLine(frame.centerX() - 10, frame.centerY(), frame.centerX() + 10, frame.centerY(), paint);
            canvas.drawLine(frame.centerX(), frame.centerY() - 10, frame.centerX(), frame.centerY() + 10, paint);
        }
    }
}
