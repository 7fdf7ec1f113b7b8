/*
 * Plays a short sound from a raw resource, followed by a 200 ms vibration, each time playBeep is
 * called. The MediaPlayer is prepared once in the constructor and reused for every beep. After
 * BeepErrorListener or a failed setup sets it to null, only the vibration remains.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.cyvolio.moviebar.R;

/**
 * @brief: 嘟嘟声和震动播放器
 */
public class BeepPlayer implements MediaPlayer.OnCompletionListener  {
	private final float volume = 1.0f;
	private final long vibrateDuration = 200L;
	private boolean beepEnabled = true;	// 嘟嘟
	private Activity activity;
	MediaPlayer mediaPlayer;
	private String TAG = this.getClass().getSimpleName();

	public BeepPlayer(Activity activity) {
		this.activity = activity;
		initPlayer();
	}

	private void initPlayer() {
		// This runs only from the constructor, so a later setBeepEnabled(false) does not stop
		// preparation; it only gates playBeep.
		if (beepEnabled && mediaPlayer == null) {
			// Routes the activity's hardware volume keys to the music stream that the beep plays
			// on.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(new BeepErrorListener(this));
			try {
				AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.ding);
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.prepare();
			} catch (Exception e) {
				// Without its sound the player goes, so playBeep only vibrates.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the beep has finished playing, rewind to queue up another one.
		mp.seekTo(0);
	}

	public void playBeep() {
		if (beepEnabled && mediaPlayer != null) {
			try {
				mediaPlayer.start();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
			
		// The vibration runs whether or not the sound played.
		Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
		vibrator.vibrate(vibrateDuration);
	}
	
	public void setBeepEnabled(boolean enabled) {
		beepEnabled = enabled;
	}
	
	public void release() {
		if(mediaPlayer != null)
			mediaPlayer.release();
	}	
}
