/*
 * A dialog that shows one string resource as its message and closes on a touch outside; setGravity
 * moves its window.
 */
package com.telnotix.module.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * A short notice after a coupon was received.
 */
public class RedPaperDialog extends Dialog {

    public RedPaperDialog(Context context, int messageRes) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_red_paper);
        ((TextView) findViewById(R.id.red_paper_message)).setText(messageRes);
        setCanceledOnTouchOutside(true);
    }

    /**
     * x and y are offsets from the edge chosen by gravity; the changed attributes take effect only
     * when written back to the window.
     */
    public void setGravity(int gravity, int x, int y) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
    }
}
