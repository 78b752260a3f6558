/*
 * Common base for the shop screen fragments. onCreate caches the host activity, application and
 * resources, so subclasses can use them from onCreateView onward. Shared helpers read the status
 * bar height and the shorter screen side, read the stored seller id, and hide the soft keyboard.
 * Activity launches made through the fragment get the right-push transition.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;

public class BaseShopFragment extends Fragment {
    public ShopGoodsFragmentActivity activity;
    public TelnoTixApplication app;
    public Resources resources;
    public Resources spareResources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ShopGoodsFragmentActivity, or this cast throws ClassCastException;
        // onCreate runs before onCreateView, so these fields are set before subclasses build
        // views.
        activity = (ShopGoodsFragmentActivity) getActivity();
        app = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }

    /**
     * 获取到状态栏高度
     *
     * @return 状态栏高度，取不到时为0
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
        // 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    //跳转动画
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after super so the transition applies to the launch that was just started.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    //跳转动画
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 隐藏软键盘的方法
     */
    public void hideKeyboard(EditText view) {
        view.clearFocus();
        InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        // The hide request is sent only when the input method manager reports itself active; focus
        // has already been cleared either way.
        if (inputManger.isActive()) {
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取屏幕较短边的尺寸
     */
    public int getScreenSize() {
        // Smaller of width and height in pixels whatever the orientation, e.g. 1080 for a
        // 1080x1920 display.
        return Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
    }

    public String getSellerId() {
        return PrefsUtil.getString(activity, "location", "seller_id");
    }
}
