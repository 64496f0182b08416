/*
 * Plays a notification sound from a raw resource on the ring stream and vibrates briefly, through
 * one lazily created shared instance. initBeepSound must run first: it builds and prepares the
 * MediaPlayer once, and on an IOException sets it back to null, so playBeepSoundAndVibrate then
 * does nothing. The completion listener seeks back to the start so the same prepared player can be
 * started again.
 */
package com.kakao.topbroker.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.easemob.chatuidemo.DemoApplication;
import com.kakao.topbroker.R;
import com.kakao.topbroker.application.KKApplication;

import java.io.IOException;
import android.content.Context;

public class VoicePlayerUtils {
	
	/**
	 * Passed to Vibrator.vibrate, which takes milliseconds, so this is 200 ms.
	 */
	private static final long VIBRATE_DURATION = 200L;  
	/**
	 * 1.0f is the top of MediaPlayer's 0.0 to 1.0 range, used for both channels.
	 */
	private static final float BEEP_VOLUME = 1.0f;  
	private MediaPlayer mediaPlayer;  
	private static VoicePlayerUtils mVoicePlayerUtils;
	
	/**
	 * Synchronized so two threads racing on the first call cannot each create an instance.
	 */
	public static synchronized VoicePlayerUtils getInstances(){
		if(mVoicePlayerUtils == null) mVoicePlayerUtils = new VoicePlayerUtils(); 
		return mVoicePlayerUtils;
	}
	public void initBeepSound() {
		if (mediaPlayer == null) {  
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = KKApplication.getInstance().getResources().openRawResourceFd(R.raw.newmessagepushvoice);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),  
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	// When the beep has finished playing, rewind to queue up another one.  
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {  
		@Override  
		public void onCompletion(MediaPlayer mediaPlayer) {  
			mediaPlayer.seekTo(0);  
		}  
	};  

	public void playBeepSoundAndVibrate() {  
		if (mediaPlayer != null) {  
			mediaPlayer.start();  
			DemoApplication instance = KKApplication.getInstance();
			((Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);  
		}  
	}
}
