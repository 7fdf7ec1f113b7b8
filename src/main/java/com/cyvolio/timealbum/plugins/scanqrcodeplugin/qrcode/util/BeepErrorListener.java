/*
 * Handles MediaPlayer errors for BeepPlayer by releasing its player and setting the field to null,
 * so later playBeep calls skip the sound.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.util;

import android.media.MediaPlayer;

/**
 * @brief: 错误监听器
 */
class BeepErrorListener implements MediaPlayer.OnErrorListener {
	final BeepPlayer player;
	BeepErrorListener(BeepPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// 释放播放器, 之后不再播放嘟嘟声
		player.mediaPlayer.release();
		player.mediaPlayer = null;
		return true;
	}
}
