package com.cyvolio.timealbum.ui.imageviewer.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view the user can zoom (pinch, double tap) and pan; taps go to the listeners of its
 * {@link PhotoViewGestureHandler}. Each new image is fitted into the view again.
 */
public class PhotoView extends ImageView {

    private PhotoViewGestureHandler handler;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new PhotoViewGestureHandler(this);
    }

    /**
     * Zooms to scale (1 fits the image to the view).
     */
    public void applyScale(float scale, boolean animate) {
        handler.setScale(scale, animate);
    }

    public float getScale() {
        return handler.getScale();
    }

    public void setOnPhotoTapListener(PhotoViewGestureHandler.OnPhotoTapListener listener) {
        handler.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewGestureHandler.OnViewTapListener listener) {
        handler.setOnViewTapListener(listener);
    }

    /**
     * Long presses are detected by the gesture handler, which owns the touch stream.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        handler.setOnLongClickListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (handler != null) {
            handler.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (handler != null) {
            handler.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (handler != null) {
            handler.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        handler.update();
    }
}
