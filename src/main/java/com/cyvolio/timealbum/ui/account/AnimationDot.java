/*
 * Draws three evenly spaced dots, one fully opaque and the others dimmed. While running is true, a
 * self-reposting Runnable moves the bright dot every 300 ms. startLoading and stopLoading switch
 * both the visibility and the loop. Detaching from the window stops the loop, so no callback stays
 * queued on the view.
 */
package com.cyvolio.timealbum.ui.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that light up in turn while a login is running.
 */
public class AnimationDot extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int current;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Stops the loop when a step was already queued before stopLoading ran.
            if (!running) {
                return;
            }
            // Cycles 0, 1, 2, 0, and so on.
            current = (current + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public AnimationDot(Context context) {
        this(context, null);
    }

    public AnimationDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // Hidden until startLoading runs.
        setVisibility(GONE);
    }

    public void start() {
        startLoading();
    }

    public void startLoading() {
        // Without this guard, a second start would queue another runnable and the dots would step
        // twice as often.
        if (running) {
            return;
        }
        running = true;
        current = 0;
        setVisibility(VISIBLE);
        postDelayed(step, STEP_MS);
    }

    public void stopLoading() {
        running = false;
        removeCallbacks(step);
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 90 by 20 view gives a radius of min(10, 90/9 = 10) = 10 and a gap of 30, so
        // the dots are centred at x = 15, 45 and 75.
        float r = Math.min(getHeight() / 2f, getWidth() / (DOTS * 3f));
        float gap = getWidth() / (float) DOTS;
        for (int i = 0; i < DOTS; i++) {
            paint.setAlpha(i == current ? 255 : 90);
            canvas.drawCircle(gap * i + gap / 2, getHeight() / 2f, r, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }
}
