/*
 * Builds the banner header in code as a LinearLayout that wraps a ViewPager whose pages are made
 * from the `players` list. setData replaces the list, rebuilds the pages, and hides the header
 * when the list is empty. startPlay and stopPlay schedule or cancel the `advance` runnable on a
 * main-thread Handler. `advance` moves one page forward and schedules itself again while more than
 * one player remains. attachTo adds the header to the list view, which should happen before that
 * list gets its adapter.
 */
package com.telnotix.hamster.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.ActionInfo;
import com.telnotix.util.qrcode.QrActionHandler;

import java.util.ArrayList;

/**
 * The home page's banner: one page per player (its photo and description), moving on by itself
 * every few seconds once startPlay() is called. Hidden while there are no players.
 */
public class HomeBannerView {

    /**
     * Delay in milliseconds between automatic page changes.
     */
    private static final long PERIOD = 4000;

    private final Context context;
    private final LinearLayout root;
    private final ViewPager pager;
    /**
     * Shared by the pager adapter and `advance`. setData changes it in place and never replaces
     * it.
     */
    private final ArrayList<ActionInfo> players = new ArrayList<ActionInfo>();
    /**
     * Bound to the main looper, so `advance` always runs on the UI thread that owns the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // With zero or one player the runnable neither moves the pager nor posts itself again.
            // Playback then stays stopped until startPlay is called after more players arrive.
            if (players.size() > 1) {
                // Wraps around to the first page. For example, with 3 players and current page 2,
                // (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % players.size());
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    public HomeBannerView(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        // The banner height is two fifths of the screen width, for example 1080 × 2 / 5 = 432 px.
        // Math.max keeps it at least 1 px.
        int height = context.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(height, 1)));
        pager.setAdapter(new BannerAdapter());
        root.addView(pager);
        root.setVisibility(View.GONE);
    }

    public void attachTo(TelnoTixXListView listView) {
        listView.addHeaderView(root);
    }

    public void setData(ArrayList<ActionInfo> data) {
        players.clear();
        players.addAll(data);
        // Combined with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // re-create every page, so the pages show the new data.
        pager.getAdapter().notifyDataSetChanged();
        root.setVisibility(players.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void startPlay() {
        // Removing first means repeated startPlay calls leave a single pending advance rather than
        // several that would speed up the paging.
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, PERIOD);
    }

    public void stopPlay() {
        handler.removeCallbacks(advance);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every existing page as gone, so notifyDataSetChanged always rebuilds the
            // pages from the current `players` list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ActionInfo player = players.get(position);
            FrameLayout page = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A player without a photo gets a blank image. Its description and click action still
            // work.
            if (player.getPhoto() != null) {
                HomeViewSupport.displayImage(player.getPhoto().getUrl(), image);
            }
            page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView text = new TextView(context);
            text.setText(player.getDescription());
            page.addView(text);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player's URL is handed to QrActionHandler, which decides what a tap
                    // does.
                    QrActionHandler.getInstance().handle(context, player.getUrl());
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object returned by instantiateItem, which is why
            // isViewFromObject compares with ==.
            container.removeView((View) object);
        }
    }
}
