/*
 * Holds a completion listener that rewinds a finished player to position 0.
 */
package com.common.support.utils;

import android.media.MediaPlayer;

public class VoicePlayerUtils {
	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer player) {
			player.seekTo(0);
		}

	};
}
