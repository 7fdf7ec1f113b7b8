/*
 * Counts on the main thread: startRise sets a target and posts the step runnable, which adds speed
 * times 30 ms worth to current on each tick, shows the whole part and posts itself again until the
 * target is reached, then calls the end listener. setNumberText and finishRise cancel the pending
 * step and jump straight to a value, and detaching from the window cancels it too.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows prefix, number and suffix, the number counting up to its target a step at a time.
 */
public class RiseNumberTextView extends TextView {
    /**
     * Tick interval; at the default speed of 10, each step adds 10 × 30 / 1000 = 0.3, so counting
     * from 0 to 3 takes 10 steps, about 300 ms.
     */
    private static final long STEP_MS = 30;

    public interface OnRiseEndListener {
        void onRiseEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence numberPrefix = "";
    private CharSequence numberSuffix = "";
    /** Numbers counted per second. */
    private float speed = 10F;
    /**
     * Kept as a float so fractional steps add up; only its whole part is shown.
     */
    private float current;
    private int target;
    private boolean rising;
    private OnRiseEndListener onEnd;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // A step that still runs after counting was stopped does nothing.
            if (!rising) {
                return;
            }
            // Math.min makes the last step land exactly on target, so the check below ends the
            // count.
            current = Math.min(target, current + speed * STEP_MS / 1000F);
            show((int) current);
            if (current >= target) {
                rising = false;
                if (onEnd != null) {
                    onEnd.onRiseEnd();
                }
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setNumberPrefix(CharSequence prefix) {
        this.numberPrefix = prefix == null ? "" : prefix;
    }

    public void setNumberSuffix(CharSequence suffix) {
        this.numberSuffix = suffix == null ? "" : suffix;
    }

    public void setOnEnd(OnRiseEndListener listener) {
        this.onEnd = listener;
    }

    /** Counts up from the number shown to target. */
    public void startRise(int target) {
        this.target = target;
        // A lower target pulls current down to it, so the first step shows the target and ends the
        // count at once.
        if (current > target) {
            current = target;
        }
        rising = true;
        // Removing before posting keeps a single step chain running even when startRise is called
        // mid-count.
        handler.removeCallbacks(step);
        handler.post(step);
    }

    /** Sets a new target; the count goes on rising towards it, or starts to. */
    public void setNumber(int number) {
        // Compared with the float current: with current at 5.4, 5 is shown at once, while 6 keeps
        // rising from 5.4.
        if (number <= current) {
            setNumberText(number);
            return;
        }
        startRise(number);
    }

    /** Shows the number at once, stopping any count. */
    public void setNumberText(int number) {
        rising = false;
        handler.removeCallbacks(step);
        current = number;
        target = number;
        show(number);
    }

    /** Stops counting and shows the target. */
    public void finishRise() {
        setNumberText(target);
    }

    public boolean isRising() {
        return rising;
    }

    private void show(int number) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(numberPrefix).append(String.valueOf(number)).append(numberSuffix);
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
