/*
 * Presents a fixed list of views to a ViewPager as an endlessly repeating sequence, mapping each
 * position back to a view by taking it modulo the list size. Views are reused rather than
 * recreated, and they are never removed when a page is destroyed.
 */
package com.telnotix.hamster.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * 自定义无限轮播的viewPager，不需要对item进行回收
 */
public class CirculatoryPagerAdapter extends PagerAdapter {

	// 界面列表
	public ArrayList<View> views;
	View currentView;

	public CirculatoryPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {

		// 0 views give 0 pages and 1 view gives a single page with no looping; 2 or more give
		// Integer.MAX_VALUE pages.
		return views.size() == 0 ? 0
				: (views.size() == 1 ? 1 : Integer.MAX_VALUE);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(views.size() == 0)
		{
			return null;
		}
		else if(views.size() == 1)
		{
			currentView = views.get(position);
			// A View can have only one parent, and addView throws otherwise; the view may still
			// sit in a container because destroyItem leaves it there.
			ViewParent parent = currentView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(currentView);
			}
			container.addView(currentView);
			return currentView;
		}
		else {
			// For example, 3 views at position 7 give index 1.
			int index = position % views.size();
			if (index < 0) {
				index += views.size();
			}
			currentView = views.get(index);
			ViewParent parent = currentView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(currentView);
			}
			container.addView(currentView);
			return currentView;

		}
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// Makes notifyDataSetChanged rebuild every page.
		return POSITION_NONE;
	}
}
