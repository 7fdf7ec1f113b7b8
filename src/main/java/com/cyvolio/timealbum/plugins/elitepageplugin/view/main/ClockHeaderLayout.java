/*
 * Draws a clock as a pull-to-refresh header by turning a minute-hand image and, in two-hand mode,
 * an hour-hand image over a clock face. While the user pulls, onPullProgress sets each hand's
 * image matrix to an angle derived from the pull scale, pivoting on the drawable center stored by
 * onDrawableChanged. startRefreshing then spins the hands with endless rotate animations, and
 * resetState stops them and clears the matrices so the next pull starts from zero. hasHourHand
 * picks which objects the constructor builds, and the later methods check the same flag before
 * touching the hour hand.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;

/**
 * 时钟样式的下拉刷新头部视图
 */
public class ClockHeaderLayout extends EliteHeaderLayout {

    private Animation minRotateAnimation, hourRotateAnimation;
    private final int rotationDuration = 1200;
    /**
     * Pivot in the drawable's own pixel coordinates, because the images use the MATRIX scale type;
     * both values stay 0 until onDrawableChanged receives a non-null drawable.
     */
    private float drawableCenterX, drawableCenterY;
    private Matrix minMatrix;// 分针
    private Matrix hourMatrix;// 时针

    // 下拉时旋转角度的计算方式
    private boolean useSingleArc = true;

    // 分针旋转动画 or  分针、时针同时旋转
    private boolean hasHourHand = true;

    public ClockHeaderLayout(Context context) {
        super(context);
        // 使用Matrix配合分针的旋转动画
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        minMatrix = new Matrix();
        mHeaderImage.setImageMatrix(minMatrix);
        // In single-hand mode hourMatrix and hourRotateAnimation are left null, so every later use
        // of them must sit behind this flag or a null check.
        if (hasHourHand) {
            mBgImage.setImageResource(R.drawable.pullltorefresh_clock);
            mHeaderImage2.setImageResource(R.drawable.pulltorefresh_hour);
            mHeaderImage.setImageResource(R.drawable.pulltorefresh_min);
            setLoadingDrawable(context.getResources().getDrawable(R.drawable.pulltorefresh_min));
            // The 0.5 relative pivots spin the view around its own center, unlike the pull
            // rotation, which pivots on the drawable center.
            minRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            minRotateAnimation.setInterpolator(mInterpolator);
            minRotateAnimation.setDuration(rotationDuration);
            minRotateAnimation.setRepeatCount(Animation.INFINITE);
            minRotateAnimation.setRepeatMode(Animation.RESTART);
            hourRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            hourRotateAnimation.setInterpolator(mInterpolator);
            // At 12 × 1200 = 14400 ms per hour-hand turn, the minute hand makes twelve turns for
            // each one the hour hand makes, like a real clock.
            hourRotateAnimation.setDuration(rotationDuration * 12);
            hourRotateAnimation.setRepeatCount(Animation.INFINITE);
            hourRotateAnimation.setRepeatMode(Animation.RESTART);
            hourMatrix = new Matrix();
            mHeaderImage2.setScaleType(ImageView.ScaleType.MATRIX);
            mHeaderImage2.setImageMatrix(minMatrix);
            setupLayoutGravity();
        } else {
            // Single-hand mode spins the minute hand through two full turns (720°) in each 1200 ms
            // cycle.
            minRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            minRotateAnimation.setInterpolator(mInterpolator);
            minRotateAnimation.setDuration(rotationDuration);
            minRotateAnimation.setRepeatCount(Animation.INFINITE);
            minRotateAnimation.setRepeatMode(Animation.RESTART);
            hourRotateAnimation = null;
            hourMatrix = null;
        }
    }

    /**
     * Centers the image and text containers horizontally and pushes the text down by padding; both
     * containers must sit in FrameLayouts, otherwise the casts below throw ClassCastException.
     */
    private void setupLayoutGravity() {
        View innerview = findViewById(R.id.imageContainer);
        FrameLayout.LayoutParams innerParam = (FrameLayout.LayoutParams) innerview.getLayoutParams();
        innerParam.gravity = Gravity.CENTER_HORIZONTAL;
        innerview.setLayoutParams(innerParam);
        View outerview = findViewById(R.id.textContainer);
        FrameLayout.LayoutParams outerParam = (FrameLayout.LayoutParams) outerview.getLayoutParams();
        outerParam.gravity = Gravity.CENTER_HORIZONTAL;
        outerview.setLayoutParams(outerParam);
        outerview.setPadding(0, DensityUtil.dip2px(22.0f), 0, 0);
    }

    @Override
    public void onDrawableChanged(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // Rounds to whole pixels, for example an intrinsic width of 61 gives 30.5, which
            // becomes 31.
            drawableCenterX = (float) Math.round((float) imageDrawable.getIntrinsicWidth() / 2.0f);
            drawableCenterY = (float) Math.round((float) imageDrawable.getIntrinsicHeight() / 2.0f);
        }
    }

    @Override
    protected void onPullProgress(float scale) {
        // With useSingleArc, scale 0.5 gives 45°, so the minute hand turns -180° and the hour hand
        // -15°, and scale 1 gives one full minute turn (-360°) and one hour mark (-30°). The other
        // formula stays at 0 until scale 0.5 and then rises to 180° at scale 1, for example 90° at
        // scale 0.75.
        float rotateAngle = 0;
        if (useSingleArc)
            rotateAngle = scale * 90;
        else
            rotateAngle = Math.max(0, Math.min(180, scale * 360 - 180));
        if (hasHourHand) {
            // setRotate replaces the whole matrix, so each call depends only on the current scale.
            // The negative angle turns the hands opposite to the positive 0→360 refresh animation.
            minMatrix.setRotate(-rotateAngle * 4, drawableCenterX, drawableCenterY);
            mHeaderImage.setImageMatrix(minMatrix);
            hourMatrix.setRotate(-rotateAngle * 4 / 12, drawableCenterX, drawableCenterY);
            mHeaderImage2.setImageMatrix(hourMatrix);
        } else {
            minMatrix.setRotate(rotateAngle, drawableCenterX, drawableCenterY);
            mHeaderImage.setImageMatrix(minMatrix);
        }
    }

    @Override
    protected void showPullState() {

    }

    @Override
    protected void showReleaseState() {

    }

    @Override
    protected void startRefreshing() {
        // Starts the endless rotations; they run until resetState calls clearAnimation.
        mHeaderImage.startAnimation(minRotateAnimation);
        if (hasHourHand)
            mHeaderImage2.startAnimation(hourRotateAnimation);
    }

    @Override
    protected void resetState() {
        mHeaderImage.clearAnimation();
        if (hasHourHand)
            mHeaderImage2.clearAnimation();
        // Runs after the animations are cleared so the next pull starts from the unrotated
        // position instead of the last pulled angle.
        resetMatrices();
    }

    private void resetMatrices() {
        // hourMatrix is null in single-hand mode, hence the separate checks.
        if (minMatrix != null) {
            minMatrix.reset();
            mHeaderImage.setImageMatrix(minMatrix);
        }
        if (hourMatrix != null) {
            hourMatrix.reset();
            mHeaderImage2.setImageMatrix(hourMatrix);
        }
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.pulltorefresh_default_ptr_rotate;
    }
}
