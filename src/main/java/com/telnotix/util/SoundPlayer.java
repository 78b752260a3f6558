/*
 * Resolves a sound name to a raw resource and plays it with a one-shot MediaPlayer, or plays the
 * default notification Ringtone when there is no such resource. Runtime errors during playback are
 * only logged.
 */
package com.telnotix.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the sound of a push message: the app's raw sound of that name when it has one, else the
 * device's notification sound.
 */
public class SoundPlayer {

	private final Context context;

	public SoundPlayer(Context context) {
		// The application context keeps the player from holding an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void play(String sound) {
		// Strips a trailing extension, so "ding.mp3" looks up the raw resource "ding".
		String name = sound == null ? "" : sound.replaceAll("\\.[A-Za-z0-9]+$", "");
		int id = name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "raw", context.getPackageName());
		try {
			if (id != 0) {
				MediaPlayer player = MediaPlayer.create(context, id);
				if (player != null) {
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// The player is released once it finishes, since no other reference to
							// it is kept.
							mp.release();
						}
					});
					player.start();
					// Returning here keeps the notification sound from also playing.
					return;
				}
			}
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
			if (ringtone != null) {
				ringtone.play();
			}
		} catch (RuntimeException e) {
			Logger.error("sound " + sound + ": " + e);
		}
	}
}
