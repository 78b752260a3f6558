/*
 * The adapter makes one ImageView per page as the pager asks for it and removes it when the pager
 * drops it. The position label is set on each page change and also once directly for the starting
 * position. A start at position 0 is already the current page, so no change is reported for it.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader3;

import java.util.ArrayList;

/**
 * The pictures of a goods full screen (extras pictures, position), swiped one by one with their
 * place shown as "2/5"; a tap closes it.
 */
public class TelnoTixFullScreenViewPagerActivity extends Activity {

    private ArrayList<String> pictures;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_pictures);
        pictures = getIntent().getStringArrayListExtra("pictures");
        // A missing extra gives an empty list, so there are zero pages and the label reads "1/0".
        if (pictures == null) pictures = new ArrayList<String>();
        indexText = (TextView) findViewById(R.id.full_screen_index);
        ViewPager pager = (ViewPager) findViewById(R.id.full_screen_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so comparing identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(TelnoTixFullScreenViewPagerActivity.this);
                ImageLoader3.getInstance(TelnoTixFullScreenViewPagerActivity.this).displayImage(image, pictures.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be both added to the container and returned. isViewFromObject
                // matches it, and destroyItem removes that same object.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Added before setCurrentItem, so a move to a later starting page also reaches showIndex.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Defaults to the first picture.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Turns the zero-based position into a count from one: position 1 of 5 pictures shows
        // "2/5".
        indexText.setText((position + 1) + "/" + pictures.size());
    }
}
