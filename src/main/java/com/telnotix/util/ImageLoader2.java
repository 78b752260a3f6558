package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows pictures from URLs (Universal Image Loader, as ImageLoader3) and saves pictures taken in
 * the app to files.
 */
public class ImageLoader2 {

	private static ImageLoader2 instance;

	private ImageLoader2() {
	}

	public static synchronized ImageLoader2 with(Context context) {
		ImageLoader3.ensureInit(context);
		if (instance == null) {
			instance = new ImageLoader2();
		}
		return instance;
	}

	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, url, 0);
	}

	public void displayImage(ImageView imageView, String url, int type) {
		if (imageView == null) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoader3.options(type));
	}

	/** Writes the bitmap as a JPEG file dir/name (dir made when missing); false when it can't be written. */
	public static boolean saveBitmap(String dir, String name, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, name));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return true;
		} catch (IOException e) {
			Logger.error("saveBitmap " + name + ": " + e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// closed already
				}
			}
		}
	}
}
