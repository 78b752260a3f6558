/*
 * builder() creates the bottom-anchored dialog and its Cancel row, and the chained setters then
 * fill it. addSheetItem adds full-width rows numbered in the order they are added. Each row calls
 * its listener and then closes the dialog. show and dismiss act on the dialog that builder made.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * A sheet of choices that slides up from the bottom, with a title and a Cancel row:
 * {@code new TelnoTixActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..).show()}.
 * A tap on an item calls its listener with the item's number (1 for the first).
 */
public class TelnoTixActionSheetDialog {

    /** Colour of an item's text. */
    public enum SheetItemColor {
        /**
         * Hex strings that Color.parseColor turns into the item's text colour.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    /** Gets the number of the tapped item, 1 for the first. */
    public interface SheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleText;
    private LinearLayout itemsLayout;
    /**
     * Number given to the last added item; builder resets it to zero.
     */
    private int itemCount;

    public TelnoTixActionSheetDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog; call before the other setters. */
    public TelnoTixActionSheetDialog builder() {
        // Calling builder again makes a new dialog, and item numbering restarts at 1.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_action_sheet);
        titleText = (TextView) dialog.findViewById(R.id.action_sheet_title);
        itemsLayout = (LinearLayout) dialog.findViewById(R.id.action_sheet_items);
        dialog.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        itemCount = 0;
        return this;
    }

    public TelnoTixActionSheetDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public TelnoTixActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TelnoTixActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TelnoTixActionSheetDialog addSheetItem(String text, SheetItemColor color,
                                                   final SheetItemClickListener listener) {
        // The counter is incremented before it is read, so the first item gets 1 and the third
        // gets 3.
        final int which = ++itemCount;
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(17);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        // 48 dp converted to pixels: at density 2.0 each row is 96 px tall.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the sheet closes; with a null listener a tap only
                // closes it.
                if (listener != null) {
                    listener.onClick(which);
                }
                dismiss();
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder() has created the dialog, or when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
