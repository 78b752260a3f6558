/*
 * Reads the pixel size and density of an Activity's default display once, in the constructor. The
 * values are kept in fields that the getters return and the setters may overwrite; nothing
 * re-reads the display later.
 */
package com.telnotix.component.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenMetrics {

	private int screenWidth;
	private int screenHeight;
	private float density;
	private int densityDpi;
	
	/**
	 * 当前使用的Activity
	 */
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	/**
	 * activity must be non-null, since loadMetrics dereferences it right away.
	 */
	public ScreenMetrics(Activity activity) {
		super();
		
		this.activity = activity;
		
		loadMetrics();
	}
	
	/**
	 * 获得屏幕信息并缓存
	 */
	private void loadMetrics(){
		DisplayMetrics displayMetrics 
			= new DisplayMetrics();
		// getMetrics fills the DisplayMetrics object in place; its fields are then copied into
		// this instance.
		activity.getWindowManager()
			.getDefaultDisplay()
			.getMetrics(displayMetrics);
		
		//屏幕宽度
		screenWidth = displayMetrics.widthPixels;
		//屏幕高度
		screenHeight = displayMetrics.heightPixels;
		//屏幕密度，比例因子
		density = displayMetrics.density;
		//屏幕密度（DPI）
		densityDpi = displayMetrics.densityDpi;
		
	}

}
