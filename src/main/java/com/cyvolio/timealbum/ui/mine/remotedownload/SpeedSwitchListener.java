/*
 * Shows or hides the speed picker along with the limit switch and keeps the fragment's working
 * limit in step.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;
import android.widget.CompoundButton;

class SpeedSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SetRemoteDownloadFragment fragment;
	SpeedSwitchListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.mLimitSpeedSet.setVisibility(View.VISIBLE);
			fragment.mLimitDownloadSpeed = fragment.mLimitSpeedSet.getProcess();
			// Switching on with a picker value below 10 substitutes 512 and moves the picker to
			// match.
			if (fragment.mLimitDownloadSpeed < 10) {
				fragment.mLimitDownloadSpeed = 512;
				fragment.mLimitSpeedSet.setProcess(fragment.mLimitDownloadSpeed);
			}
		} else {
			fragment.mLimitSpeedSet.setVisibility(View.GONE);
			// -1 marks no limit.
			fragment.mLimitDownloadSpeed = -1;
		}
	}
}
