/*
 * A seek bar picks a download speed limit between 10 and 10240 (shown as KB/s and MB/s). Bar
 * progress maps to speed on a square curve, so the low end gets finer steps. onLayout places four
 * labels at 0, 1024, 5120 and 10240, and places the tips button above the thumb.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.cyvolio.moviebar.R;

/**
 * File Description:下载限速控件<br>
 */
public class PickDownloadSpeedView extends LinearLayout {

    private String TAG = PickDownloadSpeedView.class.getSimpleName();

    private View contentView;
    private SeekBar seekBar;
    Button tips;
    private int thumbWidth = 0;

    private View firstLabel;
    private View secondLabel;
    private View thirdLabel;
    private View fourthLabel;

    /**
     * With minSpeed this sets a range of 10230, which is also the seek bar's maximum.
     */
    private double maxSpeed = 10 * 1024;
    private double minSpeed = 10;

    public PickDownloadSpeedView(Context context) {
        this(context, null);
    }

    public PickDownloadSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickDownloadSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        thumbWidth = getResources().getDrawable(R.drawable.seekbar_speed_thumb_bkg)
                .getIntrinsicWidth();
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.pick_download_speed_view,
                this, true);
        seekBar = (SeekBar) contentView.findViewById(R.id.seekBar);
        seekBar.setMax((int) (maxSpeed - minSpeed));
        // A half-thumb offset keeps the thumb fully visible at both ends.
        seekBar.setThumbOffset(thumbWidth / 2);
        tips = (Button) contentView.findViewById(R.id.tips);
        firstLabel = contentView.findViewById(R.id.textView1);
        secondLabel = contentView.findViewById(R.id.textView2);
        thirdLabel = contentView.findViewById(R.id.textView3);
        fourthLabel = contentView.findViewById(R.id.textView4);
        seekBar.setOnSeekBarChangeListener(new SpeedTipsSeekBarListener(this));
    }

    // 进度与速度按平方关系映射
    final int progressToSpeed(int progress) {
        // speed = ceil((p/10230)² · 10230 + 10); e.g. p = 5115 gives ceil(2567.5) = 2568, shown as
        // "2.51MB/s". Progress 0 gives 10 and the maximum gives 10240.
        return (int) Math.ceil(Math.pow(progress / (maxSpeed - minSpeed), 2.0)
                * (maxSpeed - minSpeed) + minSpeed);
    }

    final String formatSpeed(int progress) {
        int speed = progressToSpeed(progress);
        return speed < 1024 ? String.format("%dKB/s", speed) : String
                .format("%.2fMB/s", speed / 1024.0);
    }

    private int speedToProgress(int speed) {
        // Inverse of progressToSpeed, truncated: speed 1024 gives 3220, which maps back to
        // ceil(1023.53) = 1024. Below 10 the root is NaN, which the int cast turns into 0.
        return (int) (Math.sqrt((speed - minSpeed) / (maxSpeed - minSpeed)) * (maxSpeed - minSpeed));
    }

    SeekBar.OnSeekBarChangeListener seekListener;

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekListener = listener;
    }

    /**
     * Takes a speed, not a progress, and converts it before setting the bar.
     */
    public void setProcess(int speed) {
        if (seekBar != null) {
            seekBar.setProgress(speedToProgress(speed));
        }
    }

    public int getProcess() {
        return seekBar == null ? 0 : progressToSpeed(seekBar.getProgress());
    }

    private int calcTipsOffset(int progress) {
        // x = track width · (p/10230) + left padding + bar left − half the tips width; e.g. a
        // 460-px track at p = 5115 with padding 20, left 0 and an 80-px tip gives 210.
        int offset = (int) ((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
                .getPaddingRight()) * (progress / (maxSpeed - minSpeed))
                + seekBar.getPaddingLeft() + seekBar.getLeft() - tips.getWidth() / 2.0);
        // Clamped so the tip stays inside the content view at either end.
        if (offset < 0) {
            offset = 0;
        }
        if (offset + tips.getWidth() > contentView.getWidth()) {
            offset = contentView.getWidth() - tips.getWidth();
        }
        return offset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Speed 0 falls below minSpeed and yields progress 0, so the first label sits at the track
        // start.
        layoutLabel(firstLabel, speedToProgress(0));
        layoutLabel(secondLabel, speedToProgress(1024));
        layoutLabel(thirdLabel, speedToProgress(5 * 1024));
        layoutLabel(fourthLabel, speedToProgress(10 * 1024));
        // Runs after super.onLayout so the tip's computed position replaces the one the layout
        // pass gave it.
        updateTipsPosition();
    }

    final void updateTipsPosition() {
        int offset = calcTipsOffset(seekBar.getProgress());
        tips.layout(offset, tips.getTop(), offset + tips.getWidth(), tips.getBottom());
    }

    private void layoutLabel(View label, int progress) {
        // Same formula as calcTipsOffset but without clamping, centring each label over its
        // progress point.
        int offset = (int) ((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
                .getPaddingRight()) * (progress / (maxSpeed - minSpeed))
                + seekBar.getPaddingLeft() + seekBar.getLeft() - label.getWidth() / 2.0);
        label.layout(offset, label.getTop(), offset + label.getWidth(), label.getBottom());
    }

}
