package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;

import com.telnotix.shop.R;

/** A spinning wheel shown while the screen waits for the server. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
