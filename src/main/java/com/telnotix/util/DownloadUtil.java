/*
 * Fetches one picture over HTTP on a new thread named "login-background", copies it into a single
 * fixed file in the app's files folder, records it in the "config" prefs and reports the outcome
 * to a Handler. download checks its input on the caller's thread, and the worker does the network
 * and file work. Both paths report through send, so the handler hears 1 or -1 as a message rather
 * than as a return value.
 */
package com.telnotix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telnotix.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the sign-in screen's background picture to the app's files. Its path and size go to
 * prefs "config" (keys Constants.BITMAP_BG, BITMAP_BG_LENGTH); then the handler gets obj
 * "logingb_download" with what 1, or -1 when the download failed.
 */
public class DownloadUtil {

	/**
	 * Sent as the message's obj so a handler can tell this result apart from other messages it
	 * receives.
	 */
	public static final String DOWNLOADED = "logingb_download";

	private DownloadUtil() {
	}

	public static void download(final String url, final Handler handler) {
		final Context context = AppUtil.getContext();
		// Bad input or no app context fails at once on the caller's thread, before any thread is
		// started.
		if (url == null || url.isEmpty() || context == null) {
			send(handler, -1);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every download writes to this same file name, replacing the previous picture.
				File file = new File(context.getFilesDir(), "login_background");
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					// 15 s to connect and 30 s per read; a stalled server ends in the catch below
					// and reports -1.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						// Closed in finally so a failed read does not leave the file open; the
						// exception still reaches the outer catch.
						out.close();
						in.close();
					}
					// The prefs are written only after the copy finished without an exception.
					PrefsUtil.putString(context, Constants.CONFIG, Constants.BITMAP_BG, file.getPath());
					PrefsUtil.putString(context, Constants.CONFIG, Constants.BITMAP_BG_LENGTH, String.valueOf(file.length()));
					send(handler, 1);
				} catch (Exception e) {
					Logger.error("download " + url + ": " + e);
					send(handler, -1);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}, "login-background").start();
	}

	/**
	 * Messages are delivered on the handler's Looper thread, not on the download thread.
	 */
	private static void send(Handler handler, int what) {
		if (handler != null) {
			Message message = handler.obtainMessage(what, DOWNLOADED);
			handler.sendMessage(message);
		}
	}
}
