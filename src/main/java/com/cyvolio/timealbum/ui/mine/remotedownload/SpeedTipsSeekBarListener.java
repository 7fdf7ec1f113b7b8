package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.widget.SeekBar;

/**
 * The speed picker's own seek bar listener: keeps the tips bubble on the thumb showing the picked
 * speed, and hands the change on to the listener set with setOnSeekBarChangeListener as a speed in
 * KB/s (not the raw progress).
 */
class SpeedTipsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PickDownloadSpeedView view;

    SpeedTipsSeekBarListener(PickDownloadSpeedView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.tips.setText(view.formatSpeed(progress));
        view.updateTipsPosition();
        if (view.seekListener != null) {
            view.seekListener.onProgressChanged(seekBar, view.progressToSpeed(progress), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (view.seekListener != null) {
            view.seekListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (view.seekListener != null) {
            view.seekListener.onStopTrackingTouch(seekBar);
        }
    }
}
