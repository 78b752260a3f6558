/*
 * Serves a fixed list of fragments as pages in a view pager, with optional page titles taken from
 * a parallel list.
 */
package com.telnotix.module.goods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = null;

	private List<String> titles = null;

	public ProductDetailPagerAdapter(FragmentManager fm,
			List<Fragment> fragments,
			List<String> titles
			) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	
	/**
	 * This constructor leaves titles null, so getPageTitle works only after the list constructor.
	 * That constructor's titles list must be at least as long as the fragments list.
	 */
	public ProductDetailPagerAdapter(FragmentManager fm,
			Fragment... fragments) {
		super(fm);
		this.fragments = Arrays.asList(fragments);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
