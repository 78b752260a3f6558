package com.telnotix.hamster.home.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image loading shared by the home views: Universal Image Loader, once the application has set it up.
 */
final class HomeViewSupport {

    private HomeViewSupport() {
    }

    static void displayImage(String url, ImageView imageView) {
        if (url != null && url.length() > 0 && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
