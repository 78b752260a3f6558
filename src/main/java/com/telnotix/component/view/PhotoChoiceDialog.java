package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * Lets the user take a photo or pick one from the album. The screen sets the listeners on
 * cameraButton / albumButton and shows optionLayout (the two choices); Cancel closes it.
 */
public class PhotoChoiceDialog extends Dialog {

    public View optionLayout;
    public TextView cameraButton;
    public TextView albumButton;

    public PhotoChoiceDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_photo_choice);
        optionLayout = findViewById(R.id.photo_choice_options);
        cameraButton = (TextView) findViewById(R.id.photo_choice_camera);
        albumButton = (TextView) findViewById(R.id.photo_choice_album);
        findViewById(R.id.photo_choice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
