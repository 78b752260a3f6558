package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * A question with a title and a message, answered by an OK button (style 1) or by OK and Cancel
 * (style 2, the default). Until the screen sets its own listeners, each button just closes it.
 */
public class ConfirmDialog {

    /** setStyle: one OK button. */
    public static final int STYLE_ONE_BUTTON = 1;
    /** setStyle: OK and Cancel. */
    public static final int STYLE_TWO_BUTTONS = 2;

    public Dialog alertDialog;
    public TextView okButton;
    public TextView cancelButton;
    private View buttonDivider;

    public ConfirmDialog(Context context, String title, String message) {
        alertDialog = new Dialog(context, R.style.dialog);
        alertDialog.setContentView(R.layout.dialog_confirm);
        TextView titleText = (TextView) alertDialog.findViewById(R.id.dialog_confirm_title);
        TextView messageText = (TextView) alertDialog.findViewById(R.id.dialog_confirm_message);
        okButton = (TextView) alertDialog.findViewById(R.id.dialog_confirm_ok);
        cancelButton = (TextView) alertDialog.findViewById(R.id.dialog_confirm_cancel);
        buttonDivider = alertDialog.findViewById(R.id.dialog_confirm_divider);
        titleText.setText(title);
        messageText.setText(message);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        okButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
        setStyle(STYLE_TWO_BUTTONS);
    }

    public ConfirmDialog(Context context, int titleRes, int messageRes) {
        this(context, context.getString(titleRes), context.getString(messageRes));
    }

    /** STYLE_ONE_BUTTON (1) shows only OK; STYLE_TWO_BUTTONS (2) shows OK and Cancel. */
    public void setStyle(int style) {
        int cancel = style == STYLE_ONE_BUTTON ? View.GONE : View.VISIBLE;
        cancelButton.setVisibility(cancel);
        buttonDivider.setVisibility(cancel);
    }

    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
