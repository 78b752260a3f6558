package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The users' avatars, kept by user id in memory and as files in the app's cache. downloadAvatar
 * loads one through Universal Image Loader and then tells the handler: a message with obj
 * "down_profile_succeed" and what 1 when it is stored, -1 when it could not be loaded.
 */
public class ImageCache {

	public static final String DOWNLOADED = "down_profile_succeed";

	private static ImageCache instance;

	private final Map<String, Bitmap> avatars = new HashMap<String, Bitmap>();

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	private static File folder() {
		Context context = AppUtil.getContext();
		return context == null ? null : new File(context.getCacheDir(), "avatar");
	}

	private static File file(String userId) {
		File folder = folder();
		return folder == null ? null : new File(folder, "avatar_" + userId + ".png");
	}

	/** The avatar stored for the user, or null. */
	public synchronized Bitmap getAvatar(String userId) {
		if (userId == null || userId.isEmpty()) {
			return null;
		}
		Bitmap bitmap = avatars.get(userId);
		if (bitmap == null) {
			File file = file(userId);
			if (file != null && file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					avatars.put(userId, bitmap);
				}
			}
		}
		return bitmap;
	}

	private synchronized void store(String userId, Bitmap bitmap) {
		avatars.put(userId, bitmap);
		File file = file(userId);
		if (file == null) {
			return;
		}
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Logger.error("avatar " + userId + ": " + e);
		}
	}

	/** Loads the avatar at url for the user, stores it, then tells handler (which may be null). */
	public void downloadAvatar(String url, final String userId, final Handler handler) {
		if (url == null || url.isEmpty() || userId == null || userId.isEmpty()) {
			notify(handler, -1);
			return;
		}
		ImageLoader3.ensureInit(AppUtil.getContext());
		if (!ImageLoader.getInstance().isInited()) {
			notify(handler, -1);
			return;
		}
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					store(userId, loadedImage);
					ImageCache.notify(handler, 1);
				} else {
					ImageCache.notify(handler, -1);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				ImageCache.notify(handler, -1);
			}
		});
	}

	private static void notify(Handler handler, int what) {
		if (handler != null) {
			Message message = handler.obtainMessage(what, DOWNLOADED);
			handler.sendMessage(message);
		}
	}

	/** Forgets every stored avatar (after sign-out). */
	public synchronized void clear() {
		avatars.clear();
		File folder = folder();
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
