package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * A short message shown in a small box; it goes away by itself after the duration (or on a tap
 * outside it).
 */
public class MessageDialog extends Dialog {

    /** How long (ms) the message stays when the caller sets no duration. */
    public static final int DEFAULT_DURATION = 2000;

    private int duration = DEFAULT_DURATION;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                try {
                    dismiss();
                } catch (RuntimeException ignored) {
                    // The window went away with its screen.
                }
            }
        }
    };

    public MessageDialog(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(true);
        TextView messageText = (TextView) findViewById(R.id.dialog_message_text);
        messageText.setText(message);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public MessageDialog(Context context, int messageRes) {
        this(context, context.getString(messageRes));
    }

    /** Places the box on the screen: gravity, then x and y offsets in pixels. */
    public void setGravity(int gravity, int x, int y) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    /** How long (ms) the message stays after show(). */
    public void setDuration(int millis) {
        duration = millis;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, duration);
    }
}
