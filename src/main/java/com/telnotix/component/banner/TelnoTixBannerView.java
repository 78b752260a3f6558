/*
 * Shows a list of pictures as swipeable pages, with a position label in the bottom-right corner.
 * setImages copies the list and builds a fresh PagerAdapter whose pages are ImageViews filled by
 * the caller's loader, then sets the label for page 0. After that, each page change updates the
 * label. The label reads bannerStyle at the moment it is refreshed, so setBannerStyle should be
 * called before setImages.
 */
package com.telnotix.component.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures to swipe through, with the position shown as "2/5" (style 1). The caller loads each
 * picture into its ImageView and hears taps.
 */
public class TelnoTixBannerView<T> extends FrameLayout {

    /**
     * Called once for each page view created, with that page's item; without a loader the pages
     * stay blank.
     */
    public interface BannerImageLoader<T> {
        void displayImage(ImageView imageView, T image);
    }

    public interface BannerClickListener {
        void onBannerClick(View view, int position);
    }

    private final ViewPager pager;
    private final TextView indicator;
    private final List<T> images = new ArrayList<T>();
    private BannerImageLoader<T> imageLoader;
    private BannerClickListener clickListener;
    /**
     * Only style 1 shows the label; any other value hides it the next time the label is refreshed.
     */
    private int bannerStyle = 1;

    public TelnoTixBannerView(Context context) {
        this(context, null);
    }

    public TelnoTixBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        // Added after the pager, so the FrameLayout draws the label above the pictures.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setBannerStyle(int style) {
        this.bannerStyle = style;
    }

    public void setOnBannerImageListener(BannerImageLoader<T> loader) {
        this.imageLoader = loader;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    public List<T> getImages() {
        return images;
    }

    public void setImages(List<T> list) {
        images.clear();
        images.addAll(list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    imageLoader.displayImage(image, images.get(position));
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the index the page was created for, captured through the final
                        // position parameter.
                        if (clickListener != null) clickListener.onBannerClick(v, position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the label for the first page right away instead of waiting for a page change.
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // Hidden when the style is not 1 or there are no pictures. For example, position 1 of 5
        // pictures gives "2/5", and an empty list sets "1/0" while the label stays hidden.
        indicator.setVisibility(bannerStyle == 1 && images.size() > 0 ? VISIBLE : GONE);
        indicator.setText((position + 1) + "/" + images.size());
    }
}
