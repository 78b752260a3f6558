/*
 * Lays out three texts in a row: label, time, then the per-user label. setTime stores the
 * remaining milliseconds and shows them; start builds a CountDownTimer from that value that
 * rewrites the time text each second and shows zero at the end.
 */
package com.telnotix.component.timecount;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A promotion's label, its per-user label and the time left ("02:15:09", days first when more
 * than one day is left), counting down each second once started.
 */
public class TelnoTixCountDownView extends LinearLayout {

    private final TextView labelText;
    private final TextView userText;
    private final TextView timeText;
    private long timeLeft;
    private CountDownTimer timer;

    public TelnoTixCountDownView(Context context) {
        this(context, null);
    }

    public TelnoTixCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        labelText = new TextView(context);
        userText = new TextView(context);
        timeText = new TextView(context);
        addView(labelText);
        addView(timeText);
        addView(userText);
    }

    public void setText(String label) {
        labelText.setText(label);
    }

    public void setTextUser(String label) {
        userText.setText(label);
    }

    public void setTime(long millis) {
        timeLeft = millis;
        timeText.setText(format(millis));
    }

    public String getTimeText() {
        return timeText.getText().toString();
    }

    public void start() {
        if (timer != null) timer.cancel();
        // Counts from timeLeft, so setTime must come first; calling start again cancels the old
        // timer and resumes from the last remaining time.
        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping timeLeft current lets a later start continue from here instead of the
                // first value.
                timeLeft = millisUntilFinished;
                timeText.setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timeLeft = 0;
                timeText.setText(format(0));
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window; nothing restarts the timer when it is
        // attached again.
        if (timer != null) timer.cancel();
    }

    /**
     * Drops leftover milliseconds, so 999 shows 00:00:00. For 90061000 ms: 90061 s is 1 day, and
     * 3661 s remain, which gives "1d 01:01:01".
     */
    static String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = two(seconds % 86400 / 3600) + ":" + two(seconds % 3600 / 60) + ":" + two(seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
