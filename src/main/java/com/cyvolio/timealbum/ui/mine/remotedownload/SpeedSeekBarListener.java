/*
 * Copies every position of the speed picker straight into the fragment's working speed limit,
 * whether the user or code moved it. The start and end of a touch need no handling.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.widget.SeekBar;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SetRemoteDownloadFragment fragment;
	SpeedSeekBarListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		fragment.mLimitDownloadSpeed = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
