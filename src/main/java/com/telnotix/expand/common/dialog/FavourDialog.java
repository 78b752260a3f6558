/*
 * Shows a dialog with a title, a notice text and, when the favour list is non-empty, a grid of
 * favours backed by FavourAdapter. The constructor only stores the data. show fills the views each
 * time it is called, after the base dialog is shown. The close icon dismisses the dialog.
 */
package com.telnotix.expand.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.module.shops.adapter.FavourAdapter;
import com.telnotix.shop.R;

import java.util.ArrayList;

public class FavourDialog extends BaseDialog implements View.OnClickListener {
    private TelnoTixMyGridView favourGrid;
    private ArrayList<TelnoTix_FAVOUR> favours = new ArrayList<>();

    FavourAdapter favourAdapter;
    private String titleText;
    private String noticeText;

    private TextView titleView;
    private ImageView closeView;
    private TextView noticeView;

    private LinearLayout favourLayout;

    /**
     * initViews has already run in the super constructor by the time these fields are set, so the
     * data is read only later, in show.
     */
    public FavourDialog(Context context, ArrayList<TelnoTix_FAVOUR> favours, String titleText, String noticeText) {
        super(context, R.layout.dialog_shop_event, R.style.dialog);
        this.titleText = titleText;
        this.favours = favours;
        this.noticeText = noticeText;
    }

    @Override
    public void initViews(View contentView) {
        favourGrid = (TelnoTixMyGridView) contentView.findViewById(R.id.mgv_favour);
        titleView = (TextView) contentView.findViewById(R.id.title);
        closeView = (ImageView) contentView.findViewById(R.id.close);
        noticeView = (TextView) contentView.findViewById(R.id.tv_shop_notice);
        favourLayout = (LinearLayout) contentView.findViewById(R.id.ll_favour_part);
        closeView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        // An empty list hides the whole favour section instead of showing an empty grid. A new
        // adapter over the current list is attached on each show.
        if (favours.size() > 0) {
            favourLayout.setVisibility(View.VISIBLE);
            favourAdapter = new FavourAdapter(context, favours);
            favourGrid.setAdapter(favourAdapter);
        } else {
            favourLayout.setVisibility(View.GONE);
        }

        titleView.setText(titleText);
        noticeView.setText(noticeText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }
}
