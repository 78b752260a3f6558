/*
 * Shows the list of bonuses passed in by the calling screen and lets the user pick one, which is
 * returned as the activity result. onCreate reads the "bonus", "position" and "goods_price" extras
 * and hands them to BonusAdapter. When the list is empty, onCreate shows the empty view and hides
 * the submit button instead. The adapter reports each tick or untick through onBonusChecked, which
 * updates selectedBonus and selectedPosition. The submit button sends those two values back and
 * closes the screen.
 */
package com.telnotix.hamster.balance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.BonusAdapter;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

public class RedPacketsActivity extends BaseActivity implements BonusAdapter.OnBonusCheckedListener{

    ArrayList<TelnoTix_BONUS> bonuses = new ArrayList<TelnoTix_BONUS>();
    TelnoTix_BONUS selectedBonus = null;

    /**
     * A value of -1 means no row is selected. It is returned unchanged by both submit branches, so
     * the caller receives -1 when nothing was picked.
     */
    private int selectedPosition = -1;
    TelnoTixXListView bonusListView;

    private FrameLayout emptyView;
    private ImageView errorImage;
    private BonusAdapter adapter;
    
    private ImageView backButton;
    private TextView submitButton;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_red_packets);
        backButton = (ImageView)findViewById(R.id.red_papaer_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorImage = (ImageView) findViewById(R.id.error_image);
        errorImage.setBackgroundResource(R.drawable.null_normal);
        emptyView = (FrameLayout) findViewById(R.id.null_pager);

        bonusListView = (TelnoTixXListView) findViewById(R.id.red_packet_list);
        bonusListView.setPullLoadEnable(false);
        bonusListView.setPullRefreshEnable(false);

        Intent intent = getIntent();
        // A missing extra leaves the list empty, which leads to the empty view and a hidden submit
        // button below.
        ArrayList<TelnoTix_BONUS> bonusArrayList = (ArrayList<TelnoTix_BONUS>) intent.getSerializableExtra("bonus");
        if (bonusArrayList != null){
            bonuses.addAll(bonusArrayList);
        }

        selectedPosition = intent.getIntExtra("position",-1);

        // The goods price defaults to 0 when the extra is absent. The caller's position lets the
        // adapter show that row as already ticked.
        adapter = new BonusAdapter(this, bonuses, intent.getFloatExtra("goods_price",0), selectedPosition);
        adapter.setListener(this);

        if (bonuses.size() > 0) {
            bonusListView.setAdapter(adapter);
            bonusListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else {
            bonusListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }



        submitButton = (TextView)findViewById(R.id.red_papaer_submit);

        if (bonuses.size() == 0) {
            submitButton.setVisibility(View.GONE);

        }

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The bonus JSON is returned only when both values are set. Otherwise "bonus"
                    // is an empty string, and the current selectedPosition is still sent, e.g. 2
                    // if selectedBonus was cleared by unticking a different row.
                    if (selectedBonus != null && selectedPosition != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("bonus",selectedBonus.toJson().toString());
                        intent.putExtra("position",selectedPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("bonus","");
                        intent.putExtra("position",selectedPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Preselect the bonus the adapter shows ticked (the caller's position)
        for (int i = 0; i< bonuses.size(); i++) {
            // Only the first checked bonus is taken. selectedPosition keeps the value from the
            // intent rather than the loop index.
            if (bonuses.size() > 0 && bonuses.get(i).isIschecked()) {
                selectedBonus = bonuses.get(i);
                break;
            }
        }

    }

    @Override
    public void onBonusChecked(View selectView, int selectPosition, TelnoTix_BONUS selectBonus, boolean selected) {
        Logger.debug("===isSelected===" + selected);
        Logger.debug("===position===" + selectPosition);

        if (selected) {
            selectedBonus = selectBonus;
            selectedPosition = selectPosition;
        }
        else {
            // Unticking clears the position only when it matches the selected row, but it always
            // clears selectedBonus.
            if (selectedPosition == selectPosition) {
                selectedPosition = -1;
            }
            selectedBonus = null;
        }

        // Redraws the rows so the adapter's tick marks match the new selection.
        adapter.notifyDataSetChanged();
    }
}
