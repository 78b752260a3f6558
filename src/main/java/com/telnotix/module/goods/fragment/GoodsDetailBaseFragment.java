/*
 * Base for the goods-detail fragments. On attach it applies the app locale and keeps the host
 * activity, the application and the resources in public fields for subclasses. It re-applies the
 * locale whenever the fragment is shown or hidden, and it offers a key hook and a status bar
 * height lookup.
 */
package com.telnotix.module.goods.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.util.LocaleUtil;

public class GoodsDetailBaseFragment extends Fragment {
	public GoodsDetailActivity activity;
    public TelnoTixApplication app;
    public Resources resources;

    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleUtil.applyLocale(context));
        // The host must be a GoodsDetailActivity, or this cast throws ClassCastException.
        activity = (GoodsDetailActivity) context;
        app= (TelnoTixApplication) activity.getApplication();
        resources=getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    //处理按键，默认不消费
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    protected void ensureActivityAlive() {
        if (!getActivity().isFinishing()) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LocaleUtil.applyLocale(activity);
    }
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so the method then returns 0.
        int resourceId =  getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result =  getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
