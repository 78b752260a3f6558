package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * Asks for the SMS code sent to the user's phone. OK hands the typed code to the CodeListener.
 * After startCountdown() the resend button is locked for 60 seconds and shows the seconds left;
 * then it can ask for a new code again. Style 1 shows OK only, style 2 (the default) OK and
 * Cancel.
 */
public class CaptchaDialog extends Dialog {

    /** Seconds before a new code may be asked for. */
    public static final int COUNTDOWN_SECONDS = 60;

    /** Gets the code the user typed (trimmed; may be empty). */
    public interface CodeListener {
        void onCodeEntered(String code);
    }

    private final TextView headerText;
    private final TextView titleText;
    private final TextView messageText;
    private final EditText codeInput;
    private final TextView resendButton;
    private final TextView okButton;
    private final TextView cancelButton;
    private CodeListener codeListener;
    private View.OnClickListener resendListener;
    private int secondsLeft;
    /** SystemClock.uptimeMillis() at which the running countdown ends. */
    private long countdownEnd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showCountdown();
        }
    };

    public CaptchaDialog(Context context, String header, String title, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_captcha);
        headerText = (TextView) findViewById(R.id.dialog_captcha_header);
        titleText = (TextView) findViewById(R.id.dialog_captcha_title);
        messageText = (TextView) findViewById(R.id.dialog_captcha_message);
        codeInput = (EditText) findViewById(R.id.dialog_captcha_code);
        resendButton = (TextView) findViewById(R.id.dialog_captcha_resend);
        okButton = (TextView) findViewById(R.id.dialog_captcha_ok);
        cancelButton = (TextView) findViewById(R.id.dialog_captcha_cancel);

        headerText.setText(header);
        headerText.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        messageText.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeListener != null) {
                    codeListener.onCodeEntered(codeInput.getText().toString().trim());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondsLeft <= 0 && resendListener != null) {
                    resendListener.onClick(v);
                }
            }
        });
        showCountdown();
    }

    /** 1: OK only; 2: OK and Cancel. */
    public void setStyle(int style) {
        cancelButton.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setCodeListener(CodeListener listener) {
        codeListener = listener;
    }

    /** Called by a tap on resend once no countdown runs. */
    public void setResendListener(View.OnClickListener listener) {
        resendListener = listener;
    }

    /** Locks resend for COUNTDOWN_SECONDS, showing the seconds left. */
    public void startCountdown() {
        countdownEnd = SystemClock.uptimeMillis() + COUNTDOWN_SECONDS * 1000L;
        showCountdown();
    }

    private void showCountdown() {
        handler.removeCallbacks(tick);
        long left = countdownEnd - SystemClock.uptimeMillis();
        secondsLeft = left > 0 ? (int) ((left + 999) / 1000) : 0;
        if (secondsLeft > 0) {
            resendButton.setEnabled(false);
            resendButton.setText(getContext().getString(R.string.core_captcha_countdown, secondsLeft));
            long untilNextSecond = left % 1000 == 0 ? 1000 : left % 1000;
            handler.postDelayed(tick, untilNextSecond);
        } else {
            secondsLeft = 0;
            resendButton.setEnabled(true);
            resendButton.setText(R.string.register_resend);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        countdownEnd = 0;
        secondsLeft = 0;
        super.dismiss();
    }
}
