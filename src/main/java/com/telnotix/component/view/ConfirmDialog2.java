package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * Asks whether to cancel an order: OK goes ahead, Cancel keeps it. Each button just closes the
 * dialog until the screen sets its own listener on okButton / cancelButton.
 */
public class ConfirmDialog2 {

    public Dialog alertDialog;
    public TextView okButton;
    public TextView cancelButton;

    public ConfirmDialog2(Context context) {
        alertDialog = new Dialog(context, R.style.dialog);
        alertDialog.setContentView(R.layout.dialog_confirm2);
        okButton = (TextView) alertDialog.findViewById(R.id.dialog_confirm2_ok);
        cancelButton = (TextView) alertDialog.findViewById(R.id.dialog_confirm2_cancel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        };
        okButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
    }

    public void showDialog() {
        alertDialog.show();
    }

    public void dismissDialog() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
