package com.telnotix.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.util.Logger;
import com.telnotix.util.httputil.PushHelper;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message that arrived while the app was in front (extra "umessage_str", the raw message):
 * shows its title and text; "open" handles it as a tapped notification would.
 */
public class NotificationActivity extends Activity {

	UMessage message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_notification);
		try {
			message = new UMessage(new JSONObject(getIntent().getStringExtra("umessage_str")));
		} catch (JSONException | NullPointerException e) {
			Logger.error("NotificationActivity: " + e);
			finish();
			return;
		}
		((TextView) findViewById(R.id.core_notification_title)).setText(message.title);
		((TextView) findViewById(R.id.core_notification_text)).setText(message.text);
		findViewById(R.id.core_notification_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PushHelper.handlePushMessage(NotificationActivity.this, message);
				finish();
			}
		});
	}
}
