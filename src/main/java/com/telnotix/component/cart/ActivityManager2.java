/*
 * Keeps static lists of the app's activities and fragments, shared by every instance. The add
 * methods skip an item that is already in the list, so no list holds duplicates. The remove
 * methods for activities and fragments take the item out of every list of its kind. Nothing shown
 * here adds to backgroundActivities or cachedFragments; the full removes only take items out of
 * them.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.BaseFragment;

import java.util.ArrayList;

public class ActivityManager2 extends ApiRequest {

	public ActivityManager2(Context ctx) {
		super(ctx);
	}


	/**
	 * These lists are static and public, so every caller reads and changes the same contents; the
	 * class does no locking.
	 */
	public static ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();
	public static ArrayList<BaseActivity> foregroundActivities = new ArrayList<BaseActivity>();
	public static ArrayList<BaseActivity> backgroundActivities = new ArrayList<BaseActivity>();
	public static ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	public static ArrayList<BaseFragment> visibleFragments = new ArrayList<BaseFragment>();
	public static ArrayList<BaseFragment> cachedFragments = new ArrayList<BaseFragment>();
	
	public static void addActivity(BaseActivity act){
		if(!activities.contains(act))activities.add(act);
	}
	/**
	 * Clears the activity from all three activity lists at once, so one call is enough when an
	 * activity goes away.
	 */
	public static void removeActivity(BaseActivity act){
		activities.remove(act);
		foregroundActivities.remove(act);
		backgroundActivities.remove(act);
	}

	public static void addForegroundActivity(BaseActivity act){
		if(!foregroundActivities.contains(act))foregroundActivities.add(act);
	}
	public static void removeForegroundActivity(BaseActivity act){
		foregroundActivities.remove(act);
	}


	public static void addFragment(BaseFragment f){
		if(!fragments.contains(f))fragments.add(f);
	}
	public static void addVisibleFragment(BaseFragment f){
		if(!visibleFragments.contains(f))visibleFragments.add(f);
	}
	public static void removeVisibleFragment(BaseFragment f){
		visibleFragments.remove(f);
	}
	/**
	 * Unlike removeVisibleFragment, this also drops the fragment from the full list and the cached
	 * list.
	 */
	public static void removeFragment(BaseFragment f){
		fragments.remove(f);
		visibleFragments.remove(f);
		cachedFragments.remove(f);
	}
	
}
