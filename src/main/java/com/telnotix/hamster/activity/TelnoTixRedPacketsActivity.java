/*
 * Lets the user pick one red packet from a list passed in by the caller and returns it as the
 * activity result. onCreate finds the views, parses the "bonus" array from the "data" extra into
 * bonuses, and gives that list, the order amount and the starting position to BonusAdapter. The
 * adapter reports check changes through onBonusChecked, which keeps selectedBonus and position in
 * step. Save returns the chosen packet as a JSON string under "bonus" with RESULT_OK, or shows a
 * message when nothing is chosen.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.BonusAdapter;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTixRedPacketsActivity extends BaseActivity implements BonusAdapter.OnBonusCheckedListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView saveText;
	ListView bonusList;
	BonusAdapter bonusAdapter;
	ArrayList<TelnoTix_BONUS> bonuses = new ArrayList<TelnoTix_BONUS>();

	TelnoTix_BONUS selectedBonus = null;
	/**
	 * Index of the checked item, or -1 for none; it starts from the "position" extra and is passed
	 * to the adapter.
	 */
	private int position;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.red_paper);
		setStatusBarColor(R.color.public_theme_color_normal);
		
		// findViews must run first because loadBonuses uses bonusList.
		findViews();
		loadBonuses();
		setupSaveClick();
	}

	private void setupSaveClick() {
		saveText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedBonus == null){
					String msg = null;
					msg = resources.getString(R.string.redpaper);
					MessageDialog md = new MessageDialog(TelnoTixRedPacketsActivity.this, msg);
					md.setGravity(Gravity.CENTER, 0, 0);
					md.show();
				}else{
					try {
						Intent intent = new Intent();
						if (selectedBonus != null) {
							// If toJson throws, finish is skipped and the activity stays open with
							// no result set.
							intent.putExtra("bonus", selectedBonus.toJson().toString());
							setResult(RESULT_OK, intent);
						}
						finish();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	private void loadBonuses() {
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		float order_amount = intent.getFloatExtra("order_amount", 0);
		Logger.debug("order_amount"+order_amount);
		// Defaults to -1, meaning nothing is pre-selected.
		position = intent.getIntExtra("position", -1);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray bonus = jsonObject.optJSONArray("bonus");
				// A missing or empty array hides the list; the adapter is still attached over the
				// empty bonuses. A null "data" extra leaves the list visible but empty.
				if (bonus != null && bonus.length() > 0) {
					bonuses.clear();
					for (int i = 0; i < bonus.length(); i++) {
						TelnoTix_BONUS mBONUS = TelnoTix_BONUS.fromJson(bonus.getJSONObject(i));
						bonuses.add(mBONUS);
					}
				} else {
					bonusList.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		bonusAdapter = new BonusAdapter(this, bonuses,order_amount,position);
		bonusAdapter.setListener(this);
		bonusList.setAdapter(bonusAdapter);
	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(R.string.balance_redpocket);
		
		saveText = (TextView) findViewById(R.id.top_right_edit);
		saveText.setText(R.string.save);
		saveText.setVisibility(View.VISIBLE);

		bonusList = (ListView) findViewById(R.id.red_packet_list_usable);
	}

	@Override
	public void onBonusChecked(View parent, int position, TelnoTix_BONUS bonus, boolean isChecked) {
		// For example, checking item 2 sets selectedBonus and position to 2; unchecking item 2
		// resets position to -1. Unchecking any other item, say 5, leaves position at 2 but still
		// clears selectedBonus.
		if (isChecked){
			selectedBonus = bonus;
			this.position = position;
		}else{
			if (this.position == position){
				this.position = -1;
			}
			selectedBonus = null;
		}
		// Redraws the rows so the check marks follow the new position.
		bonusAdapter.notifyDataSetChanged();
	}


}
