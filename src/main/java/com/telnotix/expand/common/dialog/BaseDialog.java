/*
 * Wraps an Android Dialog that shows an inflated layout and is set non-cancelable. The subclass's
 * initViews receives that view once, during construction. show, dismiss and isShowing each guard
 * against a null dialog, and dismiss acts only while the dialog is showing.
 */
package com.telnotix.expand.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog implements DialogControl {

    public Context context;
    public Resources resources;
    protected Dialog dialog;
    protected View contentView;

    public BaseDialog(Context context, int contentViewID, int styleDialog) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(contentViewID, null);

        dialog = new Dialog(context, styleDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // initViews runs inside this constructor, before subclass field initializers and
        // constructor bodies, so overrides may only look up views and must not read subclass
        // fields.
        initViews(contentView);

        resources = context.getResources();
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    public abstract void initViews(View contentView);

}
