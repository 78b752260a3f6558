package com.telnotix.expand.common.guide;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * The one-time guide laid over the shop's goods list: a dimmed layer with a hint that goes away
 * on a tap. init(root) forgets (and removes) a guide still shown for an earlier page.
 */
public class ViewHelper {

    private static View guideView;
    private static WindowManager guideWindowManager;

    private ViewHelper() {
    }

    /** Removes a guide left over from before; root is the page the guide will cover. */
    public static void init(View root) {
        hide();
    }

    /** Lays the guide over root's window; a tap removes it. */
    public static void show(final View root, final WindowManager windowManager) {
        if (root == null || windowManager == null) {
            return;
        }
        if (root.getWindowToken() == null) {
            root.post(new Runnable() {
                @Override
                public void run() {
                    if (root.getWindowToken() != null) {
                        show(root, windowManager);
                    }
                }
            });
            return;
        }
        hide();
        TextView guide = new TextView(root.getContext());
        guide.setText(R.string.core_guide_hint);
        guide.setTextColor(root.getResources().getColor(R.color.white));
        guide.setTextSize(16);
        guide.setGravity(Gravity.CENTER);
        guide.setPadding(48, 48, 48, 48);
        guide.setBackgroundColor(0xB3000000);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        lp.token = root.getWindowToken();
        windowManager.addView(guide, lp);
        guideView = guide;
        guideWindowManager = windowManager;
    }

    static void hide() {
        if (guideView != null && guideWindowManager != null) {
            try {
                guideWindowManager.removeView(guideView);
            } catch (RuntimeException ignored) {
                // Its window is already gone.
            }
        }
        guideView = null;
        guideWindowManager = null;
    }
}
