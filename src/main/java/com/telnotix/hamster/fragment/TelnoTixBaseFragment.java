/*
 * Gives every fragment hosted by TelnoTixMainActivity typed references to that activity, its
 * application object and its resources, all filled in onAttach. Subclasses must not use
 * mainActivity or application before attach, because both stay null until then. The two helpers
 * read screen metrics on demand and cache nothing.
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.shop.TelnoTixApplication;

public class TelnoTixBaseFragment extends Fragment {
	public Resources resources;
	public TelnoTixMainActivity mainActivity;
	public TelnoTixApplication application;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast assumes the host is always TelnoTixMainActivity. Attaching this fragment to any
		// other activity throws ClassCastException here.
		mainActivity = (TelnoTixMainActivity) getActivity();
		application = (TelnoTixApplication) mainActivity.getApplication();
		resources = getResources();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	//获得状态栏的高度
   public int getStatusBarHeight() { 
	   int result = 0;
	   // getIdentifier returns 0 when the platform has no such dimen, so the guard below leaves
	   // the result at 0 rather than failing.
	   int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	   if (resourceId > 0) { 
		  result = getResources().getDimensionPixelSize(resourceId);
	   }
	   return result;
   }
   
   //获得屏幕宽高中的较小值
   public int getMinScreenSize(){
    	int screenHeight=0;
    	int screenWidth=0;
    	screenHeight= mainActivity.getWindowManager().getDefaultDisplay().getHeight();
    	screenWidth= mainActivity.getWindowManager().getDefaultDisplay().getWidth();
    	// On a 1080x1920 display this returns 1080 in either orientation.
    	return Math.min(screenWidth, screenHeight);
   }
}
