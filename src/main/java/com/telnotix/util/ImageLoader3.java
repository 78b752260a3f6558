package com.telnotix.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnotix.shop.R;

/**
 * Shows pictures from URLs in image views through Universal Image Loader (set up by the
 * application; set up here with its defaults when it was not). The type picks the picture shown
 * while loading and when there is none: TYPE_AVATAR a person, the others the goods placeholder.
 */
public class ImageLoader3 {

	public static final int TYPE_BANNER = 9001;
	public static final int TYPE_AVATAR = 9003;

	private static ImageLoader3 instance;

	private ImageLoader3() {
	}

	public static synchronized ImageLoader3 getInstance(Context context) {
		ensureInit(context);
		if (instance == null) {
			instance = new ImageLoader3();
		}
		return instance;
	}

	static void ensureInit(Context context) {
		if (!ImageLoader.getInstance().isInited() && context != null) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	static DisplayImageOptions options(int type) {
		int placeholder = type == TYPE_AVATAR ? R.drawable.profile_no_avarta_icon : R.drawable.default_image;
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, url, 0);
	}

	public void displayImage(ImageView imageView, String url, int type) {
		if (imageView == null) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options(type));
	}
}
